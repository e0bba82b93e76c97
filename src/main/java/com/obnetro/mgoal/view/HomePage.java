/*
 * Home tab with a collapsing app bar that holds an auto-cycling article slider and a horizontal
 * news list, both fed from the shared home LiveData in ApiData. On view creation, the fragment
 * resets its shown-flags, finds its views and stores the screen size in preferences. It then
 * observes home data. Each valid update builds the slider and news list at most once per view. It
 * then schedules, after one second, either the two-step swipe tutorial or the activity's promo
 * check. Slider and list clicks both go through onHomeClick, which routes by article type to
 * another tab of MainActivity or to NewsDetail. When the tab becomes visible without data, it asks
 * the loader to fetch.
 */
package com.obnetro.mgoal.view;

import android.app.AlertDialog;
import androidx.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.obnetro.mgoal.R;
import com.obnetro.mgoal.adapter.HomeAdapter;
import com.obnetro.mgoal.adapter.MatchAdapter;
import com.obnetro.mgoal.dataRepo.ApiData;
import com.obnetro.mgoal.dataRepo.DataLive;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.dataRepo.StateData;
import com.obnetro.mgoal.fragmentAdapter.HomePagerAdapter;
import com.obnetro.mgoal.leftAdapter.GenreParentAdapter;
import com.obnetro.mgoal.leftAdapter.NavChild;
import com.obnetro.mgoal.leftAdapter.ParentGroup;
import com.obnetro.mgoal.model.HomeData;
import com.obnetro.mgoal.model.LeagueFav;
import com.obnetro.mgoal.model.MatchModel;
import com.obnetro.mgoal.model.NavData;
import com.obnetro.mgoal.model.TeamFav;
import com.obnetro.mgoal.tool.AppCons;
import com.obnetro.mgoal.tool.Tl;
import com.obnetro.mgoal.ui.EtmTab;
import com.obnetro.mgoal.ui.ImageSlider;
import com.github.florent37.tutoshowcase.TutoShowcase;
import com.glide.slider.library.Indicators.PagerIndicator;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

import me.myatminsoe.mdetect.MDetect;
import me.myatminsoe.mdetect.Rabbit;

public class HomePage extends Fragment implements HomeAdapter.HomeClick, BaseSliderView.OnSliderClickListener {

    private static final int ALL_PERMISSIONS_RESULT = 101;
    ImageSlider textSliderView;
    String type;

    public HomePage() {
    }

    LinearLayout homeLinear;
    LinearLayout liveLayout;
    LinearLayout newsLayout;
    LinearLayout predictioonLinear;
    SliderLayout sliderLayout;
    List<HomeData.Slider> slider;

    RecyclerView.LayoutManager layoutManager;
    RecyclerView homeRecycler;
    MainActivity activity;
    Context context;
    RecyclerView matchRecycler;
    HomeData myHome;
    ArrayList<MatchModel> matchList;
    MatchAdapter matchAdapter;
    HomeAdapter adapter;
    List<HomeData.LastNews> newsList = new ArrayList<>();
    ProgressBar progress;
    RecyclerView navRecycler;
    GenreParentAdapter navGropadapter;
    List<NavChild> navChilst;
    List<ParentGroup> navPrentGroup;
    List<List<NavData>> navParentList;
    ConstraintLayout constraintLayout;
    RelativeLayout about_us;
    HomePagerAdapter homePagerAdapter;

    EtmTab tablayout;
    ViewPager homePager;
    GetPref pref;
    /**
     * Evaluated once when the fragment instance is built, whereas isuni is refreshed each time
     * showSlider runs.
     */
    boolean isZg = !MDetect.INSTANCE.isUnicode();

    View view;
    boolean isuni;

    int RESOLVE_HINT = 102;


    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbar;


    RelativeLayout mLayout;
    ProgressBar progressBar;

    int dataChangeCount = 0;
    List<HomeData.LastNews> sliderArticleList = new ArrayList<>();
    AlertDialog exitDialog;
    TutoShowcase tutoShowcase;
    private boolean isReady = true;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        context = view.getContext();

        // Resetting this flag and isSliderShow for every new view lets a recreated view redraw the
        // news and slider from the next data update.
        isNewsShown = false;

        matchList = new ArrayList<>();


