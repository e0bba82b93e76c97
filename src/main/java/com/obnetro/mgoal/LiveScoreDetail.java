/*
 * Shows one match's detail screen: a header with crests, names, score and time above four tabs
 * paged by a ViewPager. onCreate builds the tabs and subscribes to the shared DataLive
 * teaScoreData value. Each non-null value goes through showData, which fills the header, stores
 * the match in teamLastScore and rebuilds the pager adapter. A tap on a crest reads that stored
 * match and goes through showTeamDetail to a team or league profile. The selected tab or page
 * index is written to GetPref whenever it changes.
 */
package com.obnetro.mgoal;

import androidx.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obnetro.mgoal.dataRepo.DataLive;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.dataRepo.StateData;
import com.obnetro.mgoal.fragmentAdapter.LiveDetailPager;
import com.obnetro.mgoal.model.TeamLastScore;
import com.obnetro.mgoal.tool.AppCons;
import com.obnetro.mgoal.tool.Sco;
import com.obnetro.mgoal.tool.Tl;
import com.obnetro.mgoal.tool.Utils;
import com.obnetro.mgoal.ui.EtmTab;
import com.obnetro.mgoal.ui.TabLayoutFontHelper;
import com.obnetro.mgoal.view.LeagueProfileActivity;
import com.obnetro.mgoal.view.TeamProfileActivity;

