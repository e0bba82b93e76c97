/*
 * Stand-in for GlideSlider's PagerIndicator (com.glide.slider.library, not served here): a row of
 * dots under a SliderLayout, the current slide's dot opaque.
 */
package com.glide.slider.library.Indicators;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

public class PagerIndicator extends LinearLayout {

    public enum IndicatorVisibility {
        Visible, Invisible
    }

    public PagerIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setIndicatorVisibility(IndicatorVisibility visibility) {
        setVisibility(visibility == IndicatorVisibility.Visible ? VISIBLE : INVISIBLE);
    }

    public void update(int count, int current) {
        // Dots here are fixed at 8 dp, white and oval, with unselected ones at 0.4 alpha; the
        // library's indicator lets its shape, size and colours be set.
        int size = Math.round(8 * getResources().getDisplayMetrics().density);
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < count) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(Color.WHITE);
            dot.setBackground(shape);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, size / 2, size / 2, size / 2);
            addView(dot, lp);
        }
        for (int i = 0; i < count; i++) {
            getChildAt(i).setAlpha(i == current ? 1f : 0.4f);
        }
    }
}
