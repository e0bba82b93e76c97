/*
 * Lists past prediction results (PredictModel.LastResult) in a RecyclerView. Each row shows
 * predicted versus actual result, success percentage, goal total, rate text and three team images.
 * The data, a listener and a base image URL from StateData are fixed at construction;
 * onBindViewHolder fills rows from the list, and getItemCount pads an empty or null list to eight
 * blank rows. A tap on a row passes the whole list to the listener and then records the tapped
 * position through GetPref. Image names come from a comma-separated string per result and are
 * appended to the base URL.
 */
package com.obnetro.mgoal.adapter;

import android.content.Context;
import android.graphics.Typeface;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.obnetro.mgoal.R;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.dataRepo.StateData;
import com.obnetro.mgoal.model.PredictModel;
import com.obnetro.mgoal.tool.AppCons;
import com.obnetro.mgoal.tool.Tl;
import com.obnetro.mgoal.tool.Utils;
import com.obnetro.mgoal.ui.ShweTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nonnull;

import me.myatminsoe.mdetect.MDetect;

public class PredictionHistoryAdapter extends RecyclerView.Adapter<PredictionHistoryAdapter.ViewHolder> {

    List<PredictModel.LastResult> atl;
    Context vcontext;
    int imgw;
    int imgh;
    String castImg = "";
    int initial = -1;
    int catvalue = 0;
    List<Boolean> checkData = new ArrayList<>();
    List<Boolean> isCheck = new ArrayList<>();
    HashMap<String, Boolean> checkMap = new HashMap<>();
    public PredictionHistoryLitener listener;
    boolean isUni = false;
    String baseImage;
    private GetPref pref;
    List<String> pTeamImgList = new ArrayList<>();
    Typeface typeface;

    public PredictionHistoryAdapter(Context context, List<PredictModel.LastResult> atl,
                                    PredictionHistoryLitener listener, PredictionHistoryLitener listener2) {
        this.atl = atl;
        this.vcontext = context;
        // listener2 is stored first and then overwritten by listener below, so only the third
        // constructor argument receives clicks.
        this.listener = listener2;
        pref = new GetPref(vcontext);
        checkData = new ArrayList<>();
        pTeamImgList = new ArrayList<>();
        this.listener = listener;
        // MDetect decides whether the device renders Unicode text, and that flag picks which asset
        // font goes into typeface.
        isUni = MDetect.INSTANCE.isUnicode();
        // Read once here, so a later change in StateData does not reach this adapter.
        baseImage = StateData.getInstance().getPredictinImage();

        if (isUni) {
            typeface = Typeface.createFromAsset(vcontext.getAssets(), AppCons.uniRegular);
        } else {
            typeface = Typeface.createFromAsset(vcontext.getAssets(), AppCons.zawgyiRegular);
        }

        // Precomputes one team image per result at construction, so this list matches only the
        // list passed in here (none for a null list).
        for (int i = 0; atl != null && i < atl.size(); i++) {
            pTeamImgList.add(pref.getTeamImage(atl.get(i).getPrediction_team()));
        }
    }


    /**
     * Receives a match id, which this adapter always passes as an empty string, and the adapter's
     * full result list rather than just the tapped item.
     */
    public interface PredictionHistoryLitener {
        void onHistoryClick(String matchId, List<PredictModel.LastResult> lastResults);
    }

