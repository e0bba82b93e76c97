/*
 * Lists a league's matches as rows with two team names, two logos, and either a score or a time.
 * Unless isSingleLeague(true) is set, getItemCount adds one row, and isExtraRow treats the index
 * equal to the list size as that row. getItemViewType reports that row as type 1, and
 * onBindViewHolder gives it only a click listener. Logos load through FrescoImageResizeHelper at
 * 150 by 150. The match list is held by reference and must be non-null, because getItemCount reads
 * its size directly.
 */
package com.obnetro.mgoal.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnetro.mgoal.R;
import com.obnetro.mgoal.fixmodel.Match;
import com.obnetro.mgoal.ui.FrescoImageResizeHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;

import java.util.List;

public class MatchesOfLeagueRecyclerAdapter extends RecyclerView.Adapter<MatchesOfLeagueRecyclerAdapter.ViewHolder> {

    private List<Match> matchList;
    String leagueName;
    private Context context;
    private Activity activity;
    /**
     * Defaults to false, so a new adapter shows the extra trailing row until isSingleLeague(true)
     * is called.
     */
    private boolean isSingleLeague = false;

    public MatchesOfLeagueRecyclerAdapter(Activity activity, List<Match> matchList, String leagueName) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.matchList = matchList;
        this.leagueName = leagueName;
    }


    /**
     * Returns this so the call can be chained onto the constructor. Set it before the adapter is
     * attached, because it changes the item count and the extra-row index without notifying
     * RecyclerView.
     */
    public MatchesOfLeagueRecyclerAdapter isSingleLeague(boolean isSingleLeague) {
        this.isSingleLeague = isSingleLeague;
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 4 matches and isSingleLeague false, positions 0 to 3 are type 0 and
        // position 4 is type 1.
        return isExtraRow(position) ? 1 : 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both branches return a holder built from rv_match_individual, so the extra row has the
        // same child views as a match row.
        if (viewType == 0) {
            return new ViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.rv_match_individual, parent, false)
            );
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_match_table, parent, false);
            return new ViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.rv_match_individual, parent, false)
            );
        }
    }


    @Override
    public void onBindViewHolder(@NonNull MatchesOfLeagueRecyclerAdapter.ViewHolder holder, int position) {
        // The extra row returns early, so matchList.get is never called with an index equal to the
        // list size.
        if (isExtraRow(position)) {
            holder.mView.setOnClickListener(new ViewClick());
            return;
        }
        Match match = matchList.get(position);
        holder.teamAName.setText(match.getFirstTeam().getTeamName());
        holder.teamBName.setText(match.getSecondTeam().getTeamName());
        // Both logos share one ResizeOptions, so each image is decoded at 150 by 150 rather than
        // at full size.
        ResizeOptions resizeOptions = new ResizeOptions(150, 150);
        new FrescoImageResizeHelper().resize(holder.teamAImage, match.getFirstTeam().getTeamImageURL(), resizeOptions);
        new FrescoImageResizeHelper().resize(holder.teamBImage, match.getSecondTeam().getTeamImageURL(), resizeOptions);
        // A finished match shows "first - second", for example goals 2 and 1 give "2 - 1". Each
        // branch sets both visibilities, so a recycled row cannot keep the other state.
        if (match.isFinished()) {
            holder.score.setText(match.getFirstTeamGoal() + " - " + match.getSecondTeamGoal());
            switchViews(holder.score, holder.time);
        } else {
            holder.time.setText("9:30 PM");
            switchViews(holder.time, holder.score);
        }

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public int getItemCount() {
        // Example: 10 matches give 11 rows normally and 10 in single-league mode.
        return isSingleLeague ? matchList.size() : matchList.size() + 1;
    }

    /**
     * GONE rather than INVISIBLE, so the hidden view takes no space in the row.
     */
    private void switchViews(View show, View hide) {
        show.setVisibility(View.VISIBLE);
        hide.setVisibility(View.GONE);
    }

    /**
     * Only one position can match, the one just past the last match, and never in single-league
     * mode.
     */
    private boolean isExtraRow(int position) {
        return !isSingleLeague && position == matchList.size();
    }


    class ViewClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Context context = view.getContext();
        }
    }

    /**
     * mView is the row root that takes the click listeners. teamBName reads the view with id
     * teamB.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View mView;

        public final TextView score;
        public final SimpleDraweeView teamAImage;
        public final TextView teamAName;
        public final SimpleDraweeView teamBImage;
        public final TextView teamBName;
        public final TextView time;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            score = mView.findViewById(R.id.score);
            teamAImage = mView.findViewById(R.id.teamAImage);
            teamAName = mView.findViewById(R.id.teamAName);
            teamBImage = mView.findViewById(R.id.teamBImage);
            teamBName = mView.findViewById(R.id.teamB);
            time = mView.findViewById(R.id.time);
        }


    }
}
