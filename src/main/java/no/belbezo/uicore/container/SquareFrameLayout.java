/*
 * Measures the frame as a square with both sides equal.
 */
package no.belbezo.uicore.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Both spec sizes are 0, as with unspecified specs, so the layout measures normally and
        // then copies the measured width into the height.
        if(width == 0 && height == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        } else {
            // The side is the width when that is nonzero, otherwise the height; with width 0 and
            // height 240, both specs become EXACTLY 240. The spec mode is not considered.
            int spec = MeasureSpec.makeMeasureSpec(width == 0 ? Math.max(width, height) : width, MeasureSpec.EXACTLY);
            super.onMeasure(spec, spec);
        }

    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
