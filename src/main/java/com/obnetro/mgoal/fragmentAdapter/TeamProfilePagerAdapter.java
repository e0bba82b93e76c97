/*
 * Builds one TeamProfileInfoView page per tab name, telling each page through its arguments which
 * view type to show and which team and league it belongs to. Page titles for four known tab names
 * come from string resources passed through MDetect.getText; any other name is shown as given. A
 * null tab array yields zero pages.
 */
package com.obnetro.mgoal.fragmentAdapter;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obnetro.mgoal.R;
import com.obnetro.mgoal.view.TeamProfileInfoView;

import me.myatminsoe.mdetect.MDetect;

public class TeamProfilePagerAdapter extends FragmentStatePagerAdapter {

    private String[] mTabs;
    private Context mContext;
    private String mTeamKey;
    private String mLeagueKey;

    /**
     * The tab array's order fixes page order: page i shows mTabs[i] for both content and title.
     */
    public TeamProfilePagerAdapter(FragmentManager fm, Context mContext, String[] mTabs,
                                   String team_key, String league_key) {
        super(fm);
        this.mTabs = mTabs;
        this.mContext = mContext;
        this.mTeamKey = team_key;
        this.mLeagueKey = league_key;
    }

    @Override
    public Fragment getItem(int position) {
        String tab = mTabs[position];
        Bundle bundle = new Bundle();
        // The view type is the lowercased tab name, so a tab "Squad" gives vtype "squad".
        bundle.putString("vtype", tab.toLowerCase());
        bundle.putString("team_key", mTeamKey);
        bundle.putString("league_key", mLeagueKey);
        TeamProfileInfoView infoView = new TeamProfileInfoView();
        infoView.setArguments(bundle);
        return infoView;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Names are lowercased before matching, so "Jersey" and "JERSEY" both pick str_jersey_mm,
        // while "Photos" picks team_photos.
        if (mTabs[position].toLowerCase().equals("jersey")) {
            return MDetect.INSTANCE.getText(mContext.getString(R.string.str_jersey_mm));
        } else if (mTabs[position].toLowerCase().equals("squad")) {
            return MDetect.INSTANCE.getText(mContext.getString(R.string.team_squad_mm));
        } else if (mTabs[position].toLowerCase().equals("milestones")) {
            return MDetect.INSTANCE.getText(mContext.getString(R.string.team_milestones_mm));
        } else if (mTabs[position].toLowerCase().equals("photos")) {
            return MDetect.INSTANCE.getText(mContext.getString(R.string.team_photos));
        } else {
            // Unmatched names come back exactly as stored, with their original case.
            return mTabs[position];
        }
    }

    @Override
    public int getCount() {
        // Reporting zero for a null array keeps the pager from calling getItem or getPageTitle,
        // which would index the array without a check.
        if (mTabs != null) {
            return mTabs.length;
        } else {
            return 0;
        }
    }
}
