/*
 * A TabLayout that styles each tab's text with a font from assets, choosing a Unicode or Zawgyi
 * file by MDetect.isUnicode(). Each constructor first stores the context and reads isUni, then
 * calls init, which loads mTypeface from that context's assets. addTab(Tab) lets the parent insert
 * the tab, then finds the new tab view by its position and sets the font, the BOLD style and the
 * txtl size on its text children. Styling happens when a tab is added through this override, so
 * text changed on a tab later keeps whatever typeface the view already holds.
 */
package com.obnetro.mgoal.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import com.google.android.material.tabs.TabLayout;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnetro.mgoal.R;
import com.obnetro.mgoal.tool.AppCons;

import me.myatminsoe.mdetect.MDetect;

public class EtmTab extends TabLayout {
    /**
     * Holds the most recently loaded font; init sets it, and each styled child in addTab replaces
     * it with a fresh load.
     */
    private Typeface mTypeface;
    Context context;
    /**
     * Starts as true, but every constructor overwrites it from MDetect before init runs, and init
     * reads it once more.
     */
    boolean isUni = true;

    public EtmTab(Context context) {
        super(context);
        this.context = context;
        isUni =MDetect.INSTANCE.isUnicode();
        init();
    }




    public EtmTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        isUni =MDetect.INSTANCE.isUnicode();
        this.context = context;
        init();
    }

    public EtmTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        isUni =MDetect.INSTANCE.isUnicode();
        init();

    }

    /**
     * Must run after the context field is assigned, because the Unicode branch loads its asset
     * through that field.
     */
    private void init(){
        isUni =MDetect.INSTANCE.isUnicode();

        if(isUni) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mTypeface = Typeface.createFromAsset(context.getAssets(), AppCons.uniBold);
            }else {
                mTypeface = Typeface.createFromAsset(context.getAssets(), AppCons.uniBold);
            }


        }else {
            // In this branch the field is refreshed from the view's own getContext before the
            // zawgyiSemi asset is loaded.
            context = getContext();
            mTypeface = Typeface.createFromAsset(context.getAssets(), AppCons.zawgyiSemi);
        }
    }


    @Override
    public void addTab(final Tab tab) {
        super.addTab(tab);

        // Child 0 of a TabLayout holds the tab views, so the tab's position indexes the view just
        // created; this only works because super.addTab has already run.
        ViewGroup mainView = (ViewGroup) getChildAt(0);
        ViewGroup tabView = (ViewGroup) mainView.getChildAt(tab.getPosition());

        int tabChildCount = tabView.getChildCount();
        // AppCompatTextView extends TextView, so such a child passes both instanceof checks and is
        // styled twice with the same values.
        for (int i = 0; i < tabChildCount; i++) {
            View tabViewChild = tabView.getChildAt(i);
            if(isUni) {
                if (tabViewChild instanceof TextView) {
                    // getDimension returns pixels already scaled for the display, so
                    // COMPLEX_UNIT_PX applies that size without scaling it a second time.
                    mTypeface = Typeface.createFromAsset(this.getContext().getAssets(), AppCons.uniBold);
                    ((TextView) tabViewChild).setTypeface(mTypeface, Typeface.BOLD);
                    ((TextView) tabViewChild).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.txtl));
                }
                if (tabViewChild instanceof AppCompatTextView) {
                    mTypeface = Typeface.createFromAsset(this.getContext().getAssets(), AppCons.uniBold);
                    ((AppCompatTextView) tabViewChild).setTypeface(mTypeface, Typeface.BOLD);
                    ((AppCompatTextView) tabViewChild).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.txtl));
                }
            }else{
                // When Unicode is not detected, tabs are given zawgyiRegular rather than the
                // zawgyiSemi loaded by init, still with the BOLD style flag.
                if (tabViewChild instanceof TextView) {
                    mTypeface = Typeface.createFromAsset(this.getContext().getAssets(), AppCons.zawgyiRegular);
                    ((TextView) tabViewChild).setTypeface(mTypeface, Typeface.BOLD);
                    ((TextView) tabViewChild).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.txtl));
                }
                if (tabViewChild instanceof AppCompatTextView) {
                    mTypeface = Typeface.createFromAsset(this.getContext().getAssets(), AppCons.zawgyiRegular);
                    ((AppCompatTextView) tabViewChild).setTypeface(mTypeface, Typeface.BOLD);
                    ((AppCompatTextView) tabViewChild).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.txtl));
                }
            }

        }
    }
}
