/*
 * Shows a list of Player objects in a RecyclerView, with one list_item_player row per player
 * showing name, country and role text plus two images. The caller supplies data through setItems,
 * and getItemCount and onBindViewHolder both read that same list field. A null list gives zero
 * rows. Each holder caches its five child views once, so binding only sets text and starts Glide
 * loads.
 */
package com.obnetro.mgoal.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.obnetro.mgoal.R;
import com.obnetro.mgoal.model.Player;

import java.util.List;

public class PlayerListAdapter extends RecyclerView.Adapter<PlayerListAdapter.PlayerInfoViewHolder> {

    /**
     * Null until setItems is called, and held by reference as passed in.
     */
    private List<Player> mLists;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Only swaps the reference and makes no notify call, so rows refresh only when the caller
     * triggers one.
     */
    public void setItems(List<Player> list) {
        mLists = list;
    }

    public PlayerListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    @NonNull
    public PlayerInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.list_item_player, parent, false);
        return new PlayerInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlayerInfoViewHolder holder, int position) {
        if (mLists != null) {
            Player item = mLists.get(position);
            holder.tvPlayerName.setText(item.getPlayerName());
            holder.tvPlayerCountry.setText(item.getPlayerCountry());
            holder.tvPlayerType.setText(item.getPlayerType());

            // Both images come from fixed drawables, so every row shows the same player icon and
            // flag whatever the Player holds.
            Glide.with(mContext).load(R.drawable.soccer_48)
                    .into(holder.ivPlayerImage);
            Glide.with(mContext).load(R.drawable.flag_mm).fitCenter()
                    .into(holder.ivPlayerCountryFlag);

            holder.itemView.setOnClickListener(v -> {
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mLists != null) {
            return mLists.size();
        }
        return 0;
    }

    static class PlayerInfoViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView tvPlayerName;
        private AppCompatTextView tvPlayerCountry;
        private AppCompatTextView tvPlayerType;
        private AppCompatImageView ivPlayerImage;
        private AppCompatImageView ivPlayerCountryFlag;

        /**
         * Looks up the row's views once per holder, so rebinding a recycled row needs no further
         * findViewById calls.
         */
        PlayerInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPlayerName = itemView.findViewById(R.id.tv_player_name);
            tvPlayerCountry = itemView.findViewById(R.id.tv_player_country_name);
            tvPlayerType = itemView.findViewById(R.id.tv_player_role);
            ivPlayerImage = itemView.findViewById(R.id.iv_player_image);
            ivPlayerCountryFlag = itemView.findViewById(R.id.iv_player_country_flag);
        }
    }
}
