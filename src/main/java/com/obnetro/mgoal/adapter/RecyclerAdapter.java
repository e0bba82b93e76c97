/*
 * Renders a league standings table in a RecyclerView. Each row shows team name, games played,
 * wins, losses, draws and points, and a column header appears above the first row only. The
 * constructor copies a fallback logo name for each team out of ApiData.allTeamMap. Binding first
 * tries a small logo from Utils.getImageUrl and falls back to that name on failure. setHighLight
 * supplies a per-row flag list that colors rows and posts a refresh, and each holder keeps its
 * current logo target so a rebind can cancel the last load.
 */
package com.obnetro.mgoal.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obnetro.mgoal.R;
import com.obnetro.mgoal.dataRepo.ApiData;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.dataRepo.StateData;
import com.obnetro.mgoal.model.StandingnModel;
import com.obnetro.mgoal.tool.Tl;
import com.obnetro.mgoal.tool.Utils;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

    private Context context;
    private Activity activity;
    private List<StandingnModel> standingList;
    List<String> imageList = new ArrayList<>();
    List<String> temIds = new ArrayList<>();
    List<Boolean> highList;
    boolean isHighlit = false;
    int hilight = -1;
    /**
     * nextHomeImage holds one logo file name per standing, in standingList order; it is filled
     * once in the constructor and read by row position in the fallback.
     */
    List<String> nextHomeImage = new ArrayList<>(), nextAwayImamge = new ArrayList<>();
    String imageBase;
    String favTeam;
    GetPref pref;

    public RecyclerAdapter(Activity activity, List<StandingnModel> standingList, String favTeam) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.standingList = standingList;
        imageBase = StateData.getLogoImageBase();
        pref = new GetPref(context);
        this.favTeam = favTeam;
        // standingList must be non-null here; a team id missing from allTeamMap stores an empty
        // name, so the list keeps exactly one entry per standing.
        for (int i = 0; i < standingList.size(); i++) {

            String teamImg = ApiData.allTeamMap.get(standingList.get(i).getTeamId());
            if (teamImg == null) {
                teamImg = "";
            }
            nextHomeImage.add(teamImg);

        }

    }

    /**
     * Each flag is read by the row's position, so the list must have at least as many entries as
     * standingList.
     */
    public void setHighLight(List<Boolean> stList) {
        highList = stList;
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one; the refresh is deferred until the current message finishes.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {

        // Returns the default type, so every row uses the one standing_items layout.
        return super.getItemViewType(position);


    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.standing_items, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The bound argument, not the adapter position, which is NO_POSITION (-1) during a pending
        // update.
        int mainPosition = position;
        final StandingnModel model = standingList.get(mainPosition);
        // Recycled holders keep their last visibility, so the header is hidden explicitly on every
        // row except the first.
        if (mainPosition == 0) {
            holder.itemView.invalidate();
            holder.header.invalidate();
            holder.header.setVisibility(View.VISIBLE);
        } else {
            holder.header.setVisibility(View.GONE);
        }
        holder.teamName.setText(model.getTeamName());
        holder.gp.setText(model.getOverallLeaguePayed());
        holder.win.setText(model.getOverallLeagueW());
        holder.lost.setText(model.getOverallLeagueL());
        holder.draw.setText(model.getOverallLeagueD());
        holder.pts.setText(model.getOverallLeaguePTS());
        // With no flag list, or an empty one, row colors are left untouched, so a recycled row
        // keeps whatever background it had before.
        if (highList != null && highList.size() > 0) {
            isHighlit = true;
            boolean highlighted = highList.get(mainPosition);
            if (highlighted) {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.secondaryColor));
            } else {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));

            }
            Tl.el("HigLight", String.valueOf(hilight));
        }
        final String logoUrl = Utils.getImageUrl(
                model.getTeamId(),
                model.getTeamName(),
                StateData.getInstance().getApiLink()
        );
        // Loads at one tenth of the target size to keep the bitmap small; the result is set
        // straight on the ImageView, since CustomTarget is not bound to it, so the loads of the
        // row this holder showed before (and their fallback) are cancelled first.
        Glide.with(context).clear(holder.logoLoad);
        Glide.with(context).clear(holder.teamImage);
        // With sizeMultiplier 0.1, a 100 by 100 pixel view requests a 10 by 10 bitmap.
        holder.logoLoad = Glide.with(context)
                .asBitmap()
                .sizeMultiplier(0.1f)
                .load(logoUrl)
                .into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        holder.teamImage.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // fall back to the locally known team logo
                        String fallbackUrl = StateData.getLogoImageBase() + nextHomeImage.get(position) + ".png";

                        Glide.with(context).load(fallbackUrl)
                                .into(holder.teamImage);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // Glide may reuse the released bitmap, so the view drops it here and shows
                        // the placeholder instead, which may be null.
                        holder.teamImage.setImageDrawable(placeholder);
                    }
                });

    }


    @Override
    public int getItemCount() {
        return standingList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public final TextView draw;
        public final TextView gp;
        public final TextView lost;
        public final TextView pts;
        public final ImageView teamImage;
        public final TextView teamName;
        public final TextView win;
        public final LinearLayout header;
        /**
         * The holder's current logo request, kept so the next bind can clear it.
         */
        CustomTarget<Bitmap> logoLoad;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            draw = mView.findViewById(R.id.draw);
            gp = mView.findViewById(R.id.gp);
            lost = mView.findViewById(R.id.lost);
            pts = mView.findViewById(R.id.pts);
            teamImage = mView.findViewById(R.id.teamImage);
            teamName = mView.findViewById(R.id.teamName);
            win = mView.findViewById(R.id.win);
            header = mView.findViewById(R.id.standing_header);
        }


    }

}
