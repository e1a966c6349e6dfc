/*
 * A CompoundButton that paints its own pill track and round thumb from its checked state. It also
 * keeps its checked-change listener so that the state can be set without the listener hearing
 * about it.
 */
package com.gallafen.library.uikit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch: a rounded track, orange when on, with a white thumb at the on or off end.
 */
public class SwitchButton extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    /**
     * A copy of the listener given to the parent class, kept so setCheckedImmediatelyNoEvent can
     * put it back.
     */
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Made clickable so a tap toggles the checked state through CompoundButton.
        setClickable(true);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /** Sets the state without telling the listener. */
    public void setCheckedImmediatelyNoEvent(boolean checked) {
        // The listener is detached only for the setChecked call and then restored, so later
        // changes still report.
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * Draws everything itself and does not call super.onDraw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        track.set(0, 0, w, h);
        paint.setColor(isChecked() ? 0xFFFF6A00 : 0xFFCCCCCC);
        // A corner radius of half the height gives the track fully round ends.
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        // The thumb radius is 0.4 of the height. For h = 50 that is 20, leaving a 5px ring of
        // track around the thumb.
        float r = h / 2 - h / 10;
        // The thumb's centre sits half a height in from the right end when checked and from the
        // left end when not.
        canvas.drawCircle(isChecked() ? w - h / 2 : h / 2, h / 2, r, paint);
    }
}
