/*
 * Shows a swipeable pager of detail pages whose kind is picked by the "toshow" launch extra. An
 * empty value gives news articles, "predict" gives predictions, "ps" gives prediction slides and
 * "hs" gives past results. onCreate reads the extras and starts app-event logging. It may seed the
 * shared news list from a JSON "data" extra, then observes four shared live lists in DataLive, and
 * each matching emission rebuilds the pager through a show method. Every show method sets a new
 * adapter, jumps to a page index remembered in GetPref, jumps again 200 ms later and saves each
 * newly selected page. News pages use the getPagePos/setPagePos pair and the other three kinds use
 * getPPos/setPPos.
 */
package com.obnetro.mgoal.view;

import androidx.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;

import com.obnetro.mgoal.R;
import com.obnetro.mgoal.dataRepo.DataLive;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.fragmentAdapter.DetailPagerAdapter;
import com.obnetro.mgoal.fragmentAdapter.HistoryPagerAdapter;
import com.obnetro.mgoal.fragmentAdapter.Prediction4PagerAdapter;
import com.obnetro.mgoal.fragmentAdapter.PredictionSlidePager;
import com.obnetro.mgoal.model.HomeData;
import com.obnetro.mgoal.model.PredictModel;
import com.obnetro.mgoal.tool.Tl;
import com.obnetro.mgoal.viewmodel.HomeVM;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

public class NewsDetail extends AppCompatActivity {
    /**
     * toshow is forced back to "" below whenever the extra is missing, so the equalsIgnoreCase
     * calls in the observers never run on null.
     */
    String noti_tittle, notiId, toshow = "", data, jsData,notiBaseImg;
    GetPref pref;
    HomeVM homeVM;
    ViewPager viewPager;
    DetailPagerAdapter detailPagerAdapter;
    Prediction4PagerAdapter predictionAdapter;
    HistoryPagerAdapter historyPagerAdapter;
    PredictionSlidePager predictionSlidePager;
    AppEventsLogger logger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        viewPager = findViewById(R.id.pager);
        pref = new GetPref(NewsDetail.this);
        Intent intent = getIntent();
        if (intent != null) {

            toshow = intent.getStringExtra("toshow");
            noti_tittle = intent.getStringExtra("noti_tittle");
            notiId = intent.getStringExtra("noti_id");
            jsData = intent.getStringExtra("data");
            notiBaseImg=intent.getStringExtra("imgbase");

        }

        // Example: a launch with no "toshow" extra gets null here, which becomes "", so only the
        // news observer can show anything.
        if (TextUtils.isEmpty(toshow)) {
            toshow = "";
        }
        /*
        facebook event block
         */
        FacebookSdk.fullyInitialize();
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(getApplication());
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        logger = AppEventsLogger.newLogger(this);


        // A notification's article (its "data" extra) is the news shown, as a tapped news item is.
        if (!TextUtils.isEmpty(jsData)) {
            // Gson turns the extra into a single LastNews, and setValue replaces the shared list
            // with a one-item list. Since this runs before the observer below is added, that
            // observer receives the one-item list when the activity starts. Malformed JSON throws
            // JsonSyntaxException here and creation fails.
            DataLive.getDataLive().newsNow.setValue(Collections.singletonList(new Gson().fromJson(jsData, HomeData.LastNews.class)));
        }
        List<HomeData.LastNews> homeData = DataLive.getDataLive().newsNow.getValue();

        // Observers bound to this activity receive values only while it is at least started, are
        // removed when it is destroyed, and get the current value on start.
        DataLive.getDataLive().newsNow.observe(this, new Observer<List<HomeData.LastNews>>() {
            @Override
            public void onChanged(@Nullable List<HomeData.LastNews> newsList) {
                // News is shown only when toshow is empty; with toshow "ps", for instance, changes
                // to the news list are ignored.
                if (newsList != null && newsList.size() > 0 && TextUtils.isEmpty(toshow)) {
                    showPager(newsList);
                }
            }
        });
        DataLive.getDataLive().top4Live.observe(this, new Observer<List<PredictModel.Top4>>() {
            @Override
            public void onChanged(@Nullable List<PredictModel.Top4> predictList) {
                // "predict" is matched in any letter case, so "Predict" also selects this pager; a
                // null or empty list leaves the current pager in place.
                if (predictList != null && predictList.size() > 0 && !TextUtils.isEmpty(toshow) && toshow.equalsIgnoreCase("predict")) {
                    showPredction(predictList);
                }
            }
        });

        DataLive.getDataLive().predictSlide.observe(this, new Observer<List<PredictModel.Slide>>() {
            @Override
            public void onChanged(@Nullable List<PredictModel.Slide> listSlide) {
                // This observer makes no size or null check, so every emission while toshow is
                // "ps" rebuilds the slide pager with the list as it arrives.
                if (!TextUtils.isEmpty(toshow) && toshow.equalsIgnoreCase("ps")) {

                    showPredctionSlide(listSlide);
                }
            }
        });

