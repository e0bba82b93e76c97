/*
 * Shows both teams' substitutions for a match in one list ordered by minute, as a page hosted by
 * LiveScoreDetail. onViewCreated reads the team names from the arguments, prepares the list and
 * observes the shared substitutions LiveData in DataLive. Each non-null emission goes to showHome.
 * showHome copies the home entries, appends the away ones as Home objects tagged "a", sorts them
 * by parsed minute and sets a new HomeSubstitue adapter. Minutes are parsed from times such as
 * "67" or "45+2".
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
import com.obnetro.mgoal.adapter.AwaySubstitute;
import com.obnetro.mgoal.adapter.DetailRelatedAdapter;
import com.obnetro.mgoal.adapter.HomeSubstitue;
import com.obnetro.mgoal.dataRepo.DataLive;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.dataRepo.StateData;
import com.obnetro.mgoal.datasync.ApiInterface;
import com.obnetro.mgoal.model.DetailData;
import com.obnetro.mgoal.model.HomeData;
import com.obnetro.mgoal.model.TeamLastScore;
import com.obnetro.mgoal.tool.Tl;
import com.obnetro.mgoal.viewmodel.HomeVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import me.myatminsoe.mdetect.MDetect;

public class SubstitueDetail extends Fragment {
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
    RecyclerView kickerList;
    private LiveScoreDetail activity;
    ApiInterface mainInterface;
    TextView authorTv;
    TextView bodyTv;
    RecyclerView homeRecycler;
    HomeSubstitue substituteAd;
    AwaySubstitute awaySubs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.substitution_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        context = view.getContext();
        // Throws ClassCastException unless the host activity is LiveScoreDetail.
        activity = (LiveScoreDetail) getActivity();
        pref = new GetPref(activity);

        isUni = MDetect.INSTANCE.isUnicode();
        homeVM = new HomeVM.HomeVMFactory(activity.getApplication()).create(HomeVM.class);
        imageBase = StateData.getImageBase();
        detailData = null;
        kickerList = view.findViewById(R.id.kicker_recycler);
        homeTeam = view.findViewById(R.id.homeTxt);
        awayTeam = view.findViewById(R.id.awayTxt);
        homeRecycler = view.findViewById(R.id.homeSubRev);

        // The layout manager is set once per view here; showHome only swaps adapters.
        homeRecycler.setLayoutManager(new LinearLayoutManager(context));
        homeRecycler.setHasFixedSize(true);

        Bundle bundle = getArguments();
        // Without a non-empty bundle the names stay null and both team TextViews stay blank. When
        // present but missing keys, "show" defaults to an empty string and "rp" and "p" default to
        // 0.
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
            toShow = bundle.getString("show", "");
            relatedPos = bundle.getInt("rp");
            pos = bundle.getInt("p");

        }
        homeTeam.setText(homeName);
        awayTeam.setText(awayName);

        // Bound to the view's lifecycle, so a recreated view registers a new observer. Null values
        // are skipped below.
        DataLive.getDataLive().substitutesList.observe(getViewLifecycleOwner(), new Observer<TeamLastScore.Substitutions>() {
            @Override
            public void onChanged(@Nullable TeamLastScore.Substitutions substitutions) {
                if (substitutions!=null){
                    showHome(substitutions.getHome(),substitutions.getAway());
                }
            }
        });


    }

    /**
     * Not called anywhere. The observer calls showHome directly.
     */
    public void showSubstitute(TeamLastScore.Substitutions substitutions) {
        // Unlike the observer, this method passes substitutions on without a null check.
        showHome(substitutions.getHome(),substitutions.getAway());


    }

    /**
     * Counts comparator calls. It starts at 0 and is never reset in this class, so it keeps
     * growing across every showHome call.
     */
    public int compsize=0;
    // Merges the away substitutions into a copy of the home list (side "a") and sorts them by minute, including added time
    public void showHome(List<TeamLastScore.Home> home,List<TeamLastScore.Away> away) {
        List<TeamLastScore.Home> allHome = new ArrayList<>();
        // The ArrayList copy lets away entries be appended without changing the list held by the
        // emitted Substitutions object.
        home = new ArrayList<>(home);

        // Adds the divider only on the first call, because setDivider skips lists that already
        // have one.
        setDivider(homeRecycler);
        homeRecycler.setHasFixedSize(true);
        // With no away substitutions the loop body never runs and the home list is shown as it is.
        if (away.isEmpty()) homeRecycler.setAdapter(substituteAd = new HomeSubstitue(context, home));
        for (int j=0;j<away.size();j++){
            TeamLastScore.Away awaySub=away.get(j);
            TeamLastScore.Home awayAsHome=new TeamLastScore.Home(awaySub.getTime(),awaySub.getSubstitution(),"a");
            home.add(awayAsHome);
            // Sorting waits until the last away entry is appended, so it runs once per call.
            if (j==away.size()-1){
                Collections.sort(home, new Comparator<TeamLastScore.Home>() {
                    @Override
                    public int compare(TeamLastScore.Home home1, TeamLastScore.Home home2) {
                        compsize++;
                        String time1=home1.getTime();
                        String time2=home2.getTime();
                        // The plus sign is escaped because split takes a regex. "45+2" gives parts
                        // 45 and 2, a minute of 47; "67" has one part and is parsed whole. A time
                        // that is not numeric makes parseInt throw NumberFormatException.
                        String[] parts1=time1.split("\\+");
                        String[] parts2=time2.split("\\+");
                        int minute1;
                        int minute2;
                        if (parts1!=null&&parts1.length>1){
                            minute1=Integer.parseInt(parts1[0])+Integer.parseInt(parts1[1]);
                        }else {
                            minute1=Integer.parseInt(time1);
                        }
                        if (parts2!=null&&parts2.length>1){
                            minute2=Integer.parseInt(parts2[0])+Integer.parseInt(parts2[1]);
                        }else {
                            minute2=Integer.parseInt(time2);
                        }
                        // Equal minutes return 0, and Collections.sort is stable, so entries such
                        // as "45+2" and "47" keep their order. A home entry stays before an away
                        // entry with the same minute, since away entries are appended after the
                        // home ones.
                        if (minute1>minute2){
                            return 1;
                        }
                        return minute1 < minute2 ? -1 : 0;
                    }
                });
                Tl.el("SubstituteDetail","CompSize before "+String.valueOf(j));

                // compsize is cumulative from 0. With a single away entry, j is 0, so the adapter
                // is set whenever this point is reached.
                if (compsize==j||compsize>=j) {
                    Tl.el("SubstituteDetail","CompSize after "+String.valueOf(j));
                    substituteAd = new HomeSubstitue(context, home);
                    // A new adapter over the sorted merged list replaces any earlier one.
                    homeRecycler.setAdapter(substituteAd);
                }
            }

        }


    }

    /**
     * Walks the items pairwise and returns false at the first item greater than its successor; for
     * example, 1, 3, 2 fails at 3 > 2. Empty and single-item inputs return true.
     */
    public static <T extends Comparable<? super T>> boolean isSorted(Iterable<T> iterable) {
        Iterator<T> iter = iterable.iterator();
        if (!iter.hasNext()) {
            return true;
        }
        T t = iter.next();
        while (iter.hasNext()) {
            T t2 = iter.next();
            if (t.compareTo(t2) > 0) {
                return false;
            }
            t = t2;
        }
        return true;
    }


    /**
     * Adds a divider only while the list has none, so showHome keeps one however often it runs.
     */
    public void setDivider(RecyclerView recyclerView) {
        DividerItemDecoration divider = new DividerItemDecoration(
                recyclerView.getContext(),
                DividerItemDecoration.VERTICAL
        );
        divider.setDrawable(context.getResources().getDrawable(R.drawable.recycler_divider));
        if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(divider);
    }


    /**
     * Never registered. It relies on detailImgage and scrollView, which are never
     * assigned in this fragment.
     */
    public class ScrollPositionObserver implements ViewTreeObserver.OnScrollChangedListener {
        private int mImageViewHeight = 0;

        public ScrollPositionObserver() {
            // Uses the larger of the image's measured height and the slide_height dimension, so an
            // image not yet measured (height 0) yields the dimension.
            mImageViewHeight = detailImgage.getMeasuredHeight();
            int newHeight = activity.getResources().getDimensionPixelSize(R.dimen.slide_height);
            if (mImageViewHeight < newHeight) {
                mImageViewHeight = newHeight;
            }

        }

        @Override
        public void onScrollChanged() {
            // Clamped to 0..mImageViewHeight; with a height of 400, an offset of 500 becomes 400.
            int scrollY = Math.min(Math.max(scrollView.getScrollY(), 0), mImageViewHeight);


            // One quarter of the image height, for example 100 when it is 400.
            int newTop = mImageViewHeight / 4;

        }
    }


    /**
     * Only calls the superclass; nothing here reacts to the visibility hint.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
