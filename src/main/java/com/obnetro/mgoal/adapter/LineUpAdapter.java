/*
 * Supplies rows from the lineup_items layout for a list backed by TeamLastScore.Lineup items.
 * Binding only sets click state and a tap listener, and assigns no text to the row views. A tap
 * stores the bound position through GetPref, except on placeholder rows, which appear when the
 * list is null or empty.
 */
package com.obnetro.mgoal.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnetro.mgoal.R;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.dataRepo.StateData;
import com.obnetro.mgoal.model.PredictModel;
import com.obnetro.mgoal.model.TeamLastScore;
import com.obnetro.mgoal.tool.Tl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nonnull;

import me.myatminsoe.mdetect.MDetect;

public class LineUpAdapter extends RecyclerView.Adapter<LineUpAdapter.ViewHolder> {

    public PredictionHistoryLitener listener;
    Context vcontext;
    String castImg = "";
    int imageWidth;
    int imageHeight;
    int initial = -1;
    int catvalue = 0;
    List<Boolean> checkData = new ArrayList<>();
    List<Boolean> isCheck = new ArrayList<>();
    HashMap<String, Boolean> checkMap = new HashMap<>();
    private GetPref pref;
    List<TeamLastScore.Lineup> lineups;
    private ViewHolder holder;
    private int position;
    boolean isUni=false;
String baseImage;
    /**
     * Holds the caller's list by reference. Font detection and the base image path are read once
     * here.
     */
    public LineUpAdapter(Context c, List<TeamLastScore.Lineup> lineup) {
        lineups = lineup;
        vcontext = c;

        pref = new GetPref(vcontext);
        checkData = new ArrayList<>();

        isUni=MDetect.INSTANCE.isUnicode();

        baseImage  = StateData.getInstance().getPredictinImage();
    }

    @Override
    @Nonnull
    public ViewHolder onCreateViewHolder(@Nonnull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lineup_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        holder.mView.setClickable(true);
        holder.mView.setFocusable(true);



        // Order matters here. The enable calls above run for every row, and this block then
        // reverses them for placeholder rows.
        if (lineups == null || lineups.size() <= 0) {
            holder.mView.setClickable(false);
            holder.itemView.setClickable(false);
        }

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tl.el("REcyClick", "FAVRECYCElerVclikkk");
                // placeholder rows have no line-up behind them
                if (lineups == null || lineups.size() <= 0) {
                    return;
                }
                // Uses the bind argument captured by the listener, which hides the private field
                // of the same name.
                pref.setPPos(position);

            }
        });
    }

    @Override
    public int getItemCount() {
        // Like KickerAdapter, a null or empty list reports 8 placeholder rows, whose taps are
        // ignored.
        return lineups == null?8:lineups != null && lineups.size() > 0?lineups.size():8;
    }

    public interface PredictionHistoryLitener {
        void onHistoryClick(String url, List<PredictModel.LastResult> viewResultViewed);
    }

    /**
     * Looks up the same view ids as the goal-scorer row holder, once when the row is created, so
     * binds avoid repeated findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView homeTv, awayTv, timeTv;
        public final View top, bottom;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            homeTv = view.findViewById(R.id.homeKick);
            awayTv = view.findViewById(R.id.awayKick);
            timeTv = view.findViewById(R.id.timeTxt);
            top = view.findViewById(R.id.topDiv);
            bottom = view.findViewById(R.id.bottomDiv);

        }


        @Override
        public String toString() {
            return super.toString() + " " + homeTv.getText();
        }
    }


}
