/*
 * Lists teams with a logo and short name and lets the user mark favourites by tapping rows.
 * setItems installs the list and redraws it. Binding loads each logo with Glide from a base URL
 * plus the team code. It then shows a filled or outlined heart according to the team's checked
 * flag. A tap flips that flag on the team object itself, so getSelectedTeams later finds the
 * marked teams by scanning the same list.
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

public class TeamListAdapter extends RecyclerView.Adapter<TeamListAdapter.TeamViewHolder> {
    private Context mContext;
    private List<HomeData.Team> mTeams;
    private LayoutInflater mInflater;
    private TeamClickListener mListener;

    /**
     * Replaces the list and redraws every row, since no per-item changes are worked out.
     */
    public void setItems(List<HomeData.Team> items) {
        mTeams = items;
        notifyDataSetChanged();
    }

    public void setTeamClickListener(TeamClickListener listener) {
        mListener = listener;
    }

    public TeamClickListener getListener() {
        return mListener;
    }

    public interface TeamClickListener {

        void onClick(HomeData.Team team);

        void onLongClick(HomeData.Team team);
    }

    public TeamListAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @SuppressWarnings("NonNullMetho")
    @NonNull
    @Override
    public TeamViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = mInflater.inflate(R.layout.fav_list_item, viewGroup, false);
        return new TeamViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TeamViewHolder viewHolder, int i) {
        if (mTeams != null) {

            HomeData.Team team = mTeams.get(i);

            viewHolder.tvTeamName.setText(team.getShortNameMm());

            // The logo URL is the logo base, then the team code, then ".png"; for example, code
            // "MUN" gives the base followed by "MUN.png".
            String teamLogoUrl = StateData.getLogoImageBase() + team.getCode() + ".png";
            Glide.with(mContext)
                    .load(teamLogoUrl)
                    .centerCrop()
                    .error(R.drawable.ic_error_outline_white_48dp)
                    .into(viewHolder.ivTeamLogo);

            // The red tint uses SRC_IN, so the heart keeps its shape and only its colour is
            // replaced.
            viewHolder.ivCheck.setColorFilter(ContextCompat.getColor(mContext, R.color.red_heart), PorterDuff.Mode.SRC_IN);
            viewHolder.ivCheck.setImageResource(team.isChecked() ?
                    R.drawable.ic_favorite_black_24dp :
                    R.drawable.ic_favorite_border_black_24dp);

            // The toggle writes into the model and swaps the icon on this holder only, without
            // notifying the adapter. The state survives recycling because the next bind reads
            // isChecked again.
            viewHolder.itemView.setOnClickListener(v -> {
                team.setChecked(!team.isChecked());
                viewHolder.ivCheck.setImageResource(team.isChecked() ?
                        R.drawable.ic_favorite_black_24dp :
                        R.drawable.ic_favorite_border_black_24dp);

            });
        }
    }

    @Override
    public int getItemCount() {
        return mTeams != null ? mTeams.size() : 0;
    }


    /**
     * Returns the same list given to setItems, including any checked flags changed by taps.
     */
    public List<HomeData.Team> getAllTeams() {
        return mTeams;
    }

    /**
     * Builds a new list of the teams whose checked flag is set, in list order. With no list set,
     * it returns an empty list rather than null.
     */
    public List<HomeData.Team> getSelectedTeams() {
        List<HomeData.Team> teams = new ArrayList<>();
        if (mTeams != null) {
            for (HomeData.Team team : mTeams) {
                if (team.isChecked()) {
                    teams.add(team);
                }
            }
        }
        return teams;
    }


    static class TeamViewHolder extends RecyclerView.ViewHolder {

        private ShweTextView tvTeamName;
        private ImageView ivTeamLogo;
        private ImageView ivCheck;

        TeamViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTeamName = itemView.findViewById(R.id.tv_fav_item_name);
            ivTeamLogo = itemView.findViewById(R.id.iv_fav_item_logo);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }
}
