/*
 * Lists related news items as a thumbnail and a shortened title, and on a tap opens NewsDetail.
 * Each bind copies every RelatedNews into a HomeData.LastNews list, loads the image from
 * StateData's image base joined to the item's image path, and sets a click handler. On a tap, the
 * row position is saved in preferences and the copied list is posted to DataLive.newsNow before
 * the activity starts. The intent carries no list or position, so the detail screen gets them only
 * through that shared LiveData and the preferences.
 */
package com.obnetro.mgoal.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.obnetro.mgoal.R;
import com.obnetro.mgoal.dataRepo.DataLive;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.dataRepo.StateData;
import com.obnetro.mgoal.model.HomeData;
import com.obnetro.mgoal.model.VideoLink;
import com.obnetro.mgoal.tool.Tl;
import com.obnetro.mgoal.ui.ShweTextView;
import com.obnetro.mgoal.view.NewsDetail;

import java.util.ArrayList;
import java.util.List;

public class VideoLinkRelatedNewsAdapter extends RecyclerView.Adapter<VideoLinkRelatedNewsAdapter.RelatedNewsViewHolder> {

    private Context mContext;
    private List<VideoLink.RelatedNews> mLists;
    private LayoutInflater mInflater;
    /**
     * Used here only to record which row was tapped.
     */
    private GetPref pref;

    public void setItems(List<VideoLink.RelatedNews> lists) {
        this.mLists = lists;
        notifyDataSetChanged();
    }

    public VideoLinkRelatedNewsAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        pref = new GetPref(this.mContext);
    }

    @NonNull
    @Override
    public RelatedNewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = this.mInflater.inflate(R.layout.list_item_video_link, parent, false);
        return new RelatedNewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RelatedNewsViewHolder holder, final int position) {
        if (this.mLists != null) {
            // The full list is rebuilt on every bind, so binding n rows does n×n copies. Each copy
            // carries id, date, image, summary (into setSummery), text and title, and all rows
            // tapped from one list publish equal contents.
            final List<HomeData.LastNews> lastNews = new ArrayList<>();
            for (VideoLink.RelatedNews item : this.mLists) {
                HomeData.LastNews last = new HomeData.LastNews();
                last.setId(item.getId());
                last.setDate(item.getDate());
                last.setImage(item.getImage());
                last.setSummery(item.getSummary());
                last.setText(item.getText());
                last.setTitle(item.getTitle());
                lastNews.add(last);
            }
            final VideoLink.RelatedNews relatedNews = mLists.get(position);
            String imageBase = StateData.getImageBase();
            // The URL is the base and the relative path joined as strings, so while the base is
            // still empty only the relative path is loaded. sizeMultiplier(0.25f) makes Glide
            // decode at a quarter of the target size.
            Glide.with(mContext).load(imageBase + relatedNews.getImage()).sizeMultiplier(0.25f).into(holder.ivThumb);
            Tl.el("VideoImamge", imageBase + relatedNews.getImage());
            String title = relatedNews.getTitle();
            // Titles over 30 characters are cut to the first 30 plus "...": a 45-character title
            // shows as 33 characters, and a 30-character one is left whole.
            if (title.length() > 30) {
                title = title.substring(0, 30).concat("...");
            }
            holder.tvTitle.setText(title);
            holder.itemView.setOnClickListener(v -> {
                // The position is captured when the row is bound. setItems rebinds every row
                // through notifyDataSetChanged, so this stays in step with the current list.
                pref.setPagePos(position);
                // postValue hands the list to observers later, on the main thread. It is called
                // before startActivity so the value is already queued when the detail screen
                // starts observing.
                DataLive.getDataLive().newsNow.postValue(lastNews);
                // The intent's component comes from the application context, but the start goes
                // through mContext.
                Intent intent = new Intent(mContext.getApplicationContext(), NewsDetail.class);
                intent.putExtra("from_video_link", false);
                mContext.startActivity(intent);
            });
        }
    }

    @Override
    public int getItemCount() {
        if (this.mLists != null)
            return this.mLists.size();
        return 0;
    }

    static class RelatedNewsViewHolder extends RecyclerView.ViewHolder {

        private AppCompatImageView ivThumb;
        private ShweTextView tvTitle;

        RelatedNewsViewHolder(@NonNull View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.iv_video_link_logo);
            tvTitle = itemView.findViewById(R.id.tv_video_link);
        }
    }
}
