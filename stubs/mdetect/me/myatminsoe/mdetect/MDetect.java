/*
 * Stand-in for the MDetect library (me.myatminsoe.mdetect, not served here): finds out whether the
 * device renders Myanmar text as Unicode or as Zawgyi, and hands out text in the matching encoding.
 */
package me.myatminsoe.mdetect;

import android.content.Context;
import android.graphics.Paint;

public final class MDetect {

    public static final MDetect INSTANCE = new MDetect();

    private boolean unicode = true;

    private MDetect() {
    }

    /** A Unicode font stacks "\u1000\u1039\u1000" into one glyph; a Zawgyi font draws it wider. */
    public void init(Context context) {
        Paint paint = new Paint();
        paint.setTextSize(context.getResources().getDisplayMetrics().density * 16);
        unicode = Math.round(paint.measureText("\u1000")) == Math.round(paint.measureText("\u1000\u1039\u1000"));
    }

    public boolean isUnicode() {
        return unicode;
    }

    /** Unicode text as is on a Unicode device, converted to Zawgyi otherwise. */
    public String getText(String text) {
        return unicode ? text : Rabbit.uni2zg(text);
    }
}
