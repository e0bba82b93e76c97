/*
 * Shows the prediction tab: a slider of server slides, a two-column grid of top-four predictions
 * and a list of past results, all filled from the PredictModel that HomeVM's prediction LiveData
 * delivers. Until a non-null model arrives the progress bar shows and the scroll view stays
 * invisible; each section is then filled only if its list is non-null and non-empty, and the page
 * is revealed. When isUser() is false, a registration prompt shows in place of the prediction
 * holder. A scroll listener is added and removed across the lifecycle and visibility hints, and it
 * swaps the top-four card for a result bar once the page scrolls past the header. Taps publish
 * their list through DataLive and open NewsDetail with a "toshow" key naming the kind of content.
 */
package com.obnetro.mgoal.view;

import androidx.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.card.MaterialCardView;
import androidx.fragment.app.Fragment;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obnetro.mgoal.R;
import com.obnetro.mgoal.adapter.MatchAdapter;
import com.obnetro.mgoal.adapter.PredictionHistoryAdapter;
import com.obnetro.mgoal.adapter.PredictionRecyclerAdapter;
import com.obnetro.mgoal.dataRepo.ApiData;
import com.obnetro.mgoal.dataRepo.DataLive;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.dataRepo.StateData;
import com.obnetro.mgoal.model.MatchModel;
import com.obnetro.mgoal.model.PredictModel;
import com.obnetro.mgoal.netcall.ApiCall;
import com.obnetro.mgoal.tool.AppCons;
import com.obnetro.mgoal.tool.Tl;
import com.obnetro.mgoal.ui.ImageSlider;
import com.obnetro.mgoal.ui.NormalSlider;
import com.obnetro.mgoal.ui.ShweTextView;
import com.obnetro.mgoal.viewmodel.HomeVM;
import com.glide.slider.library.Indicators.PagerIndicator;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

import me.myatminsoe.mdetect.MDetect;
import me.myatminsoe.mdetect.Rabbit;

/**
 * The fragment is its own listener for slider taps, top-four taps and history taps, so it passes
 * itself to the slides and adapters it creates.
 */
public class PredictionActivity extends Fragment implements BaseSliderView.OnSliderClickListener , PredictionRecyclerAdapter.PredictClick,PredictionHistoryAdapter.PredictionHistoryLitener {


    Context context;

    RecyclerView.LayoutManager layoutManager;

    private AlertDialog confirmDialog, msgDialog;

