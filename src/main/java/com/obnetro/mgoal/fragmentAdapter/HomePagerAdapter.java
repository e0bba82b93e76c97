/*
 * Supplies the four fixed top-level tabs of the main screen; which fragment a page gets depends
 * only on its position.
 */
package com.obnetro.mgoal.fragmentAdapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.obnetro.mgoal.model.MatchModel;
import com.obnetro.mgoal.view.HomePage;
import com.obnetro.mgoal.view.LiveScoreView;
import com.obnetro.mgoal.view.MatchView;
import com.obnetro.mgoal.view.PredictionActivity;
import com.obnetro.mgoal.view.VideoLinkFragment;

import java.util.List;

public class HomePagerAdapter extends FragmentStatePagerAdapter {
    String cid;
    List<MatchModel> homeData;

    int TabCount;

    public HomePagerAdapter(FragmentManager fm, List<MatchModel> homeData) {

        super(fm);
        this.homeData=homeData;

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container,position,object);
    }

    public String getId(int position) {
        // The page id is the position as text.
        return String.valueOf(position);
    }

    @Override
    public Fragment getItem(int position) {
        // Every call creates all candidate fragments and returns just the one for position; the
        // rest are discarded.
        MatchView matchView = new MatchView();

        HomePage homePage = new HomePage();
        LiveScoreView liveScoreView = new LiveScoreView();
        PredictionActivity predictionActivity = new PredictionActivity();
        VideoLinkFragment videoLinkFragment = new VideoLinkFragment();

        // Tab order is 0 prediction, 1 live score, 2 home page, 3 video links; with getCount fixed
        // at 4, the return below is reached only if the pager asks for a position outside 0 to 3.
        switch (position) {
            case 1:
                return liveScoreView;
            case 2:
                return homePage;
            case 0:
                return predictionActivity;
            case 3:
                return videoLinkFragment;
        }
        return homePage;
    }


    @Override
    public int getCount() {
        return 4;
    }
}
