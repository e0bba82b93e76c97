/*
 * Fills a RecyclerView with goal-scorer rows, where each list item becomes one row with the
 * minute, the home scorer and the away scorer, and a ball icon marks whichever side has a name.
 * With a null or empty list the adapter still reports eight rows, which bind with no text and are
 * marked unclickable. The constructor reads the Unicode check, preferences and base image path
 * once. Binding reads the list at the given position, and a tap stores that position through
 * GetPref.
 */
package com.obnetro.mgoal.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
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

public class KickerAdapter extends RecyclerView.Adapter<KickerAdapter.ViewHolder> {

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
    List<TeamLastScore.Goalscorer> goalscorers;
    private ViewHolder holder;
    private int position;
    boolean isUni=false;
String baseImage;
    /**
     * Keeps the caller's list by reference rather than copying it, so binds read whatever that
     * list holds at the time.
     */
    public KickerAdapter(Context c, List<TeamLastScore.Goalscorer> goalscorer) {
        goalscorers = goalscorer;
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
                .inflate(R.layout.kicker_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Items are read at the bound position argument; the holder's adapter position is
        // NO_POSITION (-1) during a pending update.
        final int pos = position;


        holder.mView.setClickable(true);
        holder.mView.setFocusable(true);


        // Each bind reloads the font from assets. When MDetect reports Unicode it uses the Unicode
        // font in bold, otherwise the Zawgyi font at regular weight. Only the home column gets
        // this typeface.
        if(isUni){
            holder.homeTv. setTypeface(Typeface.createFromAsset(vcontext.getAssets(), AppCons.uniRegular),Typeface.BOLD);
        }else{
            holder.homeTv.setTypeface(Typeface.createFromAsset(vcontext.getAssets(), AppCons.zawgyiRegular));
        }




/// for match result

        if (goalscorers != null && goalscorers.size() > 0) {

            // One ball drawable serves both columns. The fixed 30×30 pixel bounds matter because
            // setCompoundDrawables, unlike the intrinsic-bounds variant, draws with exactly the
            // bounds already set.
            Drawable ball = vcontext.getResources().getDrawable(R.drawable.soccer_ball);
            int h = 30;
            int w = 30;
            ball.setBounds(0, 0, w, h);
            Drawable wrappedDrawable = DrawableCompat.wrap(ball);

            holder.timeTv.setText(goalscorers.get(pos).getTime());
            holder.homeTv.setText(goalscorers.get(pos).getHomeScorer());
            // Each side clears its icon when its name is empty, so a recycled row that earlier
            // showed a goal for that side does not keep a stale ball.
            if(!TextUtils.isEmpty(goalscorers.get(pos).getHomeScorer())) {
                holder.homeTv.setCompoundDrawables(null, null, wrappedDrawable, null);
            } else {
                holder.homeTv.setCompoundDrawables(null, null, null, null);
            }
            if(!TextUtils.isEmpty(goalscorers.get(pos).getAwayScorer()) ) {
                holder.awayTv.setCompoundDrawables(wrappedDrawable, null, null, null);
            } else {
                holder.awayTv.setCompoundDrawables(null, null, null, null);
            }
            // Forces the away column visible for every filled row.
            holder.awayTv.setVisibility(View.VISIBLE);
            holder.timeTv.setText(goalscorers.get(pos).getTime());
            holder.awayTv.setText(goalscorers.get(pos).getAwayScorer());


        } else {
            // Placeholder rows from an empty list get no text and are marked unclickable, but they
            // still receive the click listener below.
            holder.mView.setClickable(false);
            holder.itemView.setClickable(false);
        }
/////// for match result end


        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tl.el("REcyClick", "FAVRECYCElerVclikkk");
                // This is the bind argument captured by the listener, not the private field of the
                // same name, which the parameter hides. Placeholder rows also reach this call.
                pref.setPPos(position);

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 8 placeholder rows, otherwise the real size. For example, 3
        // scorers give 3 rows and 0 scorers give 8.
        return goalscorers == null?8:goalscorers != null && goalscorers.size() > 0?goalscorers.size():8;
    }

    public interface PredictionHistoryLitener {
        void onHistoryClick(String url, List<PredictModel.LastResult> viewResultViewed);
    }

    /**
     * Looks up the row's views once at creation so binds avoid repeated findViewById. The top and
     * bottom divider views are held but not changed by this adapter.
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
