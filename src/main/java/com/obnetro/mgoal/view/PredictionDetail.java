/*
 * Shows one prediction article inside NewsDetail: a title, an HTML body and a header image, with
 * the text taken from the fragment arguments and the image URL built from the prediction image
 * base in StateData. onViewCreated reads the arguments, registers a parallax scroll listener and
 * calls showDetail. Tapping a related item rewrites the arguments, then detaches and re-attaches
 * this same fragment so its view is rebuilt from them. The click analytics event is sent at most
 * once per instance, either from showDetail while the fragment is visible or from the visibility
 * hint.
 */
package com.obnetro.mgoal.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obnetro.mgoal.R;
import com.obnetro.mgoal.adapter.DetailRelatedAdapter;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.dataRepo.StateData;
import com.obnetro.mgoal.datasync.ApiInterface;
import com.obnetro.mgoal.model.DetailData;
import com.obnetro.mgoal.model.HomeData;
import com.obnetro.mgoal.service.SentAnalytic;
import com.obnetro.mgoal.tool.AppCons;
import com.obnetro.mgoal.tool.Sco;
import com.obnetro.mgoal.viewmodel.HomeVM;
import com.facebook.appevents.AppEventsLogger;

import java.util.List;

import me.myatminsoe.mdetect.MDetect;
import me.myatminsoe.mdetect.Rabbit;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class PredictionDetail extends Fragment implements DetailRelatedAdapter.RelatedLintener {

    DetailRelatedAdapter relatedAdapter;
    /**
     * The host must be a NewsDetail, because onViewCreated casts getActivity() to it.
     */
    NewsDetail activity;
    boolean isUni = false;
    int pos;
    RecyclerView relatedRecycer;
    ImageView backImg;
    Context context;
    public String user;
    public String pass;
    String imageBase = "";
    AppCompatImageView detailImgage;
    TextView dateTv, authorTv, tittleTv;
    HtmlTextView bodyTv;
    NestedScrollView scrollView;
    ScrollPositionObserver scrollObserver;
    HomeVM homeVM;
    DetailData detailData = null;
    DetailData.RelatedData relatedData;
    /**
     * Only ever set to true, so it blocks every later analytics event from this instance,
     * including ones after re-attaching for a related item.
     */
    boolean isSent = false;
    String imagelink, name, tittle, desc, pubdate, cid, data, toShow;
    int relatedPos;
    ApiInterface mainInterface;
    HomeData.LastNews lastNew;
    GetPref pref;

    View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.prdiction_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        this.context = view.getContext();
        activity = (NewsDetail) getActivity();
        pref = new GetPref(activity);
        this.isUni = MDetect.INSTANCE.isUnicode();
        homeVM = new HomeVM.HomeVMFactory(activity.getApplication()).create(HomeVM.class);
        imageBase = StateData.getImageBase();
        detailData = null;
        // This second assignment is the one that stays, so header images use the prediction image
        // base.
        imageBase = StateData.getInstance().getPredictinImage();

        relatedRecycer = view.findViewById(R.id.related_recycler);
        detailImgage = view.findViewById(R.id.detail_image);
        authorTv = view.findViewById(R.id.detail_author);
        tittleTv = view.findViewById(R.id.detail_tittle);
        bodyTv = view.findViewById(R.id.detail_body);
        scrollView = view.findViewById(R.id.detail_scrool);
        backImg = view.findViewById(R.id.prdictBack);

        // Arguments are read only when present and non-empty; a missing "show" becomes "", and
        // missing "rp" or "p" become 0.
        if (getArguments() != null) {
            Bundle bb = getArguments();
            if (bb.size() > 0) {

                cid = bb.getString("cid");
                name = bb.getString("name");
                pubdate = bb.getString("date");
                tittle = bb.getString("tittle");
                desc = bb.getString("desc");
                imagelink = bb.getString("image");
                toShow = bb.getString("show", "");
                relatedPos = bb.getInt("rp");
                pos = bb.getInt("p");
            }
        }

        // The observer lands on the window's tree, so the one of the view before (a re-attach from
        // onRelatedClick) is taken off there first.
        if (scrollObserver != null)
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(scrollObserver);
        scrollObserver = new ScrollPositionObserver();
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollObserver);

        // Runs after the arguments are read, because showDetail uses title, desc and imagelink.
        showDetail();

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

    }


    /**
     * Loads the header image from base plus imagelink and sets the title and HTML body. On a
     * non-Unicode device the text is converted with Rabbit.uni2zg and Zawgyi fonts are used; any
     * exception in that block is swallowed, leaving default fonts and whatever conversion had
     * already finished.
     */
    public void showDetail() {

        imageBase = StateData.getInstance().getPredictinImage();

        Glide.with(activity).load(imageBase + imagelink).into(detailImgage);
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

        if (!isSent) {
            // isVisible() is true only when the fragment is added, its view is attached and it is
            // not hidden, so a page built off-screen leaves the event to setUserVisibleHint.
            if (isVisible()) {
                SentAnalytic.getC().sentFBClick(AppEventsLogger.newLogger(activity), cid, tittle, "PREDICTION");
                isSent = true;
            }
        }

    }

    /**
     * The new article keeps the current cid and uses the item's id as name; for example, tapping
     * position 2 stores 2 under "rp", which the rebuilt view reads back.
     */
    @Override
    public void onRelatedClick(String id, List<DetailData.RelatedData> related, int pos) {

        DetailData.RelatedData item = related.get(pos);
        Bundle bundle = new Bundle();
        bundle.putInt("rp", pos);
        bundle.putString("show", new Sco().showRelated);
        bundle.putString("cid", cid);
        bundle.putString("name", item.getId());
        bundle.putString("date", item.getDate());
        bundle.putString("tittle", item.getTitle());
        bundle.putString("desc", item.getSummery());
        bundle.putString("image", item.getImage());


        PredictionDetail preDetail = this;
        preDetail.setArguments(bundle);
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();

        // Re-attaching the fragment rebuilds its view with the new arguments
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {

            fragmentManager.beginTransaction().detach(preDetail).commitNow();
            fragmentManager.beginTransaction().attach(preDetail).commitNow();
        } else {

            fragmentManager.beginTransaction().detach(preDetail).attach(preDetail).commit();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Sends the event when the page becomes visible, but only after onViewCreated has set
        // activity; before that, showDetail's own visibility check covers the first display.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isSent && activity != null) {
            SentAnalytic.getC().sentFBClick(AppEventsLogger.newLogger(activity), cid, tittle, "PREDICTION");
            isSent = true;
        }
        if (isVisibleToUser && homeVM != null) {
            DetailData currentData = detailData;
        }

    }

    /**
     * Moves the header image at half the scroll speed, and switches the title colour once a
     * quarter of the image height has been scrolled.
     */
    public class ScrollPositionObserver implements ViewTreeObserver.OnScrollChangedListener {

        /**
         * Field initializers run before the constructor body, so the measured height, which can be
         * 0 before layout, is read first and then raised to at least the slide_height dimension.
         */
        private int mImageViewHeight = detailImgage.getMeasuredHeight();

        public ScrollPositionObserver() {
            int slideHeight = activity.getResources().getDimensionPixelSize(R.dimen.slide_height);
            if (mImageViewHeight < slideHeight) {
                mImageViewHeight = slideHeight;
            }
        }

        @Override
        public void onScrollChanged() {

            // Negative scroll values, such as during overscroll, are treated as 0.
            int scrollY = Math.max(scrollView.getScrollY(), 0);

            int clampedScrollY = Math.min(scrollY, mImageViewHeight);
            // Integer division halves the offset; for example, a scroll of 301 with an image
            // height of 600 moves the image down 150 px.
            detailImgage.setTranslationY(clampedScrollY / 2);

            // With a height of 600, the title turns white from an offset of 150 onward and returns
            // to black below it.
            if (clampedScrollY >= mImageViewHeight / 4) {
                tittleTv.setTextColor(activity.getResources().getColor(R.color.white));
            } else {
                tittleTv.setTextColor(activity.getResources().getColor(R.color.text_black));
            }

        }

    }

}
