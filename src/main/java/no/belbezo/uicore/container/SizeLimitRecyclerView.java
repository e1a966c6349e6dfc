/*
 * Caps a RecyclerView's measured width and height using the SizeLimit maxWidth and maxHeight
 * attributes. The limits are read once in the three-argument constructor and kept in final fields.
 * After RecyclerView measures normally, each axis over its positive limit is remeasured with an
 * EXACTLY spec of that limit. Limits of zero mean no cap.
 */
package no.belbezo.uicore.container;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose measured size is capped by the maxWidth and maxHeight attributes.
 */
public class SizeLimitRecyclerView extends RecyclerView {

    /**
     * Pixel limits set only in the constructor; 0 disables the cap on that axis.
     */
    private final int maxWidth;
    private final int maxHeight;


    public SizeLimitRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures first so that the limits apply to the size the layout manager actually
        // produces.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measureWidth = getMeasuredWidth();
        int measureHeight = getMeasuredHeight();

        boolean needReMeasure = false;
        // For example, a list that measures 900px tall with maxHeight 600 is remeasured at exactly
        // 600, and its content scrolls inside.
        if (maxWidth > 0 && measureWidth > maxWidth) {
            needReMeasure = true;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
        }

        if (maxHeight > 0 && measureHeight > maxHeight) {
            needReMeasure = true;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        }

        // A second measure runs only if an axis was capped.
        if (needReMeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public SizeLimitRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Locals start at 0, so null attrs leaves both limits off; values are truncated to integer
        // pixels.
        int maxWidth = 0, maxHeight = 0;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SizeLimit, defStyle, 0);
            if (typedArray != null) {
                maxWidth = typedArray.getDimensionPixelOffset(R.styleable.SizeLimit_maxWidth, 0);
                maxHeight = typedArray.getDimensionPixelOffset(R.styleable.SizeLimit_maxHeight, 0);
                typedArray.recycle();
            }
        }
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }
}