        // The cast requires the host to be MainActivity, which also supplies navigateTo and
        // checkPromo.
        activity = (MainActivity) getActivity();
        homeRecycler = view.findViewById(R.id.home_recycler);
        isSliderShow = false;
        progressBar = view.findViewById(R.id.homenews_progress);
        // The spinner stays visible until the first update that passes the observer's null checks
        // hides it.
        progressBar.setVisibility(View.VISIBLE);


        constraintLayout = view.findViewById(R.id.main_content);
        matchList = new ArrayList<>();
        homeRecycler = view.findViewById(R.id.home_recycler);
        constraintLayout = view.findViewById(R.id.main_content);
        matchList = new ArrayList<>();
        sliderLayout = view.findViewById(R.id.homeslider);
        slider = new ArrayList<>();


        navChilst = new ArrayList<>();
        navPrentGroup = new ArrayList<>();


        sliderArticleList = new ArrayList<>();


        favTeams = new ArrayList<>();
        leagueFavs = new ArrayList<>();


        pref = new GetPref(context);


        homeRecycler = view.findViewById(R.id.home_recycler);
        appBarLayout = view.findViewById(R.id.main_appbar);
        collapsingToolbar = view.findViewById(R.id.collapsing_toolhome);
        // A single space keeps the toolbar title blank while expanded. The offset listener swaps
        // in the app name only when the bar is fully collapsed.
        collapsingToolbar.setTitle(" ");
        AppBarLayout appBarLayout = view.findViewById(R.id.main_appbar);
        appBarLayout.setExpanded(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Horizontal orientation makes the news list scroll sideways under the slider.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        homeRecycler.setLayoutManager(layoutManager);

        // Resources.getSystem gives the display metrics of the whole screen, independent of this
        // app's configuration, and these are saved to preferences.
        int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
        int heightPixels = Resources.getSystem().getDisplayMetrics().heightPixels;
        pref.setWidth(widthPixels);
        pref.setHeight(heightPixels);


        // Bound to the view lifecycle, so updates stop when the view is destroyed and a new view
        // registers a fresh observer.
        ApiData.getApiC().getHomeLiveData().observe(getViewLifecycleOwner(), new Observer<HomeData>() {
            @Override
            public void onChanged(@Nullable HomeData homeData) {

                // An update counts only when both the slider list and the news list are non-null.
                // Otherwise it is ignored and the spinner stays on.
                if ((homeData != null) && (homeData.getSlider() != null) && (homeData.getLastNew() != null)) {
                    myHome = homeData;

                    // The counter rises once per accepted update and is used only in this log
                    // line.
                    Tl.el("HomePage", "DataChanges " + (dataChangeCount++));

                    if (homeData.getSlider().size() > 0) {
                        showSlider(homeData.getSlider());
                    }

                    if (homeData.getLastNew().size() > 0) {
                        showNews(homeData);
                    }

                    // Every accepted update schedules one of these. Until the tutorial flag is
                    // set, displayTuto runs after 1 s, and its null guard stops repeated updates
                    // from stacking showcases. Afterwards checkPromo runs instead, which reaches
                    // the activity about 1.5 s after the update.
                    if (!pref.isHomeTuto()){
                        // The no-argument Handler binds to the current thread's looper. LiveData
                        // calls observers on the main thread, so the delayed work runs there too.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                displayTuto();
                            }
                        }, 1000);
                    }else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkPromo();
                            }
                        }, 1000);
                    }

                    progressBar.setVisibility(View.INVISIBLE);

                }
            }
        });


        initCollapsingToolbar();


    }

    int scrollOffset;

    /**
     * Adds a further 500 ms before handing off to the activity's promo check.
     */
    public void checkPromo() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.checkPromo();
            }
        }, 500);
    }


    /**
     * Shows the left-swipe hint, which starts after 500 ms and animates for 2000 ms. Five seconds
     * later it dismisses the hint and hands off to the right-swipe hint. The tutorial is marked
     * done only when that second showcase is dismissed, so leaving before then means the sequence
     * runs again on a later update.
     */
    public void displayTuto() {
        //initializing coach marks
        if (tutoShowcase == null) {

            tutoShowcase = TutoShowcase.from(activity).setListener(new TutoShowcase.Listener() {
                @Override
                public void onDismissed() {

                }
            })
                    //set custom content
                    .setContentView(R.layout.tuto_show_case_home)
                    .setFitsSystemWindows(true)
                    //on one specific view
                    .on(R.id.tutoDiv)
                    .displaySwipableLeft()

                    .delayed(500)
                    .duration(2000)
                    .animated(true)
                    .show();


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The field is cleared before displyTutoRight is called because that method
                    // only shows a showcase while the field is null.
                    tutoShowcase.dismiss();
                    tutoShowcase = null;
                    displyTutoRight();
                }
            }, 5000);
        }
    }

    public void displyTutoRight() {
        if (tutoShowcase == null) {

            tutoShowcase = TutoShowcase.from(activity).setListener(new TutoShowcase.Listener() {
                @Override
                public void onDismissed() {
                    // Marks the tutorial as seen, so later home updates go straight to the promo
                    // check, and runs that check now.
                    pref.setHomeTuto(true);
                    checkPromo();
                }
            })
                    //set custom content
                    .setContentView(R.layout.tuto_show_case_home)
                    .setFitsSystemWindows(true)
                    //on one specific view
                    .on(R.id.tutoDiv)
                    .displaySwipableRight()

                    .delayed(1000)
                    .duration(3000)
                    .animated(true)
                    .show();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If the tab becomes visible with no home data and the loader is not already in its
        // startup run, this requests an update. The result arrives through the LiveData observed
        // in onViewCreated.
        if (isVisibleToUser) {

            if (myHome == null) {
                if (!ApiData.getApiC().isInit) {
                    ApiData.getApiC().getHomeUpdate("");
                }
            }

            Tl.el("HomePage", "Is Visible To user");
        } else {
            Tl.el("HOmePage", "Not is visible to user");
        }
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {


        // The bundle is the one filled in showSlider. A missing position falls back to 0, and
        // getString returns "" for a missing or null type, so onHomeClick never gets null from
        // here. The whole slider list is passed on, and the stored page position marks which
        // article was tapped.
        int pos = slider.getBundle().getInt("slide_pos", 0);
        type = slider.getBundle().getString("type", "");
        Tl.el("HomePage", "Type is " + type);
        pref.setPagePos(pos);
        onHomeClick("", type, sliderArticleList);


    }

    boolean isSliderShow=false;

    @Override
    public void onHomeClick(String s,String type, List<HomeData.LastNews> articles) {
        // Matching ignores case. "Prediction", "Livescore" and "video" switch MainActivity tabs.
        // "Article" and every other value publish the article list and open NewsDetail. The type
        // must not be null, because equalsIgnoreCase is called on it.
        if (type.equalsIgnoreCase("Prediction")){
            activity.navigateTo(AppCons.predictionPos);
        }else if (type.equalsIgnoreCase("Article")){
            // The articles reach NewsDetail through the shared LiveData rather than through Intent
            // extras.
            DataLive.getDataLive().newsNow.postValue(articles);
            startActivity(new Intent(activity, NewsDetail.class));
        }else if (type.equalsIgnoreCase("Livescore")){
            activity.navigateTo(AppCons.livePos);
        }else if (type.equalsIgnoreCase("video")){
            activity.navigateTo(AppCons.videoPos);
        }else {
            DataLive.getDataLive().newsNow.postValue(articles);
            startActivity(new Intent(activity, NewsDetail.class));
        }
    }

    List<TeamFav> favTeams = new ArrayList<>();
    List<LeagueFav> leagueFavs = new ArrayList<>();

    public void showSlider(List<HomeData.LastNews> lastNewsList) {
        isuni = MDetect.INSTANCE.isUnicode();
        // Slides are built only once per view, so later home updates with different slides do not
        // change the slider.
        if (!isSliderShow) {
            sliderArticleList = lastNewsList;
            // Removes slides left from an earlier build before new ones are added.
            sliderLayout.removeAllSliders();
            sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Top);

            RequestOptions requestOptions = new RequestOptions();
            // Glide loads each slide image resized to 300 by 400 and center-cropped.
            requestOptions.override(300, 400).centerCrop();
            ImageSlider textSliderView = new ImageSlider(context);

            for (int i = 0; i < lastNewsList.size(); i++) {
                HomeData.LastNews article = lastNewsList.get(i);
                ImageSlider imageSlider = new ImageSlider(context);
                imageSlider.getView().findViewById(R.id.slide_img);
                String title = article.getTitle();
                TextView detailSlide = imageSlider.getView().findViewById(R.id.detail_slide);
                detailSlide.setMaxLines(2);
                String newsFilter = "";

                // When the device text is not Unicode, the Zawgyi font is used and the title is
                // converted with Rabbit.uni2zg. Otherwise the Unicode bold font shows the title
                // unchanged. An empty title gives an empty description in both cases.
                if (!isuni) {
                    detailSlide.setTypeface(Typeface.createFromAsset(context.getAssets(), AppCons.zawgyiRegular));
                } else {
                    detailSlide.setTypeface(Typeface.createFromAsset(context.getAssets(), AppCons.uniBold));
                }

                if (TextUtils.isEmpty(title)) {
                }
                if (isuni) {
                    newsFilter = TextUtils.isEmpty(article.getTitle()) ? "" : title;
                } else {
                    newsFilter = TextUtils.isEmpty(title) ? "" : Rabbit.uni2zg(title);
                }

                // The image URL is the shared image base followed directly by the article's image
                // path, and taps go to onSliderClick.
                imageSlider.description(newsFilter).image(StateData.imageBase + article.getImage()).setOnSliderClickListener(this).setRequestOption(requestOptions);
                imageSlider.bundle(new Bundle());
                // The slide index and the article type are stored in the slide's bundle so
                // onSliderClick can read them back.
                imageSlider.getBundle().putInt("slide_pos", i);
                imageSlider.getBundle().putString("type", article.getType());
                sliderLayout.addSlider(imageSlider);
                Tl.el("Slider", "Image is " + StateData.imageBase + article.getImage());
            }


            // Auto-cycling advances one slide every 4000 ms.
            sliderLayout.setDuration(4000);
            isSliderShow = true;

        }


    }



    boolean isNewsShown = false;
    int widthPx = 0;
    int heightPx = 0;

    public void showNews(HomeData homeData) {
        // News is shown once per view; the prediction fetch runs only when the shared loader's
        // startup chain is not running (that chain fetches predictions itself).
        if ((!isNewsShown)) {
            newsList = homeData.getLastNew();
            // The fragment is passed both as the click interface and as a method reference to
            // onHomeClick, so both lead to the same routing.
            adapter = new HomeAdapter(context, newsList, this, this::onHomeClick);
            homeRecycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The prediction fetch is requested only when the loader is not in its startup run,
            // once, together with the first news display.
            if (!ApiData.getApiC().isInit){
                ApiData.getApiC().getPrediction();
            }
            isNewsShown = true;
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        //Stop the autoscrolling
        sliderLayout.stopAutoCycle();
    }

    @Override
    public void onResume() {
        // Auto-cycling restarts on every resume, pairing with the stop in onStop.
        super.onResume();


        if (sliderLayout != null) {
            sliderLayout.startAutoCycle();
        }
    }

    /**
     * scrollOffset holds the most negative app bar offset seen since the bar was last fully
     * expanded. For example, offsets -50, -120 and -80 leave it at -50, then -120, and it stays at
     * -120. A return to 0 resets it to 0. The remaining branch can only assign an equal value.
     */
    private void initCollapsingToolbar() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            int scrollRange = -1;
            boolean isShow = false;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollOffset > verticalOffset) {
                    scrollOffset = verticalOffset;
                } else {
                    if (verticalOffset == 0) {
                        scrollOffset = verticalOffset;
                    } else {
                        if (scrollOffset >= verticalOffset) {
                            scrollOffset = verticalOffset;
                        }

                    }
                }


                // -1 marks the range as not yet read, so the total scroll range is fetched on the
                // first callback and then reused.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // The bar is fully collapsed when the offset equals minus the range, for example a
                // range of 300 with an offset of -300. Then the app name is shown in the accent
                // color. isShow makes the blank title come back only once, when the bar starts to
                // expand again.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setCollapsedTitleTextColor(HomePage.this.getResources().getColor(R.color.colorAccent));
                    collapsingToolbar.setExpandedTitleColor(HomePage.this.getResources().getColor(R.color.colorAccent));
                    collapsingToolbar.setTitle(HomePage.this.getString(R.string.app_name));
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbar.setTitle(" ");
                    isShow = false;
                }
            }
        });
    }

}
