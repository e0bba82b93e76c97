/*
 * Extends the Material bottom navigation bar so that, on every layout pass, the menu view's
 * shifting mode is switched off through reflection and each item label is redrawn in a bold
 * typeface loaded from the app's assets. onLayout does all of this after the parent has positioned
 * the children, so the label views it reaches are the ones the parent built. Every other override
 * calls super with the same arguments and returns its result unchanged.
 */
package com.obnetro.mgoal.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.internal.BaselineLayout;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

public class SmButtonNavigation extends BottomNavigationView {
    /**
     * Set by every constructor, because onLayout needs the asset manager later to build the
     * typeface.
     */
    private Context context;
    /**
     * Built on the first layout pass and reused on every later pass instead of reading the asset
     * again.
     */
    private Typeface fontFace = null;

    public SmButtonNavigation(Context context) {
        super(context);
        this.context = context;
    }

    public SmButtonNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SmButtonNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The parent must lay out first; the code below only restyles existing children and never
        // moves them.
        super.onLayout(changed, left, top, right, bottom);
        // Child 0 is taken to be the menu view that holds one item view per menu entry, and the
        // casts below depend on that structure.
        ViewGroup menuView = (ViewGroup) getChildAt(0);
        int itemCount = menuView.getChildCount();


        if (fontFace == null)
            fontFace = Typeface.createFromAsset(context.getAssets(), "fonts/zg.ttf");
        try {
            // Turn off the menu view's shifting mode through reflection
            Field f = menuView.getClass().getDeclaredField("mShiftingMode");

            // Access is opened only for this single write and closed again right after it.
            f.setAccessible(true);
            f.setBoolean(menuView, false);
            f.setAccessible(false);


        } catch (NoSuchFieldException e) {
            // If the menu view's class has no such field, the trace is printed and layout carries
            // on, so the labels are still restyled below.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < itemCount; i++) {
            // Every child of the menu view is cast to an item view, so the menu view must hold
            // item views only.
            BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(i);
            // Each item shows the checked state of its own menu item.
            itemView.setChecked(itemView.getItemData().isChecked());

            // Child 1 of the item holds the two label views; with 4 menu items, the loop sets the
            // typeface on 8 TextViews on each layout pass.
            BaselineLayout labelLayout = (BaselineLayout) itemView.getChildAt(1);

            TextView largeTextView = (TextView) labelLayout.getChildAt(0);
            largeTextView.setTypeface(fontFace, Typeface.BOLD);

            TextView smallTextView = (TextView) labelLayout.getChildAt(1);
            smallTextView.setTypeface(fontFace, Typeface.BOLD);


        }
    }

    @Override
    public void setOnNavigationItemSelectedListener(@Nullable OnNavigationItemSelectedListener listener) {
        super.setOnNavigationItemSelectedListener(listener);
    }

    @Override
    public void setOnNavigationItemReselectedListener(@Nullable OnNavigationItemReselectedListener listener) {
        super.setOnNavigationItemReselectedListener(listener);
    }

    @NonNull
    @Override
    public Menu getMenu() {
        return super.getMenu();
    }

    @Override
    public int getMaxItemCount() {
        return super.getMaxItemCount();
    }

    @Nullable
    @Override
    public ColorStateList getItemIconTintList() {
        return super.getItemIconTintList();
    }

    @Override
    public void setItemIconTintList(@Nullable ColorStateList tint) {
        super.setItemIconTintList(tint);
    }

    @Override
    public void setItemIconSize(int iconSize) {
        super.setItemIconSize(iconSize);
    }

    @Override
    public void setItemIconSizeRes(int iconSizeRes) {
        super.setItemIconSizeRes(iconSizeRes);
    }

    @Override
    public int getItemIconSize() {
        return super.getItemIconSize();
    }

    @Nullable
    @Override
    public ColorStateList getItemTextColor() {
        return super.getItemTextColor();
    }

    @Override
    public void setItemTextColor(@Nullable ColorStateList textColor) {
        super.setItemTextColor(textColor);
    }

    @Override
    public void setItemBackgroundResource(int background) {
        super.setItemBackgroundResource(background);
    }

    @Nullable
    @Override
    public Drawable getItemBackground() {
        return super.getItemBackground();
    }

    @Override
    public void setItemBackground(@Nullable Drawable background) {
        super.setItemBackground(background);
    }

    @Override
    public int getSelectedItemId() {
        return super.getSelectedItemId();
    }

    @Override
    public void setSelectedItemId(int itemId) {
        // The call goes straight to the parent; whatever checked state ends up on the menu items
        // is what onLayout copies to each item view on the next pass.
        super.setSelectedItemId(itemId);
    }

    @Override
    public void setLabelVisibilityMode(int mode) {
        super.setLabelVisibilityMode(mode);
    }

    @Override
    public int getLabelVisibilityMode() {
        return super.getLabelVisibilityMode();
    }

    @Override
    public void setItemTextAppearanceInactive(int textAppearance) {
        super.setItemTextAppearanceInactive(textAppearance);
    }

    @Override
    public int getItemTextAppearanceInactive() {
        return super.getItemTextAppearanceInactive();
    }

    @Override
    public void setItemTextAppearanceActive(int textAppearance) {
        super.setItemTextAppearanceActive(textAppearance);
    }

    @Override
    public int getItemTextAppearanceActive() {
        return super.getItemTextAppearanceActive();
    }

    @Override
    public void setItemHorizontalTranslationEnabled(boolean itemHorizontalTranslationEnabled) {
        super.setItemHorizontalTranslationEnabled(itemHorizontalTranslationEnabled);
    }

    @Override
    public boolean isItemHorizontalTranslationEnabled() {
        return super.isItemHorizontalTranslationEnabled();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Saving and restoring stay with the parent, so the reflection and font changes are not
        // part of the saved state; the next onLayout applies them again.
        return super.onSaveInstanceState();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    public void setForegroundGravity(int foregroundGravity) {
        super.setForegroundGravity(foregroundGravity);
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return super.generateDefaultLayoutParams();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring stays with the parent, and onLayout, which runs after measuring, is where the
        // styling happens.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setMeasureAllChildren(boolean measureAll) {
        super.setMeasureAllChildren(measureAll);
    }

    @Override
    public boolean getConsiderGoneChildrenWhenMeasuring() {
        return super.getConsiderGoneChildrenWhenMeasuring();
    }

    @Override
    public boolean getMeasureAllChildren() {
        return super.getMeasureAllChildren();
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return super.generateLayoutParams(attrs);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return super.shouldDelayChildPressedState();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return super.checkLayoutParams(p);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return super.generateLayoutParams(p);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return super.getAccessibilityClassName();
    }
}