public class LiveScoreDetail extends AppCompatActivity {
    ViewPager livePager;
    EtmTab tabLayout;
    LiveDetailPager liveDetailPager;
    Toolbar toolbar;
    AppCompatImageView homeImg,awayImg;
    String homeImgLink,awayImgLink;
    /**
     * The last match handed to showData, read by the crest tap handlers.
     */
    TeamLastScore teamLastScore;
    /**
     * Preferences where the selected detail tab index is written.
     */
    GetPref pref ;
    TextView homeTxt,awayTxt,scoreTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_score_detail);

        tabLayout = findViewById(R.id.live_tabLayout);
        livePager = findViewById(R.id.livedetailpager);
        homeImg = findViewById(R.id.home_thumb);
        awayImg = findViewById(R.id.away_thumb);
        homeTxt = findViewById(R.id.home_title);
        awayTxt = findViewById(R.id.away_title);

        scoreTxt = findViewById(R.id.match_time);

        toolbar = findViewById(R.id.toolbar);
        // The tab titles come from Sco fields, and the order of the addTab calls fixes each
        // title's index.
        Sco sco = new Sco();
        pref=new GetPref(this);
        tabLayout.addTab(tabLayout.newTab().setText(new Sco().goalKicker));
        tabLayout.addTab(tabLayout.newTab().setText(sco.cardFault));
        tabLayout.addTab(tabLayout.newTab().setText(sco.substition));
        tabLayout.addTab(tabLayout.newTab().setText(sco.statatic));



        // Applies the bold font to the tabs added above; showData applies it again after each
        // rebuild.
        TabLayoutFontHelper.changeTabLayoutFont(tabLayout, LiveScoreDetail.this, AppCons.uniBold);



        // The observation is bound to this activity's lifecycle, so updates stop when it is
        // destroyed; null values are skipped, which leaves the last shown match in place.
        DataLive.getDataLive().teaScoreData.observe(this, new Observer<TeamLastScore>() {
            @Override
            public void onChanged(@Nullable TeamLastScore teamLastScore) {
                if(teamLastScore!=null){
                    showData(teamLastScore);

                }

            }
        });


        homeImg.setClickable(true);
        awayImg.setClickable(true);
        // teamLastScore stays null until the first non-null value reaches showData, so a tap on a
        // crest before then does nothing.
        homeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (teamLastScore != null) showTeamDetail(teamLastScore.getMatchHometeamId(),
                        teamLastScore.getLeagueId());

            }
        });

        awayImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (teamLastScore != null) showTeamDetail(teamLastScore.getMatchAwayteamId(),
                        teamLastScore.getLeagueId());
            }
        });
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this,R.drawable.ic_back_24));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Runs on every change of the observed value, so the adapter and the listeners below are
     * created again on each update; the previous update's listeners are cleared first.
     */
    public void showData(TeamLastScore teamLastScore){
        this.teamLastScore =teamLastScore;

        // Each crest URL is built from the team id and name against the API base link held in
        // StateData, and Glide loads it into the header image.
        homeImgLink = Utils.getImageUrl(teamLastScore.getMatchHometeamId(), teamLastScore.getMatchHometeamName(), StateData.getInstance().getApiLink());
        awayImgLink = Utils.getImageUrl(teamLastScore.getMatchAwayteamId(), teamLastScore.getMatchAwayteamName(), StateData.getInstance().getApiLink());
        Glide.with(this).load(homeImgLink).into(homeImg);
        Glide.with(this).load(awayImgLink).into(awayImg);
        awayTxt.setText(teamLastScore.getMatchAwayteamName());
        homeTxt.setText(teamLastScore.getMatchHometeamName());

        // The header has four lines: the home and away scores, where 2 and 1 give "2 - 1", then
        // the match time, the date and the status.
        scoreTxt.setText(teamLastScore.getMatchHometeamScore()+" - "+teamLastScore.getMatchAwayteamScore()+"\n"+
                teamLastScore.getMatchTimeWithExtraHours(5,30)
        +"\n"+teamLastScore.getMatchDateWithExtraHours(5,30)
        +"\n"+teamLastScore.getMatchStatus());



        // Without these clears, each update would add one more pair of listeners, and every page
        // change would save the position and log once for each update received.
        livePager.clearOnPageChangeListeners();
        tabLayout.clearOnTabSelectedListeners();
        // Linking tabs and pager after the clears puts back the link's own listeners, which the
        // clears also removed.
        tabLayout.setupWithViewPager(livePager);
        // A new adapter is made for each update so its pages get the latest match and the current
        // tab count.
        liveDetailPager = new LiveDetailPager(getSupportFragmentManager(),
                teamLastScore , tabLayout.getTabCount());
        livePager.setAdapter(liveDetailPager);
        livePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Selecting a tab moves the pager and saves the index; tapping the third tab saves 2.
        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                livePager.setCurrentItem(tab.getPosition());
                pref.setLiveDetailPos(tab.getPosition());
                Tl.el("TAB SELECTION", "TAB POSITion is   " + String.valueOf(tab.getPosition()) + "   TAB POS");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // Swipes also save the page index, so the stored position follows both tab taps and
        // swipes.
        livePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                Tl.el("ShowTeam", "onPageScrolled " + String.valueOf(position));

            }

            @Override
            public void onPageSelected(int position) {

                Tl.el("ShowTeam", "onPageSelected " + String.valueOf(position));

                pref.setLiveDetailPos(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

                Tl.el("ShowTeam", "onPageScrollStateChanged " + String.valueOf(state));

            }
        });


        // Applies the bold tab font again 200 ms later on this thread's looper, after the tab and
        // pager changes above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TabLayoutFontHelper.changeTabLayoutFont(tabLayout, getApplicationContext(), AppCons.uniBold);

            }
        }, 200);





    }



    /**
     * Opens the team profile when the team key is non-empty, and the league profile when it is
     * null or empty; both intents carry the same team_key and league_key extras.
     */
    public void showTeamDetail(String teamKey,String league){


        Intent teamIntent = new Intent(this, TeamProfileActivity.class);
        teamIntent.putExtra("team_key",teamKey);
        teamIntent.putExtra("league_key",league);
        Intent leagueIntent=new Intent(this, LeagueProfileActivity.class);
        leagueIntent.putExtra("team_key",teamKey);
        leagueIntent.putExtra("league_key",league);


        if(TextUtils.isEmpty(teamKey)){
            Tl.el("FavDetail","TeamKey is "+teamKey);

            startActivity(leagueIntent);

        }else{
            startActivity(teamIntent);

        }

    }


}
