/*
 * Lists competition matches as rows in which the user types a predicted home and away score. Each
 * holder watches its two score fields and writes the text into the match it shows. The hosting
 * CompetitionActivity calls onTextSelected through EditTextListener, which checks every match and
 * passes a comma-joined home-away string to doSend. Rows appear only after setItems, and
 * onTextSelected can send only after setActivity.
 */
package com.obnetro.mgoal.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.obnetro.mgoal.R;
import com.obnetro.mgoal.dataRepo.StateData;
import com.obnetro.mgoal.model.CompetitionMatch;
import com.obnetro.mgoal.ui.ShweTextView;
import com.obnetro.mgoal.view.CompetitionActivity;

import java.util.ArrayList;
import java.util.List;

public class CompetitionListAdapter extends RecyclerView.Adapter<CompetitionListAdapter.CompetitionMatchViewHolder> implements CompetitionActivity.EditTextListener {
    private Context mContext;
    private List<CompetitionMatch.Matches> mLists;
    private LayoutInflater mInflater;
    private CompetitionActivity competitionActivity;
    private List<EditText> leftEdList;
    private List<EditText> rightEdIst;

    public List<View> getViewList() {
        return viewList;
    }

    public void setViewList(List<View> viewList) {
        this.viewList = viewList;
    }

    private List<View> viewList;

