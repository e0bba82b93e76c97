/*
 * Builds rows for a lineup list from the kicker_items layout. Binding only sets the home text
 * view's font by text encoding and fills in no text. A null or empty list is shown as eight
 * placeholder rows that are made unclickable. A tap saves the row position through setPPos. The
 * listener field is typed to a prediction-history callback and is not set by the constructor.
 */
package com.obnetro.mgoal.adapter;

import android.content.Context;
import android.graphics.Typeface;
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
import com.obnetro.mgoal.tool.AppCons;
import com.obnetro.mgoal.tool.Tl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nonnull;

import me.myatminsoe.mdetect.MDetect;

public class HomeLineUpAdapter extends RecyclerView.Adapter<HomeLineUpAdapter.ViewHolder> {
    List<TeamLastScore.Lineup> atl;
    Context vcontext;
    public PredictionHistoryLitener listener;
    int imgw,imgh;
    int initial=-1;
    int catvalue=0;
    String castImg="";
    private GetPref pref;
    List<Boolean> checkData = new ArrayList<>();
    List<Boolean> isCheck = new ArrayList<>();
    HashMap<String, Boolean> checkMap = new HashMap<>();
    boolean isUni = false;
    private ViewHolder holder;
    private int position;
    String baseImage="";


    /**
     * Takes no listener; the public listener field stays null unless it is assigned from outside.
     */
    public HomeLineUpAdapter(Context vcontext, List<TeamLastScore.Lineup> atl){
        this.atl = atl;
        this.vcontext=vcontext;
        this.pref = new GetPref(vcontext);
        checkData = new ArrayList<>();
        isUni = MDetect.INSTANCE.isUnicode();
        // The prediction image base is read once here and kept in baseImage.
        baseImage = StateData.getInstance().getPredictinImage();
    }


    @Override
    @Nonnull
    public ViewHolder onCreateViewHolder(@Nonnull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kicker_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@Nonnull final ViewHolder holder, final int position) {
        holder.mView.setClickable(true);
        holder.mView.setFocusable(true);
        if(atl!=null && atl.size()>0){
            if(isUni){
                // Unicode devices get the Unicode font in bold. The Zawgyi branch passes no style,
                // so that font keeps its own style.
                holder.homeTv.setTypeface(Typeface.createFromAsset(vcontext.getAssets(), AppCons.uniRegular), Typeface.BOLD);
            }else{
                holder.homeTv.setTypeface(Typeface.createFromAsset(vcontext.getAssets(), AppCons.zawgyiRegular));
            }
        }else{
            // Reached only for placeholder rows, because a non-empty list makes getItemCount
            // return its exact size.
            holder.mView.setClickable(false);
            holder.itemView.setClickable(false);
        }
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tl.el("REcyClick","FAVRECYCElerVclikkk");
                if(listener!=null){
                }
                // The position saved through setPPos is the one captured when the row was bound.
                pref.setPPos(position);
            }
        });



    }


    @Override
    public int getItemCount() {
        // Placeholder rows while there is no data
        if(atl == null){
            // For example, a null list shows 8 placeholder rows in the no-data branch of
            // onBindViewHolder.
            return 8;
        }else if(atl!=null && atl.size()<=0){
            return 8;
        }else{
            return atl.size();
        }
    }

    public interface PredictionHistoryLitener {
        /**
         * Receives an id and a list of prediction last results.
         */
        void onHistoryClick(String id, List<PredictModel.LastResult> lastResults);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public final View mView;
        public final TextView homeTv;
        public final TextView awayTv;
        public final TextView timeTv;
        public final View top;
        public final View bottom;

        /**
         * Looks up the three text views and the top and bottom dividers once per holder.
         */
        public ViewHolder(View view){
            super(view);
            mView=view;
            homeTv = view.findViewById(R.id.homeKick);
            awayTv = view.findViewById(R.id.awayKick);
            timeTv = view.findViewById(R.id.timeTxt);
            top = view.findViewById(R.id.topDiv);
            bottom = view.findViewById(R.id.bottomDiv);
        }


        @Override
        public String toString() {
            return super.toString()+ " "+homeTv.getText();
        }
    }
}
