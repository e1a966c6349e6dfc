/*
 * Holds a start point and a current point. setStartPosition places the ball and resets the trace,
 * while moveTo and the swipe methods move the ball's end. onDraw draws a line from the start to
 * the current point, with a circle of the touch radius at its end. The status picks the colour:
 * green at 2, orange otherwise. The getInit bounds give the square around the start point that a
 * touch must land in.
 */
package com.gallafen.zuhao.login.taobaoverify.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Full-screen layer of the slider check: the ball at the start point and the finger's trace from
 * it. A drag counts when it starts within the ball's touch radius.
 */
public class TraceView extends View {

    private final float radiusTouch;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float startX;
    private float startY;
    private float currentX;
    private float currentY;
    private int status;

    public TraceView(Context context) {
        super(context);
        // 30 dp in pixels; at density 3 it is 90 px, and the stroke is then 30 px.
        radiusTouch = 30 * context.getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(radiusTouch / 3);
    }

    public void setStartPosition(float x, float y) {
        startX = x;
        startY = y;
        reset();
    }

    public void reset() {
        // Puts the ball back on the start point, so the drawn line has zero length.
        currentX = startX;
        currentY = startY;
        status = 0;
    }

    public void moveTo(float x, float y) {
        currentX = x;
        currentY = y;
    }

    /** 1 while the ball snaps onto the frame, 2 once it rests there. */
    public void setStatus(int status) {
        this.status = status;
    }

    public void startSwipe(float centerX, float centerY) {
        moveTo(centerX, centerY);
    }

    public void endSwipe(float centerX, float centerY) {
        moveTo(centerX, centerY);
    }

    public float getRadiusTouch() {
        return radiusTouch;
    }

    public float getInitLeft() {
        return startX - radiusTouch;
    }

    public float getInitRight() {
        return startX + radiusTouch;
    }

    public float getInitTop() {
        return startY - radiusTouch;
    }

    public float getInitBottom() {
        return startY + radiusTouch;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(status == 2 ? Color.rgb(0x2E, 0x9E, 0x4F) : Color.rgb(0xFF, 0x9D, 0x00));
        canvas.drawLine(startX, startY, currentX, currentY, paint);
        canvas.drawCircle(currentX, currentY, radiusTouch, paint);
    }
}
