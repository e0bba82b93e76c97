/*
 * Stand-in for GlideSlider's BaseSliderView (com.glide.slider.library, not served here): one slide
 * of a SliderLayout; subclasses build its view and call bindEventAndShow, which loads the slide's
 * image with Glide and reports taps.
 */
package com.glide.slider.library.SliderTypes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public abstract class BaseSliderView {

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    public interface ImageLoadListener {
        void onEnd(boolean result, BaseSliderView target);
    }

    private final Context context;
    private Bundle bundle;
    private String url;
    private int res;
    private String description;
    private RequestOptions requestOptions = new RequestOptions();
    private OnSliderClickListener onSliderClickListener;
    private ImageLoadListener loadListener;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public abstract View getView();

    public BaseSliderView description(String description) {
        this.description = description;
        return this;
    }

    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    public BaseSliderView image(int resId) {
        this.res = resId;
        return this;
    }

    public BaseSliderView bundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public Context getContext() {
        return context;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener l) {
        onSliderClickListener = l;
        return this;
    }

    public BaseSliderView setRequestOption(RequestOptions options) {
        requestOptions = options;
        return this;
    }

    public void setOnImageLoadListener(ImageLoadListener listener) {
        loadListener = listener;
    }

    protected void bindEventAndShow(View v, ImageView targetImageView) {
        v.setOnClickListener(view -> {
            if (onSliderClickListener != null) {
                onSliderClickListener.onSliderClick(this);
            }
        });
        Glide.with(context).load(url != null ? url : (Object) res).apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (loadListener != null) {
                            loadListener.onEnd(false, BaseSliderView.this);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (loadListener != null) {
                            loadListener.onEnd(true, BaseSliderView.this);
                        }
                        return false;
                    }
                })
                .into(targetImageView);
    }
}
