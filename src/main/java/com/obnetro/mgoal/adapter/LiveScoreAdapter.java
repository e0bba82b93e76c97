/*
 * Binds a list of matches to rows that show league and country headers, a status label, the latest
 * goal scorer, the score and two team logos. setLastMatchData (or updateData, on first use only)
 * stores the list and builds parallel per-row lists of goal scorers and fallback logo names.
 * onBindViewHolder reads those lists by position, so they must be built before any bind. Each logo
 * first loads from a name-based URL on the API link and, if that fails, from the logo base plus
 * the name found in ApiData.allTeamMap. A tap passes the row position and its match to the
 * listener and saves the position through GetPref.
 */
package com.obnetro.mgoal.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obnetro.mgoal.R;
import com.obnetro.mgoal.dataRepo.ApiData;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.dataRepo.StateData;
import com.obnetro.mgoal.model.MatchImage;
import com.obnetro.mgoal.model.TeamLastScore;
import com.obnetro.mgoal.tool.Tl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import javax.annotation.Nonnull;

import me.myatminsoe.mdetect.MDetect;

public class LiveScoreAdapter extends RecyclerView.Adapter<LiveScoreAdapter.ViewHolder> {
    /**
     * Receives the tapped row position in the click handler.
     */
    private GetPref pref;

    Context vcontext;
    /**
     * Rows in display order. The field stays null until setLastMatchData runs, and getItemCount
     * returns 0 until then.
     */
    List<TeamLastScore> lastMatchData;
    String imageBase;
    int imgh, imgw;
    String castImg = "";
    public LiveScoreClick listener;
    int initial = -1;
    int catvalue = 0;
    List<Boolean> checkData = new ArrayList<Boolean>();
    List<Boolean> isCheck = new ArrayList<Boolean>();
    HashMap<String, Boolean> checkMap = new HashMap<>();

    Dialog dialogAnim = null;
    boolean isUni = false;
    List<MatchImage> imageList = new ArrayList<>();


    /**
     * Fallback logo names, indexed like lastMatchData. A team missing from the map gets an empty
     * string, so the indexes stay aligned.
     */
    List<String> nextHomeImage = new ArrayList<>();
    List<String> nextAwayImamge = new ArrayList<>();

    /**
     * Per-row goal scorer lists, taken as they are from each match, so an entry may be null or
     * empty; the bind checks for both.
     */
    List<List<TeamLastScore.Goalscorer>> goalsKickerList;
    List<String> homeGoals;
    List<String> awayGoals;

    String baseImage;
    String apiLink;
    boolean isChanged;
    FrameLayout recyclerView;

    /**
     * The image bases are read from StateData once here, but the failure fallbacks read the logo
     * base again each time a load fails.
     */
    public LiveScoreAdapter(Context vcontext, LiveScoreClick listener) {
        this.vcontext = vcontext;
        this.listener = listener;
        pref = new GetPref(this.vcontext);
        checkData = new ArrayList<>();
        isUni = MDetect.INSTANCE.isUnicode();
        baseImage = StateData.getImageBase();
        apiLink = StateData.getLogoImageBase();
        // Overwrites the value just assigned. The API link is what getImageUrl receives as the
        // base for the first logo attempt.
        apiLink = StateData.getInstance().getApiLink();
        isChanged = false;
        Tl.el("LogoImage", StateData.getLogoImageBase());
    }

