/*
 * Sizes the frame from one side and a ratio. When widthRatio is positive, the width becomes height
 * × widthRatio. When heightRatio is positive, the height becomes width × heightRatio. When neither
 * is positive, the frame measures normally. Each setter zeroes the other ratio when it sets a
 * positive value, and the constructor rejects XML that sets both.
 */
package no.belbezo.uicore.container;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WidthHeightRadioFrameLayout extends FrameLayout {
    /**
     * A value of zero or below turns that ratio off.
     */
    private float widthRatio, heightRatio;

    public WidthHeightRadioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (widthRatio > 0){
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Without an exact nonzero height, a normal pass first gives the natural height to
            // base the width on.
            if(height <= 0 || mode != MeasureSpec.EXACTLY) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                height = getMeasuredHeight();
            }

            // For example, height 200 with widthRatio 1.5 gives EXACTLY 300 wide; the int cast
            // truncates, so 101 × 1.5 gives 151.
            super.onMeasure(MeasureSpec.makeMeasureSpec((int) (height * widthRatio), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

        }else if (heightRatio > 0){
            int mode = MeasureSpec.getMode(widthMeasureSpec);
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if(width <= 0 || mode != MeasureSpec.EXACTLY) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                width = getMeasuredWidth();
            }

            // For example, width 360 with heightRatio 0.5 gives EXACTLY 180 high.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) (width * heightRatio), MeasureSpec.EXACTLY));
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * A non-positive value leaves widthRatio as it was, so the view may keep using it;
     * requestLayout applies the change.
     */
    public void setHeightRatio(float heightRatio) {
        this.heightRatio = heightRatio;
        if (heightRatio > 0)
            widthRatio = 0;
        requestLayout();
    }

    /**
     * A positive width ratio clears heightRatio so that only one ratio is active.
     */
    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
        if (widthRatio > 0)
            heightRatio = 0;
        requestLayout();
    }

    public WidthHeightRadioFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.WidthHeightRatio,
                defStyle, -1);
        if (a != null) {
            widthRatio = a.getFloat(R.styleable.WidthHeightRatio_widthRatio, 0F);
            heightRatio = a.getFloat(R.styleable.WidthHeightRatio_heightRatio, 0F);

            // Setting both ratios in XML fails inflation, because onMeasure would otherwise
            // silently prefer widthRatio.
            if (widthRatio > 0 && heightRatio > 0) {
                throw new IllegalStateException("widthHeightRatio and heightWidthRatio must not both be greater than 0.");
            }

            a.recycle();
        }
    }
}
