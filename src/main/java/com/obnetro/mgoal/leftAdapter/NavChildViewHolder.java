/*
 * Holds the name text and rounded thumbnail of one side-list child row. When MDetect reports a
 * non-Unicode device, names are converted with Rabbit.uni2zg before display. Glide loads the image
 * from the URL it is given.
 */
package com.obnetro.mgoal.leftAdapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obnetro.mgoal.R;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.makeramen.roundedimageview.RoundedImageView;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import me.myatminsoe.mdetect.MDetect;
import me.myatminsoe.mdetect.Rabbit;

public class NavChildViewHolder extends ChildViewHolder {
    private TextView childTextView;
    boolean isUni;
    private RoundedImageView thumb;
    Context context;
    GetPref pref;

    public NavChildViewHolder(View itemView) {
        super(itemView);
        childTextView = itemView.findViewById(R.id.list_item_artist_name);
        thumb = itemView.findViewById(R.id.nav_thumb);
        this.context = itemView.getContext();
        pref = new GetPref(context);
        // Checked once per holder, so every setTeamName call on this holder uses the same choice.
        isUni = MDetect.INSTANCE.isUnicode();
    }

    public void setTeamName(String teamName) {
        if (isUni == false) {
            childTextView.setText(Rabbit.uni2zg(teamName));
        } else {
            childTextView.setText(teamName);
        }
    }

    public void setImage(String imageUrl) {
        // Glide is bound to the item view's context. Loading into the same thumb again on rebind
        // replaces the earlier request for that view.
        Glide.with(context)
                .load(imageUrl)
                .into(thumb);
    }
}