    @Override
    @Nonnull
    public ViewHolder onCreateViewHolder(@Nonnull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_score_items, parent, false);
        return new LiveScoreAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@Nonnull final ViewHolder holder, final int position) {
        holder.mView.setClickable(true);
        holder.mView.setFocusable(true);
        holder.itemView.setClickable(true);
        if (lastMatchData != null && lastMatchData.size() > 0) {
            TeamLastScore modal = lastMatchData.get(position);
            holder.vname.setText(lastMatchData.get(position).getLeagueName());
            holder.countryName.setText(lastMatchData.get(position).getCountryName());
            String status = modal.getMatchStatus();

            // The live flag wins over the status text. For example, a live value of "1" with
            // status "Finished" still shows LIVE; only "0" (in any case) lets the status decide.
            if (!modal.getMatchLive().equalsIgnoreCase("0")) {
                holder.timeDetail.setText("LIVE");
            } else if (status.equalsIgnoreCase("Finished") || status.contains("full") || status.contains("Full")) {
                holder.timeDetail.setText("FT");
            } else if (status.equalsIgnoreCase("Postponed"))
                holder.timeDetail.setText("POSTPONED");
            else {
                // Neither live, finished nor postponed, so the row shows the match time from the
                // model instead of a status word.
                holder.timeDetail.setText(lastMatchData.get(position).getMatchTimeWithExtraHours(5, 30));
            }


            // show the league and country headers only where they change from the previous row
            if (position == 0 || !lastMatchData.get(position - 1).getLeagueId().equalsIgnoreCase(lastMatchData.get(position).getLeagueId())) {
                holder.vname.invalidate();
                holder.vname.setVisibility(View.VISIBLE);
                holder.vname.setText((lastMatchData.get(position).getLeagueName()));
            } else {
                // For example, league ids 8, 8, 9 show the header on rows 0 and 2 and hide it on
                // row 1; the ids are compared ignoring case.
                holder.vname.setVisibility(View.GONE);
            }

            if (position == 0 || !lastMatchData.get(position - 1).getCountryId().equalsIgnoreCase(lastMatchData.get(position).getCountryId())) {
                holder.countryName.invalidate();
                holder.countryName.setVisibility(View.VISIBLE);
                holder.countryName.setText((lastMatchData.get(position).getCountryName()));
            } else {
                // Countries are compared separately from leagues, so a new league in the same
                // country shows only the league header.
                holder.countryName.setVisibility(View.GONE);
            }

            // goal kicker detail

            List<TeamLastScore.Goalscorer> goalKicker = goalsKickerList.get(position);
            // Both texts are cleared on every bind so that a match without scorers does not keep
            // text from an earlier bind of this holder.
            holder.homeDetail.setText("");
            holder.awayDetail.setText("");
            if (goalKicker != null && goalKicker.size() > 0) {
                // Only the last scorer in the list is shown. For example, scorers at 12 and 67
                // give "67mi , <name>". When that entry has no home scorer, the home text stays
                // empty.
                int last = goalKicker.size() - 1;
                if (!TextUtils.isEmpty(goalKicker.get(last).getHomeScorer())) {
                    holder.homeDetail.setText(goalKicker.get(last).getTime() + "mi" + " , " + goalKicker.get(last).getHomeScorer());
                }
                if (!TextUtils.isEmpty(goalKicker.get(goalKicker.size() - 1).getAwayScorer())) {
                    holder.awayDetail.setText(goalKicker.get(last).getTime() + "mi" + " , " + goalKicker.get(goalKicker.size() - 1).getAwayScorer());
                }
            }


            holder.homeName.setText(lastMatchData.get(position).getMatchHometeamName());
            holder.awayName.setText(lastMatchData.get(position).getMatchAwayteamName());

            String matchHomeScore = lastMatchData.get(position).getMatchHometeamScore();
            String matchAwayScore = lastMatchData.get(position).getMatchAwayteamScore();
            holder.timeName.setText(matchHomeScore + " - " + matchAwayScore);
            // The first logo attempt uses the team id and name (see getImageUrl); the mapped names
            // in nextHomeImage are kept for the fallback.
            String urlHomePath = getImageUrl(lastMatchData.get(position).getMatchHometeamId(), lastMatchData.get(position).getMatchHometeamName(), apiLink);
            String urlAwayPath = getImageUrl(lastMatchData.get(position).getMatchAwayteamId(), lastMatchData.get(position).getMatchAwayteamName(), apiLink);
            holder.itemView.setClickable(true);

            // Loads into a custom target rather than the view, so the bitmap is set on the home
            // image only when the load succeeds.
            Glide.with(vcontext)
                    .asBitmap()
                    .load(urlHomePath)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            holder.homeImg.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            String teamImgBase = StateData.getLogoImageBase();
                            // The fallback runs only if the logo lists cover this position. An
                            // empty mapped name gives the base followed by ".png", and
                            // team_placed_holder shows if that load fails too.
                            if (position < nextHomeImage.size()) {
                                String url = teamImgBase + nextHomeImage.get(position) + ".png";
                                Glide.with(vcontext)
                                        .load(url)
                                        .error(R.drawable.team_placed_holder)
                                        .into(holder.homeImg);
                            }
                        }

                        // Leaves the image view as it is when Glide clears this target.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
            // Away logo, following the same two-step path as the home logo, with nextAwayImamge
            // supplying the fallback name.
            Glide.with(vcontext)
                    .asBitmap()
                    .load(urlAwayPath)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            holder.awayImg.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            String teamImgBase = StateData.getLogoImageBase();
                            if (position < nextAwayImamge.size()) {
                                String url = teamImgBase + nextAwayImamge.get(position) + ".png";
                                Glide.with(vcontext)
                                        .load(url)
                                        .error(R.drawable.team_placed_holder)
                                        .into(holder.awayImg);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        } else {
            // With no data, the row is set not clickable here; the click listener below is still
            // attached.
            holder.mView.setClickable(false);
            holder.itemView.setClickable(false);

        }

        // The position is captured at bind time. For example, tapping row 3 sends "3" and
        // lastMatchData.get(3) to the listener.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tl.el("REcyClick", "FAVRECYCElerVclikkk");

                if (listener != null) {
                    listener.onScoreClick("" + position, lastMatchData.get(position));
                }
                // Saved after the listener runs, and also when no listener is set.
                pref.setPagePos(position);
            }
        });
    }

    /**
     * Replaces the data, rebuilds the per-row scorer and fallback logo lists in step, and
     * refreshes once after the last row, or at once for an empty list.
     */
    public void setLastMatchData(List<TeamLastScore> lastMatchData) {
        // The list must not be null: its size is read below. The logo lists are replaced with new
        // lists, while the scorer list is reused and cleared.
        this.lastMatchData = lastMatchData;
        nextAwayImamge = new ArrayList<>();
        nextHomeImage = new ArrayList<>();
        if (goalsKickerList == null) goalsKickerList = new ArrayList<>();
        goalsKickerList.clear();
        for (int i = 0; i < lastMatchData.size(); i++) {
            List<TeamLastScore.Goalscorer> goalScorerList = lastMatchData.get(i).getGoalscorer();
            goalsKickerList.add(goalScorerList);
            // ApiData.allTeamMap maps a team id to its logo name; a missing id becomes "" so each
            // list keeps one entry per match.
            String homeImg = ApiData.allTeamMap.get(lastMatchData.get(i).getMatchHometeamId());
            if (homeImg == null) homeImg = "";
            nextHomeImage.add(homeImg);
            String awayImg = ApiData.allTeamMap.get(lastMatchData.get(i).getMatchAwayteamId());
            if (awayImg == null) awayImg = "";
            nextAwayImamge.add(awayImg);
            // Fires once, after the last row's entries are added, so no bind sees partly built
            // lists.
            if (i == lastMatchData.size() - 1) {
                notifyDataSetChanged();
            }
        }
        // The loop never reaches its last index for an empty list, so the refresh happens here
        // instead.
        if (lastMatchData.isEmpty()) notifyDataSetChanged();
    }

    /**
     * Only takes effect when no data was set yet. Later calls are ignored; the scorer and logo
     * lists are built as setLastMatchData builds them.
     */
    public void updateData(List<TeamLastScore> lastMatchData) {
        if (this.lastMatchData == null) {
            setLastMatchData(lastMatchData);
        }
    }

    public void updateRecyler() {
    }


    public interface LiveScoreClick {
        void onScoreClick(String pos, TeamLastScore modal);
    }

    /**
     * Each call adds another vertical divider decoration, drawn with recycler_divider.
     */
    public void setDivider(RecyclerView recyclerView) {
        DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(vcontext.getResources().getDrawable(R.drawable.recycler_divider));
        recyclerView.addItemDecoration(divider);
    }

    /**
     * Builds the name-based logo URL. teamName must not be null.
     */
    public String getImageUrl(String teamId, String teamName, String logoBaseApi) {
        // For example, id "12" and name "Real Madrid " give base + "12_real-madrid.png":
        // lowercased, trimmed, then each whitespace character replaced by "-".
        return logoBaseApi + teamId + "_" + teamName.toLowerCase().trim().replaceAll("\\s", "-") + ".png";

    }

    @Override
    public int getItemCount() {
        // Zero until data is set, so no row is bound before then.
        if (lastMatchData != null) {
            return lastMatchData.size();
        }
        return 0;
    }

    /**
     * nextInt(4) returns a value from 0 to 3 inclusive.
     */
    private int getRandom() {
        Random rand = new Random();
        return rand.nextInt((3 - 0) + 1);
    }


    /**
     * Ids are simply the row positions.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type. Because RecyclerView recycles holders only within one
     * type, a holder is only ever rebound to the position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up all row views once, when the holder is created, so binds only set values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final AppCompatTextView vname, countryName, homeName, awayName, timeName;
        public final ImageView homeImg, awayImg;

        public RecyclerView scoreRev;
        public final AppCompatTextView timeDetail, homeDetail, awayDetail;
        public final AppCompatTextView dateTittle;
        public final RelativeLayout holderRelative;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            vname = view.findViewById(R.id.leagueTittle);
            countryName = view.findViewById(R.id.countryTittle);
            homeName = view.findViewById((R.id.home_title));
            awayName = view.findViewById(R.id.away_title);
            timeName = view.findViewById(R.id.match_time);
            homeImg = view.findViewById(R.id.home_thumb);
            awayImg = view.findViewById(R.id.away_thumb);
            timeDetail = view.findViewById(R.id.match_time_detail);
            homeDetail = view.findViewById((R.id.home_match_data));
            awayDetail = view.findViewById(R.id.away_match_data);
            dateTittle = view.findViewById(R.id.dateTittle);

            holderRelative = view.findViewById(R.id.match_holder);

        }

        /**
         * Adds the league header text to the default description, for logging.
         */
        @Override
        public String toString() {
            return super.toString() + " " + vname.getText();
        }
    }
}
