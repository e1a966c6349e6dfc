/*
 * Places children in rows from the starting edge, moving to a new row when the next child would
 * pass the far padding edge, or in single-line mode squeezing the first overflowing child into the
 * space left. onMeasure measures every visible child and walks a cursor over them to find the
 * rightmost edge and lowest bottom, then resolves its own size from those. onLayout repeats the
 * walk over the measured sizes to position the children. Spacing and modes come from XML
 * attributes or the setters.
 */
package com.gallafen.zuhao.common.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.MarginLayoutParamsCompat;

import com.gallafen.zuhao.R;

public class FlowLayout extends ViewGroup {
    /**
     * Horizontal gap in pixels added after each child; the gap after a row's last child is not
     * counted in the measured width.
     */
    private int itemSpacing;
    private int lineSpacing;
    /**
     * When true, onLayout places children from the right edge leftward; onMeasure does not read
     * it.
     */
    private boolean rightToLeft;
    /**
     * 单行设置项，当值为true时，超出界限之后，就自动当前行按照单行法则布局，不进行折行
     */
    private boolean singleLine = false;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @TargetApi(21)
    public FlowLayout(
        Context context,
        AttributeSet attrs,
        int defStyleAttr,
        int defStyleRes
    ) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }
    /**
     * Missing attributes default to 0 pixels and false; the TypedArray is recycled once its values
     * are copied into fields.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.FlowLayout, 0, 0
        );
        lineSpacing = a.getDimensionPixelSize(
                R.styleable.FlowLayout_flow_lineSpacing, 0
        );
        itemSpacing = a.getDimensionPixelSize(
                R.styleable.FlowLayout_flow_itemSpacing, 0
        );
        rightToLeft = a.getBoolean(
                R.styleable.FlowLayout_flow_rightToLeft, false
        );
        singleLine = a.getBoolean(R.styleable.FlowLayout_flow_singleLine, false);
        a.recycle();
    }

    protected int getLineSpacing() {
        return lineSpacing;
    }

    /**
     * The setters only store the value and do not request layout, so a change shows at the next
     * measure and layout pass.
     */
    protected void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }
    protected int getItemSpacing() {
        return itemSpacing;
    }

    protected void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }
    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }
    protected boolean isSingleLine() {
        return singleLine;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }

        // x is the cursor measured from the starting edge, beginning at that side's padding; x2 is
        // the far-side padding that caps each row.
        int x = rightToLeft ? getPaddingRight() : getPaddingLeft();
        int x2 = rightToLeft ? getPaddingLeft() : getPaddingRight();
        int y = getPaddingTop();
        // bottom edge of the last placed child
        int bottom = y;
        // lowest bottom edge placed so far; a wrapped line starts below it
        int lineBottom = y;
        // Row limit: with no padding in a 300 px view, a 100 px child at x 220 ends at 320 > 300
        // and wraps.
        int width = r - l - x2;

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int marginStart = 0;
            int marginEnd = 0;

            if (lp instanceof MarginLayoutParams) {
                MarginLayoutParams marginLp = (MarginLayoutParams) lp;
                marginStart = MarginLayoutParamsCompat.getMarginStart(marginLp);
                marginEnd = MarginLayoutParamsCompat.getMarginEnd(marginLp);
            }

            int width1 = x + marginStart;
            int newLine = width1 + child.getMeasuredWidth();

            // Wrapping uses the lowest bottom placed so far, so mixed heights do not overlap the
            // next line.
            if (!singleLine && newLine > width) {
                x = rightToLeft ? getPaddingRight() : getPaddingLeft();
                y = lineBottom + lineSpacing;
            } else if (singleLine && newLine > width) {
                // Single-line mode: the first child that does not fit is laid out only up to width
                // and the loop stops, so later children are not placed in this pass.
                int b2 = y + child.getMeasuredHeight();
                if (rightToLeft) {
                    child.layout(
                            width - width,
                            y,
                            width - x - marginStart,
                            b2
                    );
                }else {
                    child.layout(width1, y, width, b2);
                }
                break;
            }

            newLine = x + marginStart;
            int r1 = newLine + child.getMeasuredWidth();
            bottom = y + child.getMeasuredHeight();
            lineBottom = Math.max(lineBottom, bottom);

            // Mirrors the edges against width: with width 300 and no margins, a 100 px child at x
            // 0 lands at 200..300 instead of 0..100.
            if(rightToLeft) {
                child.layout(
                        width - r1,
                        y,
                        width - x - marginStart,
                        bottom
                );
            }else {
                child.layout(
                        newLine,
                        y,
                        r1,
                        bottom
                );
            }

            x += marginStart + marginEnd + child.getMeasuredWidth() + itemSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthUsed;
        // A bounded width (EXACTLY or AT_MOST) is the wrap limit; UNSPECIFIED uses
        // Integer.MAX_VALUE, so children stay in one row in practice.
        if (widthMode == MeasureSpec.AT_MOST
                || widthMode == MeasureSpec.EXACTLY) {
            widthUsed = widthSize;
        } else {
            widthUsed = Integer.MAX_VALUE;
        }

        int x = getPaddingLeft();
        int y = getPaddingTop();
        // top edge of the current line
        int lineTop = y;
        int width = widthUsed - getPaddingRight();
        int usedLayoutWidth = 0;

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild takes this view's padding off the space offered but not the child's
            // margins, and margins here are read as left and right rather than start and end.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            LayoutParams lp = child.getLayoutParams();

            int marginStart = 0;
            int marginEnd = 0;
            if (lp instanceof MarginLayoutParams) {
                final MarginLayoutParams marginLp = (MarginLayoutParams) lp;
                marginStart += marginLp.leftMargin;
                marginEnd += marginLp.rightMargin;
            }

            int newLine = x + marginStart + child.getMeasuredWidth();

            // y already holds the lowest child bottom placed so far, so the new row starts
            // lineSpacing below it.
            if (newLine > width && !isSingleLine()) {
                x = getPaddingLeft();
                lineTop = y + lineSpacing;
            }

           // The overflowing child is re-measured at exactly the width left in the row, e.g. 300 -
           // 220 = 80 px, and the row counts as filled to width.
           if (isSingleLine() && newLine > width) {
                int realWidth = width - x;
                int widthSpec = MeasureSpec.makeMeasureSpec(
                        realWidth, MeasureSpec.EXACTLY
                );
                measureChild(child, widthSpec, heightMeasureSpec);
               newLine = width;
            }else {
               newLine = x + marginStart + child.getMeasuredWidth();
           }
            // The height is the lowest child bottom so far; bottom padding is added at the end.
            y = Math.max(y, lineTop + child.getMeasuredHeight());

            // Tracks the rightmost child edge, which includes left padding but not right padding,
            // end margin or a trailing item gap.
            if (newLine > usedLayoutWidth) {
                usedLayoutWidth = newLine;
            }

            x += marginStart + marginEnd + child.getMeasuredWidth()
                    + itemSpacing;
        }

        int selfWidth = resolveSize(widthSize, widthMode, usedLayoutWidth);
        // With no visible children the height is only top plus bottom padding and the width
        // resolves from 0.
        int selfHeight = resolveSize(heightSize, heightMode, y + getPaddingBottom());
        setMeasuredDimension(selfWidth, selfHeight);
    }

    /**
     * EXACTLY keeps the given size, AT_MOST caps the content size (content 500 under 300 gives
     * 300), and UNSPECIFIED or any other mode returns the content size.
     */
    private static int resolveSize(int size, int mode, int calculatedSize) {
        switch (mode) {
            case MeasureSpec.EXACTLY: {
                return size;
            }
            case MeasureSpec.AT_MOST: {
                return Math.min(calculatedSize, size);
            }
            case MeasureSpec.UNSPECIFIED: {
                return calculatedSize;
            }
        }
        return calculatedSize;
    }
}
