/*
 * A slide for the glide slider library that works like ImageSlider but inflates slider_normal and
 * binds slide_img_normal and detail_slide_normal. getView hands the root and image view to the
 * base class and then shows the description, with null shown as empty.
 */
package com.obnetro.mgoal.ui;

import android.content.Context;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obnetro.mgoal.R;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.glide.slider.library.SliderTypes.BaseSliderView;

import me.myatminsoe.mdetect.MDetect;

public class NormalSlider extends BaseSliderView {


    Context context;
    GetPref pref;

    boolean isUni = false;

    public NormalSlider(Context context) {
        super(context);

        this.context =context;

        pref = new GetPref(context);

        isUni = MDetect.INSTANCE.isUnicode();

    }

    @Override
    public View getView() {
        // Inflated with a null root, so the root's layout attributes are not resolved against a
        // parent.
        View v = LayoutInflater.from(context).inflate(R.layout.slider_normal,null);
        AppCompatImageView iv = v.findViewById(R.id.slide_img_normal);
        TextView detail = v.findViewById(R.id.detail_slide_normal);

        bindEventAndShow(v, iv);

        String description = getDescription();
        detail.setText(description == null ? "" : description);

        return v;

    }


}
