/*
 * Subclasses the space navigation bar from the spacenavigation library without changing it: the
 * constructors and every overridden method pass their arguments straight to super and add nothing.
 * Behaviour, state and validation all come from the parent, and this type only gives the app its
 * own class name to use in layouts or code.
 */
package com.obnetro.mgoal.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;

import com.luseen.spacenavigation.SpaceItem;
import com.luseen.spacenavigation.SpaceNavigationView;
import com.luseen.spacenavigation.SpaceOnClickListener;
import com.luseen.spacenavigation.SpaceOnLongClickListener;

public class SmSpaceNavigation extends SpaceNavigationView {

    /**
     * The three constructors mirror the parent's, so the view can be built in code or inflated
     * from XML with attributes and a default style.
     */
    public SmSpaceNavigation(Context context) {
        super(context);
    }

    public SmSpaceNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmSpaceNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * This Bundle-based pair is not the View framework's own state hook, whose signature differs,
     * so the host has to call initWithSaveInstanceState and onSaveInstanceState itself.
     */
    @Override
    public void initWithSaveInstanceState(Bundle savedInstanceState) {
        super.initWithSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setCentreButtonColor(int centreButtonColor) {
        super.setCentreButtonColor(centreButtonColor);
    }

    @Override
    public void setSpaceBackgroundColor(int color) {
        super.setSpaceBackgroundColor(color);
    }

    @Override
    public void setCentreButtonIcon(int iconRes) {
        super.setCentreButtonIcon(iconRes);
    }

    @Override
    public void setActiveCentreButtonBackgroundColor(int color) {
        super.setActiveCentreButtonBackgroundColor(color);
    }

    @Override
    public void setSpaceItemIconSizeInOnlyIconMode(int iconSize) {
        super.setSpaceItemIconSizeInOnlyIconMode(iconSize);
    }

    @Override
    public void setSpaceItemTextSize(int textSize) {
        super.setSpaceItemTextSize(textSize);
    }

    @Override
    public void setCentreButtonRippleColor(int color) {
        super.setCentreButtonRippleColor(color);
    }

    /**
     * showTextOnly and showIconOnly only forward, so which display mode wins when both are called
     * is decided by the parent.
     */
    @Override
    public void showTextOnly() {
        super.showTextOnly();
    }

    @Override
    public void showIconOnly() {
        super.showIconOnly();
    }

    @Override
    public void setCentreButtonSelectable(boolean selectable) {
        super.setCentreButtonSelectable(selectable);
    }

    /**
     * Items are forwarded as given; any limit on how many may be added is enforced, if at all, by
     * the parent.
     */
    @Override
    public void addSpaceItem(SpaceItem spaceItem) {
        super.addSpaceItem(spaceItem);
    }

    @Override
    public void setCentreButtonSelected() {
        super.setCentreButtonSelected();
    }

    @Override
    public void setSpaceOnClickListener(SpaceOnClickListener listener) {
        super.setSpaceOnClickListener(listener);
    }

    @Override
    public void setSpaceOnLongClickListener(SpaceOnLongClickListener listener) {
        super.setSpaceOnLongClickListener(listener);
    }

    @Override
    public void changeCurrentItem(int index) {
        super.changeCurrentItem(index);
    }

    /**
     * Item indexes are passed on without range checks here, so an out-of-range index meets
     * whatever the parent does with it.
     */
    @Override
    public void showBadgeAtIndex(int itemIndex, int count, int color) {
        super.showBadgeAtIndex(itemIndex, count, color);
    }

    @Override
    public void hideBadgeAtIndex(int itemIndex) {
        super.hideBadgeAtIndex(itemIndex);
    }

    @Override
    public void hideAllBadges() {
        super.hideAllBadges();
    }

    @Override
    public void changeBadgeTextAtIndex(int itemIndex, int text) {
        super.changeBadgeTextAtIndex(itemIndex, text);
    }

    /**
     * Unlike SmButtonNavigation, this class loads no font of its own; callers supply the Typeface,
     * which goes straight to the parent.
     */
    @Override
    public void setFont(Typeface font) {
        super.setFont(font);
    }

    @Override
    public void setCentreButtonIconColorFilterEnabled(boolean isEnabled) {
        super.setCentreButtonIconColorFilterEnabled(isEnabled);
    }

    @Override
    public void changeCenterButtonIcon(int iconRes) {
        super.changeCenterButtonIcon(iconRes);
    }

    /**
     * Positions here are menu positions, passed through untouched in the same way as the badge
     * indexes above.
     */
    @Override
    public void changeItemIconAtPosition(int positionInMenuItem, int iconRes) {
        super.changeItemIconAtPosition(positionInMenuItem, iconRes);
    }

    @Override
    public void changeItemTextAtPosition(int positionInMenuItem, String text) {
        super.changeItemTextAtPosition(positionInMenuItem, text);
    }

    @Override
    public void changeSpaceBackgroundColor(int color) {
        super.changeSpaceBackgroundColor(color);
    }

    @Override
    public void shouldShowFullBadgeText(boolean showFullBadge) {
        super.shouldShowFullBadgeText(showFullBadge);
    }

    @Override
    public void setActiveCentreButtonIconColor(int color) {
        super.setActiveCentreButtonIconColor(color);
    }

    /**
     * The active and inactive centre icon colours are set by separate calls, and each one only
     * forwards its colour int.
     */
    @Override
    public void setInActiveCentreButtonIconColor(int color) {
        super.setInActiveCentreButtonIconColor(color);
    }
}
