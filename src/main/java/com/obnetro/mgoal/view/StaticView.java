/*
 * Shows match statistics in a list under the home and away team names, as a page hosted by
 * LiveScoreDetail. onViewCreated casts the host, reads the match fields from the arguments and
 * picks the header text for the device's text encoding. It then observes the shared statistics
 * LiveData in DataLive. Each emission reaches showData, which replaces the list's adapter and
 * keeps a single divider.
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
import com.obnetro.mgoal.adapter.StaticAdapter;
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

public class StaticView extends Fragment {
    private View view;
    DetailRelatedAdapter relatedAdapter;
    DetailData.RelatedData relatedData;
    AppCompatImageView detailImgage;
    RecyclerView relatedRecycer;
    TextView dateTv;
    String pubdate;
    String tittle;
    String desc;
    String imagelink;
    HomeData.LastNews lastNew;
    boolean isUni;
    /**
     * Filled from StateData in onViewCreated; the empty default covers only the time before that.
     */
    String imageBase = "";
    private Context context;
    DetailData detailData = null;
    String cid;
    String name;
    public String user;
    public String pass;
    String data;
    GetPref pref;
    String homeName;
    String awayName;
    String homeImage;
    String awayImage;
    String toShow;
    int relatedPos;
    int pos;

    HomeVM homeVM;
    TextView tittleTv;
    ScrollView scrollView;
    TextView homeTeam;
    TextView awayTeam;
    RecyclerView stusList;
    private LiveScoreDetail activity;
    ApiInterface mainInterface;
    TextView authorTv;
    TextView bodyTv;
    TextView typeTv;
    StaticAdapter stusAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.static_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        context = view.getContext();
        // The host must be LiveScoreDetail; any other activity makes this cast throw
        // ClassCastException.
        activity = (LiveScoreDetail) getActivity();
        pref = new GetPref(activity);

        isUni = MDetect.INSTANCE.isUnicode();
        homeVM = new HomeVM.HomeVMFactory(activity.getApplication()).create(HomeVM.class);
        imageBase = StateData.getImageBase();
        detailData = null;
        stusList = view.findViewById(R.id.stus_recycler);

        homeTeam = view.findViewById(R.id.homeTxt);
        awayTeam = view.findViewById(R.id.awayTxt);
        typeTv = view.findViewById(R.id.typeHeader);
        Bundle bundle = getArguments();
        // Arguments are read only from a non-empty bundle. Otherwise the names stay null, and the
        // two TextViews show no text.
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
            // Missing keys fall back to defaults: "show" becomes an empty string, and "rp" and "p"
            // become 0.
            toShow = bundle.getString("show", "");
            relatedPos = bundle.getInt("rp");
            pos = bundle.getInt("p");

        }
        isUni = MDetect.INSTANCE.isUnicode();
        // Zawgyi-encoded header by default, Unicode-encoded when the device uses Unicode
        String typeHead = "အေျခအေန";
        if (isUni) {
            typeHead = "အခြေအနေ";
        }
        typeTv.setText(typeHead);
        homeTeam.setText(homeName);
        awayTeam.setText(awayName);

        // The observer is tied to this fragment's view, so a recreated view replaces it while the
        // fragment lives.
        DataLive.getDataLive().statusData.observe(getViewLifecycleOwner(), new Observer<List<TeamLastScore.Statistic>>() {
            @Override
            public void onChanged(@Nullable List<TeamLastScore.Statistic> statistics) {
                // Null emissions are passed on unchanged to showData and from there to the
                // adapter.
                showData(statistics);
            }
        });


    }

    /**
     * Runs on every emission. It creates a new adapter, and adds the divider only while the list
     * has none, so repeated updates keep one divider.
     */
    public void showData(List<TeamLastScore.Statistic> statistics) {
        setDivider(stusList);
        stusAdapter = new StaticAdapter(context, statistics);
        // A fresh layout manager and adapter are set on every emission, so the list is rebuilt
        // rather than updated in place.
        stusList.setLayoutManager(new LinearLayoutManager(context));
        stusList.setHasFixedSize(true);
        stusList.setAdapter(stusAdapter);
    }

    /**
     * The decoration object is created on every call, even when it will not be attached; only the
     * count check decides whether it is added.
     */
    public void setDivider(RecyclerView stusList) {
        DividerItemDecoration divider = new DividerItemDecoration(
                stusList.getContext(),
                DividerItemDecoration.VERTICAL
        );
        // The drawable comes from the context saved in onViewCreated, so this method must run
        // after that one.
        divider.setDrawable(context.getResources().getDrawable(R.drawable.recycler_divider));
        if (stusList.getItemDecorationCount() == 0) stusList.addItemDecoration(divider);
    }

    /**
     * Never registered. It relies on detailImgage and scrollView, which are never
     * assigned in this fragment.
     */
    public class ScrollPositionObserver implements ViewTreeObserver.OnScrollChangedListener {
        private int mImageViewHeight = 0;

        /**
         * Takes the larger of the image's measured height and the slide_height dimension. Before
         * layout the measured height is 0, so the dimension is used.
         */
        public ScrollPositionObserver() {
            mImageViewHeight = detailImgage.getMeasuredHeight();
            int newHeight = activity.getResources().getDimensionPixelSize(R.dimen.slide_height);
            if (mImageViewHeight < newHeight) {
                mImageViewHeight = newHeight;
            }

        }

        @Override
        public void onScrollChanged() {
            // Clamps the scroll offset to 0..mImageViewHeight. With a height of 400, an offset of
            // -10 gives 0 and an offset of 900 gives 400.
            int scrollY = Math.min(Math.max(scrollView.getScrollY(), 0), mImageViewHeight);


            // A quarter of the image height, for example 100 for 400.
            int newTop = mImageViewHeight / 4;

        }
    }


    /**
     * Only delegates to the superclass; a visibility change triggers nothing else here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
