/*
 * Binds related items into rows that each show a title and a thumbnail. A tap on a row reports the
 * item's id, the whole list and the row's position to the registered listener, then saves that
 * position in preferences. The title's font and text conversion are chosen from a Unicode check
 * made once in the constructor. Each image URL is the detail image base, read from shared state at
 * construction, joined to the item's image path. A separate synchronized helper downloads and
 * decodes a bitmap over HTTP on the calling thread.
 */
package com.obnetro.mgoal.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.obnetro.mgoal.model.DetailData;
import com.obnetro.mgoal.tool.AppCons;
import com.obnetro.mgoal.tool.Tl;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nonnull;

import me.myatminsoe.mdetect.MDetect;
import me.myatminsoe.mdetect.Rabbit;

public class  DetailRelatedAdapter extends RecyclerView.Adapter<DetailRelatedAdapter.ViewHolder> {
    List<DetailData.RelatedData> atl;
    Context vcontext;
    public RelatedLintener listener;
    int imgw,imgh;
    int initial=-1;
    int catvalue=0;
    String castImg="";
    private GetPref pref;
    List<Boolean> checkData = new ArrayList<>();
    List<Boolean> isCheck = new ArrayList<>();
    HashMap<String, Boolean> checkMap = new HashMap<>();
    Dialog dialogAnim =null;
    boolean isUni = false;
    /**
     * Captured once in the constructor, so a later change to the shared detail image base does not
     * reach an adapter that already exists.
     */
    String baseImage="";


    public DetailRelatedAdapter(Context vcontext, List<DetailData.RelatedData> atl, RelatedLintener listener){
        this.atl=atl;
        this.vcontext=vcontext;
        this.listener=listener;
        this.pref = new GetPref(vcontext);
        checkData = new ArrayList<>();
        // Read once; every bind uses this flag to choose both the font and whether the title is
        // converted.
        isUni = MDetect.INSTANCE.isUnicode();
        baseImage = StateData.getInstance().getDetailImgBase();
    }


    @Override
    @Nonnull
    public ViewHolder onCreateViewHolder(@Nonnull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_rev_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@Nonnull final ViewHolder holder, final int position) {
        holder.mView.setClickable(true);
        holder.mView.setFocusable(true);
        // Only the text, image and click state depend on data; the click listener below is
        // attached in both branches.
        if(atl!=null && atl.size()>0){
            if(isUni){
                // On Unicode devices the title is shown exactly as it arrives, in the bold Unicode
                // font.
                holder.vname.setTypeface(Typeface.createFromAsset(vcontext.getAssets(), AppCons.uniRegular), Typeface.BOLD);
                holder.vname.setText(atl.get(position).getTitle());
            }else{
                // This raw text is replaced two lines later by the converted text, so only the
                // converted title is ever left on screen.
                holder.vname.setText(atl.get(position).getTitle());
                // A new Typeface is built from assets on every bind, in both branches.
                holder.vname.setTypeface(Typeface.createFromAsset(vcontext.getAssets(), AppCons.zawgyiRegular), Typeface.BOLD);
                // Titles arrive in Unicode; convert for Zawgyi devices
                holder.vname.setText(Rabbit.uni2zg(atl.get(position).getTitle()));
            }
            Tl.el("Detial","Related "+baseImage+atl.get(position).getImage());
            // The base and the path are joined with no separator, so the separator must already be
            // in one of them. sizeMultiplier(0.5f) makes Glide load at half the target view's
            // size, and the error drawable is shown if the load fails.
            Glide.with(vcontext).load(baseImage+atl.get(position).getImage()).sizeMultiplier(0.5f).error(R.drawable.ic_error_outline_white_48dp).into(holder.vImage);
        }else{
            holder.mView.setClickable(false);
            holder.itemView.setClickable(false);
        }
        // The listener captures the position at bind time; a recycled row gets a new listener,
        // with its new position, on its next bind.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tl.el("REcyClick","FAVRECYCElerVclikkk");
                if(listener!=null && atl!=null){
                    // The whole list goes with the id, so the receiver can move to the other
                    // related items and not only the tapped one.
                    listener.onRelatedClick(atl.get(position).getId(),atl,position);
                }
                // The position is saved even when no listener is set or the list is null.
                pref.setPagePos(position);
            }
        });



    }


    @Override
    public int getItemCount() {
        // The row count is exactly the list size, so a list with items always takes the data
        // branch of onBindViewHolder.
        return atl.size();
    }

    public interface RelatedLintener{
        /**
         * Receives the tapped item's id, the full related list and the tapped index into that
         * list.
         */
        void onRelatedClick(String id, List<DetailData.RelatedData> data,int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public final View mView;
        public final TextView vname;
        public final ImageView vImage;

        /**
         * Each view is looked up by id once per holder and then reused on every bind of that row.
         */
        public ViewHolder(View view){
            super(view);
            mView=view;
            vname= view.findViewById(R.id.vtitle);
            vImage = view.findViewById(R.id.thumbimg);
        }

        @Override
        public String toString() {
            return super.toString()+ " "+vname.getText();
        }
    }

    /**
     * Blocking download on the calling thread; synchronized, so only one call runs per adapter at
     * a time. Returns null on any failure, including a bad URL or an undecodable stream. The
     * stream and connection are closed after decoding.
     */
    public synchronized Bitmap getBitmap(String bitmapurl){
        try {
            URL url = new URL(bitmapurl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
