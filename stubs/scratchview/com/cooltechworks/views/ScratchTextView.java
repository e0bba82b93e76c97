/*
 * Stand-in for ScratchTextView (com.cooltechworks.views, not served here): a TextView under a grey
 * cover that the finger scratches away; once most of it is gone the text is revealed.
 */
package com.cooltechworks.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

public class ScratchTextView extends AppCompatTextView {

    public interface IRevealListener {
        void onRevealed(ScratchTextView tv);

        void onRevealPercentChangedListener(ScratchTextView stv, float percent);
    }

    private static final float REVEAL_AT = 0.5f;

    private final Paint erase = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Bitmap cover;
    private Canvas coverCanvas;
    private boolean revealed;
    private IRevealListener revealListener;

    public ScratchTextView(Context context) {
        this(context, null);
    }

    public ScratchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        erase.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erase.setStyle(Paint.Style.STROKE);
        erase.setStrokeCap(Paint.Cap.ROUND);
        erase.setStrokeJoin(Paint.Join.ROUND);
        erase.setStrokeWidth(24 * getResources().getDisplayMetrics().density);
    }

    public void setRevealListener(IRevealListener listener) {
        revealListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            coverCanvas = new Canvas(cover);
            coverCanvas.drawColor(Color.GRAY);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cover != null && !revealed) {
            canvas.drawBitmap(cover, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (revealed || cover == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                coverCanvas.drawPath(path, erase);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                coverCanvas.drawPath(path, erase);
                checkRevealed();
                break;
        }
        return true;
    }

    /** Counts the cleared share of the cover on a coarse grid of pixels. */
    private void checkRevealed() {
        int w = cover.getWidth(), h = cover.getHeight(), step = 4, all = 0, cleared = 0;
        for (int y = 0; y < h; y += step) {
            for (int x = 0; x < w; x += step) {
                all++;
                if (Color.alpha(cover.getPixel(x, y)) == 0) {
                    cleared++;
                }
            }
        }
        float percent = (float) cleared / all;
        if (revealListener != null) {
            revealListener.onRevealPercentChangedListener(this, percent);
        }
        if (percent >= REVEAL_AT) {
            revealed = true;
            if (revealListener != null) {
                revealListener.onRevealed(this);
            }
        }
        invalidate();
    }
}
