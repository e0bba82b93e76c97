/*
 * Builds the home screen: a ViewPager whose pages are kept in step with a bottom navigation in
 * both directions, a toolbar menu leading to the favourites or the profile, and an optional
 * lucky-draw popup. The starting page comes from the intent's "init" flag or the stored home
 * position. A launch intent carrying noti_id is also forwarded whole to NewsDetail, so the article
 * opens on top of the home pages.
 */
package com.obnetro.mgoal.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.obnetro.mgoal.R;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.fragmentAdapter.HomePagerAdapter;
import com.obnetro.mgoal.tool.AppCons;
import com.obnetro.mgoal.ui.ScratchPopupDialog;
import com.obnetro.mgoal.ui.SmButtonNavigation;
import com.obnetro.mgoal.viewmodel.HomeVM;

import java.util.ArrayList;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Hosts the four home pages (prediction, live score, news, video links) over the bottom
 * navigation, and the entries to the favourites and the profile.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Index i here is pager page i; the order must match both the pager's pages and the navigation
     * menu's items.
     */
    private static final int[] tabIds = {R.id.nav_prediction, R.id.nav_live, R.id.nav_news, R.id.nav_video};
    ViewPager mainPager;
    SmButtonNavigation bottomNav;
    GetPref pref;
    HomeVM homeVM;

    /**
     * Wraps the base context with ViewPump, so view inflation in this activity passes through its
     * interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.main_toolbar));
        pref = new GetPref(this);
        homeVM = new HomeVM.HomeVMFactory(getApplication()).create(HomeVM.class);
        mainPager = findViewById(R.id.main_pager);
        bottomNav = findViewById(R.id.bottom_nav);
        mainPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), new ArrayList<>()));
        // Swiping the pager ticks the menu item at the same index, so the menu needs at least as
        // many items as the pager has pages.
        mainPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bottomNav.getMenu().getItem(position).setChecked(true);
            }
        });
        // Maps the tapped item id to its index in tabIds; an id not in the array moves nothing,
        // but the item is still reported as selected.
        bottomNav.setOnNavigationItemSelectedListener(item -> {
            for (int i = 0; i < tabIds.length; i++) {
                if (tabIds[i] == item.getItemId()) mainPager.setCurrentItem(i);
            }
            return true;
        });
        // A launch with init=true always opens the news page; otherwise the stored position, which
        // Registration sets to the prediction page before returning here.
        navigateTo(getIntent().getBooleanExtra("init", false) ? AppCons.newsPos : pref.getHomePos());

        // A tapped notification carries its article; NewsDetail shows it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("noti_id"))) {
            Intent detail = new Intent(this, NewsDetail.class);
            detail.putExtras(getIntent());
            startActivity(detail);
        }
    }

    /**
     * Sets both sides directly, so position must be a valid page and menu index; the page listener
     * then checks the same item again.
     */
    public void navigateTo(int position) {
        mainPager.setCurrentItem(position);
        bottomNav.getMenu().getItem(position).setChecked(true);
    }

    /**
     * Asks for the lucky draw; an offer (a draw status) not scratched yet opens the scratch popup.
     */
    public void checkPromo() {
        // Each call adds another observer for this activity's lifetime; the tag lookup keeps
        // repeated answers from stacking a second scratch popup.
        homeVM.getLuckyDrawRequestData().observe(this, data -> {
            // Any non-empty status counts as an offer, and nothing is shown once the stored
            // scratch flag is set.
            if (data != null && !TextUtils.isEmpty(data.getStatus()) && !pref.isScratch()
                    && getSupportFragmentManager().findFragmentByTag("frag_dialog_popup_scratch") == null) {
                ScratchPopupDialog.newInstance("Mgoal", data.getMessage(), "", ScratchPopupDialog.TYPE_NORMAL)
                        .show(getSupportFragmentManager(), "frag_dialog_popup_scratch");
            }
        });
    }

    /**
     * Opens the favourites: the saved ones when there are any, else the chooser.
     */
    public void showFav() {
        // pref.isHasTeam decides the target at each tap, so saving or clearing favourites changes
        // where the next tap leads.
        startActivity(new Intent(this, pref.isHasTeam() ? ShowTeam.class : ChooseFavActivity.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_fav) {
            showFav();
        } else if (item.getItemId() == R.id.menu_profile) {
            startActivity(new Intent(this, ProfileActivity.class));
        }
        // The super call's result is returned, so handled items are not marked as consumed here.
        return super.onOptionsItemSelected(item);
    }
}
