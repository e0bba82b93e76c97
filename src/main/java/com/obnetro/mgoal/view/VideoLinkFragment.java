/*
 * Shows a screen of video links: a vertical list of categories, a horizontal row of related news
 * and a banner image. onViewCreated wires both lists to their adapters, then observes the video
 * link data from a HomeVM and the app-wide settings map, filling the lists and the banner as each
 * one arrives. The spinner stays up until the first non-null VideoLink. A tap on a link comes back
 * through onClick, which logs a click event and then opens the link's URL in a browser.
 */
package com.obnetro.mgoal.view;

import androidx.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obnetro.mgoal.R;
import com.obnetro.mgoal.adapter.VideoLinkAdapter;
import com.obnetro.mgoal.adapter.VideoLinkMainAdapter;
import com.obnetro.mgoal.adapter.VideoLinkRelatedNewsAdapter;
import com.obnetro.mgoal.dataRepo.ApiData;
import com.obnetro.mgoal.model.SettingData;
import com.obnetro.mgoal.model.VideoLink;
import com.obnetro.mgoal.service.SentAnalytic;
import com.obnetro.mgoal.tool.AppCons;
import com.obnetro.mgoal.tool.Utils;
import com.obnetro.mgoal.viewmodel.HomeVM;
import com.facebook.appevents.AppEventsLogger;

import java.util.Map;

public class VideoLinkFragment extends Fragment implements VideoLinkAdapter.VideoLinkActionListener {

    private TextView tvRelatedNewsLabel;
    HomeVM homeVM;
    Context context;
    VideoLinkMainAdapter videoLinkAdapter;
    MainActivity activity;
    private ProgressBar loading;
    VideoLinkRelatedNewsAdapter relatedNewsAdapter;
    boolean isSent=false;
    AppCompatImageView  bannerImg;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_video_link, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = view.getContext();
        // The cast means this fragment works only inside MainActivity; any other host throws
        // ClassCastException here.
        activity = (MainActivity) getActivity();
        // Calling the factory's create directly builds a fresh HomeVM on every view creation
        // rather than one kept in a ViewModelStore, so no state carries over between views.
        homeVM = new HomeVM.HomeVMFactory(getActivity().getApplication()).create(HomeVM.class);
        tvRelatedNewsLabel = view.findViewById(R.id.lbl_video_link_related_news);
        loading = view.findViewById(R.id.loading_progress);
        loading.setVisibility(View.VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        RecyclerView rvVideoLink = view.findViewById(R.id.rv_video_link);
        videoLinkAdapter = new VideoLinkMainAdapter(context);
        // Registering this fragment as the listener is what routes row taps to onClick below.
        videoLinkAdapter.setLinkActionListener(this);
        rvVideoLink.setAdapter(videoLinkAdapter);
        rvVideoLink.setLayoutManager(manager);
        // related news links
        LinearLayoutManager relatedNewsLayoutManager = new LinearLayoutManager(context);
        relatedNewsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerView rvRelatedNews = view.findViewById(R.id.rv_video_link_related_news);
        rvRelatedNews.setLayoutManager(relatedNewsLayoutManager);
        relatedNewsAdapter = new VideoLinkRelatedNewsAdapter(context);
        rvRelatedNews.setAdapter(relatedNewsAdapter);

        // The view's lifecycle owner removes this observer when the view is destroyed, so a late
        // reply is not delivered to views from a destroyed layout.
        homeVM.getVideoLinkData().observe(getViewLifecycleOwner(), new Observer<VideoLink>() {
            @Override
            public void onChanged(@Nullable VideoLink link) {
                // A null value leaves the spinner showing and the lists unchanged. Each part of a
                // non-null value is applied only when present, so a reply with categories but no
                // related news fills the main list and leaves the label as the layout set it.
                if (link != null) {
                    loading.setVisibility(View.GONE);
                    if (link.getCategories() != null) {
                        videoLinkAdapter.setItems(link.getCategories());
                    }
                    if (link.getRelatedNews() != null) {
                        tvRelatedNewsLabel.setVisibility(View.VISIBLE);
                        relatedNewsAdapter.setItems(link.getRelatedNews());
                    }

                }
            }
        });
        bannerImg = view.findViewById(R.id.competiton_banner);
        // The settings map comes from ApiData directly, not through homeVM; the banner URL is the
        // plain text stored under the video banner key.
        ApiData.getApiC().getAllSetting().observe(getViewLifecycleOwner(), new Observer<Map<String, SettingData>>() {
            @Override
            public void onChanged(@Nullable Map<String, SettingData> map) {
                // A null or empty map, a missing key or empty text all leave the banner as the
                // layout set it.
                if (map != null && map.size() > 0) {
                    if (map.get(AppCons.keyVideoBanner) != null) {
                        String bannerUrl = map.get(AppCons.keyVideoBanner).getPlain_text();
                        if (!TextUtils.isEmpty(bannerUrl)) {
                            // The banner is not stored in the disk cache between loads; if loading
                            // fails, the bundled small competition banner is shown instead.
                            Glide.with(activity)
                                    .load(bannerUrl)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .error(R.drawable.competition_bannersmall)
                                    .into(bannerImg);
                        }
                    }
                }
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onClick(VideoLink.VideoLinkModel model) {

        // Analytics goes out first, tagged with the item's id, its title and the event name
        // ClickVideo.
        SentAnalytic.getC().sentFBClick(AppEventsLogger.newLogger(activity),
                model.getId(), model.getTitle(),"ClickVideo");

        String url = model.getUrl();
        // activity is assigned once, in onViewCreated, so this check fails only if getActivity
        // returned null at that point.
        if (activity != null) {
            Utils.openInBrowser(activity, url);
        }

    }
}
