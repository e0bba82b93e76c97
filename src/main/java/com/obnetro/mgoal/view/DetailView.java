/*
 * Shows one news article in a fragment hosted by NewsDetail, and lets the reader jump to a related
 * article from a list below it. onViewCreated reads the article fields from the fragment
 * arguments, draws the header at once from them through showDetailHeader, then fetches the full
 * detail through getDetail. A successful response either reaches showDetail through
 * liveDetailData, or, when the "show" argument is set, opens one related entry by its stored index
 * in showRelatedDetail. Picking a related item replaces the arguments and detaches and re-attaches
 * the same fragment, so onViewCreated runs again with the new values. ScrollPositionObserver moves
 * the header image at half the scroll speed and swaps the title colour and back icon as the page
 * scrolls.
 */
package com.obnetro.mgoal.view;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obnetro.mgoal.R;
import com.obnetro.mgoal.adapter.DetailRelatedAdapter;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.dataRepo.StateData;
import com.obnetro.mgoal.datasync.ApiInterface;
import com.obnetro.mgoal.model.DetailData;
import com.obnetro.mgoal.model.HomeData;
import com.obnetro.mgoal.netcall.ApiCall;
import com.obnetro.mgoal.netcall.HeCall;
import com.obnetro.mgoal.postmodel.DetailPost;
import com.obnetro.mgoal.tool.AppCons;
import com.obnetro.mgoal.tool.Sco;
import com.obnetro.mgoal.tool.Tl;
import com.obnetro.mgoal.viewmodel.HomeVM;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import me.myatminsoe.mdetect.MDetect;
import me.myatminsoe.mdetect.Rabbit;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own related-list listener, so a click on a related row comes back to
 * onRelatedClick on this same instance.
 */
public class DetailView extends Fragment implements DetailRelatedAdapter.RelatedLintener {
    TextView tittleTv, authorTv, dateTv;
    HtmlTextView bodyTv;
    /**
     * Index into the fetched related list, read from the "rp" argument; it is only used when
     * toShow is non-empty.
     */
    int relatedPos;
    AppCompatImageView detailImgage;

    View view;
    public String pass;
    public String user;
    boolean isUni = false;
    Context context;
    ApiInterface mainInterface;
    Toolbar toobar;
    RecyclerView relatedRecycer;
    DetailRelatedAdapter relatedAdapter;
    String imageBase = "";
    NewsDetail activity;
    AppCompatImageView backImg;
    /**
     * Only tested for emptiness: empty means the main article is shown, anything else means the
     * related entry at relatedPos is shown.
     */
    String toShow;
    DetailData detailData = null;
    Call<DetailData> callHome;
    HomeVM homeVM;
    HomeData.LastNews lastNew;
    String name;
    String data;
    DetailData.RelatedData relatedData;
    /**
     * Set once showDetail has run for the current view, so the LiveData observer builds the list
     * only once per view.
     */
    public boolean isShowDetail = false;
    GetPref pref;
    int pos;
    AppEventsLogger logger;
    String cid, pubdate, tittle, desc, imagelink;
    NestedScrollView scrollView;
    ScrollPositionObserver scrollObserver;
    Drawable blackBack, whiteBack;
    /**
     * Carries the fetched detail to the view-scoped observer set up in onViewCreated.
     */
    MutableLiveData<DetailData> liveDetailData = new MutableLiveData<>();
    CircularProgressDrawable circularProgressDrawable;
    int detailCount = 0;
    /**
     * Never reset, so the three logging paths send "fb_content" at most once for the whole life of
     * this fragment instance, across every re-attach.
     */
    boolean isSent =false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.detail_news, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.view = view;
        Tl.el("DetailView", "View is created");
        context = view.getContext();
        isShowDetail = false;
        activity = (NewsDetail) getActivity();
        pref = new GetPref(activity);
        isUni = MDetect.INSTANCE.isUnicode();
        toobar = view.findViewById(R.id.toolbar);
        // The view model is built directly from its factory, so each onViewCreated gets a new
        // instance rather than a shared one.
        homeVM = new HomeVM.HomeVMFactory(activity.getApplication()).create(HomeVM.class);

