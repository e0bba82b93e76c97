/*
 * Shows a vertical list of link sections, each row holding a section title above a horizontal
 * nested list of that section's video links. Every bind builds a new VideoLinkAdapter with its own
 * horizontal LinearLayoutManager, fills it with the section's links, and passes it the listener
 * stored through setLinkActionListener. Each nested adapter takes the listener value current at
 * bind time, so set the listener before items are bound or already bound rows keep the old one.
 * setItems replaces the whole list and redraws every row.
 */
package com.obnetro.mgoal.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnetro.mgoal.R;
import com.obnetro.mgoal.model.VideoLink;
import com.obnetro.mgoal.ui.ShweTextView;

import java.util.List;

public class VideoLinkMainAdapter extends RecyclerView.Adapter<VideoLinkMainAdapter.VideoLinkMainViewHolder> implements VideoLinkAdapter.VideoLinkActionListener {

    private Context mContext;
    private List<VideoLink.LinkSection> mLists;
    private LayoutInflater mInflater;
    /**
     * Outer listener: nested adapters receive this directly, and onClick below forwards to it.
     */
    private VideoLinkAdapter.VideoLinkActionListener linkActionListener;

    public void setLinkActionListener(VideoLinkAdapter.VideoLinkActionListener linkActionListener) {
        this.linkActionListener = linkActionListener;
    }

    public void setItems(List<VideoLink.LinkSection> lists) {
        this.mLists = lists;
        notifyDataSetChanged();
    }

    public VideoLinkMainAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public VideoLinkMainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.list_item_video_link_main, parent, false);
        return new VideoLinkMainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoLinkMainViewHolder holder, int position) {
        // getItemCount reports 0 rows until setItems supplies a list, and this check covers a
        // later setItems(null).
        if (this.mLists != null) {
            final VideoLink.LinkSection linkSection = this.mLists.get(position);
            holder.tvLinkCatName.setText(linkSection.getTitle());
            // A fresh layout manager and nested adapter are made on every bind, so a recycled row
            // drops its previous nested list instead of reusing it. A layout manager can be
            // attached to only one RecyclerView at a time.
            LinearLayoutManager llm = new LinearLayoutManager(mContext);
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            VideoLinkAdapter videoLinkAdapter = new VideoLinkAdapter(mContext);
            // The listener is handed over before the items, so the nested rows have it from their
            // first bind.
            videoLinkAdapter.setActionListener(linkActionListener);
            holder.rvVideoLink.setLayoutManager(llm);
            holder.rvVideoLink.setAdapter(videoLinkAdapter);
            videoLinkAdapter.setItems(linkSection.getVideoLinkModels());
        }
    }

    @Override
    public int getItemCount() {
        if (this.mLists != null)
            return this.mLists.size();
        return 0;
    }

    @Override
    public void onClick(VideoLink.VideoLinkModel videoLinkModel) {
        // Forwards a tapped link to the outer listener; with no listener set the tap is silently
        // dropped.
        if (linkActionListener != null) {
            linkActionListener.onClick(videoLinkModel);
        }
    }

    /**
     * Finds the header text and the nested list once, when the row is created, so binding does no
     * view lookups.
     */
    static class VideoLinkMainViewHolder extends RecyclerView.ViewHolder {

        private ShweTextView tvLinkCatName;
        private RecyclerView rvVideoLink;

        VideoLinkMainViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLinkCatName = itemView.findViewById(R.id.tv_video_link_main_item_header);
            rvVideoLink = itemView.findViewById(R.id.rv_video_link_main);
        }
    }
}
