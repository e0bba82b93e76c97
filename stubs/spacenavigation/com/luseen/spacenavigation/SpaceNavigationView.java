/*
 * Stand-in for SpaceNavigationView (com.luseen.spacenavigation, not served here): a bottom bar of
 * items (icon and name) split around a round centre button, one item selected, with badges.
 */
package com.luseen.spacenavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the items and a flat oval ImageButton side by side in a plain LinearLayout, unlike
 * SpaceNavigationView, which raises a FloatingActionButton over a curved cut in the bar. This stub
 * also rebuilds the bar on each addSpaceItem and takes any number of items, where the library
 * throws when fewer than two are added.
 */
public class SpaceNavigationView extends LinearLayout {

    private static final String CURRENT_ITEM = "spaceNavigationCurrentItem";
    private static final int CENTRE = -1;

    private final List<SpaceItem> items = new ArrayList<>();
    private final List<TextView> itemViews = new ArrayList<>();
    private final List<TextView> badges = new ArrayList<>();
    private final ImageButton centreButton;
    private SpaceOnClickListener clickListener;
    private SpaceOnLongClickListener longClickListener;

    private int current = 0;
    private int activeColor = Color.parseColor("#3F51B5");
    private int inActiveColor = Color.GRAY;
    private int centreColor = Color.parseColor("#3F51B5");
    private int activeCentreColor = Color.parseColor("#303F9F");
    private int rippleColor = Color.argb(60, 255, 255, 255);
    private int activeCentreIconColor = Color.WHITE;
    private int inActiveCentreIconColor = Color.WHITE;
    private boolean centreIconColorFilter = true;
    private boolean centreSelectable;
    private boolean textOnly;
    private boolean iconOnly;
    private boolean fullBadgeText;
    private int iconSize = dp(24);
    private int iconOnlySize = dp(32);
    private int textSize = dp(12);
    private Typeface font;

    public SpaceNavigationView(Context context) {
        this(context, null);
    }

