/*
 * The header row of the side list. It shows the group title in a ShweTextView and turns an arrow
 * half a turn when the expandable-list library calls expand or collapse. The arrow view is also
 * handed to DataLive, so code outside the holder can reach it.
 */
package com.obnetro.mgoal.leftAdapter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.obnetro.mgoal.R;
import com.obnetro.mgoal.dataRepo.DataLive;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.ui.ShweTextView;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import me.myatminsoe.mdetect.MDetect;

public class ParentViewHolder extends GroupViewHolder {

    private ShweTextView genreName;
    private ImageView arrow;
    private ImageView icon;
    boolean isUni = MDetect.INSTANCE.isUnicode();
    View view;
    Context context;
    GetPref pref;


    public ParentViewHolder(View itemView) {
        super(itemView);
        genreName = itemView.findViewById(R.id.list_item_genre_name);
        arrow = itemView.findViewById(R.id.list_item_genre_arrow);
        icon = itemView.findViewById(R.id.list_item_genre_icon);
        view = itemView;
        this.context = itemView.getContext();
        pref = new GetPref(context);
    }

    public void giveArrorRef() {
        // Passes this holder's arrow to DataLive, so whichever header calls this last is the one
        // DataLive receives.
        DataLive.getDataLive().setLeftImg(arrow);
    }

    public void setGenreTitle(ExpandableGroup group) {
        // Any group that is not a ParentGroup leaves the text from the previous bind in place.
        if (group instanceof ParentGroup) {
            genreName.setText(((ParentGroup) group).getTittle());
        }
    }

    @Override
    public void expand() {
        animateExpand();
    }

    @Override
    public void collapse() {
        animateCollapse();
    }

    private void animateExpand() {
        // Rotates from 360 to 180 degrees around the arrow's centre over 300 ms. setFillAfter
        // keeps the final angle, so the arrow stays flipped after the animation ends.
        RotateAnimation rotate =
                new RotateAnimation(360, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        arrow.setAnimation(rotate);
    }

    private void animateCollapse() {
        RotateAnimation rotate =
                new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        arrow.setAnimation(rotate);
    }
}
