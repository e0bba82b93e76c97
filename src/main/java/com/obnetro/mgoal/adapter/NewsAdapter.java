/*
 * Shows news items as rows with a bold title and a thumbnail, and reports taps through NewsClick.
 * While the list is null or empty, getItemCount reports eight placeholder rows, which are left
 * unbound and not clickable. The constructor reads once whether the device renders Unicode text
 * (MDetect) and reads the image base URL. Titles then use a Unicode font, or are converted with
 * Rabbit.uni2zg and shown in a Zawgyi font. Thumbnails load through Glide from the base joined
 * with each item's image path. A tap passes the whole list to the listener and stores the tapped
 * position through GetPref.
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
import com.obnetro.mgoal.model.HomeData;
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

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {


    int imgw;
    int imgh;
    String castImg = "";
    int initial = -1;
    int catvalue = 0;
    List<HomeData.LastNews> atl;
    List<Boolean> checkData = new ArrayList<>();
    List<Boolean> isCheck = new ArrayList<>();
    HashMap<String, Boolean> checkMap = new HashMap<>();
    Context vcontext;
    public NewsClick listener;
     private  GetPref pref;
    Dialog dialogAnim = null;
    /**
     * Read only once in the constructor, so a change in the font setting takes effect only in a
     * new adapter.
     */
    boolean isUni = false;
    /**
     * Prefix joined directly to each item's image path, with no separator added.
     */
    String baseImage;

    public NewsAdapter(Context vcontext, List<HomeData.LastNews> atl, NewsClick listener) {
        this.atl = atl;
        this.vcontext = vcontext;
        this.listener = listener;
       pref = new GetPref(this.vcontext);
        checkData = new ArrayList<>();

       this.listener = listener;
        isUni = MDetect.INSTANCE.isUnicode();
        baseImage = StateData.getImageBase();
        // Adds one true flag per item to both lists, sized by the list given here.
        for (int i = 0; this.atl != null && i < this.atl.size(); i++) {
            checkData.add(true);
            isCheck.add(true);

        }
    }

    @Nonnull
    @Override
    public ViewHolder onCreateViewHolder(@Nonnull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_rev_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@Nonnull final ViewHolder holder, final int position) {




        // Reset on every bind because a recycled placeholder row may have been made non-clickable.
        holder.mView.setClickable(true);
        holder.mView.setFocusable(true);
        {
            // Placeholder rows for an empty or null list skip all binding and ignore taps.
            if (atl != null && atl.size() > 0) {


                if (isUni) {
                    // The typeface is created from the asset again on every bind.
                    holder.vname.setTypeface(Typeface.createFromAsset(vcontext.getAssets(), AppCons.uniRegular), Typeface.BOLD);
                    holder.vname.setText(atl.get(position).getTitle());
                } else {
                    holder.vname.setText(atl.get(position).getTitle());
                    holder.vname.setTypeface(Typeface.createFromAsset(vcontext.getAssets(), AppCons.zawgyiRegular), Typeface.BOLD);
                    // This overwrites the raw title set two lines above, so only the converted
                    // text remains visible.
                    holder.vname.setText(Rabbit.uni2zg(atl.get(position).getTitle()));
                }

               // If the load fails, the row shows the error-outline drawable instead of the
               // thumbnail.
               Glide.with(vcontext).load(baseImage+atl.get(position).getImage())
                        .error(R.drawable.ic_error_outline_white_48dp)
                        .into(holder.vImage);

            } else {
                holder.mView.setClickable(false);
                holder.itemView.setClickable(false);

            }

            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tl.el("REcyClick", "FAVRECYCElerVclikkk");
                    // placeholder rows have no news behind them
                    if (atl == null || position >= atl.size()) {
                        return;
                    }
                    if (listener != null) {

                        // The listener receives an empty type string and the full list, not the
                        // tapped item. The tapped index reaches other code only through
                        // pref.setPagePos.
                        listener.onNewsClick("",atl);
                    }
                    pref.setPagePos(position);
                }
            });
        }




    }

    @Override
    public int getItemCount() {

        if(atl == null){
            // A null list and an empty list both give eight placeholder rows.
            return 8;
        }
        else if (atl != null && atl.size() <= 0) {
            return 8;
        }
        else

        return atl.size();




    }

    /**
     * Blocking network call, so it must not run on the main thread. It returns null on any
     * failure; the stream and connection are closed after decoding.
     */
    public synchronized Bitmap getBitmap(String bitmapurl) {
        try {
            URL url = new URL(bitmapurl);
            HttpURLConnection connection;

            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;

        } catch (Exception e) {
            e.printStackTrace();

        }


        return null;
    }


    /**
     * Caches the root, the title and the thumbnail views, so binding does not search the view
     * tree.
     */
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

    public interface NewsClick{
        public void onNewsClick(String Type, List<HomeData.LastNews> listData);
    }
}
