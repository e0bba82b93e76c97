/*
 * Shows live matches as rows with the score, the match date and two team logos. When the list is
 * null or empty, it shows seven placeholder rows with random scores instead. The constructor
 * stores the list and builds per-row fallback logo names from ApiData.allTeamMap. onBindViewHolder
 * loads each logo from a name-based URL first and falls back to the logo base plus the mapped
 * name, keeping the Glide targets on the holder so the next bind can cancel them. A tap on a real
 * row publishes the match through DataLive and opens LiveScoreDetail.
 */
package com.obnetro.mgoal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obnetro.mgoal.LiveScoreDetail;
import com.obnetro.mgoal.R;
import com.obnetro.mgoal.dataRepo.ApiData;
import com.obnetro.mgoal.dataRepo.DataLive;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.dataRepo.StateData;
import com.obnetro.mgoal.model.MatchImage;
import com.obnetro.mgoal.model.TeamLastScore;
import com.obnetro.mgoal.tool.Tl;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MatchAdapter extends RecyclerView.Adapter<MatchAdapter.ViewHolder> {
    Context vcontext;
    List<TeamLastScore> liveValue = new ArrayList<TeamLastScore>();
    String imageBase;
    int imgh, imgw;
    String castImg = "";
    public MatchListener listener;
    List<String> cast_List;
    List<MatchImage> imageList = new ArrayList<>();
    /**
     * Fallback logo names per row, indexed like liveValue; a team missing from the map gets "".
     */
    List<String> nextHomeImage = new ArrayList<>();
    List<String> nextAwayImamge = new ArrayList<>();
    GetPref pref;

    String apiLink;
    boolean isChanged;
    FrameLayout recyclerView;

    /**
     * A null liveValue builds no fallback logos. The fallback logo lists are built only once, so
     * they match only the list given at construction.
     */
    public MatchAdapter(Context vcontext, List<TeamLastScore> liveValue, MatchListener listener, FrameLayout recyclerView) {


        this.liveValue = liveValue;
        this.vcontext = vcontext;
        imageList = new ArrayList<>();
        pref = new GetPref(vcontext);
        this.listener = listener;
        // The logo base stored here appears only in the log lines; the fallback loads read it
        // again from StateData.
        imageBase = StateData.getLogoImageBase();
        isChanged = false;
        this.recyclerView = recyclerView;
        Tl.el("LogoImage", StateData.getLogoImageBase());
        // Base passed to getImageUrl for the first logo attempt.
        apiLink = StateData.getInstance().getApiLink();

        for (int i = 0; liveValue != null && i < liveValue.size(); i++) {
            String homeImg = ApiData.allTeamMap.get(liveValue.get(i).getMatchHometeamId());
            if (homeImg == null) homeImg = "";
            nextHomeImage.add(homeImg);
            String awayImg = ApiData.allTeamMap.get(liveValue.get(i).getMatchAwayteamId());
            if (awayImg == null) awayImg = "";
            nextAwayImamge.add(awayImg);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_items, parent, false);
        return new MatchAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Real rows only when there is at least one match; otherwise the placeholder branch fills
        // the seven rows from getItemCount.
        if (liveValue != null && liveValue.size() > 0) {

            String urlHomePath = getImageUrl(liveValue.get(position).getMatchHometeamId(), liveValue.get(position).getMatchHometeamName(), apiLink);
            String urlAwayPath = getImageUrl(liveValue.get(position).getMatchAwayteamId(), liveValue.get(position).getMatchAwayteamName(), apiLink);

            holder.homeName.setText(liveValue.get(position).getMatchHometeamName());
            holder.awayName.setText(liveValue.get(position).getMatchAwayteamName());
            String matchHomeScore = liveValue.get(position).getMatchHometeamScore();
            String matchAwayScore = liveValue.get(position).getMatchAwayteamScore();
            holder.timeName.setText(matchHomeScore + " - " + matchAwayScore);
            // The date goes on a second line under the score. For example, "2 - 1" becomes "2 - 1"
            // followed by a newline and the date.
            holder.timeName.append("\n" + liveValue.get(position).getMatchDateWithExtraHours(5, 30));
            // Reads nextHomeImage at this position, so the fallback lists must be at least as long
            // as liveValue.
            Tl.el("TeamImg", imageBase + nextHomeImage.get(position) + ".png");

            holder.itemView.setClickable(true);

            // The targets are not bound to the views, so the loads of the row this holder showed
            // before (and their fallbacks) are cancelled first.
            Glide.with(vcontext).clear(holder.homeLoad);
            Glide.with(vcontext).clear(holder.awayLoad);
            Glide.with(vcontext).clear(holder.homeImg);
            Glide.with(vcontext).clear(holder.awayImg);
            // The target is kept on the holder so that the next bind of this holder can clear it
            // first.
            holder.homeLoad = Glide.with(vcontext)
                    .asBitmap()
                    .load(urlHomePath)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            holder.homeImg.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // Fallback: the logo base plus the mapped name. With no error drawable
                            // set, a failed fallback leaves whatever Glide shows on failure.
                            String teamImgBase = StateData.getLogoImageBase();

                            String url = teamImgBase + nextHomeImage.get(position) + ".png";
                            Glide.with(vcontext).load(url).into(holder.homeImg);

                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            // Drops the old bitmap when the target is cleared at the next bind, so
                            // a recycled row does not show the previous team's logo.
                            holder.homeImg.setImageDrawable(placeholder);
                        }
                    });
            // Away logo, following the same path as the home logo.
            holder.awayLoad = Glide.with(vcontext)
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
                            String url = teamImgBase + nextAwayImamge.get(position) + ".png";
                            Glide.with(vcontext).load(url).into(holder.awayImg);

                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            holder.awayImg.setImageDrawable(placeholder);
                        }
                    });
        } else {
            // placeholder rows with random scores while there is no live data
            if (position < imageList.size()) {
                Tl.el("TeamImg", imageBase + imageList.get(position).getHomeImage() + ".png");
            }
            // Each score is 0 to 3 and is drawn again on every bind, so a placeholder row can show
            // different scores after it is rebound.
            int homeScore = getRandom();
            int awayScore = getRandom();
            holder.timeName.setText(String.valueOf(homeScore) + " - " + String.valueOf(awayScore));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // placeholder rows have no match behind them
                if (liveValue == null || position >= liveValue.size()) {
                    return;
                }
                // The tapped match is published through DataLive before LiveScoreDetail starts.
                DataLive.getDataLive().teaScoreData.setValue(liveValue.get(position));
                Tl.el("LiveScoreView", "Live Score View know click");
                Intent intent = new Intent(vcontext, LiveScoreDetail.class);
                vcontext.startActivity(intent);
            }
        });

    }

    /**
     * For example, id "7" and name "A  B" give base + "7_a--b.png", because each whitespace
     * character becomes its own "-". teamName must not be null.
     */
    public String getImageUrl(String teamId, String teamName, String logoBaseApi) {
        return logoBaseApi + teamId + "_" + teamName.toLowerCase().trim().replaceAll("\\s", "-") + ".png";

    }


    @Override
    public int getItemCount() {
        if (liveValue == null) {
            // Seven placeholder rows both when the list is null and when it is empty.
            return 7;
        } else if (liveValue != null && liveValue.size() <= 0) {
            return 7;

        } else
            return liveValue.size();
    }

    /**
     * nextInt(4) gives 0 to 3 inclusive.
     */
    private int getRandom() {
        Random rand = new Random();
        return rand.nextInt((3 - 0) + 1);
    }

    public interface MatchListener {
        void onMatchSelected(String val, String selectedName);
    }

    /**
     * homeLoad and awayLoad hold the logo requests of the last bind; they stay null until a real
     * row is bound.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView homeName, awayName, timeName;
        public View mView;
        public final RelativeLayout holderRelative;
        public final AppCompatImageView homeImg, awayImg;
        CustomTarget<Bitmap> homeLoad, awayLoad;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            homeName = view.findViewById((R.id.home_title));
            awayName = view.findViewById(R.id.away_title);
            timeName = view.findViewById(R.id.match_time);
            homeImg = view.findViewById(R.id.home_thumb);
            awayImg = view.findViewById(R.id.away_thumb);
            holderRelative = view.findViewById(R.id.match_holder);

        }

        @Override
        public String toString() {
            return super.toString() + " " + homeName.getText();
        }
    }
}
