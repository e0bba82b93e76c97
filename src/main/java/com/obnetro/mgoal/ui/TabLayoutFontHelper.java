/*
 * Restyles the tab labels of a TabLayout: for each tab view it walks the children and gives every
 * text view a bold typeface from the app's assets and a text size from R.dimen.txtl. The asset is
 * chosen by MDetect's isUnicode result, AppCons.uniBold when it is true and AppCons.zawgyiSemi
 * otherwise. The method keeps no reference to the layout, so it must be called again whenever new
 * tabs are added.
 */
package com.obnetro.mgoal.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import com.google.android.material.tabs.TabLayout;
import androidx.appcompat.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnetro.mgoal.R;
import com.obnetro.mgoal.dataRepo.GetPref;
import com.obnetro.mgoal.tool.AppCons;
import com.obnetro.mgoal.tool.Tl;

import me.myatminsoe.mdetect.MDetect;

public class TabLayoutFontHelper {
    private static boolean isUni;
    private static GetPref pref;

    /**
     * Counts calls across the whole process and is logged on each call.
     */
    static int callCount = 0;

    public static void changeTabLayoutFont(TabLayout tabLayout, Context context, String fontTag) {
        Tl.el("UpdateTAB", "" + (callCount++) + "   !!!!!!!!!");
        pref = new GetPref(context);
        // Read again on every call, so the choice of font can change from one call to the next.
        isUni = MDetect.INSTANCE.isUnicode();
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        // A missing strip child yields zero tabs, and the method then returns without styling
        // anything.
        int tabsCount = vg != null ? vg.getChildCount() : 0;
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                // A typeface is created from the asset for each matching child rather than cached.
                // getDimension returns pixels, which is why the size is set with COMPLEX_UNIT_PX.
                if (isUni) {
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(context.getAssets(), AppCons.uniBold), Typeface.BOLD);
                        ((TextView) tabViewChild).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.txtl));
                    }
                    if (tabViewChild instanceof AppCompatTextView) {
                        ((AppCompatTextView) tabViewChild).setTypeface(Typeface.createFromAsset(context.getAssets(), AppCons.uniBold), Typeface.BOLD);
                        ((AppCompatTextView) tabViewChild).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.txtl));
                    }
                } else {
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(context.getAssets(), AppCons.zawgyiSemi), Typeface.BOLD);
                        ((TextView) tabViewChild).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.txtl));
                    }
                    if (tabViewChild instanceof AppCompatTextView) {
                        ((AppCompatTextView) tabViewChild).setTypeface(Typeface.createFromAsset(context.getAssets(), AppCons.zawgyiSemi), Typeface.BOLD);
                        ((AppCompatTextView) tabViewChild).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.txtl));
                    }
                    // Logged only in the non-Unicode branch, once per child whether or not that
                    // child is a text view.
                    Tl.el("Changing Tab", String.valueOf(i));
                }
            }
        }
    }
}
