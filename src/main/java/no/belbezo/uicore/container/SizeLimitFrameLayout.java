/*
 * Caps the frame's measured size using maxWidth and maxHeight from the SizeLimit styleable. A
 * normal measure pass runs first. Any dimension larger than its positive limit is then replaced by
 * an EXACTLY spec of that limit, and the layout is measured again. A limit of zero or a missing
 * attribute leaves that axis unlimited.
 */
package no.belbezo.uicore.container;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * <declare-styleable name="SizeLimit"><br/>
 * <p>&lt;attr name="maxWidth" format="dimension" /&gt;</p>
 * <p>&lt;attr name="maxHeight" format="dimension" /&gt; </p>
 * <pre>
 * &lt;declare-styleable/&gt;
 * </pre>
 */
public class SizeLimitFrameLayout extends FrameLayout {

    private int maxWidth;
    private int maxHeight;


    public SizeLimitFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0);
    }

    /**
     * Both limits start at 0, so null attrs or a missing attribute leave both axes unlimited;
     * getDimensionPixelOffset truncates the dimension to whole pixels.
     */
    private void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        int maxWidth = 0, maxHeight = 0;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SizeLimit, defStyleAttr, 0);
            if (typedArray != null) {
                maxWidth = typedArray.getDimensionPixelOffset(R.styleable.SizeLimit_maxWidth, 0);
                maxHeight = typedArray.getDimensionPixelOffset(R.styleable.SizeLimit_maxHeight, 0);
                typedArray.recycle();
            }
        }
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass yields the natural size that is compared against the limits.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measureWidth = getMeasuredWidth();
        int measureHeight = getMeasuredHeight();

        boolean needReMeasure = false;
        // For example, with maxWidth 300px and a measured width of 420, the width spec becomes
        // EXACTLY 300; a width of 280 would be kept as measured.
        if (maxWidth > 0 && measureWidth > maxWidth) {
            needReMeasure = true;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
        }

        // Each axis is checked separately; an axis within its limit keeps the spec the parent
        // passed.
        if (maxHeight > 0 && measureHeight > maxHeight) {
            needReMeasure = true;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        }

        // The second pass runs only when a cap applies, so views within their limits are measured
        // once.
        if (needReMeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public SizeLimitFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs, defStyleAttr);
    }
}
