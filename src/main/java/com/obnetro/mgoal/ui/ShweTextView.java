/*
 * A TextView that sets a regular Unicode or Zawgyi font from assets, chosen by MDetect, in each
 * constructor. Text given through setText or append is first converted with MDetect.getText, and
 * text set from XML takes the same setText path. setShweText converts a string but only stores it
 * in mText.
 */
package com.obnetro.mgoal.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obnetro.mgoal.tool.AppCons;

import me.myatminsoe.mdetect.MDetect;

@SuppressLint("AppCompatCustomView")
public class ShweTextView extends TextView {
    @Nullable
    private CharSequence mText;
    /**
     * Field initializers run after the super constructor and before each constructor body, so
     * isUni is already set when the body picks the font.
     */
    boolean isUni = MDetect.INSTANCE.isUnicode();

    public ShweTextView(Context context ) {
        super(context);

        // Each constructor loads the chosen asset again rather than sharing a single Typeface.
        this.setTypeface(isUni ?  Typeface.createFromAsset(context.getAssets(), AppCons.uniRegular): Typeface.createFromAsset(context.getAssets(), AppCons.zawgyiRegular));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);

    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        CharSequence s = null;
        if (text != null) {
            // Converting through toString drops any spans on a Spanned input, and null is passed
            // on unchanged.
            s = MDetect.INSTANCE.getText(text.toString());
        }
        super.setText(s, type);
    }

    @Override
    public void append(CharSequence text, int start, int end) {

        // A null text throws here, unlike setText. The conversion may change the length, so the
        // range is cut from the given text before converting.
        String s = MDetect.INSTANCE.getText(text.subSequence(start, end).toString());
        super.append(s, 0, s.length());
    }

    /**
     * Stores only the converted string; it does not call setText, so the displayed text is
     * unchanged.
     */
    public void setShweText(String str){
        mText = MDetect.INSTANCE.getText(str);
    }

    public ShweTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setTypeface(isUni ?  Typeface.createFromAsset(context.getAssets(), AppCons.uniRegular): Typeface.createFromAsset(context.getAssets(), AppCons.zawgyiRegular));

    }

    public ShweTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setTypeface(isUni ?  Typeface.createFromAsset(context.getAssets(), AppCons.uniRegular): Typeface.createFromAsset(context.getAssets(), AppCons.zawgyiRegular));
    }
}
