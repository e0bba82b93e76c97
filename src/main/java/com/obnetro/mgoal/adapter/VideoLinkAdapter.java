/*
 * Lists video links with a thumbnail and a shortened title and passes the tapped item to an
 * optional VideoLinkActionListener. The constructor is package-private, so only code in this
 * package can create the adapter. setItems then supplies the list and redraws the rows. Each bind
 * loads the thumbnail from the video link image base plus the item's image name.
 */
package com.obnetro.mgoal.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.obnetro.mgoal.R;
import com.obnetro.mgoal.dataRepo.StateData;
import com.obnetro.mgoal.model.VideoLink;
import com.obnetro.mgoal.tool.Utils;
import com.obnetro.mgoal.ui.ShweTextView;

import java.util.List;

public class VideoLinkAdapter extends RecyclerView.Adapter<VideoLinkAdapter.VideoLinkViewHolder> {
    private Context mContext;
    private List<VideoLink.VideoLinkModel> mLists;
    private LayoutInflater mInflater;
    private VideoLinkActionListener mListener;

    public interface VideoLinkActionListener {
        void onClick(VideoLink.VideoLinkModel item);
    }

    public void setActionListener(VideoLinkActionListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the list and redraws every row; until this is called, the adapter shows no rows.
     */
    public void setItems(List<VideoLink.VideoLinkModel> items) {
        mLists = items;
        notifyDataSetChanged();
    }

    VideoLinkAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @SuppressWarnings("NonNullMetho")
    @NonNull
    @Override
    public VideoLinkViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = mInflater.inflate(R.layout.list_item_video_link, viewGroup, false);
        return new VideoLinkViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoLinkViewHolder holder, int i) {
        if (mLists != null) {
            VideoLink.VideoLinkModel item = mLists.get(i);
            String url = StateData.getVideoLinkImage() + item.getImage();
            Glide.with(mContext)
                    .load(url)
                    .sizeMultiplier(0.5f)
                    .error(R.drawable.stadium_old_trafford)
                    .into(holder.ivVideoLinkLogo);
            // The title is passed through Utils.getShortString with a limit of 20 before display.
            String title = Utils.getShortString(item.getTitle(), 20);
            holder.tvVideoLink.setText(title);
            // The listener is read on each tap, so it may be set after rows are bound; the lambda
            // keeps this row's item, and the tap passes that item on.
            holder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onClick(item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mLists != null ? mLists.size() : 0;
    }

    static class VideoLinkViewHolder extends RecyclerView.ViewHolder {

        private AppCompatImageView ivVideoLinkLogo;
        private ShweTextView tvVideoLink;

        /**
         * Both views are found once per holder, so binding only sets the image and text.
         */
        VideoLinkViewHolder(@NonNull View itemView) {
            super(itemView);
            ivVideoLinkLogo = itemView.findViewById(R.id.iv_video_link_logo);
            tvVideoLink = itemView.findViewById(R.id.tv_video_link);
        }
    }
}
