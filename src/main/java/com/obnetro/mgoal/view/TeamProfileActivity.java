/*
 * Shows one team's profile: the intent's team_key and league_key drive both a HomeVM team-detail
 * request, which fills the crest and full name once it arrives, and a four-tab pager whose pages
 * receive the same keys. The tabs are set up at once and do not wait for the header data.
 */
package com.obnetro.mgoal.view;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obnetro.mgoal.R;
import com.obnetro.mgoal.fragmentAdapter.TeamProfilePagerAdapter;
import com.obnetro.mgoal.ui.EtmTab;
import com.obnetro.mgoal.ui.ShweTextView;
import com.obnetro.mgoal.viewmodel.HomeVM;

/**
 * A team's crest and name over the tabs of TeamProfilePagerAdapter; started with team_key and league_key.
 */
public class TeamProfileActivity extends AppCompatActivity {
    private AppCompatImageView ivTeamLogo;
    private ShweTextView tvTeamName;
    private ViewPager mPager;
    private EtmTab mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_profile);

        // The factory's create is called directly, so this HomeVM is not kept by a ViewModelStore
        // and belongs to this activity instance only.
        HomeVM homeVM = new HomeVM.HomeVMFactory(getApplication()).create(HomeVM.class);

        mTabLayout = findViewById(R.id.league_profile_tab_layout);
        mPager = findViewById(R.id.league_profile_view_pager);
        ivTeamLogo = findViewById(R.id.iv_league_logo);
        tvTeamName = findViewById(R.id.tv_cover_name);

        String teamKey = getIntent().getStringExtra("team_key");
        String leagueKey = getIntent().getStringExtra("league_key");

        // A null answer leaves the header empty; no retry or message follows.
        homeVM.getTeamDetails(teamKey, leagueKey).observe(this, teamDetail -> {
            if (teamDetail != null) {
                tvTeamName.setText(teamDetail.getTeam().getFullNameMm());
                // The crest URL is the answer's image base plus team code plus ".png"; a base of
                // ".../images/" and code "RIV" give ".../images/RIV.png". No disk cache means each
                // visit loads it again.
                Glide.with(this).load(teamDetail.getImageUrl() + teamDetail.getTeam().getCode() + ".png").diskCacheStrategy(DiskCacheStrategy.NONE).into(ivTeamLogo);
            }
        });

        // These titles are passed to the adapter together with the keys, so adding a tab means
        // changing both the array and the adapter.
        String[] teamProfileTabs = new String[]{"Jersey", "Squad", "Milestones", "Photos"};
        mPager.setAdapter(new TeamProfilePagerAdapter(getSupportFragmentManager(), this, teamProfileTabs, teamKey, leagueKey));
        mTabLayout.setupWithViewPager(mPager);
    }
}