        DataLive.getDataLive().lastPrediction.observe(this, new Observer<List<PredictModel.LastResult>>() {
            @Override
            public void onChanged(@Nullable List<PredictModel.LastResult> lastList) {
                // "hs" in any case selects the past-results pager, again only for a non-empty
                // list.
                if (lastList != null && lastList.size() > 0 && !TextUtils.isEmpty(toshow) && toshow.equalsIgnoreCase("hs")) {
                    showHistory(lastList);
                }
            }
        });

    }

    /**
     * Builds the slide pager and restores the index stored through setPPos. The delayed runnable
     * reads the preference when it runs, not when it is posted. So if the user selects page 2
     * within the first 200 ms, it jumps to 2 rather than back to the earlier index.
     */
    public void showPredctionSlide(List<PredictModel.Slide> slideList) {

        predictionSlidePager = new PredictionSlidePager(getSupportFragmentManager(), slideList);
        viewPager.setAdapter(predictionSlidePager);
        // ViewPager clamps the index into the adapter's range: a stored 5 with three slides opens
        // the last page, index 2.
        viewPager.setCurrentItem(pref.getPPos());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(pref.getPPos());
            }

        }, 200);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Tl.el("Pager  I is", String.valueOf(position));
            }

            @Override
            public void onPageSelected(int position) {
                // Each selection overwrites the one getPPos index that the slide, prediction and
                // history pagers all read. So a swipe to page 3 here makes the next of those
                // pagers open at 3 too.
                pref.setPPos(position);
                Tl.el("Pager SElected is", String.valueOf(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Tl.el("Pager  I is", String.valueOf(position));
            }

            @Override
            public void onPageSelected(int position) {
                pref.setPPos(position);
                Tl.el("Pager SElected is", String.valueOf(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Follows the same steps as showPredctionSlide, but over the past-results list through
     * HistoryPagerAdapter and the same getPPos index.
     */
    public void showHistory(List<PredictModel.LastResult> lastList) {

        historyPagerAdapter = new HistoryPagerAdapter(getSupportFragmentManager(), lastList);
        viewPager.setAdapter(historyPagerAdapter);
        viewPager.setCurrentItem(pref.getPPos());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(pref.getPPos());
            }

        }, 200);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Tl.el("Pager  I is", String.valueOf(position));
            }

            @Override
            public void onPageSelected(int position) {
                pref.setPPos(position);
                Tl.el("Pager SElected is", String.valueOf(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Tl.el("Pager  I is", String.valueOf(position));
            }

            @Override
            public void onPageSelected(int position) {
                pref.setPPos(position);
                Tl.el("Pager SElected is", String.valueOf(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Follows the same steps over the Top4 prediction list through Prediction4PagerAdapter,
     * sharing the getPPos index with the slide and history pagers.
     */
    public void showPredction(List<PredictModel.Top4> predictList) {
        predictionAdapter = new Prediction4PagerAdapter(getSupportFragmentManager(), predictList);
        viewPager.setAdapter(predictionAdapter);
        viewPager.setCurrentItem(pref.getPPos());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(pref.getPPos());
            }

        }, 200);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Tl.el("Pager  I is", String.valueOf(position));
            }

            @Override
            public void onPageSelected(int position) {
                pref.setPPos(position);
                Tl.el("Pager SElected is", String.valueOf(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Tl.el("Pager  I is", String.valueOf(position));
            }

            @Override
            public void onPageSelected(int position) {
                pref.setPPos(position);
                Tl.el("Pager SElected is", String.valueOf(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds the news pager over the shared news list and restores the separate getPagePos index,
     * so news positions never mix with prediction positions.
     */
    public void showPager(List<HomeData.LastNews> newsList) {
        detailPagerAdapter = new DetailPagerAdapter(getSupportFragmentManager(), newsList);
        // getBooleanExtra returns false when the extra is missing, so the adapter's video-link
        // flag is true only when the launch intent set it.
        if (getIntent().getBooleanExtra("from_video_link", false)) {
            detailPagerAdapter.setFromVideoLink(true);
        } else {
            detailPagerAdapter.setFromVideoLink(false);
        }
        viewPager.setAdapter(detailPagerAdapter);
        viewPager.setCurrentItem(pref.getPagePos());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(pref.getPagePos());
            }

        }, 200);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Tl.el("Pager  I is", String.valueOf(position));
            }

            @Override
            public void onPageSelected(int position) {
                // Example: swiping to the second article stores 1, and the next showPager call
                // opens at index 1, or at the last article if the new list is shorter.
                pref.setPagePos(position);
                Tl.el("Pager SElected is", String.valueOf(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