        imageBase = StateData.getImageBase();
        detailData = null;
        // The fragment instance outlives detach and re-attach, so the spinner is built and started
        // only on the first view and reused as the image placeholder afterwards.
        if (circularProgressDrawable == null) {
            circularProgressDrawable = new CircularProgressDrawable(activity);

            circularProgressDrawable.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorAccent), ContextCompat.getColor(activity, R.color.colorPrimaryDark));
            circularProgressDrawable.setColorFilter(ContextCompat.getColor(activity, R.color.colorAccent),
                    PorterDuff.Mode.SRC_OVER);

            circularProgressDrawable.setStrokeWidth(5f);
            circularProgressDrawable.setCenterRadius(30f);
            circularProgressDrawable.start();
        }
        Bundle data = getArguments();
        // With no arguments or an empty bundle the fields keep whatever the previous view left in
        // them, or null on first creation.
        if (data != null && data.size() > 0) {
            cid = data.getString("cid");
            name = data.getString("name");
            pubdate = data.getString("date");
            tittle = data.getString("tittle");
            desc = data.getString("desc");
            imagelink = data.getString("image");
            toShow = data.getString("show", "");
            // Bundle.getInt returns 0 when the key is absent, so "rp" and "p" default to 0.
            relatedPos = data.getInt("rp");
            // onRelatedClick does not put "p", so after a related click pos reads back as 0.
            pos = data.getInt("p");

        }
        relatedRecycer = view.findViewById(R.id.related_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        relatedRecycer.setLayoutManager(layoutManager);
        detailImgage = view.findViewById(R.id.detail_image);
        authorTv = view.findViewById(R.id.detail_author);
        tittleTv = view.findViewById(R.id.detail_tittle);
        bodyTv = view.findViewById(R.id.detail_body);
        scrollView = view.findViewById(R.id.detail_scrool);
        backImg = view.findViewById(R.id.backImag);
        // The observer lands on the window's tree, so the one of the view before (a re-attach from
        // onRelatedClick) is taken off there first.
        if (scrollObserver != null)
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(scrollObserver);
        // Built after detailImgage and backImg are found, because the constructor reads the image
        // height and the scroll callback uses these views.
        scrollObserver = new ScrollPositionObserver();
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollObserver);
        if (detailData == null) {
            getDetail(cid);
        } else {
            showRelated();
        }
        // Bound to the view lifecycle owner, so the observer is dropped when the view is detached
        // and added again on re-attach; LiveData then hands the new observer its latest value, if
        // it has one.
        liveDetailData.observe(getViewLifecycleOwner(), new Observer<DetailData>() {
            @Override
            public void onChanged(@Nullable DetailData detailData) {
                if (detailData != null) {
                    DetailView.this.detailData = detailData;
                    if (!isShowDetail) {
                        showDetail(detailData);
                        isShowDetail = true;
                    }
                }
            }
        });


        // When the activity was opened with a notification id, the main screen is started before
        // finishing, so back does not simply close the app.
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(activity.notiId)) {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                } else {
                    activity.finish();
                }
            }
        });
        // Draws the header from the arguments straight away, so image, title and summary show
        // before the network reply arrives.
        showDetailHeader();
        changeDrawable();

        if (isVisible()) {
            Log.e("DetailView", "Visible Visible Visible");
            logger = AppEventsLogger.newLogger(activity);
            Bundle parm = new Bundle();
            parm.putString("ID", cid);
            parm.putString("Tittle", tittle);
            parm.putString("Type", "LatestNews");
            if(!isSent){
                logger.logEvent("fb_content", 1.0, parm);
                isSent = true;

                Tl.el("DetailView", "SEnt to facebook ");
                Tl.el("DetailView", "Clicking " + pos + "   \n" +
                        "CID IS " + cid +
                        " Tittle is " + tittle + "NAME IS  " + name);
            }

        }


    }

    /**
     * The image URL is the base plus the "image" argument; on a load error a local drawable is
     * shown instead.
     */
    public void showDetailHeader() {
        Tl.el("DetailViewImage", imageBase + imagelink);
        Glide.with(activity)
                .load(imageBase + imagelink)
                .error(R.drawable.soccer_3_4_paint)
                .placeholder(circularProgressDrawable)
                .into(detailImgage);
        // When the device does not render Unicode Burmese, title and body are converted to Zawgyi
        // and given Zawgyi fonts; a null value becomes an empty string first. Any exception in
        // conversion or font loading is swallowed, leaving the text unconverted.
        if (!isUni) {
            try {
                desc = Rabbit.uni2zg(desc == null ? "" : desc);
                tittle = Rabbit.uni2zg(tittle == null ? "" : tittle);
                tittleTv.setTypeface(Typeface.createFromAsset(activity.getAssets(), AppCons.zawgyiRegular), Typeface.BOLD);
                bodyTv.setTypeface(Typeface.createFromAsset(activity.getAssets(), AppCons.zawgyiRegular));
            } catch (Exception e) {
            }
        } else {
            tittleTv.setTypeface(Typeface.createFromAsset(activity.getAssets(), AppCons.uniBold), Typeface.BOLD);
            bodyTv.setTypeface(Typeface.createFromAsset(activity.getAssets(), AppCons.uniRegular));
        }
        tittleTv.setText(tittle);
        bodyTv.setHtml(desc);
    }

    /**
     * Logs the view event when visible and not sent yet, taking ID and title from the fetched
     * data, then fills the related list from the response.
     */
    public void showDetail(DetailData data) {

        if (isVisible()) {
            Log.e("DetailView", "Visible Visible Visible");
            logger = AppEventsLogger.newLogger(activity);
            Bundle parm = new Bundle();
            parm.putString("ID", data.getData().getId());
            parm.putString("Tittle", data.getData().getTitle());
            parm.putString("Type", "LatestNews");
            if(!isSent){
                logger.logEvent("fb_content", 1.0, parm);
                isSent = true;

                Tl.el("DetailView", "SEnt to facebook ");
                Tl.el("DetailView", "Clicking " + pos + "   \n" +
                        "CID IS " + cid +
                        " Tittle is " + tittle + "NAME IS " + name);
            }

        }

        relatedAdapter = new DetailRelatedAdapter(context, data.getRelatedList(), this);
        relatedRecycer.setAdapter(relatedAdapter);

    }

    /**
     * Turns the view into the chosen related article. detailData must already hold the fetched
     * response, since its image server is used as the image base here and its related list is
     * reused for the list below.
     */
    public void showRelatedDetail(DetailData.RelatedData data) {
        relatedData = data;
        imageBase = detailData.getImageServer();
        desc = data.getText();
        tittle = data.getTitle();
        pubdate = data.getDate();
        Tl.el("DetailView", "detail image is " + imageBase + data.getImage());
        // Posted scroll to the top, so the reader starts at the header of the newly shown article.
        scroolTotop();
        Glide.with(activity)
                .load(imageBase + data.getImage())
                .error(R.color.blue_light)
                .placeholder(circularProgressDrawable)
                .into(detailImgage);

        if (!isUni) {
            try {
                desc = Rabbit.uni2zg(desc);
                tittle = Rabbit.uni2zg(tittle);
                tittleTv.setTypeface(Typeface.createFromAsset(activity.getAssets(), AppCons.zawgyiRegular), Typeface.BOLD);
                bodyTv.setTypeface(Typeface.createFromAsset(activity.getAssets(), AppCons.zawgyiRegular));
            } catch (Exception e) {
            }
        } else {
            tittleTv.setTypeface(Typeface.createFromAsset(activity.getAssets(), AppCons.uniBold), Typeface.BOLD);
            bodyTv.setTypeface(Typeface.createFromAsset(activity.getAssets(), AppCons.uniRegular));
        }
        tittleTv.setText(tittle);
        bodyTv.setHtml(desc);

        // The list is rebuilt 200 ms later on a Handler of the calling thread, after the new title
        // and body have been set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showRelatedRecycler();

            }
        }, 200);

    }

    /**
     * Runs fullScroll through post so it happens after the pending layout pass, when the new
     * content height is known.
     */
    public void scroolTotop() {
        if (scrollView != null) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_UP);
                }
            });
        }
    }

    /**
     * Creates a fresh adapter over the same related list, with this fragment again as the click
     * listener.
     */
    public void showRelatedRecycler() {
        relatedAdapter = new DetailRelatedAdapter(context, detailData.getRelatedList(), this);
        relatedRecycer.setAdapter(relatedAdapter);

    }

    @Override
    public void onRelatedClick(String cid, List<DetailData.RelatedData> items, int position) {
        // position must be a valid index into items, otherwise get throws.
        DetailData.RelatedData data = items.get(position);

        Bundle args = new Bundle();

        // The clicked position becomes relatedPos for the next view, and "show" is set so the next
        // fetch routes to showRelatedDetail.
        args.putInt("rp", position);
        args.putString("show", new Sco().showRelated);
        // The current article's cid is kept rather than the clicked item's, so the re-attached
        // view fetches the same parent detail and picks the related entry by position from it.
        args.putString("cid", this.cid);
        args.putString("name", data.getId());
        args.putString("date", data.getDate());
        args.putString("tittle", data.getTitle());
        args.putString("desc", data.getSummery());
        args.putString("image", data.getImage());

        setArguments(args);
        // detach and re-attach so the view is rebuilt with the new arguments
        FragmentManager fm = activity.getSupportFragmentManager();
        // commitNow exists from API 24, letting detach finish before attach; older versions queue
        // both in one asynchronous transaction.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            fm.beginTransaction().detach(this).commitNow();
            fm.beginTransaction().attach(this).commitNow();
        } else {
            fm.beginTransaction().detach(this).attach(this).commit();
        }
    }

    /**
     * Builds the two back-arrow variants used by the scroll observer: whiteBack tinted white and
     * blackBack tinted with the dark background colour.
     */
    public void changeDrawable() {
        // mutate() gives each icon its own state, so one tint does not recolour the other.
        Drawable backIcon = getResources().getDrawable(R.drawable.back_white_24).mutate();
        DrawableCompat.setTint(DrawableCompat.wrap(backIcon), getResources().getColor(R.color.white));
        whiteBack = backIcon;

        Drawable blackBackDrawable = getResources().getDrawable(R.drawable.back_white_24).mutate();
        blackBackDrawable = DrawableCompat.wrap(blackBackDrawable);
        DrawableCompat.setTint(blackBackDrawable, getResources().getColor(R.color.bgblack));
        blackBack = blackBackDrawable;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (getArguments() != null && getArguments().size() > 0) {
                // The guard only lets an event through when isSent is still false, matching the
                // other two logging paths, and once the view (and its activity) is set up.
                if(!isSent && activity != null){
                    // pos is refreshed from the arguments, while the event's ID and title also
                    // come from the arguments, not the fields.
                    pos = getArguments().getInt("p");
                    logger = AppEventsLogger.newLogger(activity);
                    Bundle parm = new Bundle();
                    parm.putString("ID", getArguments().getString("cid"));
                    parm.putString("Tittle", getArguments().getString("tittle"));

                    // The send is skipped when the cid or title fields are still empty, so isSent
                    // stays false and a later path may still log.
                    if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(tittle)) {

                    } else {
                        logger.logEvent("fb_content", 1.0, parm);
                        isSent = true;

                        Tl.el("DetailView", "SEnt to facebook ");
                        Tl.el("DetailView", "Clicking " + pos + "   \n" +
                                "CID IS " + cid +
                                " Tittle is " + tittle + "NAME IS " + name);
                    }
                }


            }
        }

        if (isVisibleToUser && homeVM != null) {

        }
    }

    /**
     * Posts user, password and cid to the detail endpoint and handles the reply asynchronously;
     * the response is routed by toShow, like showRelated.
     */
    public void getDetail(final String cid) {
        user = ApiCall.getUser();

        pass = ApiCall.getPsw();

        Tl.el("NewsDetail", "Cid is " + cid);

        // Post-increment, so the first call logs 0.
        Tl.el("DetailCount", String.valueOf(detailCount++));
        mainInterface = HeCall.getClient().create(ApiInterface.class);
        callHome = mainInterface.callDetail(new DetailPost(user, pass, cid));
        callHome.enqueue(new Callback<DetailData>() {
            @Override
            public void onResponse(Call<DetailData> call, Response<DetailData> response) {


                DetailData responseData = response.body();
                Gson gson = new Gson();

                if (response.isSuccessful()) {

                    HashMap<String, DetailData> hashMap = new HashMap<>();
                    hashMap.put(cid, responseData);
                    Tl.el("DetailData", "DetailDataSuccess");
                    detailData = responseData;
                    // The response's image server is stored in the shared state for other screens.
                    StateData.getInstance().setDetailImgBase(detailData.getImageServer());
                    if (TextUtils.isEmpty(toShow)) {
                        // setValue requires the main thread; Retrofit on Android delivers enqueue
                        // callbacks there.
                        liveDetailData.setValue(responseData);
                    } else {
                        // The response can arrive after the activity starts finishing, so the
                        // related entry is only shown while it is still alive.
                        if (activity != null && !activity.isFinishing()) {
                            showRelatedDetail(responseData.getRelatedList().get(relatedPos));
                        }

                    }

                } else {
                    Tl.el("Detail", "DetailDataFail");
                }


            }

            @Override
            public void onFailure(Call<DetailData> call, Throwable t) {
                // A failed call is cancelled unless already cancelled; nothing is retried and the
                // header from the arguments stays on screen.
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                Tl.el("Detail", "DetailDataFail");
            }
        });

    }

    /**
     * Same routing as the network reply, but for detail data already held: empty toShow sends it
     * through liveDetailData, otherwise the related entry at relatedPos is opened.
     */
    public void showRelated() {
        if (TextUtils.isEmpty(toShow)) {
            liveDetailData.setValue(detailData);
        } else {
            if (activity != null && !activity.isFinishing()) {
                showRelatedDetail(detailData.getRelatedList().get(relatedPos));
            }
        }
    }

    //parallex 
    public class ScrollPositionObserver implements ViewTreeObserver.OnScrollChangedListener {

        /**
         * Scroll range the effect works over, in pixels.
         */
        private int mImageViewHeight;

        public ScrollPositionObserver() {

            // The measured height can be 0 if no layout pass has run yet, in which case the
            // slide_height dimension is used as the floor.
            mImageViewHeight = detailImgage.getMeasuredHeight();

            int slideMin = activity.getResources().getDimensionPixelSize(R.dimen.slide_height);
            if (mImageViewHeight < slideMin) {
                mImageViewHeight = slideMin;
            }
        }

        @Override
        public void onScrollChanged() {
            // Clamped to 0 to mImageViewHeight, so overscroll below zero or scrolling past the
            // header leaves the image where it is.
            int scrollY = Math.min(
                    Math.max(scrollView.getScrollY(), 0), mImageViewHeight);

            // Changing the position of the image
            // here
            detailImgage.setTranslationY(scrollY / 2);
            // Switches style once a quarter of the range is scrolled. With a range of 200 px, a
            // scroll of 120 px gives a translation of 60 (integer halving), passes the threshold
            // of 50, and turns the title white and shows the dark arrow on the white round
            // background.
            if (scrollY >= (mImageViewHeight / 4)) {
                tittleTv.setTextColor(activity.getResources().getColor(R.color.white));
                backImg.setImageDrawable(blackBack);
                backImg.setBackground(ContextCompat.getDrawable(activity, R.drawable.white_round_bg));
            } else {
                tittleTv.setTextColor(activity.getResources().getColor(R.color.text_black));
                backImg.setImageDrawable(whiteBack);
                backImg.setBackground(ContextCompat.getDrawable(activity, R.drawable.round_tran_bg));
            }
        }
    }
}
