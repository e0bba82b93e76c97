/*
 * Shows the user's favorite leagues or teams as pager pages under a tab strip whose tabs carry a
 * logo and a name. onCreate binds the views and keeps the optional "type" extra non-null. It then
 * observes the view model's favorites for the phone stored in GetPref, and each non-null list goes
 * to showFavorite. The first showFavorite call creates the pager adapter, links the tabs and
 * registers the listeners; later calls only hand over data and redraw the tab views. The selected
 * index is shared through GetPref: it is restored on the first build and saved on every tab or
 * page selection.
 */
package com.obnetro.mgoal.view;

import androidx.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.obnetro.mgoal.R;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.dataRepo.StateData;
import com.obnetro.mgoal.fragmentAdapter.FavoritePagerAdapter;
import com.obnetro.mgoal.model.TeamFav;
import com.obnetro.mgoal.service.SentAnalytic;
import com.obnetro.mgoal.tool.AppCons;
import com.obnetro.mgoal.tool.Tl;
import com.obnetro.mgoal.ui.EtmTab;
import com.obnetro.mgoal.ui.TabLayoutFontHelper;
import com.obnetro.mgoal.viewmodel.HomeVM;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.List;

public class ShowTeam extends AppCompatActivity {

    Button editFav;
    Toolbar showTeamBar;
    GetPref pref;
    /**
     * Public and kept non-null: onCreate turns a missing extra into an empty string.
     */
    public String type="";
    HomeVM homeVM;
    /**
     * Replaced wholesale by each showFavorite call. The tab views and the page listener read
     * whatever list it holds at the moment they run.
     */
    public List<TeamFav> teamFavsList;
    EtmTab tabLayout;
    FavoritePagerAdapter favoritePagerAdapter;
    ViewPager teamPager;
    boolean teamShown=false;
    boolean leagueShown=false;
    /**
     * Counts showFavorite calls for the log only; no decision depends on it.
     */
    int showFavoriteCalls=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_team);
        showTeamBar=findViewById(R.id.showteamtoolbar);
        setSupportActionBar(showTeamBar);
        pref =new GetPref(this);
        homeVM=new HomeVM.HomeVMFactory(getApplication()).create(HomeVM.class);
        tabLayout=findViewById(R.id.teamtabLayout);
        teamFavsList=new ArrayList<>();
        teamFavsList.clear();
        teamPager=findViewById(R.id.teamPager);
        editFav=findViewById(R.id.editFav);
        Intent intent=getIntent();
        // getStringExtra returns null when the extra is absent, hence the fallback to an empty
        // string below.
        if (intent!=null){
            type=intent.getStringExtra("type");
        }
        if (type==null){
            type="";
        }
        showTeamBar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_24));
        showTeamBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowTeam.this.finish();
            }
        });
        // Null results are ignored; an empty list clears the tabs. The observer is bound to this
        // activity's lifecycle and can fire again when the data changes.
        homeVM.getLeagueOnly(pref.getPhone()).observe(this, new Observer<List<TeamFav>>() {
            @Override
            public void onChanged(@Nullable List<TeamFav> teamFavs) {
                if (teamFavs!=null){
                    // Records whether any favorite exists; for example, an empty list stores
                    // false.
                    pref.setIsHasTeam(teamFavs.size()>0);
                    Tl.el("ShowTeam","LeagueList Is "+String.valueOf(teamFavs.size()));
                    showFavorite(teamFavs);
                }
            }
        });
        editFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing removes this screen from the back stack, so going back from
                // ChooseFavActivity does not return to the old list.
                startActivity(new Intent(ShowTeam.this,ChooseFavActivity.class));
                ShowTeam.this.finish();

            }
        });


    }

    /**
     * Builds the adapter and listeners only on the first call. Later calls swap the adapter's list
     * and teamFavsList and rebuild the tab views. Those tab views are built from teamFavsList, so
     * it must hold at least as many items as the tab count.
     */
    public void showFavorite(List<TeamFav> teamFavs) {
        // Assigned first, so the bounds checks below, the page listener and the delayed tab task
        // all see the new list.
        teamFavsList=teamFavs;
        pref=new GetPref(this);
        showFavoriteCalls++;
        Tl.el("ShowTeam","CallFavCout"+String.valueOf(showFavoriteCalls));
        // Null only before the first call, so the adapter, the tab linking and the listeners are
        // set up once per activity instance.
        if (favoritePagerAdapter==null){
            favoritePagerAdapter=new FavoritePagerAdapter(getSupportFragmentManager(),pref);
            teamPager.setAdapter(favoritePagerAdapter);
            favoritePagerAdapter.setEventData(teamFavs);
            // A saved index is restored only when it is in range. With a stored 3 and two
            // favorites, no page is chosen and the pager stays on its first page.
            if (pref.getTeamPos()<teamFavsList.size()){
                teamPager.setCurrentItem(pref.getTeamPos());
            }
            if (pref.getTeamPos()<teamFavsList.size()){
                teamPager.setCurrentItem(pref.getTeamPos());
            }else {
                if (pref.getTeamPos()<teamFavsList.size()){
                    teamPager.setCurrentItem(pref.getTeamPos());

                }
                // Reached only when the saved index is out of range for the current list.
                favoritePagerAdapter.notifyDataSetChanged();
                if (pref.getTeamPos()<teamFavsList.size()){
                    teamPager.setCurrentItem(pref.getTeamPos());
                }
            }
            // Must follow setAdapter: the tab layout builds one tab per adapter page, and the
            // custom-view task below then fills those tabs.
            tabLayout.setupWithViewPager(teamPager);
            // The 300 ms delay is longer than the 200 ms of the custom-view task posted later in
            // this call, so on the first call the font change runs after the custom views are set.
            tabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TabLayoutFontHelper.changeTabLayoutFont(tabLayout,getApplicationContext(), AppCons.uniBold);

                }
            },300);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    Tl.el("ShowTeam","Tab Position "+String.valueOf(tab.getPosition()));
                    if (favoritePagerAdapter!= null) {
                        teamPager.setCurrentItem(tab.getPosition());
                    }
                    // Persists the index so that the next first build of this screen restores it.
                    pref.setTeamPos(tab.getPosition());
                    Tl.el("TAB SELECTION", "TAB POSITion is   "+String.valueOf(tab.getPosition())+"   TAB POS");
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            teamPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    Tl.el("ShowTeam","onPageScrolled "+String.valueOf(i));

                }

                @Override
                public void onPageSelected(int i) {
                    Tl.el("ShowTeam","onPageSelected "+String.valueOf(i));
                    // Also persisted here, so swiping records the position as well as tapping a
                    // tab.
                    pref.setTeamPos(i);
                    // Reads teamFavsList, which each call replaces, though this listener is
                    // registered only once. The bounds check avoids logging an index beyond it.
                    if (i<teamFavsList.size()){
                        AppEventsLogger logger=AppEventsLogger.newLogger(getApplicationContext());
                        // Sends the favorite's id and full name with the VIEW_FAVORITE label
                        // through the shared SentAnalytic instance.
                        SentAnalytic.getC().sentFBClick(logger, teamFavsList.get(i).getId(), teamFavsList.get(i).getFullName(), "VIEW_FAVORITE");
                    }


                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    Tl.el("ShowTeam","onPageScrollStateChanged "+String.valueOf(i));


                }
            });

        }else favoritePagerAdapter.setEventData(teamFavs);

        // Replace each tab with a custom view showing the league or team logo and name
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 200 ms after being posted and reads teamFavsList at that time, so a list
                // assigned in the meantime is the one used.
                for (int i=0;i<tabLayout.getTabCount();i++){
                    LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    // No parent is given here; the tab supplies the layout once the view is set as
                    // its custom view.
                    View view =layoutInflater.inflate(R.layout.etm_tab_layout,null,false);
                    LinearLayout ll=view.findViewById(R.id.ll);
                    ImageView img=view.findViewById(R.id.tabImg);
                    TextView tittle=view.findViewById(R.id.tvtab1);
                    TeamFav teamFav=teamFavsList.get(i);
                    // A league image takes precedence, and its path is appended to
                    // StateData.imageBase. Otherwise the team code builds the logo URL: a code X
                    // gives the logo base plus X.png.
                    if (!TextUtils.isEmpty(teamFav.getLeague_image())){
                        String leagueUrl=teamFav.getLeague_image();
                        String leagueImage=StateData.imageBase+leagueUrl;
                        Tl.el("ShowTeam","LeagueImg"+leagueImage);
                        // The same drawable serves as placeholder and as error image, so a failed
                        // load looks the same as a pending one.
                        Glide.with(getApplicationContext()).load(leagueImage)
                                .placeholder(R.drawable.team_placed_holder)
                                .error(R.drawable.team_placed_holder)
                                .into(img);
                    }else {
                        String logoCode=teamFav.getCode();
                        String url= StateData.getLogoImageBase()+logoCode+".png";
                        Glide.with(getApplicationContext()).load(url)
                                .placeholder(R.drawable.team_placed_holder)
                                .error(R.drawable.team_placed_holder)
                                .into(img);

                    }
                    // TextUtils.isEmpty is true for both null and empty, so either case falls back
                    // to the full name.
                    String myanmarName=teamFavsList.get(i).getFullNameMm();
                    if (TextUtils.isEmpty(myanmarName)){
                        myanmarName=teamFavsList.get(i).getFullName();
                    }
                    tittle.setText(myanmarName);
                    Tl.el("ShowTeam","CustomTittle is"+teamFavsList.get(i).getFullName());
                    // getTabAt cannot return null here because i stays below the tab count.
                    tabLayout.getTabAt(i).setCustomView(view);
                }
            }
        },200);


    }
}
