/*
 * Shows match statistics as rows, each with a statistic type and its home and away values. The
 * constructor takes the statistics list and also sets up a preference helper, the Unicode
 * detection result and a base image path, but binding reads only the statistics list.
 * onBindViewHolder takes the row at the holder's adapter position and fills the three text views.
 * When the list is empty, the row is made non-clickable instead. Tapping a row only writes a log
 * entry.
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

public class StaticAdapter extends RecyclerView.Adapter<StaticAdapter.ViewHolder> {
    Context vcontext;
    String baseImage;
    String castImg="";
    List<TeamLastScore.Statistic> stat;
    List<TeamLastScore.Away> aways;
    public PredictionHistoryLitener listener;
    int initial = -1;
    int catvalue = 0;
    List<Boolean> checkData = new ArrayList<>();
    List<Boolean> isCheck = new ArrayList<>();
    HashMap<String, Boolean> checkMap = new HashMap<>();
    private GetPref pref;
    boolean isUni = false;
    private StaticAdapter.ViewHolder holder;
    private int position;

    int imgw;
    int imgh;


    /**
     * The list is kept by reference, so later changes the caller makes to it show up on the next
     * refresh.
     */
    public StaticAdapter(Context c, List<TeamLastScore.Statistic> statistics) {
        this.stat = statistics;
        vcontext = c;
        pref = new GetPref(vcontext);
        checkData = new ArrayList<>();
        // Caches whether MDetect reports the device font as Unicode.
        this.isUni = MDetect.INSTANCE.isUnicode();
        baseImage = StateData.getInstance().getPredictinImage();
    }

    @Nonnull
    @Override
    public ViewHolder onCreateViewHolder(@Nonnull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.static_items, parent, false);
            return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@Nonnull final ViewHolder holder, int position) {

        // The row index comes from the holder's adapter position, and the same index feeds all
        // three getters; for example, index 2 shows the third statistic's type, home value and
        // away value.
        final int pos = holder.getAdapterPosition();
        int gallerypos = holder.getAdapterPosition();
        holder.mView.setClickable(true);
        holder.mView.setFocusable(true);

        // When there is no data, the texts are left as they were and only clickability is turned
        // off on the row view.
        if (stat != null && stat.size() > 0) {

            holder.typeTxt.setText(stat.get(pos).getType());
            holder.homeValueTv.setText(stat.get(pos).getHome());
            holder.awayValueTv.setText(stat.get(pos).getAway());

        } else {

            holder.mView.setClickable(false);
            holder.itemView.setClickable(false);
        }


        //cilck
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tl.el("REcyClick", "FAVRECYCElerVclikkk");
            }
        });

    }



    @Override
    public int getItemCount() {
        // The row count is the size of the statistics list passed to the constructor.
        return stat.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView typeTxt;
        public final TextView homeValueTv;
        public final TextView awayValueTv;
        public final View top;
        public final View bottom;


        /**
         * Looks up the three text views and the views with ids topDiv and bottomDiv once per row.
         */
        public ViewHolder(View view) {
            super(view);
            mView = view;
            typeTxt = view.findViewById(R.id.typeText);
            homeValueTv = view.findViewById(R.id.homeValue);
            awayValueTv = view.findViewById(R.id.awayValue);
            top = mView.findViewById(R.id.topDiv);
            bottom = mView.findViewById(R.id.bottomDiv);

        }

    }



    /**
     * Callback shape for a history click, carrying a home value and a list of last results; an
     * instance can be stored in the public listener field.
     */
    public interface PredictionHistoryLitener {
        void onHistoryClick(String Home, List<PredictModel.LastResult> predictData);
    }
}
