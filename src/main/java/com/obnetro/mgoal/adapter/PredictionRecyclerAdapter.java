/*
 * Shows up to four prediction cards (PredictModel.Top4) in a RecyclerView, each with a summary
 * text and a detail image loaded from the StateData prediction base URL. The list, the click
 * listener and the base URL are fixed at construction. A null or empty list still yields four
 * rows, and those rows bind no data. Tapping any row, blank or not, sends the whole list to the
 * listener and then stores the position through GetPref.
 */
package com.obnetro.mgoal.adapter;

import android.app.Dialog;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obnetro.mgoal.R;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.dataRepo.StateData;
import com.obnetro.mgoal.model.PredictModel;
import com.obnetro.mgoal.tool.Tl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nonnull;

import me.myatminsoe.mdetect.MDetect;
import me.myatminsoe.mdetect.Rabbit;

public class PredictionRecyclerAdapter extends RecyclerView.Adapter<PredictionRecyclerAdapter.ViewHolder> {

    List<PredictModel.Top4> atl;
    Context vcontext;
    int imgw;
    int imgh;
    String castImg = "";
    int initial = -1;

    int catvalue = 0;
    List<Boolean> checkData = new ArrayList<>();
    List<Boolean> isCheck = new ArrayList<>();
    HashMap<String, Boolean> checkMap = new HashMap<>();
    public PredictClick listener;
    Dialog dialogAnim = null;
    boolean isUni = false;
    String baseImage;
    private GetPref pref;

    /**
     * Both listener arguments are stored in one field; the second assignment wins, so clicks go to
     * listener.
     */
    public PredictionRecyclerAdapter(Context context, List<PredictModel.Top4> atl,
                                     PredictClick listener, PredictClick listener2) {
        this.atl = atl;
        this.vcontext = context;
        this.listener = listener2;
        pref = new GetPref(vcontext);
        checkData = new ArrayList<>();
        this.listener = listener;
        // Read once, and decides below whether summaries are converted before display.
        isUni = MDetect.INSTANCE.isUnicode();
        baseImage = StateData.getInstance().getPredictinImage();
    }


    /**
     * This adapter always passes the url argument as an empty string, and the listener gets the
     * full list rather than the tapped item.
     */
    public interface PredictClick {
        void onPredictClick(String url, List<PredictModel.Top4> top4s);
    }

    @Override
    @Nonnull
    public PredictionRecyclerAdapter.ViewHolder onCreateViewHolder(@Nonnull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.prediction_four_view, parent, false);
        return new PredictionRecyclerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@Nonnull final PredictionRecyclerAdapter.ViewHolder holder, final int position) {
        // Re-enabled on each bind because a recycled holder may have been disabled while it was a
        // blank row.
        holder.mView.setClickable(true);
        holder.mView.setFocusable(true);
        if (atl != null && atl.size() > 0) {
            String summary = atl.get(position).getSummary();

            // When MDetect reports a non-Unicode device the summary goes through Rabbit.uni2zg; if
            // that throws, the text is shown unconverted.
            if (!isUni) {
                try {
                    summary = Rabbit.uni2zg(summary);
                } catch (Exception ignored) {

                }

            }
            holder.vname.setText(summary);

            String imgStr = atl.get(position).getImage();

            // Split into home and away names as in the history list, but this card's image comes
            // from getDetailImage instead.
            String imgArr[] = imgStr.split(",");
            String homeImg = "";
            String awayImg = "";
            if (imgArr.length > 0) {
                homeImg = imgArr[0];
            }
            if (imgArr.length > 1) {
                awayImg = imgArr[1];
            }

            // On a failed load the white error icon is shown instead of the card image.
            Glide.with(vcontext).load(baseImage + atl.get(position).getDetailImage())
                    .error(R.drawable.ic_error_outline_white_48dp)
                    .into(holder.vImage);


        } else {
            holder.mView.setClickable(false);
            holder.itemView.setClickable(false);

        }
        // There is no check on the list here, so a tap on one of the blank rows also reaches the
        // listener with a null or empty list and saves its position.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tl.el("REcyClick", "FAVRECYCElerVclikkk");

                if (listener != null) {
                    listener.onPredictClick("", atl);
                }
                pref.setPPos(position);

            }
        });


    }


    @Override
    public int getItemCount() {
        // Four rows for null or empty data, otherwise one per item, so a two-item list shows two
        // cards.
        if (atl == null) {
            return 4;
        } else {
            if (atl != null && atl.size() <= 0) {
                return 4;
            } else {
                return atl.size();
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView vname;
        public final ImageView vImage;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            vname = view.findViewById(R.id.vtitle);
            vImage = view.findViewById(R.id.thumbimg);

        }

        @Override
        public String toString() {
            return super.toString() + " " + vname.getText();
        }
    }
}
