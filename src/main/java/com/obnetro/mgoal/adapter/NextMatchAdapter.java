/*
 * Shows upcoming matches as rows with two team names, date and time text, and two logos, and opens
 * LiveScoreDetail when a row is tapped. While the list is null or empty, getItemCount reports
 * seven placeholder rows whose time reads "  -  ". The constructor builds two lists parallel to
 * the matches that hold each team's mapped name from ApiData.allTeamMap. These names become the
 * fallback logo file when the primary URL from Utils.getImageUrl fails to load. A tap stores the
 * match in DataLive's teaScoreData before the activity starts.
 */
package com.obnetro.mgoal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.obnetro.mgoal.model.TeamLastScore;
import com.obnetro.mgoal.tool.Tl;
import com.obnetro.mgoal.tool.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NextMatchAdapter extends RecyclerView.Adapter<NextMatchAdapter.ViewHolder> {


    int imgw;
    int imgh;
    String castImg = "";
    /**
     * Held by reference. The two fallback-name lists are built from it only in the constructor, so
     * their indexes line up only with this list.
     */
    List<TeamLastScore> liveValue = new ArrayList<>();
    List<String> cast_List;
    Context vcontext;
    public MatchListener listener;
    GetPref pref;
 String imageBase;
    String apiLink;
    /**
     * Starts false. It becomes true 200 ms after position 0 is first bound, which stops further
     * delayed tasks from being scheduled.
     */
    boolean isChanged;

    /**
     * Indexed like liveValue. A team id missing from allTeamMap is stored as an empty string, so
     * the fallback URL never contains "null".
     */
    List<String> nextHomeImage = new ArrayList<>();
    List<String> nextAwayImamge = new ArrayList<>();
FrameLayout frameLayout;

    public NextMatchAdapter(Context vcontext, List<TeamLastScore> liveValue, MatchListener listener, FrameLayout frameLayout) {
        this.liveValue = liveValue;
        this.vcontext = vcontext;
        this.listener = listener;
        pref = new GetPref(vcontext);
        imageBase = StateData.getLogoImageBase();
        this.frameLayout = frameLayout;
        isChanged = false;

        apiLink = StateData.getInstance().getApiLink();
        // Example: three matches give both lists three entries, one per home team and one per away
        // team.
        for (int i = 0; liveValue != null && i < liveValue.size(); i++){
            String nextHome = ApiData.allTeamMap.get(liveValue.get(i).getMatchHometeamId());
            if (nextHome == null)
                nextHome = "";
            nextHomeImage.add(nextHome);
            String nextAway = ApiData.allTeamMap.get(liveValue.get(i).getMatchAwayteamId());
            if (nextAway == null)
                nextAway = "";
            nextAwayImamge.add(nextAway);
        }

    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row, including placeholders, uses the same match_items layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {


        // Placeholder rows skip all name, time and logo binding.
        if (liveValue != null && liveValue.size() > 0) {
            holder.homeName.setText(liveValue.get(position).getMatchHometeamName());
            holder.awayName.setText(liveValue.get(position).getMatchAwayteamName());
            String homeTeam_Score = liveValue.get(position).getMatchHometeamScore();
            String awayTeam_Score = liveValue.get(position).getMatchAwayteamScore();
            // This text is replaced a few lines below by the date and time joined with a newline.
            holder.timeName.setText(liveValue.get(position).getMatchTimeWithExtraHours(5, 30));
            String date = liveValue.get(position).getMatchDateWithExtraHours(5, 30);
            String time = liveValue.get(position).getMatchTimeWithExtraHours(5, 30);
            holder.timeName.setText(date + "\n" + time);


            // Primary logo URLs are built from each team's id and name together with the API link
            // read in the constructor.
            String home_img_url = Utils.getImageUrl(liveValue.get(position).getMatchHometeamId(), liveValue.get(position).getMatchHometeamName(), apiLink);
            String away_img_url = Utils.getImageUrl(liveValue.get(position).getMatchAwayteamId(), liveValue.get(position).getMatchAwayteamName(), apiLink);


            {


                holder.itemView.setClickable(false);
                // Glide loads each logo into a CustomTarget. On failure it retries with the logo
                // base, the mapped name and ".png", so a missing map entry gives a URL ending in
                // just ".png". The targets are not bound to the views, so the loads of the row this
                // holder showed before (and their fallbacks) are cancelled first.
                Glide.with(vcontext).clear(holder.homeLoad);
                Glide.with(vcontext).clear(holder.awayLoad);
                Glide.with(vcontext).clear(holder.homeImg);
                Glide.with(vcontext).clear(holder.awayImg);
                // The returned target is kept in the holder so the next bind of this holder can
                // clear it.
                holder.homeLoad = Glide.with(vcontext).asBitmap().load(home_img_url).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        // The target is not tied to a view, so the bitmap is placed into the
                        // ImageView here.
                        holder.homeImg.setImageBitmap(bitmap);


                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // When Glide clears the request, the image falls back to the placeholder
                        // Glide supplies.
                        holder.homeImg.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                        String processedImage = StateData.getLogoImageBase()+nextHomeImage.get(position)+".png";
                        Glide.with(vcontext).load(processedImage).into(holder.homeImg);
                    }
                });
                holder.awayLoad = Glide.with(vcontext).asBitmap().load(away_img_url).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {

                        // Same handling as the home logo, for the away side.
                        holder.awayImg.setImageBitmap(bitmap);


                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        holder.awayImg.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                        // Uses the position captured at this bind; clearing at the next bind keeps
                        // a late failure from writing into a row that now shows another match.
                        String processedImage = StateData.getLogoImageBase()+nextAwayImamge.get(position)+".png";
                        Glide.with(vcontext).load(processedImage).into(holder.awayImg);
                    }
                });

            }

        } else {
            // Placeholder rows get only this dash as their time; no logo loads start.
            holder.timeName.setText("  -  ");
        }


        // Schedules the delayed task only while isChanged is still false and only when position 0
        // binds. The task runs on a Handler bound to the binding thread's looper.
        if(!isChanged  && position == 0) {
            int maxCount = Math.min(5, getItemCount());
            int onecardHeight = holder.holderRelative.getMeasuredHeight();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (liveValue != null && liveValue.size() > 0){
                        liveValue.size();
                        holder.holderRelative.getHeight();
                    }

                        // Set inside the delayed task, so several binds of position 0 within those
                        // 200 ms can each schedule a task.
                        isChanged = true;
                }
            }, 200);


        }

        int maxCount = getItemCount();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // placeholder rows have no match behind them
                if (liveValue == null || position >= liveValue.size()) {
                    return;
                }
                // The match is published before startActivity, so the detail screen can read it
                // from DataLive when it opens.
                DataLive.getDataLive().teaScoreData.setValue(liveValue.get(position));
                Tl.el("LiveScoreView","Live Score View know click");
                Intent intent= new Intent(vcontext, LiveScoreDetail.class);
                vcontext.startActivity(intent);

            }
        });


    }

    @Override
    public int getItemCount() {

        if(liveValue == null){
            // A null list and an empty list both give seven placeholder rows.
            return 7;
        }
        else if (liveValue != null && liveValue.size() <= 0) {
            return 7;
        }

        else
            return  liveValue.size();

    }


    /**
     * Caches the row's views and the two current logo requests.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView homeName;
        public final TextView awayName;
        public final TextView timeName;
        public final ImageView homeImg;
        public final ImageView awayImg;
        public final RelativeLayout holderRelative;
        public View mView;
        /**
         * Null until the first bind. These are the handles cleared before each new logo load.
         */
        CustomTarget<Bitmap> homeLoad, awayLoad;




        /**
         * holderRelative is the match_holder container that the delayed task at position 0 reads.
         */
        public ViewHolder(View view) {
            super(view);
            mView = view;
            homeName = mView.findViewById(R.id.home_title);
            awayName = mView.findViewById(R.id.away_title);
            timeName = mView.findViewById(R.id.match_time);
            homeImg = mView.findViewById(R.id.home_thumb);
            awayImg = mView.findViewById(R.id.away_thumb);
            holderRelative = mView.findViewById(R.id.match_holder);

        }


        @Override
        public String toString() {
            return super.toString() + " " + homeName.getText();
        }
    }

    public interface MatchListener {
        public void onMatchSelected(String homeLogo, String awayLogo);
    }

    private int getRandom(){
        Random random = new Random();
        return random.nextInt(4);
    }
}
