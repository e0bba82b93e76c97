/*
 * Shows a list of match bookings, one row per booking, with the minute, the booked player's name
 * on the home or the away side, and a colored marker for the card. The host supplies the list
 * through setList, which replaces the reference and rebinds every row. The host may also register
 * an ActionListener that receives the tapped booking. getItemCount treats a null list as empty, so
 * no rows are bound until a list arrives. Holders are reused while scrolling, so binding clears
 * both sides before it fills one.
 */
package com.obnetro.mgoal.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnetro.mgoal.R;
import com.obnetro.mgoal.model.TeamLastScore;

import java.util.List;

public class MatchCardAdapter extends RecyclerView.Adapter<MatchCardAdapter.MatchCardViewHolder> {
    /**
     * Held by reference and not copied, so edits made to the list outside setList show only after
     * a later refresh.
     */
    private List<TeamLastScore.Card> mList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private ActionListener mListener;

    public interface ActionListener {
        void onItemClick(TeamLastScore.Card card);
    }

    public void setListener(ActionListener listener) {
        mListener = listener;
    }

    public void setList(List<TeamLastScore.Card> list) {
        this.mList = list;
        // Every row is rebound because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    public MatchCardAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public MatchCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.list_item_match_cards, parent, false);
        return new MatchCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MatchCardViewHolder holder, int position) {
        if (mList != null && mList.size() > 0) {
            TeamLastScore.Card item = mList.get(position);
            holder.tvTime.setText(item.getTime());
            if (item != null) {
                String homeFault = item.getHomeFault();
                String awayFault = item.getAwayFault();
                // A recycled row may have shown a booking on the other side; clear both first.
                holder.tvHomeName.setText("");
                holder.tvAwayName.setText("");
                holder.ivHomeCard.setBackground(null);
                holder.ivAwayCard.setBackground(null);
                // The home side takes priority: if a booking has both home and away fault text,
                // for example "A" and "B", only "A" is shown, on the home side.
                if (!TextUtils.isEmpty(homeFault)) {
                    String card = item.getCard();
                    holder.tvHomeName.setText(item.getHomeFault());
                    // The match is a case-insensitive substring test, and red is tested first, so
                    // "Yellow-Red" shows a red marker. Card text with neither word leaves the
                    // marker cleared.
                    if (card.toLowerCase().contains("red")) {
                        holder.ivHomeCard.setBackgroundColor(Color.RED);
                    } else if (card.toLowerCase().contains("yellow")) {
                        holder.ivHomeCard.setBackgroundColor(Color.YELLOW);
                    }
                } else if (!TextUtils.isEmpty(awayFault)) {
                    holder.tvAwayName.setText(item.getAwayFault());
                    String card = item.getCard();
                    if (card.toLowerCase().contains("red")) {
                        holder.ivAwayCard.setBackgroundColor(Color.RED);
                    } else if (card.toLowerCase().contains("yellow")) {
                        holder.ivAwayCard.setBackgroundColor(Color.YELLOW);
                    }
                }
            }
            // mListener is read when the tap happens, so a listener set after binding still
            // receives taps.
            holder.itemView.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onItemClick(item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows while no list is set.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Looks up the five child views once per inflated row, so binding does not search the view
     * tree again.
     */
    static class MatchCardViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView tvTime, tvHomeName, tvAwayName;
        private AppCompatImageView ivHomeCard, ivAwayCard;

        MatchCardViewHolder(@NonNull View view) {
            super(view);
            tvTime = view.findViewById(R.id.tv_card_time);
            tvHomeName = view.findViewById(R.id.tv_card_home_name);
            tvAwayName = view.findViewById(R.id.tv_card_away_name);
            ivHomeCard = view.findViewById(R.id.iv_home_card);
            ivAwayCard = view.findViewById(R.id.iv_away_card);
        }
    }
}