    public SpaceNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpaceNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        centreButton = new ImageButton(context);
        centreButton.setOnClickListener(v -> {
            if (centreSelectable) {
                select(CENTRE);
            }
            if (clickListener != null) {
                clickListener.onCentreButtonClick();
            }
        });
        centreButton.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                longClickListener.onCentreButtonLongClick();
            }
            return longClickListener != null;
        });
        rebuild();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Half of the items left of the centre button, the rest right of it. */
    private void rebuild() {
        removeAllViews();
        itemViews.clear();
        badges.clear();
        int half = (items.size() + 1) / 2;
        for (int i = 0; i < items.size(); i++) {
            if (i == half) {
                addCentreButton();
            }
            addItemView(i);
        }
        if (half == items.size()) {
            addCentreButton();
        }
        refresh();
    }

    private void addCentreButton() {
        LayoutParams lp = new LayoutParams(dp(56), dp(56));
        lp.setMargins(dp(8), dp(4), dp(8), dp(4));
        addView(centreButton, lp);
    }

    private void addItemView(int index) {
        FrameLayout cell = new FrameLayout(getContext());
        TextView item = new TextView(getContext());
        item.setGravity(Gravity.CENTER);
        cell.addView(item, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView badge = new TextView(getContext());
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setPadding(dp(4), 0, dp(4), 0);
        badge.setVisibility(GONE);
        cell.addView(badge, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        cell.setOnClickListener(v -> {
            String name = items.get(index).getItemName();
            if (index == current) {
                if (clickListener != null) {
                    clickListener.onItemReselected(index, name);
                }
            } else {
                select(index);
                if (clickListener != null) {
                    clickListener.onItemClick(index, name);
                }
            }
        });
        cell.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(index, items.get(index).getItemName());
            }
            return longClickListener != null;
        });
        addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        itemViews.add(item);
        badges.add(badge);
    }

    private void refresh() {
        for (int i = 0; i < items.size(); i++) {
            TextView item = itemViews.get(i);
            int color = i == current ? activeColor : inActiveColor;
            item.setText(iconOnly ? null : items.get(i).getItemName());
            item.setTextColor(color);
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            if (font != null) {
                item.setTypeface(font);
            }
            Drawable icon = null;
            if (!textOnly) {
                icon = getContext().getDrawable(items.get(i).getItemIcon()).mutate();
                int size = iconOnly ? iconOnlySize : iconSize;
                icon.setBounds(0, 0, size, size);
                icon.setTint(color);
            }
            item.setCompoundDrawables(null, icon, null, null);
        }
        boolean centreOn = current == CENTRE;
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(centreOn ? activeCentreColor : centreColor);
        centreButton.setBackground(new RippleDrawable(ColorStateList.valueOf(rippleColor), circle, null));
        if (centreIconColorFilter) {
            centreButton.setColorFilter(centreOn ? activeCentreIconColor : inActiveCentreIconColor);
        } else {
            centreButton.clearColorFilter();
        }
    }

    private void select(int index) {
        current = index;
        refresh();
    }

    private void setBadgeText(int itemIndex, int count) {
        badges.get(itemIndex).setText(count > 9 && !fullBadgeText ? "9+" : String.valueOf(count));
    }

    public void initWithSaveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            select(savedInstanceState.getInt(CURRENT_ITEM, current));
        }
    }

    /**
     * Only the selected index is stored, so badges and changed item texts, icons and colours are
     * lost when the activity is recreated; SpaceNavigationView saves these as well.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(CURRENT_ITEM, current);
    }

    public void setCentreButtonColor(int centreButtonColor) {
        centreColor = centreButtonColor;
        refresh();
    }

    public void setSpaceBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setCentreButtonIcon(int iconRes) {
        centreButton.setImageResource(iconRes);
    }

    public void setActiveCentreButtonBackgroundColor(int color) {
        activeCentreColor = color;
        refresh();
    }

    public void setSpaceItemIconSizeInOnlyIconMode(int iconSize) {
        iconOnlySize = iconSize;
        refresh();
    }

    public void setSpaceItemTextSize(int textSize) {
        this.textSize = textSize;
        refresh();
    }

    public void setCentreButtonRippleColor(int color) {
        rippleColor = color;
        refresh();
    }

    public void showTextOnly() {
        textOnly = true;
        iconOnly = false;
        refresh();
    }

    public void showIconOnly() {
        iconOnly = true;
        textOnly = false;
        refresh();
    }

    public void setCentreButtonSelectable(boolean selectable) {
        centreSelectable = selectable;
    }

    public void addSpaceItem(SpaceItem spaceItem) {
        items.add(spaceItem);
        rebuild();
    }

    public void setCentreButtonSelected() {
        select(CENTRE);
    }

    public void setSpaceOnClickListener(SpaceOnClickListener listener) {
        clickListener = listener;
    }

    public void setSpaceOnLongClickListener(SpaceOnLongClickListener listener) {
        longClickListener = listener;
    }

    /** An index of -1 selects the centre button. */
    public void changeCurrentItem(int index) {
        // Any index is taken, with no range check: one past the items just leaves no item coloured
        // as active, where SpaceNavigationView throws for an index below -1 or beyond its items.
        select(index);
    }

    public void showBadgeAtIndex(int itemIndex, int count, int color) {
        GradientDrawable pill = new GradientDrawable();
        pill.setColor(color);
        pill.setCornerRadius(dp(8));
        TextView badge = badges.get(itemIndex);
        badge.setBackground(pill);
        setBadgeText(itemIndex, count);
        badge.setVisibility(VISIBLE);
    }

    public void hideBadgeAtIndex(int itemIndex) {
        badges.get(itemIndex).setVisibility(GONE);
    }

    public void hideAllBadges() {
        for (TextView badge : badges) {
            badge.setVisibility(GONE);
        }
    }

    public void changeBadgeTextAtIndex(int itemIndex, int text) {
        setBadgeText(itemIndex, text);
    }

    public void setFont(Typeface font) {
        this.font = font;
        refresh();
    }

    public void setCentreButtonIconColorFilterEnabled(boolean isEnabled) {
        centreIconColorFilter = isEnabled;
        refresh();
    }

    public void changeCenterButtonIcon(int iconRes) {
        centreButton.setImageResource(iconRes);
    }

    public void changeItemIconAtPosition(int positionInMenuItem, int iconRes) {
        items.get(positionInMenuItem).setItemIcon(iconRes);
        refresh();
    }

    public void changeItemTextAtPosition(int positionInMenuItem, String text) {
        items.get(positionInMenuItem).setItemName(text);
        refresh();
    }

    public void changeSpaceBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void shouldShowFullBadgeText(boolean showFullBadge) {
        fullBadgeText = showFullBadge;
    }

    public void setActiveCentreButtonIconColor(int color) {
        activeCentreIconColor = color;
        refresh();
    }

    public void setInActiveCentreButtonIconColor(int color) {
        inActiveCentreIconColor = color;
        refresh();
    }
}
