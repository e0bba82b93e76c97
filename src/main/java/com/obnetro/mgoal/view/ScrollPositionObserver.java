/*
 * An empty scroll listener: the constructor ignores its context and onScrollChanged does nothing,
 * so registering it has no effect.
 */
package com.obnetro.mgoal.view;

import android.content.Context;
import android.view.ViewTreeObserver;

public class ScrollPositionObserver implements ViewTreeObserver.OnScrollChangedListener {


    private int mImageViewHeight;

    public ScrollPositionObserver(Context context) {


    }

    @Override
    public void onScrollChanged() {

    }
}
