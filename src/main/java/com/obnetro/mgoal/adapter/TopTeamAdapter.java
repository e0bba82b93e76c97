/*
 * Shows top teams with a logo and full name and reports row taps to an optional ActionListener.
 * The three constructors differ only in whether the list and listener are given up front. setList
 * and setActionListener can supply them later, and setList also redraws the rows. Each bind builds
 * a spinning circular progress drawable. Glide shows it while the team logo loads, using the
 * league detail base URL plus the team code and ".png".
 */
package com.obnetro.mgoal.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.obnetro.mgoal.R;
import com.obnetro.mgoal.dataRepo.StateData;
import com.obnetro.mgoal.model.LeagueDetail;

import java.util.List;

public class TopTeamAdapter extends RecyclerView.Adapter<TopTeamAdapter.TopTeamViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<LeagueDetail.TopTeam> mList;
    private ActionListener mActionListener;

    public interface ActionListener {
        void onItemClick(LeagueDetail.TopTeam topTeam);
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * Replaces the list and redraws every row; a null list gives zero rows.
     */
    public void setList(List<LeagueDetail.TopTeam> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public TopTeamAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    public TopTeamAdapter(Context context, List<LeagueDetail.TopTeam> list) {
        this.mContext = context;
        this.mList = list;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    public TopTeamAdapter(Context context, List<LeagueDetail.TopTeam> list, ActionListener clickListener) {
        this.mContext = context;
        this.mList = list;
        this.mActionListener = clickListener;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @SuppressWarnings("NonNullMetho")
    @NonNull
    @Override
    public TopTeamViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = mLayoutInflater.inflate(R.layout.list_item_top_team, viewGroup, false);
        return new TopTeamViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TopTeamViewHolder viewHolder, int i) {
        // A fresh drawable is made on each bind and started at once so it animates as the
        // placeholder; the stroke width of 5 and centre radius of 30 are in pixels.
        CircularProgressDrawable drawable = new CircularProgressDrawable(mContext);
        drawable.setStrokeWidth(5f);
        drawable.setCenterRadius(30f);
        drawable.start();

        if (mList != null) {
            LeagueDetail.TopTeam team = mList.get(i);
            viewHolder.tvTeamName.setText(team.getFullNameMm());
            Glide.with(mContext)
                    .load(StateData.getLeagueDetailLogoUrl() + team.getCode() + ".png")
                    .placeholder(drawable)
                    .into(viewHolder.ivTeamLogo);
            // The listener is checked at tap time rather than bind time, so a listener set after
            // binding still receives clicks, and a null one makes taps do nothing.
            viewHolder.itemView.setOnClickListener(v -> {
                if (mActionListener != null) {
                    mActionListener.onItemClick(team);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows until a list is supplied through a constructor or setList.
        return mList != null ? mList.size() : 0;
    }

    static class TopTeamViewHolder extends RecyclerView.ViewHolder {

        private AppCompatImageView ivTeamLogo;
        private AppCompatTextView tvTeamName;

        /**
         * Both views are resolved once here, so binding only sets content.
         */
        TopTeamViewHolder(@NonNull View itemView) {
            super(itemView);
            ivTeamLogo = itemView.findViewById(R.id.iv_team_logo);
            tvTeamName = itemView.findViewById(R.id.tv_team_name);
        }
    }
}
