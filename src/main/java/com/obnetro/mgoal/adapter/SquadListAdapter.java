/*
 * Shows a team's squad as a list with one row per player: name, shirt number, matches played,
 * goals, yellow and red cards, age, position and country. setItems supplies the player list.
 * onCreateViewHolder inflates the row layout into a SquadViewHolder, which looks up its nine text
 * views once. onBindViewHolder copies the player at the bound position into those views. While no
 * list is set, getItemCount reports zero rows, so nothing is bound.
 */
package com.obnetro.mgoal.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnetro.mgoal.R;
import com.obnetro.mgoal.model.TeamDetail;
import com.obnetro.mgoal.ui.ShweTextView;

import java.util.List;

public class SquadListAdapter extends RecyclerView.Adapter<SquadListAdapter.SquadViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<TeamDetail.Player> mLists;

    /**
     * Only swaps the list reference and sends no change notification, so the caller must refresh
     * the adapter for the rows to update.
     */
    public void setItems(List<TeamDetail.Player> items){
        mLists = items;
    }

    public SquadListAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @SuppressWarnings("NonNullMetho")
    @NonNull
    @Override
    public SquadViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params of the row's root are kept.
        View itemView = mInflater.inflate(R.layout.list_item_squad,viewGroup,false);
        return new SquadViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SquadViewHolder holder, int i) {
        if (mLists!=null) {
            TeamDetail.Player item = mLists.get(i);
            // Each value is read as a String and set as text directly, so numeric stats such as
            // goals or cards must already be text in the model.
            String player_name,player_number,player_mp,player_g,player_yc,player_rc,player_age,player_position,player_country;

            player_name = item.getPlayerName();
            player_number = item.getPlayerNumber();
            player_mp = item.getPlayerMatchPlayed();
            player_g = item.getPlayerGoals();
            player_yc = item.getPlayerYellowCards();
            player_rc = item.getPlayerRedCards();
            player_age = item.getPlayerAge();
            player_position = item.getPlayerType();
            player_country = item.getPlayerCountry();

            holder.tvName.setText(player_name);
            holder.tvNo.setText(player_number);
            holder.tvMP.setText(player_mp);
            holder.tvG.setText(player_g);
            holder.tvYC.setText(player_yc);
            holder.tvRC.setText(player_rc);
            holder.tvAge.setText(player_age);
            holder.tvPosition.setText(player_position);
            holder.tvCountry.setText(player_country);
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows until setItems supplies a list; the bind method's null check matches this.
        return mLists!=null ? mLists.size():0;
    }

    static class SquadViewHolder extends RecyclerView.ViewHolder {
        private ShweTextView tvName;
        private AppCompatTextView tvNo;
        private AppCompatTextView tvMP;
        private AppCompatTextView tvG;
        private AppCompatTextView tvYC;
        private AppCompatTextView tvRC;
        private AppCompatTextView tvAge;
        private AppCompatTextView tvPosition;
        private AppCompatTextView tvCountry;

        /**
         * Every view is resolved once per holder here, so each later bind only sets text and never
         * searches the layout again.
         */
        SquadViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_list_item_squad_name);
            tvNo = itemView.findViewById(R.id.tv_list_item_squad_no);
            tvMP = itemView.findViewById(R.id.tv_list_item_squad_matched_play);
            tvG = itemView.findViewById(R.id.tv_list_item_squad_goals);
            tvYC = itemView.findViewById(R.id.tv_list_item_squad_yc);
            tvRC = itemView.findViewById(R.id.tv_list_item_squad_rc);
            tvAge = itemView.findViewById(R.id.tv_list_item_squad_age);
            tvPosition = itemView.findViewById(R.id.tv_list_item_squad_position);
            tvCountry = itemView.findViewById(R.id.tv_list_item_squad_country);
        }
    }
}
