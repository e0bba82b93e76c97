/*
 * Shows notification news in a swipeable pager. onCreate reads the launch extras and observes the
 * shared notification-news list in DataLive, calling showPager for each non-empty list. The pager
 * opens at the index saved through GetPref's getPagePos and writes each newly selected page back
 * with setPagePos, the same pair NewsDetail uses for its news pager. The other show methods build
 * prediction, slide and history pagers with the getPPos/setPPos pair, following the same
 * set-adapter, jump, delayed-jump and listen order. Of all the show methods, onCreate calls only
 * showPager.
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
import android.widget.Toast;

import com.obnetro.mgoal.R;
import com.obnetro.mgoal.dataRepo.DataLive;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.fragmentAdapter.HistoryPagerAdapter;
import com.obnetro.mgoal.fragmentAdapter.NotiPagerAdapter;
import com.obnetro.mgoal.fragmentAdapter.Prediction4PagerAdapter;
import com.obnetro.mgoal.fragmentAdapter.PredictionSlidePager;
import com.obnetro.mgoal.model.HomeData;
import com.obnetro.mgoal.model.NotiResponse;
import com.obnetro.mgoal.model.PredictModel;
import com.obnetro.mgoal.tool.Tl;
import com.obnetro.mgoal.viewmodel.HomeVM;

import java.util.List;

public class NotiDetail extends AppCompatActivity {
    /**
     * toshow is normalised to "" when absent; in this activity it only goes into the log message
     * and does not choose what is shown.
     */
    String noti_tittle, notiId, toshow = "";
    GetPref pref;
    HomeVM homeVM;
    ViewPager viewPager;
    NotiPagerAdapter detailPagerAdapter;
    Prediction4PagerAdapter predictionAdapter;
    HistoryPagerAdapter historyPagerAdapter;
    PredictionSlidePager predictionSlidePager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti_detail);
        Toast.makeText(this, "NewsDetail is Calling ", Toast.LENGTH_SHORT).show();
        viewPager = findViewById(R.id.pager);
        pref = new GetPref(NotiDetail.this);
        Intent intent = getIntent();
        if (intent != null) {
            toshow = intent.getStringExtra("toshow");
            noti_tittle = intent.getStringExtra("noti_tittle");
            notiId = intent.getStringExtra("noti_id");
        }
        if (TextUtils.isEmpty(toshow)) {
            toshow = "";
        }
        List<HomeData.LastNews> homeData = DataLive.getDataLive().newsNow.getValue();

        // Rebuilds the pager each time the notification list changes to a non-empty value,
        // regardless of toshow. Each rebuild replaces the page listener of the one before.
        DataLive.getDataLive().notiNewsLive.observe(this, new Observer<List<NotiResponse.NotiNews>>() {
            @Override
            public void onChanged(@Nullable List<NotiResponse.NotiNews> newsList) {
                if (newsList != null && newsList.size() > 0) {
                    // get(0) runs only after the size check above, so the list holds at least one
                    // item here.
                    Tl.el("NotiDetail", "Toshow " + toshow + " \n" + String.valueOf(newsList.size()) + " " + newsList.get(0).getTitle());
                    showPager(newsList);
                }
            }
        });


    }


    /**
     * Builds the slide pager and restores the getPPos index, applying it again 200 ms later from
     * the preference as it stands at that moment.
     */
    public void showPredctionSlide(List<PredictModel.Slide> slideList) {

        predictionSlidePager = new PredictionSlidePager(getSupportFragmentManager(), slideList);
        viewPager.setAdapter(predictionSlidePager);
        // An index beyond the adapter's range is clamped, so a stored 4 with two slides opens
        // index 1.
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
     * Follows the same steps as showPredctionSlide over the past-results list, sharing the getPPos
     * index.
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
     * Follows the same steps over the Top4 prediction list, again reading and writing the shared
     * getPPos index.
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
     * Builds the notification pager and sets the adapter's video-link flag from the
     * "from_video_link" extra, which is false when absent.
     */
    public void showPager(List<NotiResponse.NotiNews> newsList) {
        detailPagerAdapter = new NotiPagerAdapter(getSupportFragmentManager(), newsList);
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
        // Clearing also removes any listeners added by the other show methods, so after this call
        // page selections update only getPagePos.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Tl.el("Pager  I is", String.valueOf(position));
            }

            @Override
            public void onPageSelected(int position) {
                // Example: swiping from page 0 to page 2 stores 2, so the next non-empty
                // notification list opens at page 2, or at its last page if it has fewer.
                pref.setPagePos(position);
                Tl.el("Pager SElected is", String.valueOf(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
