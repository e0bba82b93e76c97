/*
 * Shows a selectable list of leagues, each row with a name, a logo fetched by Glide and a heart
 * that toggles the league's checked flag. Selection lives on the league objects themselves. A tap
 * flips isChecked on the model and redraws the heart at once, and getSelectedLeagues later
 * collects every checked league from the same list. setItems swaps the backing list and rebinds
 * everything, and until it is called the adapter shows no rows.
 */
package com.obnetro.mgoal.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obnetro.mgoal.R;
import com.obnetro.mgoal.dataRepo.StateData;
import com.obnetro.mgoal.model.HomeData;
import com.obnetro.mgoal.ui.ShweTextView;

import java.util.ArrayList;
import java.util.List;

public class LeagueListAdapter extends RecyclerView.Adapter<LeagueListAdapter.LeagueViewHolder> {

    private List<HomeData.League> mLeagues;
    private Context mContext;
    private LayoutInflater mInflater;
    private LeagueClickListener mListener;

    /**
     * Keeps the given list by reference and rebinds all rows. Passing null empties the view
     * because getItemCount then returns 0.
     */
    public void setItems(List<HomeData.League> mLeagues) {
        this.mLeagues = mLeagues;
        notifyDataSetChanged();
    }

    public void setLeagueClickListener(LeagueClickListener mListener) {
        this.mListener = mListener;
    }

    public LeagueClickListener getListener() {
        return mListener;
    }

    /**
     * One inflater is built from the constructor's context and reused for every row.
     */
    public LeagueListAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(this.mContext);
    }

    @NonNull
    @Override
    public LeagueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.fav_list_item, parent, false);
        return new LeagueViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LeagueViewHolder holder, int position) {
        if (mLeagues != null) {
            HomeData.League league = mLeagues.get(position);
            holder.tvLeagueName.setText(league.getMmName());
            String img = league.getImage();
            // The league's image field is a relative name appended to the shared image base path.
            // Glide scales the image to fit, shows the launcher icon while loading and shows the
            // error outline if the load fails.
            String url = StateData.getImageBase() + img;
            Glide.with(mContext)
                    .load(url)
                    .fitCenter()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.drawable.ic_error_outline_white_48dp)
                    .into(holder.ivLeagueLogo);
            // SRC_IN tints both heart shapes red, so only the filled versus outline shape shows
            // the checked state.
            holder.ivCheck.setColorFilter(ContextCompat.getColor(mContext, R.color.red_heart), PorterDuff.Mode.SRC_IN);
            holder.ivCheck.setImageResource(league.isChecked() ? R.drawable.ic_favorite_black_24dp : R.drawable.ic_favorite_border_black_24dp);
            // The click flips the flag on the bound league object and updates only this row's
            // icon, without notifying the adapter. Because the model holds the state, a recycled
            // row redraws correctly on its next bind.
            holder.itemView.setOnClickListener(v -> {
                league.setChecked(!league.isChecked());
                holder.ivCheck.setImageResource(league.isChecked() ? R.drawable.ic_favorite_black_24dp : R.drawable.ic_favorite_border_black_24dp);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mLeagues != null ? mLeagues.size() : 0;
    }

    /**
     * Returns the backing list itself, including any checked flags changed by taps.
     */
    public List<HomeData.League> getAllLeagues() {
        return mLeagues;
    }

    /**
     * Returns a new list on each call, in list order. For example, checked flags true, false, true
     * give the first and third leagues. A null backing list gives an empty list, not null.
     */
    public List<HomeData.League> getSelectedLeagues() {
        List<HomeData.League> selLeagues = new ArrayList<>();
        if (mLeagues != null)
            for (HomeData.League league : mLeagues) {
                if (league.isChecked())
                    selLeagues.add(league);
            }
        return selLeagues;
    }

    static class LeagueViewHolder extends RecyclerView.ViewHolder {

        private ShweTextView tvLeagueName;
        private ImageView ivLeagueLogo;
        private ImageView ivCheck;

        LeagueViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLeagueName = itemView.findViewById(R.id.tv_fav_item_name);
            ivLeagueLogo = itemView.findViewById(R.id.iv_fav_item_logo);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }

    public interface LeagueClickListener {

        void onClick(HomeData.League league);

        void onLongClick(HomeData.League league);
    }
}