    @Override
    @Nonnull
    public PredictionHistoryAdapter.ViewHolder onCreateViewHolder(@Nonnull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.prediction_history_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@Nonnull final ViewHolder holder, final int position) {
        // Reset on each bind because a recycled holder may have been made non-clickable while it
        // was a placeholder row.
        holder.mView.setClickable(true);
        holder.mView.setFocusable(true);

        // With an empty or null list, getItemCount still reports 8 rows; this branch leaves those
        // placeholder rows unbound, and their taps are ignored.
        if (atl != null && atl.size() > 0) {
            // Only the last real row shows the bottom divider, and the else is needed because
            // recycled holders keep their earlier visibility; with 5 results, position 4 shows it
            // and positions 0 to 3 hide it.
            if (position == atl.size() - 1) {
                holder.bottom.invalidate();
                holder.bottom.setVisibility(View.VISIBLE);
            } else {
                holder.bottom.setVisibility(View.GONE);
            }

            // These three fields always use the Unicode regular font, whatever isUni says.
            holder.predictResult.setTypeface(Typeface.createFromAsset(vcontext.getAssets(), AppCons.uniRegular));
            holder.actualResult.setTypeface(Typeface.createFromAsset(vcontext.getAssets(), AppCons.uniRegular));
            holder.successPercent.setTypeface(Typeface.createFromAsset(vcontext.getAssets(), AppCons.uniRegular));

            PredictModel.LastResult data = atl.get(position);

            String updownTxt = Utils.getTextWithNullSafety(data.getPredition_goal_total());
            String actualGoalTotal = Utils.getTextWithNullSafety(data.getActualGoalTotal());
            String prediction = Utils.getTextWithNullSafety(data.getPreditionResult());
            String actualResult = Utils.getTextWithNullSafety(data.getActualResult());
            String predictionTeam = Utils.getTextWithNullSafety(data.getPrediction_team());
            String resultPercent = Utils.getTextWithNullSafety(data.getResultPercent());
            String rateTxt = Utils.getTextWithNullSafety(data.getPredictionBody());
            String actualBody = Utils.getTextWithNullSafety(data.getActualBody());
            // The leading newline pushes each value one line down inside its text view.
            holder.predictResult.setText("\n" + prediction);
            holder.actualResult.setText("\n" + actualResult);
            holder.successPercent.setText("\n" + resultPercent);
            holder.upDownTV.setText(updownTxt);
            holder.rateTV.setText(rateTxt);

            String imgStr = atl.get(position).getImage();

            // Expects "home,away": for "a.png,b.png" home is a.png and away is b.png, while for
            // "a.png" away stays empty, so the away load requests the bare base URL and shows the
            // placeholder drawable if that load fails.
            String imgArr[] = imgStr.split(",");
            String homeImg = "";
            String awayImg = "";
            if (imgArr.length > 0) {
                homeImg = imgArr[0];
            }
            if (imgArr.length > 1) {
                awayImg = imgArr[1];
            }

            Glide.with(vcontext).load(baseImage + homeImg)
                    .error(R.drawable.team_placed_holder)
                    .into(holder.histroyThumbL);

            Glide.with(vcontext).load(baseImage + awayImg)
                    .error(R.drawable.team_placed_holder)
                    .into(holder.historyThumbR);

            // The predicted team's badge reuses the home image when prediction_team equals the
            // home team name ignoring case, and the away image otherwise, including when the
            // prediction team is empty.
            if (predictionTeam.equalsIgnoreCase(atl.get(position).getHomeTeam())) {
                Glide.with(vcontext).load(baseImage + homeImg)
                        .error(R.drawable.team_placed_holder)
                        .into(holder.predictTeamImg);
            } else {
                Glide.with(vcontext).load(baseImage + awayImg)
                        .error(R.drawable.team_placed_holder)
                        .into(holder.predictTeamImg);
            }
        } else {
            holder.mView.setClickable(false);
            holder.itemView.setClickable(false);

        }
        // position is captured at bind time, so it stays right only as long as rows are rebound
        // after any change to the list.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tl.el("REcyClick", "FAVRECYCElerVclikkk");
                // placeholder rows have no result behind them
                if (atl == null || position >= atl.size()) {
                    return;
                }

                // The listener runs before setPPos, so code inside the callback still sees the
                // previously saved position.
                if (listener != null) {
                    listener.onHistoryClick("", atl);
                }
                pref.setPPos(position);

            }
        });


    }

    @Override
    public int getItemCount() {
        // Both null and empty give 8 rows; otherwise there is one row per result, so 3 results
        // give 3 rows.
        if (atl == null) {
            return 8;
        } else {
            if (atl != null && atl.size() <= 0) {
                return 8;
            } else {
                return atl.size();
            }
        }
    }

    /**
     * Holds each row's views, looked up once when the holder is created, so rebinding skips
     * findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ShweTextView predictResult, actualResult, successPercent, upDownTV, rateTV;
        public final AppCompatImageView histroyThumbL, historyThumbR, predictTeamImg;
        public final View top, bottom;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            predictResult = view.findViewById(R.id.predictResultTxt);
            actualResult = view.findViewById(R.id.actualResultTxt);
            successPercent = view.findViewById(R.id.successPercentTxt);
            upDownTV = view.findViewById(R.id.goalTotalTv);
            rateTV = view.findViewById(R.id.rate_txt);

            histroyThumbL = view.findViewById(R.id.historyThumbL);
            historyThumbR = view.findViewById(R.id.historyThumbR);
            predictTeamImg = view.findViewById(R.id.predictTeam);
            top = view.findViewById(R.id.topDiv);
            bottom = view.findViewById(R.id.bottomDiv);
        }

        @Override
        public String toString() {
            // Appends the predicted result text to the default description, so a holder can be
            // told apart in logs.
            return super.toString() + " " + predictResult.getText();
        }
    }
}