    ArrayList<MatchModel> matchList;
    MatchAdapter matchAdapter;
    RecyclerView matchRecycler;
    MainActivity activity;
    // Slide
    SliderLayout compSlider;
    List<PredictModel.Slide> sliderList;
    NormalSlider textSliderView;
    private HomeVM homeVM;
    RecyclerView firstFourRev;
    RecyclerView listRev;
    ProgressBar progressBar;
    RelativeLayout regIntroLayout,predictionHolder;
    GetPref pref;
    /**
     * Last model delivered by the view model; it stays null until the first delivery, and
     * setUserVisibleHint uses that null to decide whether to request predictions again.
     */
    PredictModel predictModel;
    PredictionRecyclerAdapter predictionRadapter;
    PredictionHistoryAdapter predictionHistoryAdapter;
    AppCompatImageView cImg;
    /**
     * A single shared instance, so each removal in onStop, onResume and the visibility hint
     * matches the listener that was added.
     */
    ScrollPositionObserver scrollPositionObserver;
    /**
     * Set from MDetect in showCompSlide; it picks the slide font and decides whether summaries are
     * converted with Rabbit.uni2zg.
     */
    boolean isuni;
    View view;
    String tempTitt;
    RelativeLayout resultBar;
    NestedScrollView scrollView;
    MaterialCardView fourHolder;
    /**
     * Scroll offset in pixels at which the result bar replaces the top-four card.
     */
    int maxs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        matchList = new ArrayList<>();
        sliderList = new ArrayList<>();
        matchList = new ArrayList<>();
        sliderList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_prediction, container, false);
    }

    /**
     * The progress bar is only looked up in onViewCreated, so calls made before that do nothing.
     */
    public void showProgress() {

        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = view.getContext();
        this.view = view;
        this.activity = (MainActivity) getActivity();

        compSlider = view.findViewById(R.id.competition_slider);

        firstFourRev = view.findViewById(R.id.first_fourRev);
        listRev = view.findViewById(R.id.listRev);
        cImg = view.findViewById(R.id.competiton_banner);
        progressBar = view.findViewById(R.id.preditProgress);
        regIntroLayout = view.findViewById(R.id.reg_into_rel);
        predictionHolder = view.findViewById(R.id.prediction_holder);
        scrollView = view.findViewById(R.id.predictionScrool);
        // Kept invisible until the observer below receives a non-null model, so the user never
        // sees an empty layout.
        scrollView.setVisibility(View.INVISIBLE);
        fourHolder = view.findViewById(R.id.firstHolder);
        resultBar = view.findViewById(R.id.resultBar);


        pref = new GetPref(activity);

        homeVM = new HomeVM.HomeVMFactory(activity.getApplication()).create(HomeVM.class);
        // A registered user sees the predictions; anyone else sees the intro, and the holder
        // becomes INVISIBLE rather than GONE, so it keeps its space in the layout.
        if (isUser()) {
            regIntroLayout.setVisibility(View.GONE);
            predictionHolder.setVisibility(View.VISIBLE);
        } else {
            regIntroLayout.setVisibility(View.VISIBLE);
            predictionHolder.setVisibility(View.INVISIBLE);

            LayoutInflater inflater = LayoutInflater.from(activity);
            View promptView = inflater.inflate(R.layout.msg_dialog, null);
            // Receives the fragment's root view, so the message text and buttons are looked up
            // inside this fragment's own layout.
            this.showRegister(view);
        }






        showProgress();
        // Bound to the view's lifecycle, so the observer stops when the view is destroyed and a
        // new view registers a fresh one; a null delivery leaves the progress bar showing.
        homeVM.getPredictionData().observe(getViewLifecycleOwner(), new Observer<PredictModel>() {
            @Override
            public void onChanged(@Nullable PredictModel prdict) {
                if (prdict != null) {



                    predictModel = prdict;
                    // The image base URL is stored before the slides are built, because
                    // showCompSlide and PredictionDetail prefix image file names with it.
                    StateData.getInstance().setPredictinImage(prdict.getImageUrl());
                    if (prdict.getSlide() != null) {

                        showCompSlide(prdict.getSlide());
                    }
                    if (prdict.getTop4() != null && prdict.getTop4().size()>0) {
                        showPrediction(prdict.getTop4());
                    }
                    if(prdict.getLastResult()!=null && prdict.getLastResult().size()>0) {
                        showPredictinHistory(prdict.getLastResult());
                    }
                    hideProgress();

                    scrollView.setVisibility(View.VISIBLE);
                }
            }
        });

        // With disk caching off, the banner is fetched from the image server each time; if the
        // load fails, the bundled drawable of the same name is shown.
        Glide.with(this).load(ApiCall.getImageUrl() + "competition_bannersmall.png").diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.competition_bannersmall).into(cImg);

        cImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, CompetitionActivity.class));
            }
        });

        // Heights here come from the moment the view is created; ScrollPositionObserver recomputes
        // the sum on every scroll event.
        maxs = fourHolder.getHeight()+compSlider.getHeight()+cImg.getHeight()+100;
        scrollPositionObserver = new ScrollPositionObserver();
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollPositionObserver);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the additions in onViewCreated, onResume and setUserVisibleHint; the last two
        // take the observer off before adding it, so it is there at most once. The same observer
        // instance has to be passed for the removal to match.
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollPositionObserver);

    }

    /**
     * A pager can call this before onViewCreated, while activity is still null, so the views are
     * touched only once the fragment has bound them.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Tl.el("Visivle","PredictionVisible");
        if (isVisibleToUser && activity != null) {
            pref = new GetPref(activity);

            if (isUser()) {
                regIntroLayout.setVisibility(View.GONE);
                predictionHolder.setVisibility(View.VISIBLE);
            } else {
                regIntroLayout.setVisibility(View.VISIBLE);
                predictionHolder.setVisibility(View.INVISIBLE);

                LayoutInflater inflater = LayoutInflater.from(activity);
                View promptView = inflater.inflate(R.layout.msg_dialog, null);
                this.showRegister(view);
            }
            if (scrollView != null) {
                scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollPositionObserver);
                scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollPositionObserver);
            }
            // Prediction data is requested only when no model has arrived yet and
            // ApiData.getApiC().isInit() returns false.
            if (predictModel == null) {
                if (!ApiData.getApiC().isInit()) {
                    ApiData.getApiC().getPrediction();
                }
            }
        } else {
            if (scrollView != null)
            scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollPositionObserver);
        }

    }

    /**
     * Prefs are reloaded on each call, so a registration stored elsewhere is picked up; the result
     * is true only when the phone is non-empty and the stored user value equals ApiCall.isUser(),
     * ignoring case.
     */
    public boolean isUser() {
        pref = new GetPref(activity);
        if (!TextUtils.isEmpty(pref.getPhone()) && pref.getUser().equalsIgnoreCase(ApiCall.isUser())) {
            return true;
        }
        return false;
    }

    /**
     * Fills the registration prompt inside the given view and wires its two buttons.
     */
    private void showRegister(View dialogView) {
        ShweTextView dialogText = dialogView.findViewById(R.id.msg_text);
        Button sbtn_yes = dialogView.findViewById(R.id.btn_yes);
        Button sbtn_no = dialogView.findViewById(R.id.btn_no);
        Typeface type = Typeface.createFromAsset(activity.getAssets(), AppCons.zawgyiRegular);

        dialogText.setText("\u1002\u102d\u102f\u1038\u1001\u1014\u1037\u103a\u1019\u103e\u1014\u103a\u1038\u1001\u103b\u1000\u103a\u1019\u103b\u102c\u1038 \u1000\u103c\u100a\u1037\u103a\u101b\u1014\u103a \u1021\u101e\u1004\u103a\u1038\u101d\u1004\u103a\u1015\u102b");
        // Button labels go through MDetect so they match the font encoding the device uses.
        sbtn_yes.setText(MDetect.INSTANCE.getText("\u101d\u1004\u103a\u1019\u100a\u103a"));
        sbtn_no.setText(MDetect.INSTANCE.getText("\u1019\u101d\u1004\u103a\u1015\u102b"));

        PredictionActivity predictionActivity = this;
        sbtn_yes.setOnClickListener(e -> {


            Intent intent = new Intent(predictionActivity.activity, Registration.class);
            intent.putExtra("result", "predict");
            predictionActivity.activity.startActivity(intent);
            // Finishing MainActivity takes it off the back stack, so pressing back from
            // Registration does not return to this tab.
            predictionActivity.activity.finish();

        });


        // Stores the news tab as home position and restarts MainActivity in a cleared task, so the
        // host reopens at that tab instead of stacking a new copy.
        sbtn_no.setOnClickListener(e -> {

            predictionActivity.pref.setHomePos(AppCons.newsPos);
            Intent intent = new Intent(activity, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);




        });
    }

    /**
     * Adds one NormalSlider per slide, or four placeholders when the list is null or empty, to
     * compSlider. Each slide gets a description, an image URL made of the StateData base plus the
     * slide's detail image, this fragment as click listener, and a bundle holding its index.
     */
    public void showCompSlide(List<PredictModel.Slide> allSliders) {

        this.isuni = MDetect.INSTANCE.isUnicode();
        RequestOptions requestOptions = new RequestOptions();


                // If a slide image fails to load, the bundled prediction banner is drawn
                // center-cropped in its place.
                requestOptions.error(R.drawable.prediction_banner).centerCrop();

        compSlider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        compSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        String realLink="";
        String brandImage="";
        isuni = MDetect.INSTANCE.isUnicode();
        this.sliderList = allSliders;
        compSlider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        compSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Top);
        ImageSlider imageSlider = new ImageSlider(activity);
        // Without slides from the server, four placeholder slides are shown
        int slideCount = 4;
        if (allSliders != null && allSliders.size() > 0) {
            slideCount = allSliders.size();
        }
        for (int i = 0; i < slideCount; i++) {
            textSliderView = new NormalSlider(activity);
            View slideView = textSliderView.getView();
            slideView.findViewById(R.id.slide_img_normal);
            List<PredictModel.Slide> slides = allSliders;

            PredictModel.Slide slide = null;
            // The index check lets placeholder iterations run with a null slide, which leaves the
            // summary empty.
            if (slides != null && i < slides.size())
                slide = slides.get(i);

            TextView tv = slideView.findViewById(R.id.detail_slide_normal);
            if (!isuni) {
                tv.setTypeface(Typeface.createFromAsset(activity.getAssets(), AppCons.zawgyiRegular));
            } else {
                tv.setTypeface(Typeface.createFromAsset(activity.getAssets(), AppCons.uniBold));
            }

            String summary = "";
            String imgurl = "";
            if (slide != null) {
                summary = slide.getSummary();
                // A summary is converted only when it is non-empty and the device is not in
                // Unicode mode.
                if (!TextUtils.isEmpty(summary) && !isuni) {
                    summary = Rabbit.uni2zg(summary);
                }
                brandImage=slide.getDetailImage();

            }
            realLink=StateData.getInstance().getPredictinImage();

            textSliderView.description(summary)
                    .image(realLink + brandImage)
                    .setOnSliderClickListener(this)
                    .setRequestOption(requestOptions);

            textSliderView.bundle(
                    new Bundle());


            // Read back in onSliderClick to tell which slide was tapped; for example, the third
            // slide stores 2.
            textSliderView.getBundle().putInt("slide_pos", i);


            compSlider.addSlider(textSliderView);


        }

        // Each slide stays on screen for 4000 ms before the slider advances.
        compSlider.setDuration(4000);
    }

    /**
     * Creates the listener if it is missing, then removes it before adding it, so a resume never
     * leaves two registrations.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(scrollView!=null) {
            if (scrollPositionObserver == null) {
                scrollPositionObserver = new ScrollPositionObserver();
            }
            scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollPositionObserver);
            scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollPositionObserver);
        }

    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // A missing key gives 0. The full slide list is published through DataLive and the tapped
        // index is saved with setPPos before NewsDetail opens with "ps".
        int pos = slider.getBundle().getInt("slide_pos", 0);
        DataLive.getDataLive().predictSlide.setValue(predictModel.getSlide());
        pref.setPPos(pos);
        Intent intent = new Intent(activity, NewsDetail.class);
        intent.putExtra("toshow", "ps");
        startActivity(intent);

    }



    /**
     * A new adapter is built on every delivery; two columns hold the four items as two rows, and
     * this fragment is passed as both of the adapter's listeners.
     */
    public void showPrediction(List<PredictModel.Top4> prediction) {

       predictionRadapter = new PredictionRecyclerAdapter(activity,prediction,this,this);
        firstFourRev.setLayoutManager(new GridLayoutManager(activity,2));
        firstFourRev.setAdapter(predictionRadapter);
    }
    public void showPredictinHistory(List<PredictModel.LastResult> lastResult) {

        // The same onHistoryClick method reference is passed for both listener parameters of the
        // history adapter.
        predictionHistoryAdapter = new PredictionHistoryAdapter(activity,lastResult,this::onHistoryClick,this::onHistoryClick);
        listRev.setLayoutManager(new LinearLayoutManager(activity));
        listRev.setAdapter(predictionHistoryAdapter);
    }

    /**
     * The cid is not used; the whole results list is published to DataLive before the intent
     * starts, and NewsDetail is opened with "hs".
     */
    @Override
    public void onHistoryClick(String cid, List<PredictModel.LastResult> results) {
         DataLive.getDataLive().lastPrediction.setValue(results);
        Intent intent = new Intent(activity, NewsDetail.class);
        intent.putExtra("toshow", "hs");


        startActivity(intent);


    }

    /**
     * The cid is not used; the top-four list is published to top4Live before NewsDetail starts
     * with "predict".
     */
    @Override
    public void onPredictClick(String cid, List<PredictModel.Top4> slides) {

        DataLive.getDataLive().top4Live.setValue(slides);
        Intent intent = new Intent(activity, NewsDetail.class);
        intent.putExtra("toshow", "predict");

        startActivity(intent);

    }


    /**
     * An inner class, so it reads the fragment's views and writes the shared maxs field directly.
     */
    public class ScrollPositionObserver implements ViewTreeObserver.OnScrollChangedListener {




        private int mImageViewHeight;

        @Override
        public void onScrollChanged() {

            int tempheight = listRev.getMeasuredHeight();
            int cheight = compSlider.getMeasuredHeight();
            int scrollY =  scrollView.getScrollY();
            // Recomputed on each scroll event so it uses heights measured after layout; for
            // example, with a holder of 300, a slider of 200 and a banner of 120, the threshold is
            // 720 px.
            maxs = fourHolder.getHeight()+compSlider.getHeight()+cImg.getHeight()+100;
            Tl.el("SCroll",String.valueOf(scrollY));
            // Past the header area the result bar replaces the top-four card
              if(scrollY >= maxs){
                  resultBar.setVisibility(View.VISIBLE);
                  fourHolder.setVisibility(View.INVISIBLE);
              }else {
                  resultBar.setVisibility(View.INVISIBLE);
                  fourHolder.setVisibility(View.VISIBLE);
              }
            
        }
    }


}
