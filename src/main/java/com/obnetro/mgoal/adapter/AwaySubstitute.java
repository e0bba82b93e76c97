/*
 * A RecyclerView adapter that lists the away side's substitutions in a match, one row per entry in
 * aways. Each bound row shows the entry's time followed by its substitution text in the away
 * column. A tap on a row stores its position in GetPref. The constructor reads the Unicode flag
 * and a prediction image base from shared state.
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

public class AwaySubstitute  extends RecyclerView.Adapter<AwaySubstitute.ViewHolder> {

    String castImg = "";
    int initial = -1;
    int  catvalue = 0;
    private ViewHolder holder;
    private int position;
    List<Boolean> checkData = new ArrayList<>();
    List<Boolean> isCheck = new ArrayList<>();
    HashMap<String, Boolean> checkMap = new HashMap<>();
    Context vcontext;
    String baseImage;
    boolean isUni = false;
    /**
     * The source list; getItemCount reads its size directly, so it must be non-null.
     */
    List<TeamLastScore.Away> aways;
    int imgw, imgh;
    private GetPref pref;
    public PredictionHistoryLitener listener;

    public interface PredictionHistoryLitener {
        void onHistoryClick(String team, List<PredictModel.LastResult> results);
    }


    public AwaySubstitute(Context vcontext, List<TeamLastScore.Away> aways) {
        this.aways = aways;
        this.vcontext = vcontext;
        pref = new GetPref(vcontext);
        checkData=new ArrayList<>();
        isUni = MDetect.INSTANCE.isUnicode();
        baseImage = StateData.getInstance().getPredictinImage();
    }

    @Nonnull
    @Override
    public ViewHolder onCreateViewHolder(@Nonnull ViewGroup parent, int intViewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.away_substitute_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@Nonnull ViewHolder holder, final int position) {

        // The text uses the holder's adapter position, while the click handler keeps the position
        // argument given at bind time.
        int pos = holder.getAdapterPosition();


        holder.mView.setClickable(true);
        holder.mView.setFocusable(true);
        if (aways != null && aways.size() > 0) {


            if (pos < aways.size()) {
                // setText followed by append joins the time and the substitution with no
                // separator, so "60'" and "A" give "60'A".
                holder.awayTvLeft.setText(aways.get(pos).getTime());
                holder.awayTvLeft.append(aways.get(pos).getSubstitution());
            }
        }else {
            holder.mView.setClickable(false);
            holder.itemView.setClickable(false);
        }

        // Each bind sets a new listener that replaces the one on a reused holder, so a tap saves
        // the index of the row bound to it.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Tl.el("REcyClick", "FAVRECYCElerVclikkk");

                pref.setPPos(position);
            }
        });


    }

    @Override
    public int getItemCount() {

        return aways.size();
    }


    /**
     * Holds the views of the substitution row layout; this adapter writes only the away column and
     * the root view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView homeTvLeft;
        public final TextView timeTv;
        public final TextView awayTvLeft;
        public final View bottom;
        public final View top;

        public ViewHolder(View view) {
            super(view);

            mView = view;

            homeTvLeft =  view.findViewById(R.id.homeOut);
            timeTv =  view.findViewById(R.id.timeTxt);
            awayTvLeft =  view.findViewById(R.id.awayOut);
            top = view.findViewById(R.id.topDiv);
            bottom = view.findViewById(R.id.bottomDiv);

        }
    }
}
