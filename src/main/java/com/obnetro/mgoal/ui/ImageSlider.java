/*
 * A slide for the glide slider library. getView inflates slider_ui, passes the root and its image
 * view to the base class through bindEventAndShow, and fills detail_slide with the description.
 * The constructor stores the context, a GetPref and the MDetect result. Of these, getView uses
 * only the context, as the inflater source. Every other override simply delegates to
 * BaseSliderView.
 */
package com.obnetro.mgoal.ui;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obnetro.mgoal.R;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.glide.slider.library.SliderTypes.BaseSliderView;

import me.myatminsoe.mdetect.MDetect;

public class ImageSlider extends BaseSliderView {


    Context context;
    GetPref pref;

    /**
     * Stays false only until the constructor stores the MDetect result.
     */
    boolean isUni = false;

    public ImageSlider(Context context) {
        super(context);

        this.context =context;

        pref = new GetPref(context);

        isUni = MDetect.INSTANCE.isUnicode();

    }

    @Override
    public View getView() {
        // Inflated with a null root, so the layout's root attributes are not resolved against any
        // parent.
        View v = LayoutInflater.from(context).inflate(R.layout.slider_ui,null);
        AppCompatImageView iv = v.findViewById(R.id.slide_img);
        TextView detail = v.findViewById(R.id.detail_slide);

        // The text is filled in only after the base class has bound the view and its image.
        bindEventAndShow(v, iv);

        String description = getDescription();
        // A null description becomes an empty string before it reaches the TextView.
        detail.setText(description == null ? "" : description);

        return v;

    }



    /**
     * This and the overrides below only call the same BaseSliderView method and change nothing.
     */
    @Override
    public BaseSliderView description(String description) {
        return super.description(description);
    }

    @Override
    public BaseSliderView image(String url) {
        return super.image(url);
    }

    @Override
    public BaseSliderView image(int resId) {
        return super.image(resId);
    }

    @Override
    public BaseSliderView bundle(Bundle bundle) {
        return super.bundle(bundle);
    }

    @Override
    public String getUrl() {
        return super.getUrl();
    }

    @Override
    public String getDescription() {
        return super.getDescription();
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public BaseSliderView setOnSliderClickListener(OnSliderClickListener l) {
        return super.setOnSliderClickListener(l);
    }

    @Override
    public void setOnImageLoadListener(ImageLoadListener listener) {
        super.setOnImageLoadListener(listener);
    }

    @Override
    public Bundle getBundle() {
        return super.getBundle();
    }
}
