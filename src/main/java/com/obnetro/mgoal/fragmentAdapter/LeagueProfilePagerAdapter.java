/*
 * Creates one LeagueProfileInfoView page per tab name for a single league. Each page receives its
 * tab name as "vtype" together with the league key, so the tab strings serve both as label source
 * and as a page argument.
 */
package com.obnetro.mgoal.fragmentAdapter;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obnetro.mgoal.view.LeagueProfileInfoView;

import me.myatminsoe.mdetect.MDetect;

public class LeagueProfilePagerAdapter extends FragmentStatePagerAdapter {

    private String[] mTabs;
    private Context mContext;
    private String mLeagueKey;
    private boolean isUni = MDetect.INSTANCE.isUnicode();

    public LeagueProfilePagerAdapter(FragmentManager fm, Context context, String[] tabs,String league_key) {
        super(fm);
        mTabs = tabs;
        mContext = context;
        mLeagueKey = league_key;
    }

    @Override
    public Fragment getItem(int position) {

        // The raw tab name goes in unchanged, even when getPageTitle shows a different label for
        // it.
        String tittle = mTabs[position];

        Bundle bundle = new Bundle();
        bundle.putString("vtype", tittle);
        bundle.putString("league_key", mLeagueKey);

        LeagueProfileInfoView infoView = new LeagueProfileInfoView();
        infoView.setArguments(bundle);

        return infoView;
    }

    @Override
    public int getCount() {
        // Null tabs give zero pages, so getItem and getPageTitle are never reached then.
        if (mTabs != null) {
            return mTabs.length;
        } else {
            return 0;
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        String title = mTabs[position];
        // Only the three exact English names "Last Winner", "Top teams" and "History" get fixed
        // escaped-Unicode labels; matching is case-sensitive, so "top teams" is shown as given,
        // and a null entry throws.
        if (title.equals("Last Winner")) {
            return "\u101c\u1000\u103a\u101b\u103e\u102d \u1001\u103b\u1014\u103a\u1015\u102e\u101a\u1036";
        } else if (title.equals("Top teams")) {
            return "\u1011\u102d\u1015\u103a\u101e\u102e\u1038 \u1021\u101e\u1004\u103a\u1038\u1019\u103b\u102c\u1038";
        } else if (title.equals("History")) {
            return "\u1019\u103e\u1010\u103a\u1010\u1019\u103a\u1038";
        } else {
            return mTabs[position];
        }
    }
}