    public CompetitionListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        leftEdList = new ArrayList<>();
        rightEdIst = new ArrayList<>();
    }

    /**
     * Keeps the given list by reference and redraws every row; the typed scores are written into
     * these same objects.
     */
    public void setItems(List<CompetitionMatch.Matches> list) {
        mLists = list;
        notifyDataSetChanged();
    }

    public void setActivity(CompetitionActivity activity) {
        competitionActivity = activity;
    }

    @NonNull
    @Override
    public CompetitionMatchViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.list_item_competition, viewGroup, false);
        return new CompetitionMatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CompetitionMatchViewHolder competitionMatchViewHolder, int position) {
        if (mLists != null) {

            // Each holder's fields are listed once, however often it is rebound; rows outnumber
            // holders, so the scores are kept on the matches, which the fields write as typed.
            if (!leftEdList.contains(competitionMatchViewHolder.leftG)) leftEdList.add(competitionMatchViewHolder.leftG);
            if (!rightEdIst.contains(competitionMatchViewHolder.rightG)) rightEdIst.add(competitionMatchViewHolder.rightG);


            // The holder's match is set before setText, so the watcher writes that setText
            // triggers land in this row's match and not the previous row's; a null input comes
            // back as an empty string.
            CompetitionMatch.Matches match = mLists.get(position);
            competitionMatchViewHolder.match = match;
            competitionMatchViewHolder.leftG.setText(match.getHomeInput());
            competitionMatchViewHolder.rightG.setText(match.getAwayInput());
            competitionMatchViewHolder.homeName.setText(match.getTeamHome().getShortNameMm());
            competitionMatchViewHolder.awayName.setText(match.getTeamAway().getShortNameMm());
            // Each crest URL is the competition image base plus the team code and ".png", so code
            // "ABC" loads base + "ABC.png"; a failed load shows soccer_fav.
            String baseUrl = StateData.getCompetitionImageBaseUrl();

            Glide.with(mContext)
                    .load(baseUrl + match.getTeamHome().getCode() + ".png")
                    .error(R.drawable.soccer_fav)
                    .into(competitionMatchViewHolder.ivTeamHome);

            Glide.with(mContext)
                    .load(baseUrl + match.getTeamAway().getCode() + ".png")
                    .error(R.drawable.soccer_fav)
                    .into(competitionMatchViewHolder.ivTeamAway);
        }

    }

    /**
     * Joins every match as home-dash-away plus a comma and keeps the trailing comma, so 2-1 and
     * 0-0 give "2-1,0-0,"; a null input appears as the text null.
     */
    public String getAllSelectedData() {
        StringBuilder sb = new StringBuilder();
        if (mLists != null) {
            for (CompetitionMatch.Matches match : mLists) {
                sb.append(match.getHomeInput() + "-" + match.getAwayInput());
                sb.append(",");
            }
        }

        return sb.toString();
    }

    /**
     * Uses the selection flags, not the typed scores: each match gives Draw, the picked side's
     * short name, or an empty string, so a draw then a home pick for Lions gives "Draw,Lions".
     */
    public String getAllSelectedDataWithName() {
        StringBuilder sb = new StringBuilder();
        if (mLists != null) {
            for (CompetitionMatch.Matches match : mLists) {
                sb.append(getSelectedDataWithName(match));
                sb.append(",");
            }
        }

        // Drop the trailing comma, if any
        if (sb.length() == 0) return "";
        return sb.substring(0, sb.length() - 1);

    }

    /**
     * Draw is checked first, so it wins when several flags are set; this variant returns D or a
     * team code.
     */
    private String getSelectedData(CompetitionMatch.Matches match) {
        if (match.isSelectDraw()) return "D";
        else if (match.isSelectTeamHome()) return match.getTeamHome().getCode();
        else if (match.isSelectTeamAway()) return match.getTeamAway().getCode();
        else return "";
    }

    private String getSelectedDataWithName(CompetitionMatch.Matches match) {
        if (match.isSelectDraw()) return "Draw";
        else if (match.isSelectTeamHome()) return match.getTeamHome().getShortName();
        else if (match.isSelectTeamAway()) return match.getTeamAway().getShortName();
        else return "";
    }

    /**
     * Zero until setItems supplies a list.
     */
    @Override
    public int getItemCount() {
        return mLists != null ? mLists.size() : 0;
    }

    /**
     * Both parameters are ignored; values are read from the matches. Results are sent only when
     * the last match is reached with each pair filled; the first empty pair shows a toast and stops.
     */
    @Override
    public void onTextSelected(String text1, String text2) {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getItemCount(); i++) {


            String homeInput = mLists.get(i).getHomeInput();
            String awayInput = mLists.get(i).getAwayInput();
            if (homeInput == null) homeInput = "";
            if (awayInput == null) awayInput = "";

            if (!TextUtils.isEmpty(homeInput) && !TextUtils.isEmpty(awayInput)) {


                sb.append(homeInput);
                sb.append("-");
                sb.append(awayInput);
                sb.append(",");

                // Sending happens inside the loop at the last index, so the string always ends
                // with a comma, and matches 2-1 and 0-0 send "2-1,0-0,"; with no matches nothing
                // is sent and no toast shows.
                if (i == getItemCount() - 1) {
                    competitionActivity.doSend(sb.toString());

                }
            } else {
                Toast.makeText(mContext, "Pleas choose all competition matches.", Toast.LENGTH_SHORT).show();
                return;
            }


        }


    }

    static class CompetitionMatchViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView ivTeamHome;
        private AppCompatImageView ivTeamAway;

        private ShweTextView tvDraw;
        private EditText leftG;
        private EditText rightG;
        private ShweTextView homeName;
        private ShweTextView awayName;
        private CompetitionMatch.Matches match;

        CompetitionMatchViewHolder(@NonNull View itemView) {
            super(itemView);
            ivTeamHome = itemView.findViewById(R.id.iv_competition_team_home);
            ivTeamAway = itemView.findViewById(R.id.iv_competition_team_away);
            tvDraw = itemView.findViewById(R.id.tv_competition_draw);
            leftG = itemView.findViewById(R.id.txt_home_goal_predict);
            rightG = itemView.findViewById(R.id.txt_away_goal_predict);
            homeName = itemView.findViewById(R.id.tv_competition_team_home);
            awayName = itemView.findViewById(R.id.tv_competition_team_away);
            // The watchers are added once per holder and follow whichever match onBindViewHolder
            // last stored, so a rebind needs no new listeners.
            leftG.addTextChangedListener(new Input(true));
            rightG.addTextChangedListener(new Input(false));
        }

        /** Writes a typed score into the match the row shows. */
        class Input implements TextWatcher {
            private final boolean home;

            Input(boolean home) {
                this.home = home;
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            /**
             * Every change, including the setText made during binding, stores the field's full
             * current text; typing 1 then 2 leaves "12".
             */
            public void afterTextChanged(Editable s) {
                if (home) match.setHomeInput(s.toString());
                else match.setAwayInput(s.toString());
            }
        }
    }
}
