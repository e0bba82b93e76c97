/*
 * Fragment that shows a match's two team names and one lineup list in a single RecyclerView.
 * onViewCreated binds the views, reads the team names and other values from the fragment
 * arguments, and subscribes to the shared goalscorer LiveData. The host then calls showHomeLineup
 * or showAwayLineUp to swap the list's content. Both rely on kickerList and context, which are
 * assigned only in onViewCreated, so they must not be called before the view exists.
 */
package com.obnetro.mgoal.view;

import androidx.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obnetro.mgoal.LiveScoreDetail;
import com.obnetro.mgoal.R;
import com.obnetro.mgoal.adapter.DetailRelatedAdapter;
import com.obnetro.mgoal.adapter.LineUpAdapter;
import com.obnetro.mgoal.dataRepo.DataLive;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.dataRepo.StateData;
import com.obnetro.mgoal.datasync.ApiInterface;
import com.obnetro.mgoal.model.DetailData;
import com.obnetro.mgoal.model.HomeData;
import com.obnetro.mgoal.model.TeamLastScore;
import com.obnetro.mgoal.viewmodel.HomeVM;

import java.util.List;

import me.myatminsoe.mdetect.MDetect;

public class LineUpView extends Fragment {
    private Context context;
    private LiveScoreDetail activity;

    public String user, pass;
    TextView tittleTv, dateTv, authorTv, bodyTv, homeTeam, awayTeam;
    ScrollView scrollView;
    AppCompatImageView detailImgage;
    String imagelink, pubdate, toShow, tittle, desc, imageBase;
    RecyclerView relatedRecycer, kickerList;
    GetPref pref;
    DetailRelatedAdapter relatedAdapter;
    ApiInterface mainInterface;
    HomeData.LastNews lastNew;
    int relatedPos, pos;
    DetailData.RelatedData relatedData;
    DetailData detailData = null;
    boolean isUni;
    String name, cid;
    HomeVM homeVM;
    LineUpAdapter lineUpAdapter;

    String homeName, awayName, homeImage, awayImage;

    private View view;

    /**
     * The framework re-creates fragments through this public no-argument constructor. imageBase
     * starts empty here and is replaced with the StateData value in onViewCreated.
     */
    public LineUpView() {
        imageBase = "";
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.lineup_view_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        context = view.getContext();
        // The host activity must be a LiveScoreDetail, or this cast throws ClassCastException.
        activity = (LiveScoreDetail) getActivity();
        pref = new GetPref(activity);
        isUni = MDetect.INSTANCE.isUnicode();
        // Calling the factory's create directly builds a new HomeVM each time the view is created,
        // rather than one retained by a ViewModelProvider.
        homeVM = new HomeVM.HomeVMFactory(activity.getApplication()).create(HomeVM.class);
        imageBase = StateData.getImageBase();
        detailData = null;
        kickerList = view.findViewById(R.id.kicker_recycler);
        homeTeam = view.findViewById(R.id.homeTxt);
        awayTeam = view.findViewById(R.id.awayTxt);
        Bundle bp = this.getArguments();
        // With no arguments, or an empty bundle, every name stays null, and TextView.setText(null)
        // shows empty text.
        if (bp != null && bp.size() > 0) {
            homeName = bp.getString("hn");
            awayName = bp.getString("an");
            homeImage = bp.getString("himg");
            awayImage = bp.getString("aimg");
            bp.getString("cid");
            bp.getString("name");
            pubdate = bp.getString("date");
            tittle = bp.getString("tittle");
            desc = bp.getString("desc");
            imagelink = bp.getString("image");
            // Only this key has a default, so toShow is never null. The other getString calls
            // return null for a missing key.
            toShow = bp.getString("show", "");
            // getInt returns 0 for a missing key, so rp and p both default to 0.
            relatedPos = bp.getInt("rp");
            pos = bp.getInt("p");
        }

        homeTeam.setText(homeName);
        awayTeam.setText(awayName);

        // Bound to this view's lifecycle, so callbacks arrive only while it is at least
        // started, and the observer is removed when the view is destroyed.
        DataLive.getDataLive().kickerList.observe(getViewLifecycleOwner(), new Observer<List<TeamLastScore.Goalscorer>>() {
            @Override
            public void onChanged(@Nullable List<TeamLastScore.Goalscorer> goalscorers) {
                if (goalscorers != null) {
                    goalscorers.size();
                }
            }
        });

    }

    public void showHomeLineup(List<TeamLastScore.Lineup> lineupList) {
        // The divider decoration is added only while the list has none.
        setDivider(kickerList);
        // Each call builds a fresh adapter over the given list. Both show methods share
        // kickerList, so whichever runs last decides what is displayed.
        lineUpAdapter = new LineUpAdapter(context, lineupList);
        kickerList.setLayoutManager(new LinearLayoutManager(context));
        // This tells the RecyclerView that adapter changes do not alter its own size, which saves
        // a relayout on each update.
        kickerList.setHasFixedSize(true);
        kickerList.setAdapter(lineUpAdapter);
    }

    /**
     * Does the same as showHomeLineup. Creating the layout manager before the adapter makes no
     * difference, since both are set before the adapter is attached.
     */
    public void showAwayLineUp(List<TeamLastScore.Lineup> lineupList) {
        setDivider(kickerList);
        kickerList.setLayoutManager(new LinearLayoutManager(context));
        lineUpAdapter = new LineUpAdapter(context, lineupList);
        kickerList.setHasFixedSize(true);
        kickerList.setAdapter(lineUpAdapter);
    }

    public void setDivider(RecyclerView recyclerView) {
        DividerItemDecoration itemDecorator = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        // The project's recycler_divider drawable replaces the platform's default divider line.
        itemDecorator.setDrawable(context.getResources().getDrawable(R.drawable.recycler_divider));
        // The check counts any decoration, not only dividers. For example, showHomeLineup sees 0
        // and adds one, then a later showAwayLineUp sees 1 and skips, so dividers never stack.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(itemDecorator);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * As a non-static inner class it reads the outer fragment's detailImgage, activity and
     * scrollView directly.
     */
    public class ScrollPositionObserver implements ViewTreeObserver.OnScrollChangedListener {

        private int mImageViewHeight;

        public ScrollPositionObserver() {
            // Before layout has run, the measured height is 0, so the slide-height floor below
            // sets the value.
            mImageViewHeight = detailImgage.getMeasuredHeight();
            int imageHeight = activity.getResources().getDimensionPixelSize(R.dimen.slide_height);
            // never smaller than the slide height
            if (mImageViewHeight < imageHeight)
                mImageViewHeight = imageHeight;
        }

        @Override
        public void onScrollChanged() {
            // Clamps the scroll offset to [0, mImageViewHeight]. With a height of 600, a scrollY
            // of -20 becomes 0 and 900 becomes 600.
            int scrollY = Math.min(Math.max(scrollView.getScrollY(), 0), mImageViewHeight);

            // Integer division rounds down, so a height of 600 or 601 both give 150.
            final int quarterHeight = mImageViewHeight / 4;
        }
    }

}
