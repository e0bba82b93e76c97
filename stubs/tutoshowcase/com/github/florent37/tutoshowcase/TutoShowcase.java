/*
 * Stand-in for TutoShowcase (com.github.florent37.tutoshowcase, not served here): lays a dimmed
 * overlay holding a tutorial layout over the activity and, on a chosen view, a dot that swipes
 * left or right; a tap on the overlay dismisses it.
 */
package com.github.florent37.tutoshowcase;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class TutoShowcase {

    public interface Listener {
        void onDismissed();
    }

    private final Activity activity;
    private final FrameLayout container;
    private Listener listener;
    private ObjectAnimator swipe;

    private TutoShowcase(Activity activity) {
        this.activity = activity;
        container = new FrameLayout(activity);
        container.setBackgroundColor(Color.argb(180, 0, 0, 0));
        container.setOnClickListener(v -> dismiss());
    }

    public static TutoShowcase from(Activity activity) {
        return new TutoShowcase(activity);
    }

    public TutoShowcase setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public TutoShowcase setContentView(int layoutRes) {
        LayoutInflater.from(activity).inflate(layoutRes, container, true);
        return this;
    }

    public TutoShowcase setFitsSystemWindows(boolean fitsSystemWindows) {
        container.setFitsSystemWindows(fitsSystemWindows);
        return this;
    }

    public ViewActions on(int viewId) {
        return new ViewActions(activity.findViewById(viewId));
    }

    public void dismiss() {
        if (swipe != null) {
            swipe.cancel();
        }
        ViewGroup parent = (ViewGroup) container.getParent();
        if (parent != null) {
            parent.removeView(container);
            if (listener != null) {
                listener.onDismissed();
            }
        }
    }

    /** What to show on one view of the activity. */
    public final class ViewActions {

        private final View view;
        private int direction;
        private long delay;
        private long duration = 1000;
        private boolean animated;

        private ViewActions(View view) {
            this.view = view;
        }

        public ViewActions displaySwipableLeft() {
            direction = -1;
            return this;
        }

        public ViewActions displaySwipableRight() {
            direction = 1;
            return this;
        }

        public ViewActions delayed(int delayMillis) {
            delay = delayMillis;
            return this;
        }

        public ViewActions duration(int durationMillis) {
            duration = durationMillis;
            return this;
        }

        public ViewActions animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public TutoShowcase show() {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(container,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.postDelayed(this::showSwipe, delay);
            return TutoShowcase.this;
        }

        private void showSwipe() {
            if (view == null || container.getParent() == null) {
                return;
            }
            int[] at = new int[2];
            int[] origin = new int[2];
            view.getLocationInWindow(at);
            container.getLocationInWindow(origin);
            int size = Math.round(40 * activity.getResources().getDisplayMetrics().density);
            GradientDrawable dotShape = new GradientDrawable();
            dotShape.setShape(GradientDrawable.OVAL);
            dotShape.setColor(Color.argb(200, 255, 255, 255));
            View dot = new View(activity);
            dot.setBackground(dotShape);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
            lp.leftMargin = at[0] - origin[0] + (view.getWidth() - size) / 2;
            lp.topMargin = at[1] - origin[1] + (view.getHeight() - size) / 2;
            container.addView(dot, lp);
            swipe = ObjectAnimator.ofFloat(dot, "translationX", 0, direction * view.getWidth() / 3f);
            swipe.setDuration(duration);
            if (animated) {
                swipe.setRepeatCount(ValueAnimator.INFINITE);
            }
            swipe.start();
        }
    }
}
