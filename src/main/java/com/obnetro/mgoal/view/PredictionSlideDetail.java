/*
 * Renders one prediction detail inside the NewsDetail activity. onViewCreated reads header fields
 * from the arguments, draws them at once through showDetail and then starts getDetail. The
 * getDetail Retrofit callback stores the fetched DetailData and fills the related list. Tapping a
 * related row rewrites the arguments and detaches and reattaches this same instance, so
 * onViewCreated runs again; the new arguments carry a non-empty "show", so the next getDetail
 * response passes the chosen entry to showRelatedDetail. When the device is not Unicode, text is
 * converted to Zawgyi with matching fonts, and an inner scroll listener moves the header image and
 * recolours the title.
 */
package com.obnetro.mgoal.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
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
 * Registered as the related-list listener in showRelatedRecycler, so row taps arrive in
 * onRelatedClick.
 */
public class PredictionSlideDetail extends Fragment implements DetailRelatedAdapter.RelatedLintener {


    String desc;
    String tittle;
    String imagelink;
    String pubdate;
    String name;
    String toShow;

    View view;

    ImageView backImg;

    String cid;

    Context context;
    NewsDetail activity;

    TextView authorTv, tittleTv, dateTv;
    HtmlTextView bodyTv;

    ApiInterface mainInterface;
    DetailRelatedAdapter relatedAdapter;
    RecyclerView relatedRecycer;

    AppCompatImageView detailImgage;
    DetailData detailData;
    HomeData.LastNews lastNew;
    DetailData.RelatedData relatedData;

    /**
     * Prefix joined with each relative image path. It is reassigned in onViewCreated, showDetail
     * and showRelatedDetail, so it holds whichever server the latest render used.
     */
    String imageBase="";

    /**
     * Index into the related list, read from "rp"; getDetail uses it only when toShow is
     * non-empty.
     */
    int relatedPos;

    /**
     * Set from MDetect in onViewCreated; false makes both render methods convert text with
     * Rabbit.uni2zg and use the Zawgyi font.
     */
    boolean isUni = false;
    NestedScrollView scrollView;
    ScrollPositionObserver scrollObserver;

    HomeVM homeVM;
    GetPref pref;
    public String pass;
    public String user;

    String data;

    int pos;


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; all
     * input comes through the arguments Bundle instead.
     */
    public  PredictionSlideDetail(){

        detailData = null;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Nullable
    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.prdiction_detail, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        view = v;
        context = v.getContext();
        // The cast throws ClassCastException if any activity other than NewsDetail hosts this
        // fragment.
        activity = (NewsDetail) getActivity();

        pref = new GetPref(activity);
        isUni = MDetect.INSTANCE.isUnicode();
        homeVM = new HomeVM.HomeVMFactory(activity.getApplication()).create(HomeVM.class);
        imageBase = StateData.getImageBase();
        // Cleared so a reattach does not keep the previous response; it stays null until the next
        // getDetail succeeds.
        detailData = null;

        // Replaces the value read two lines earlier, so argument images load from the prediction
        // image base.
        imageBase = StateData.getInstance().getPredictinImage();
        relatedRecycer = view.findViewById(R.id.related_recycler);
        detailImgage = view.findViewById(R.id.detail_image);
        authorTv = view.findViewById(R.id.detail_author);
        tittleTv = view.findViewById(R.id.detail_tittle);
        bodyTv = view.findViewById(R.id.detail_body);
        scrollView = view.findViewById(R.id.detail_scrool);
        backImg = view.findViewById(R.id.prdictBack);

        Bundle bundle = getArguments();

        // Without arguments the fields keep their earlier values, null on first creation, and
        // getDetail is then sent a null cid.
        if (bundle != null && bundle.size() > 0) {

            cid = bundle.getString("cid");
            name = bundle.getString("name");
            pubdate = bundle.getString("date");
            tittle = bundle.getString("tittle");
            desc = bundle.getString("desc");
            imagelink = bundle.getString("image");

            // Defaults to empty; only onRelatedClick puts a value here, and a non-empty value is
            // what makes getDetail show a related entry.
            toShow = bundle.getString("show", "");

            // getInt returns 0 when a key is absent, so "rp" and "p" default to the first
            // position.
            relatedPos = bundle.getInt("rp");
            pos = bundle.getInt("p");



        }



        // The observer reads the image height here, before layout, so it is often 0 and falls back
        // to slide_height.
        // The observer lands on the window's tree, so the one of the view before (a re-attach from
        // onRelatedClick) is taken off there first.
        if (scrollObserver != null)
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(scrollObserver);
        scrollObserver = new ScrollPositionObserver();
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollObserver);



