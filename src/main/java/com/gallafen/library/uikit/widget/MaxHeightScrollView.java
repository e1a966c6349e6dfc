/*
 * A ScrollView that caps its measured height at a size read from the scrollMaxHeight attribute and
 * forwards every scroll change to one listener.
 */
package com.gallafen.library.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.gallafen.zuhao.R;

/**
 * A ScrollView no taller than its scrollMaxHeight attribute, that reports its scrolling.
 */
public class MaxHeightScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(MaxHeightScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private final int maxHeight;
    private ScrollViewListener listener;

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
        // A missing attribute reads as 0, which turns the cap off.
        maxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightScrollView_scrollMaxHeight, 0);
        a.recycle();
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            // The parent's height spec is replaced by AT_MOST maxHeight, so the view wraps its
            // content until it reaches maxHeight and scrolls after that.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Only one listener is kept; setting another replaces it, and null stops the reports.
        if (listener != null) {
            listener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
