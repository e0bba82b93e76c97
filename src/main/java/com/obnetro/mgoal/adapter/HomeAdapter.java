/*
 * Shows latest-news rows, each with a title and a home thumbnail. While the list is null or empty,
 * eight placeholder rows are reported and left blank. A tap on a real row calls the listener with
 * an empty tag, the item's type and the full list, then saves the row's position in preferences.
 * The image base comes from a static StateData accessor at construction. Images go through Glide
 * during binding, and a separate synchronized helper downloads a bitmap over HTTP on the calling
 * thread.
 */
package com.obnetro.mgoal.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obnetro.mgoal.R;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.dataRepo.StateData;
import com.obnetro.mgoal.model.HomeData;
import com.obnetro.mgoal.tool.Tl;
import com.obnetro.mgoal.ui.ShweTextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nonnull;

import me.myatminsoe.mdetect.MDetect;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {
    List<HomeData.LastNews> atl;
    Context vcontext;
    public HomeClick listener;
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
    String baseImage="";


    /**
     * Only listenerOne is kept: the second assignment below replaces listener. The flag lists get
     * one true entry per item; a null atl gives none.
     */
    public HomeAdapter(Context vcontext, List<HomeData.LastNews> atl, HomeClick listenerOne, HomeClick listener){
        this.atl=atl;
        this.vcontext=vcontext;
        this.listener=listener;
        this.pref = new GetPref(vcontext);
        checkData = new ArrayList<>();
        this.listener=listenerOne;
        isUni = MDetect.INSTANCE.isUnicode();
        // Read once, so every thumbnail URL uses the base that was current when this adapter was
        // built.
        baseImage = StateData.getImageBase();
        // For example, three news items give checkData and isCheck three true entries each.
        for(int i=0;atl!=null && i<atl.size();i++){
            checkData.add(true);
            isCheck.add(true);
        }
    }


    @Override
    @Nonnull
    public ViewHolder onCreateViewHolder(@Nonnull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.update_recycler_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@Nonnull final ViewHolder holder, final int position) {
        holder.mView.setClickable(true);
        holder.mView.setFocusable(true);
        // With no data the row is made unclickable; the listener set below ignores a tap there.
        if(atl!=null && atl.size()>0){
            // The title is set as it arrives, with no font selection or text conversion in this
            // adapter.
            holder.vname.setText(atl.get(position).getTitle());
            // The base and the thumbnail path are joined with no separator; the launcher icon is
            // shown if the load fails.
            Glide.with(vcontext).load(baseImage+atl.get(position).getHomeThumb()).error(R.mipmap.ic_launcher).into(holder.vImage);
            Tl.el("HomeAdapter",baseImage+atl.get(position).getHomeThumb());
        }else{
            holder.mView.setClickable(false);
            holder.itemView.setClickable(false);
        }
        // The position captured here is the one checked against the list size when the tap
        // arrives.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // placeholder rows have no news behind them
                if (atl == null || position >= atl.size()) {
                    return;
                }
                Tl.el("REcyClick","FAVRECYCElerVclikkk");
                if(listener!=null){
                    // The tag is always the empty string here, so only the type and the list carry
                    // information about the row.
                    listener.onHomeClick("",atl.get(position).getType(),atl);
                }
                // Runs only after the guard above, so a tap on a placeholder row saves nothing.
                pref.setPagePos(position);
            }
        });



    }


    @Override
    public int getItemCount() {
        // Placeholder rows while there is no data
        if(atl == null){
            // For example, a null list yields 8 blank rows, each bound through the no-data branch
            // of onBindViewHolder.
            return 8;
        }else if(atl!=null && atl.size()<=0){
          return 8;
        }else{
            // For example, a list of 3 items yields exactly 3 rows and no placeholders.
            return atl.size();
        }
    }

    public interface HomeClick{
        void onHomeClick(String tag,String type,List<HomeData.LastNews> newsList);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public final View mView;
        public final ShweTextView vname;
        public final ImageView vImage;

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
     * Opens an HTTP connection, decodes the response body with BitmapFactory and returns the
     * bitmap, or null if any step throws. Because the method is synchronized on the adapter,
     * concurrent calls run one after another.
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
