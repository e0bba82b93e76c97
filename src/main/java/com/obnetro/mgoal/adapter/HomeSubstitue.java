/*
 * Renders match substitution rows. Each entry carries an "out|in" text, a time and a type. Entries
 * with no type fill the home columns, and entries of type "a" (in either case) fill the away
 * columns. A column set is hidden when its entry has no substitution or only one name. The row
 * count is the size of the list given to the constructor. A tap saves the row position through
 * setPPos.
 */
package com.obnetro.mgoal.adapter;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class HomeSubstitue extends RecyclerView.Adapter<HomeSubstitue.ViewHolder> {
    List<TeamLastScore.Home> atl;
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
    List<TeamLastScore.Home> homes;


    /**
     * The list is kept by reference in homes, and every bind reads from it.
     */
    public HomeSubstitue(Context vcontext, List<TeamLastScore.Home> homes){
        this.homes = homes;
        this.vcontext=vcontext;
        this.pref = new GetPref(vcontext);
        checkData = new ArrayList<>();
        isUni = MDetect.INSTANCE.isUnicode();
        baseImage = StateData.getInstance().getPredictinImage();
    }


    @Override
    @Nonnull
    public ViewHolder onCreateViewHolder(@Nonnull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_substite_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@Nonnull final ViewHolder holder, final int position) {
        // The bind argument, not the adapter position, which is NO_POSITION (-1) during a pending
        // layout.
        int pos = position;
        holder.mView.setClickable(true);
        holder.mView.setFocusable(true);
        if(homes!=null && homes.size()>0){
            // With the count equal to homes.size(), this check holds for every bind position of
            // the current list.
            if(pos<homes.size()){
                // Clearing the time first means a recycled row never keeps a previous entry's time
                // when this entry has none.
                holder.timeTv.setText("");
                String substitution = homes.get(pos).getSubstitution();
                String homeTime = homes.get(pos).getTime();
                String homeType = homes.get(pos).getType();
                // No type means a home substitution, "a" an away one; text is "out|in"
                if(!TextUtils.isEmpty(substitution) && homeType == null){
                    // split takes a regex, so the pipe is escaped; an unescaped "|" would match
                    // the empty string and split between every character. For example, "A|B" gives
                    // ["A","B"]. Both "A" and "A|" give ["A"], because String.split drops trailing
                    // empty strings, so the home columns are hidden.
                    String[] split = substitution.split("\\|");
                    String homeOut = split[0];
                    String homeIn = split.length>1 ? split[1] : "";
                    if(!TextUtils.isEmpty(homeTime)){
                        // The time is set only when present; it was cleared above otherwise.
                        holder.timeTv.setText(homes.get(pos).getTime());
                    }
                    // split never returns null, so the length check alone decides between showing
                    // both names and hiding both.
                    if(split!=null && split.length>1){
                        holder.homeIn.setText(homeIn);
                        holder.homeOut.setText(homeOut);
                        holder.homeOut.setVisibility(View.VISIBLE);
                        holder.homeIn.setVisibility(View.VISIBLE);
                    }else{
                        holder.homeOut.setVisibility(View.INVISIBLE);
                        holder.homeIn.setVisibility(View.INVISIBLE);
                    }
                }else{
                    // Hides the home columns for an away entry or for an entry with no
                    // substitution text.
                    holder.homeOut.setVisibility(View.INVISIBLE);
                    holder.homeIn.setVisibility(View.INVISIBLE);
                }
                if(homeType!=null){
                    // equalsIgnoreCase means "A" also selects the away columns. Any other non-null
                    // type changes neither away column.
                    if(homeType.equalsIgnoreCase("a")){
                        if(!TextUtils.isEmpty(substitution)){
                            if(!TextUtils.isEmpty(homeTime)){
                                holder.timeTv.setText(homeTime);
                            }
                            // Parsed the same way as the home case: index 0 is the player going
                            // out, index 1 the player coming in.
                            String[] split = substitution.split("\\|");
                            String awayOut = split[0];
                            String awayIn = split.length>1 ? split[1] : "";
                            if(split!=null && split.length>1){
                                holder.awayIn.setText(awayIn);
                                holder.awayOut.setText(awayOut);
                                holder.awayOut.setVisibility(View.VISIBLE);
                                holder.awayIn.setVisibility(View.VISIBLE);
                            }else{
                                holder.awayOut.setVisibility(View.INVISIBLE);
                                holder.awayIn.setVisibility(View.INVISIBLE);
                            }
                        }else{
                            holder.awayOut.setVisibility(View.INVISIBLE);
                            holder.awayIn.setVisibility(View.INVISIBLE);
                        }
                    }
                }else{
                    // Home entries hide the away columns, so one row shows only one side.
                    holder.awayOut.setVisibility(View.INVISIBLE);
                    holder.awayIn.setVisibility(View.INVISIBLE);
                }
            }
        }else{
            // Only the click state changes here; the substitution views keep whatever they held.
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
        // For example, a list of five substitution entries yields five rows. No placeholder rows
        // are added for an empty list.
        return homes.size();
    }

    public interface PredictionHistoryLitener {
        /**
         * Receives an id and a list of prediction last results.
         */
        void onHistoryClick(String id, List<PredictModel.LastResult> lastResults);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public final View mView;
        public final AppCompatTextView homeIn;
        public final AppCompatTextView homeOut;
        public final AppCompatTextView awayIn;
        public final AppCompatTextView awayOut;
        public final AppCompatTextView timeTv;
        public final View top;
        public final View bottom;

        /**
         * Looks up the home and away in/out views, the time view and both dividers once per
         * holder.
         */
        public ViewHolder(View view){
            super(view);
            mView=view;
            homeIn = view.findViewById(R.id.homeIns);
            homeOut = view.findViewById(R.id.homeOuts);
            timeTv = view.findViewById(R.id.timeTxts);
            awayIn = view.findViewById(R.id.awayIns);
            awayOut = view.findViewById(R.id.awayOuts);
            top = view.findViewById(R.id.topDiv);
            bottom = view.findViewById(R.id.bottomDiv);
        }


    }

}
