/*
 * Shows a league's profile: a header with the league's name and logo from the league details, and
 * a tabbed pager of last winner, top teams and history pages for the same league key. The key
 * comes from the "league_key" extra and falls back to "468" when it is missing or empty.
 */
package com.obnetro.mgoal.view;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obnetro.mgoal.R;
import com.obnetro.mgoal.dataRepo.StateData;
import com.obnetro.mgoal.fragmentAdapter.LeagueProfilePagerAdapter;
import com.obnetro.mgoal.ui.EtmTab;
import com.obnetro.mgoal.ui.ShweTextView;
import com.obnetro.mgoal.viewmodel.HomeVM;

import me.myatminsoe.mdetect.MDetect;

public class LeagueProfileActivity extends AppCompatActivity {
    private AppCompatImageView ivLeagueLogo;
    private ShweTextView tvLeagueName;
    private ViewPager mPager;
    private LeagueProfilePagerAdapter mPagerAdapter;
    private EtmTab mTabLayout;

    String leagueKey = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_profile);

        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(this);
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.start();

        HomeVM homeVM = new HomeVM.HomeVMFactory(getApplication()).create(HomeVM.class);

        mTabLayout = findViewById(R.id.league_profile_tab_layout);
        mPager = findViewById(R.id.league_profile_view_pager);
        ivLeagueLogo = findViewById(R.id.iv_league_logo);
        tvLeagueName = findViewById(R.id.tv_cover_name);

        leagueKey = getIntent().getStringExtra("league_key");

        // TextUtils.isEmpty covers both a missing extra, which is null, and an empty string.
        if (TextUtils.isEmpty(leagueKey)) leagueKey = "468";

        // These titles are passed to the pager adapter together with the league key.
        String[] leagueProfileTabs = new String[]{
                "Last Winner", "Top teams", "History"
        };

        // The header is filled only when details arrive with at least one CMS entry, and only the
        // first entry's name and logo are used.
        homeVM.getLeagueDetails(leagueKey).observe(this,leagueDetail -> {

            if (leagueDetail!=null && leagueDetail.getCmsData()!=null && !leagueDetail.getCmsData().isEmpty()) {
                tvLeagueName.setText(MDetect.INSTANCE.getText(leagueDetail.getCmsData().get(0).getMmName()));
                // The logo URL is StateData's detail image base plus the entry's logo name, loaded
                // without disk caching.
                Glide.with(this).load(StateData.getLeagueDetailImageUrl() + leagueDetail.getCmsData().get(0).getLeagueLogo()).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivLeagueLogo);
            }
        });

        showPager(leagueProfileTabs,leagueKey);

    }
    /**
     * The adapter receives the tab titles and league key, and the tab strip is then linked to the
     * pager.
     */
    private void showPager(String[] leagueProfileTabs,String leagueKey) {

        mPagerAdapter = new LeagueProfilePagerAdapter(getSupportFragmentManager(), this,leagueProfileTabs,leagueKey);
        mPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mPager);


    }


}
