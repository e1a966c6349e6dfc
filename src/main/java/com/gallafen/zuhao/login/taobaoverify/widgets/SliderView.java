package com.gallafen.zuhao.login.taobaoverify.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/** The target frame of the slider check; releasing the ball inside it starts verification. */
public class SliderView extends View {

    private final float halfSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float targetX;
    private float targetY;
    private int status;

    public SliderView(Context context) {
        super(context);
        halfSize = 40 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(halfSize / 10);
    }

    public void setTargetPosition(float x, float y) {
        targetX = x;
        targetY = y;
        status = 0;
    }

    /** 1 while the ball snaps in, 2 once it rests in the frame. */
    public void setStatus(int status) {
        this.status = status;
    }

    public float getInitLeft() {
        return targetX - halfSize;
    }

    public float getInitRight() {
        return targetX + halfSize;
    }

    public float getInitTop() {
        return targetY - halfSize;
    }

    public float getInitBottom() {
        return targetY + halfSize;
    }

    /** Where the ball snaps to first. */
    public float getCenterX() {
        return targetX;
    }

    public float getCenterY() {
        return targetY;
    }

    /** Where the ball rests at the end. */
    public float getCenterX1() {
        return targetX;
    }

    public float getCenterY1() {
        return targetY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(status == 2 ? Color.rgb(0x2E, 0x9E, 0x4F) : Color.rgb(0x66, 0x66, 0x66));
        canvas.drawRect(getInitLeft(), getInitTop(), getInitRight(), getInitBottom(), paint);
    }
}
