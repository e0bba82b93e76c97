/*
 * Stand-in for Toasty (es.dmoral.toasty, not served here): shows a toast whose text sits on a
 * rounded coloured background, success and info kinds, success colour set through Config.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Builds each toast as bare coloured text, without the icon that Toasty's success and info calls
 * show by default. Its Config carries only the success colour.
 */
public final class Toasty {

    private static int successColor = Color.parseColor("#388E3C");
    private static final int INFO_COLOR = Color.parseColor("#3F51B5");

    private Toasty() {
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return custom(context, message, successColor, duration);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return custom(context, message, INFO_COLOR, duration);
    }

    private static Toast custom(Context context, CharSequence message, int color, int duration) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(24 * density);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setBackground(background);
        int pad = Math.round(12 * density);
        text.setPadding(2 * pad, pad, 2 * pad, pad);
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(text);
        return toast;
    }

    public static class Config {

        private int success = successColor;

        public static Config getInstance() {
            return new Config();
        }

        public Config setSuccessColor(int color) {
            success = color;
            return this;
        }

        public void apply() {
            successColor = success;
        }
    }
}
