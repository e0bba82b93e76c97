/*
 * Shows news items as rows with a bold title and a thumbnail image. The constructor keeps the
 * list, picks the image base URL and fills checkData and isCheck with one true entry per item. On
 * bind, the title font depends on whether MDetect reports a Unicode device. On a Unicode device
 * the title is shown as stored in a Unicode font. Otherwise it is converted with Rabbit.uni2zg and
 * shown in a Zawgyi font. The thumbnail URL is the image base plus the item's image name.
 */
package com.obnetro.mgoal.adapter;

import android.content.Context;
import android.graphics.Typeface;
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
import com.obnetro.mgoal.model.HomeData;
import com.obnetro.mgoal.tool.AppCons;
import com.obnetro.mgoal.view.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nonnull;

import me.myatminsoe.mdetect.MDetect;
import me.myatminsoe.mdetect.Rabbit;

public class TeamMatchAdapter extends RecyclerView.Adapter<TeamMatchAdapter.ViewHolder> {
    Context vcontext;
    String baseImage;
    String castImg="";
    List<HomeData.LastNews> atl;
    public MatchClick listener;
    int initial = -1;
    int catvalue = 0;
    List<Boolean> checkData = new ArrayList<>();
    List<Boolean> isCheck = new ArrayList<>();
    HashMap<String, Boolean> checkMap = new HashMap<>();
    private GetPref pref;
    boolean isUni = false;

    int imgw;
    int imgh;

    public TeamMatchAdapter(Context c, List<HomeData.LastNews> news, MainActivity vcallback
            ,MatchClick listener) {
        this.atl = news;
        vcontext = c;
        this.listener = listener;
        pref = new GetPref(vcontext);
        checkData = new ArrayList<>();
        this.isUni = MDetect.INSTANCE.isUnicode();
        baseImage = StateData.getImageBase();
        // One entry is added per news item, so both lists match the size of atl; for example,
        // three items give three true values in each list.
        for (int i = 0; i < atl.size(); i++) {
            checkData.add(true);
            isCheck.add(true);
        }

    }

    @Nonnull
    @Override
    public ViewHolder onCreateViewHolder(@Nonnull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_items, parent, false);
            return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@Nonnull ViewHolder holder, int position) {

        holder.mView.setClickable(true);
        holder.mView.setFocusable(true);

        if(isUni){
            // The typeface is created from the asset file on every bind, and the bold style is
            // applied on top of it.
            Typeface tf = Typeface.createFromAsset(vcontext.getAssets(), AppCons.uniRegular);
            holder.vname.setTypeface(tf, Typeface.BOLD);
            holder.vname.setText(atl.get(position).getTitle());

        }else{
            holder.vname.setText(atl.get(position).getTitle());
            Typeface tf = Typeface.createFromAsset(vcontext.getAssets(), AppCons.zawgyiRegular);
            holder.vname.setTypeface(tf, Typeface.BOLD);
            // Converts the stored title from Unicode to Zawgyi encoding so it matches the Zawgyi
            // font set just above.
            holder.vname.setText(Rabbit.uni2zg(atl.get(position).getTitle()));

        }
        // If the thumbnail fails to load, the error icon is shown in its place.
        Glide.with(vcontext)
                .load(baseImage + atl.get(position).getImage())
                .error(R.drawable.ic_error_outline_white_48dp)
                .into(holder.vImage);
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }



    @Override
    public int getItemCount() {
        return atl.size();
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
            // Appends the title text to the default description, so a row can be told apart in
            // logs.
            return super.toString() + " " + vname.getText();
        }
    }


    /**
     * Callback carrying a match id and the news list; the constructor stores the one it is given
     * in the public listener field.
     */
    public interface MatchClick {
        void onMatchClick(String matchId, List<HomeData.LastNews> news);
    }

}