        // Argument fields are drawn first so the screen has content before the network reply;
        // getDetail then runs asynchronously.
        showDetail();
        getDetail(cid);

        // Back finishes the whole host activity rather than popping this fragment.
        backImg.setOnClickListener(v1 -> {
            activity.finish();
        });

    }



    public void showDetail() {


        // Re-read here as well, so showDetail uses the prediction base even when called outside
        // onViewCreated.
        imageBase = StateData.getInstance().getPredictinImage();


        Glide.with(activity)
                .load(imageBase + imagelink)
                .into(detailImgage);


        // Conversion overwrites desc and tittle in place. Any exception from conversion or font
        // loading is swallowed, leaving text and typeface as they stood at that point.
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
        // setHtml renders the markup; desc is already in the device encoding from above.
        bodyTv.setHtml(desc);

    }


    /**
     * Shows one related entry in place. detailData must already be set by a successful getDetail,
     * or reading its image server throws.
     */
    public void showRelatedDetail(DetailData.RelatedData data) {

        relatedData = data;
        // Related images come from the detail response's image server, not from the prediction
        // base used by showDetail.
        imageBase = detailData.getImageServer();


        // Takes the full text, whereas onRelatedClick passed the summary as "desc"; after a
        // related tap the summary shows first and this text replaces it once getDetail returns.
        desc = data.getText();
        tittle = data.getTitle();
        pubdate = data.getDate();


        // Loaded as a Bitmap into a CustomTarget and set directly on the image view; onLoadCleared
        // does nothing, so the last bitmap stays shown.
        Glide.with(activity).asBitmap().load(imageBase + data.getImage()).into(new CustomTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                detailImgage.setImageBitmap(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });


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
        // Unlike showDetail, this uses plain Html.fromHtml.
        bodyTv.setText(Html.fromHtml(desc));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 200);

    }

    /**
     * Called only from getDetail's success path, after detailData is set; with detailData null
     * this line would throw. Builds a vertical list and passes this fragment as the click
     * listener.
     */
    public void showRelatedRecycler() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        relatedRecycer.setLayoutManager(layoutManager);

        relatedAdapter = new DetailRelatedAdapter(context, detailData.getRelatedList(), this);
        relatedRecycer.setAdapter(relatedAdapter);

    }


    @Override
    public void onRelatedClick(String id, List<DetailData.RelatedData> related, int position) {

        // position indexes the adapter's list; "name" receives the entry's id and "desc" its
        // summary.
        DetailData.RelatedData data = related.get(position);

        Bundle bundle = new Bundle();
        bundle.putInt("rp",position);
        // Only whether this value is non-empty matters, checked in getDetail.
        bundle.putString("show",new Sco().showRelated);

        // cid is kept, so the reattached view fetches the same parent detail again and relatedPos
        // picks the entry from that fresh related list; the tapped entry shows only if the server
        // returns the list in the same order.
        bundle.putString("cid", cid);
        bundle.putString("name",data.getId());
        bundle.putString("date", data.getDate());
        bundle.putString("tittle", data.getTitle());
        bundle.putString("desc", data.getSummery());
        bundle.putString("image", data.getImage());

        setArguments(bundle);


        FragmentManager manager = activity.getSupportFragmentManager();

        // Reattach the fragment so it is rebuilt from the new arguments
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            // From Android N the detach and attach run as two synchronous commitNow transactions,
            // so the old view is destroyed before the new one is built; older versions queue both
            // steps in one asynchronous commit.
            manager
                    .beginTransaction()
                    .detach(this)
                    .commitNow();
            manager
                    .beginTransaction()
                    .attach(this)
                    .commitNow();
        } else
        {
            manager
                    .beginTransaction()
                    .detach(this)
                    .attach(this)
                    .commit();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && homeVM != null) {
            DetailData detailData = this.detailData;
        }
    }


    /**
     * Fetches the full detail for cid with credentials from ApiCall. Retrofit delivers onResponse
     * and onFailure on the main thread, which is why both can touch views directly.
     */
    public void getDetail(String cid) {
        user = ApiCall.getUser();
        pass = ApiCall.getPsw();
        Tl.el("NewsDetail", "Cid is " + cid);


        mainInterface = HeCall.getClient().create(ApiInterface.class);
        mainInterface.callDetail(new DetailPost(user, pass, cid)).
                enqueue(new retrofit2.Callback<DetailData>() {
                    @Override
                    public void onResponse(Call<DetailData> call, Response<DetailData> response) {
                        // The body is read before the success check; for a non-2xx response it is
                        // null, and only the success branch uses it.
                        DetailData details = response.body();
                        Gson gson = new Gson();

                        if (response.isSuccessful()) {

                            HashMap<String,DetailData> map = new HashMap<String,DetailData>();
                            map.put(cid,details);


                            Tl.el("DetailData", "DetailDataSuccess");

                            detailData = details;
                            showRelatedRecycler();

                            // get throws IndexOutOfBoundsException when relatedPos is beyond the
                            // fetched list, for instance if the list has shrunk since the tap.
                            if (!TextUtils.isEmpty(toShow))
                                showRelatedDetail(details.getRelatedList().get(relatedPos));


                        } else {
                            // On failure only a log line is written; the argument fields drawn by
                            // showDetail stay on screen and the related list stays empty.
                            Tl.el("Detail", "DetailDataFail");
                        }

                    }

                    @Override
                    public void onFailure(Call<DetailData> call, Throwable t) {

                        if (call != null && !call.isCanceled())
                            call.cancel();

                        Tl.el("Detail", "DetailDataFail");

                    }

                });

    }


    /**
     * Non-static so it can read detailImgage, scrollView, tittleTv and activity. Inside
     * PredictionSlideDetail the simple name refers to this member class, not the same-named
     * top-level class in the package.
     */
    public class ScrollPositionObserver implements ViewTreeObserver.OnScrollChangedListener {

        private int mImageViewHeight;

        public ScrollPositionObserver() {

            mImageViewHeight = detailImgage.getMeasuredHeight();


            int defualtSize = activity.getResources().getDimensionPixelSize(R.dimen.slide_height);

            // The height is raised to at least slide_height: a measured 0 with a slide_height of
            // 600 px becomes 600.
            if (mImageViewHeight < defualtSize)
                mImageViewHeight = defualtSize;
        }

        @Override
        public void onScrollChanged() {

            // With a height of 600, scrollY is clamped to 0..600; a scroll of 301 moves the image
            // down 150 px (integer halving), so it moves at half the scroll speed. Since 301 ≥ 150
            // (600/4) the title turns white; below 150 it is text_black.
            int scrollY = Math.min(
                    Math.max(scrollView.getScrollY(), 0), mImageViewHeight);
            detailImgage.setTranslationY(scrollY / 2);


            if (scrollY >= mImageViewHeight / 4) {
                tittleTv.setTextColor(activity.getResources().getColor(R.color.white));
            } else {
                tittleTv.setTextColor(activity.getResources().getColor(R.color.text_black));
            }

        }

    }


}
