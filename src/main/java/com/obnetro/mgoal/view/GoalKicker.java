/*
 * Shows one match's goal scorers, with the home and away team names above the list. When the view
 * is created, the fragment reads the team names and other values from its arguments and shows the
 * names. It then observes the shared scorer list in DataLive. Each non-empty update goes to
 * showData, which puts a new adapter on the list and adds a divider through setDivider. The inner
 * ScrollPositionObserver works out a header height once when it is built and clamps the scroll
 * position against it on each scroll event.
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
import com.obnetro.mgoal.adapter.KickerAdapter;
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

public class GoalKicker extends Fragment {
    KickerAdapter kickerAdapter;
    private Context context;
    RecyclerView kickerList;
    TextView homeTeam;
    TextView awayTeam;
    String cid;
    String homeName;
    String awayName;
    String homeImage;
    String awayImage;
    String data;
    String desc;

    public String pass;
    public String user;

    String imagelink;
    String tittle;
    String name;
    int pos;
    String pubdate;
    int relatedPos;
    DetailData.RelatedData relatedData;
    String toShow;


    DetailRelatedAdapter relatedAdapter;

    boolean isUni;
    private LiveScoreDetail activity;
    private View view;
    String imageBase="";
    HomeVM homeVM;
    HomeData.LastNews lastNew;
    ApiInterface mainInterface;
    GetPref pref;

    TextView tittleTv;
    TextView authorTv;
    TextView bodyTv;
    TextView dateTv;
    DetailData detailData=null;

    RecyclerView relatedRecycler;



    AppCompatImageView detailImgage;
    ScrollView scrollView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The third argument is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.kicker_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view=view;
        context = view.getContext();
        // The cast requires the host activity to be a LiveScoreDetail; any other host throws
        // ClassCastException here.
        activity = (LiveScoreDetail) getActivity();
        pref=new GetPref(activity);
        isUni= MDetect.INSTANCE.isUnicode();
        homeVM=new HomeVM.HomeVMFactory(activity.getApplication()).create(HomeVM.class);
        imageBase= StateData.getImageBase();
        // This clears any detail data left from an earlier view, so each new view starts without
        // detail content.
        detailData=null;

        kickerList=view.findViewById(R.id.kicker_recycler);

        homeTeam=view.findViewById(R.id.homeTxt);
        awayTeam=view.findViewById(R.id.awayTxt);

        Bundle bundle = getArguments();
        // Arguments are read only when present and non-empty. Otherwise these fields keep their
        // earlier values, which are null on first creation, so the team labels below show no text.
        if (bundle != null && bundle.size() > 0) {
            homeName = bundle.getString("hn");
            awayName = bundle.getString("an");
            homeImage = bundle.getString("himg");
            awayImage = bundle.getString("aimg");
            bundle.getString("cid");
            bundle.getString("name");
            pubdate = bundle.getString("date");
            tittle = bundle.getString("tittle");
            desc = bundle.getString("desc");
            imagelink = bundle.getString("image");
            // A missing "show" key gives an empty string, and missing "rp" or "p" keys give 0
            // through getInt's default.
            toShow = bundle.getString("show", "");
            relatedPos = bundle.getInt("rp");
            pos = bundle.getInt("p");

        }

        homeTeam.setText(homeName);
        awayTeam.setText(awayName);
        // Observes with the view as owner, so a view recreated while the fragment lives replaces
        // the observer; null or empty lists are ignored, keeping the previous list on screen.
        DataLive.getDataLive().kickerList.observe(getViewLifecycleOwner(), new Observer<List<TeamLastScore.Goalscorer>>() {
            @Override
            public void onChanged(@Nullable List<TeamLastScore.Goalscorer> goalscorers) {
                if (goalscorers != null && goalscorers.size() > 0) {
                    showData(goalscorers);

                }
            }
        });

    }

    /**
     * Adds the divider decoration only while the RecyclerView has none, so repeated updates keep
     * one divider; it replaces the adapter rather than updating it.
     */
    public void showData(List<TeamLastScore.Goalscorer> goalscorers) {
        // The divider is set up before the adapter is attached, and setDivider's count check stops
        // it from stacking on later calls.
        setDivider(kickerList);
        kickerAdapter = new KickerAdapter(context, goalscorers);
        kickerList.setLayoutManager(new LinearLayoutManager(context));
        // Declares that adapter content changes do not resize the RecyclerView itself, so it can
        // skip some relayout.
        kickerList.setHasFixedSize(true);
        kickerList.setAdapter(kickerAdapter);



    }

    public void setDivider(RecyclerView recyclerView) {
        DividerItemDecoration decoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        // A decoration is built on every call, even when the check below leaves it unused.
        decoration.setDrawable(context.getResources().getDrawable(R.drawable.recycler_divider));
        // The guard counts all decorations, not only dividers, so any decoration already present
        // stops this one from being added.
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The height is captured once, in the constructor, so detailImgage must already be assigned
     * and measured when this is built. If the measured height is below slide_height, that
     * dimension is used instead. For example, an unmeasured image reports 0, so the slide height
     * becomes the reference.
     */
    public class ScrollPositionObserver implements ViewTreeObserver.OnScrollChangedListener {
        private int mImageViewHeight;
        public ScrollPositionObserver() {
            mImageViewHeight = detailImgage.getMeasuredHeight();
            int slideHeight = activity.getResources().getDimensionPixelSize(R.dimen.slide_height);

            if (mImageViewHeight < slideHeight) {
                mImageViewHeight = slideHeight;
            }
        }

        @Override
        public void onScrollChanged() {
            int scrollY = scrollView.getScrollY();
            // Clamps the scroll into the range 0 to the header height. With a height of 400, a
            // scrollY of -20 gives 0, 650 gives 400, and the quarter height is 100.
            int newTop = Math.min(Math.max(scrollY, 0), mImageViewHeight);
            int quarterHeight = mImageViewHeight / 4;
        }
    }


}
