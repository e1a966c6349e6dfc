/*
 * Draws a rounded track across the whole view and a shorter rounded bar on it whose width is the
 * view width divided by the page count. The bar's left edge is offset, set either directly through
 * setProgress or by a listener on a ViewPager whose adapter supplies the count. onSizeChanged
 * reruns whichever setup was used, because both derive their geometry from the measured width.
 */
package com.gallafen.zuhao.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.gallafen.zuhao.common2.AppUtils;

public class LineIndicator extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Current left edge of the bar in pixels; it is kept when the rectangles are rebuilt, so a
     * resize does not reset the position.
     */
    private float offset;
    /**
     * Distance the bar can move, view width minus bar width: with width 1000 and 3 pages the bar
     * is 333 (integer division) and travel is 667.
     */
    private float travelDistance;
    private float indicatorWidth;
    private RectF indicatorRect;
    private RectF backgroundRect;
    private int pageCount;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public LineIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        indicatorRect = new RectF();
        backgroundRect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track is painted first so the bar, drawn second in the other color, sits on top;
        // both use a 1.5 dp corner radius.
        paint.setColor(0xffedf0f2);
        canvas.drawRoundRect(backgroundRect, AppUtils.dpToPx(1.5f), AppUtils.dpToPx(1.5f), paint);
        paint.setColor(0xff05b4ff);
        canvas.drawRoundRect(indicatorRect, AppUtils.dpToPx(1.5f), AppUtils.dpToPx(1.5f), paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both spec sizes are taken as given, so under wrap_content the view fills the space its
        // parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Setup done before the first layout saw a measured width of 0, so it is repeated here
        // with the real size.
        if (viewPager == null) {
            if (pageCount > 0) {
                setPageCount(pageCount);
            }
        }else {
            setViewPager(viewPager);
        }
    }

    /**
     * pageCount must be above zero: integer division by zero throws. onSizeChanged skips this call
     * while no count has been set.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        indicatorWidth = getMeasuredWidth() / this.pageCount;
        travelDistance = getMeasuredWidth() - indicatorWidth;
        backgroundRect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        indicatorRect = new RectF(offset, 0, offset + indicatorWidth, getMeasuredHeight());
    }

    public void setProgress(float percent) {
        // percent 0 puts the bar at the left edge and 1 at the right edge; 0.5 with travel 667
        // gives offset 333.5.
        offset = percent * travelDistance;
        indicatorRect.left = offset;
        indicatorRect.right = offset + indicatorWidth;
        invalidate();
    }

    /**
     * Each call removes the page listener added by the previous call before adding a new one, so
     * onSizeChanged calling this again leaves one listener on the pager.
     */
    public void setViewPager(final ViewPager viewPager) {
        if (this.viewPager != null && pageChangeListener != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
            pageChangeListener = null;
        }
        this.viewPager = viewPager;
        if (viewPager != null && viewPager.getAdapter() != null) {
            pageCount = viewPager.getAdapter().getCount();
            indicatorWidth = getMeasuredWidth() / this.pageCount;
            travelDistance = getMeasuredWidth() - indicatorWidth;
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // With 3 pages, position 1 and positionOffset 0.5 give 1.5 / 2 = 0.75 of
                    // travel, about 500 px when travel is 667.
                    offset = ((float) position + positionOffset) / ((float) pageCount - 1) * travelDistance;
                    indicatorRect.left = offset;
                    indicatorRect.right = offset + indicatorWidth;
                    invalidate();
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            viewPager.addOnPageChangeListener(pageChangeListener);
            backgroundRect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            indicatorRect = new RectF(offset, 0, offset + indicatorWidth, getMeasuredHeight());
        }
    }
}
