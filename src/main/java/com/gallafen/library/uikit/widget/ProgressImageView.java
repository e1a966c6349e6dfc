/*
 * An ImageView that draws a progress ring over its image along the view's edges; setProgress
 * stores a clamped value and asks for a redraw.
 */
package com.gallafen.library.uikit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with a ring around it filled clockwise by the progress, 0 to 1.
 */
public class ProgressImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 3dp. At density 2 that is 6px, and onDraw then insets the ring by 3px.
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFF6A00);
    }

    public void setProgress(float progress) {
        // Values outside 0 to 1 are clamped, so 1.5 draws a full ring and -0.2 draws none.
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the whole stroke inside the view; otherwise half of
        // it would be cut off at the edges.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The arc starts at -90 degrees, the top, and sweeps 360 times progress clockwise, so 0.25
        // fills a quarter ending at three o'clock.
        canvas.drawArc(bounds, -90, 360 * progress, false, paint);
    }
}
