/*
 * Draws a row of page dots for a ViewPager in which the dot at the current page is wider and
 * filled with a gradient. setViewPager registers pageChangeListener, and setCurrentItem can set
 * the position directly. Either path updates currentPosition, nextPosition and positionOffset and
 * then invalidates the view. onDraw uses those three values to shrink the selected dot and widen
 * the next one in step with the swipe. onMeasure sizes the view to fit exactly pointCount dots.
 */
package com.gallafen.zuhao.ui.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.gallafen.zuhao.common2.AppUtils;

public class HomeBannerIndicatorView extends View {

    private int normalColor = 0xFFC2C5CC;
    /**
     * The selected dot is painted with a gradient from selectedStartColor to selectedEndColor.
     * Every other dot uses normalColor.
     */
    private int selectedStartColor = 0xFFFFB100;
    private int selectedEndColor = 0xFFFEC133;
    private int dotHeight = AppUtils.dpToPx(5);
    private int selectedWidth =AppUtils.dpToPx(15);
    private int dotSpacing =AppUtils.dpToPx(5);
    /**
     * The width that the selected dot hands to the next dot over a full swipe: 15dp − 5dp = 10dp.
     * At offset 1 the old dot has narrowed to 5dp and the next has grown from 5dp to 15dp.
     */
    private int selectedExtraWidth = selectedWidth - dotSpacing;
    private int cornerRadius =AppUtils.dpToPx(5);
    /**
     * The onDraw formulas make each unselected rect dotSpacing (5dp) wide and leave a dotWidth
     * (4dp) gap between rects. Both values also feed the width formula in onMeasure.
     */
    private int dotWidth =AppUtils.dpToPx(4);
    private int pointCount = 0;

    private int contentWidth;
    private int contentHeight;

    private int startX = 0;
    private int startY = 0;

    /**
     * Both setters truncate the pager position to an int and store it here, then set nextPosition
     * to currentPosition + 1. The dot at currentPosition gets the gradient, and the dot at
     * nextPosition is the one that grows.
     */
    int currentPosition;
    int nextPosition;
    /**
     * The fraction 0..1 of the way from currentPosition to nextPosition. At 0 the selected dot has
     * its full width.
     */
    float positionOffset = 0;
    private Paint paint;
    private LinearGradient gradient;
    float scrollPosition = 0;


    public HomeBannerIndicatorView(Context context) {
        this(context, null);
    }

    public HomeBannerIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBannerIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Trace with current 0, offset 0.5, in dp. Dot 0 spans 0..10 and dot 1 spans 14..24, so
        // both are 10 wide with the 4dp gap kept. At offset 1 the dots span 0..5 and 9..24. These
        // are the same rects drawn once current becomes 1 with offset 0, so the hand-off does not
        // jump.
        for (int i = 0; i < pointCount; i++) {
            RectF rectF = new RectF();
            // Dot 0 always starts at startX. Dots after the selected one are shifted right by the
            // full selectedWidth, and the next dot's left edge moves back by the shrinking amount.
            // Dots up to the selected one sit at a 9dp pitch.
            if (i == 0) {
                rectF.left = startX;
            }else if(i > currentPosition){
                rectF.left = startX + dotWidth * i
                        + (selectedWidth - (i == nextPosition ? positionOffset * selectedExtraWidth
                        : 0) + dotSpacing * (i - 1));
            }else{
                rectF.left = startX + dotWidth * i + dotSpacing * i;
            }
            // Right edges: dots after the selection end selectedWidth further right. Dots before
            // it end 5dp after their left edge. The selected dot ends selectedWidth minus the
            // shrunk part after its left edge.
            if(i > currentPosition ){
                rectF.right = startX + dotWidth * i
                        + (selectedWidth + dotSpacing * (i));
            }else if(i<currentPosition) {
                rectF.right = startX + dotWidth * i + (dotSpacing * (i + 1));
            }else {
                rectF.right = startX + dotWidth * i + (i == currentPosition ? selectedWidth - positionOffset * selectedExtraWidth
                        : dotSpacing) + (dotSpacing * (i));
            }

            rectF.top = startY;
            rectF.bottom = startY +dotHeight;
            // The shader is reset on every pass; otherwise the previous gradient would still paint
            // the next dot in the loop.
            paint.setShader(null);
            if(i == currentPosition ){
                // The gradient is created per frame from the selected rect's own corners, so it
                // follows the dot's changing width.
                gradient = new LinearGradient(rectF.left, rectF.top, rectF.right, rectF.bottom, new int[]{selectedStartColor, selectedEndColor}, null, Shader.TileMode.CLAMP);
                paint.setShader(gradient);
            }else if(i == nextPosition ){
                paint.setColor(normalColor);
            }else{
                paint.setColor(normalColor);
            }

            // Below SDK 21 the dots are drawn as plain rectangles without rounded corners.
            if (Build.VERSION.SDK_INT >= 21) {
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
            } else {
                canvas.drawRect(rectF, paint);
            }
            gradient = null;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs from the parent are overridden. For 5 dots the width is 15 + 4·(4 + 5)
        // = 51dp and the height is 5dp.
        setMeasuredDimension(selectedWidth + dotWidth * (pointCount - 1) + dotSpacing * (pointCount - 1),dotHeight);
        contentWidth = getMeasuredWidth();
        contentHeight = getMeasuredHeight();
        // The measured width equals the dot row's width, so startX and startY both come out 0
        // here.
        startX = (contentWidth - (selectedWidth + dotWidth * (pointCount - 1) + dotSpacing * (pointCount - 1))) / 2;
        startY = (contentHeight - dotHeight) / 2;
    }

    /**
     * Jumps straight to a page with no partial swipe, so the dot at that position is drawn at its
     * full selected width.
     */
    public void setCurrentItem(int position) {
        scrollPosition = position;
        currentPosition = (int) scrollPosition;
        nextPosition = currentPosition + 1;
        positionOffset = 0;
        invalidate();
    }

    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
        // The measured width depends on pointCount, so a new layout pass is requested along with
        // the redraw.
        requestLayout();
        invalidate();
    }

    public void setViewPager(ViewPager viewPager){
        if(viewPager.getAdapter() == null){
            return;
        }
        // Removing the listener first means a repeated call on the same pager does not register it
        // twice.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The dot count is capped at 20. For example, 25 pages show 20 dots.
        pointCount = viewPager.getAdapter().getCount()<=20 ? viewPager.getAdapter().getCount(): 20;
        requestLayout();
        invalidate();
    }




    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Positions past the cap have no dot, so scrolling there leaves the indicator
            // unchanged.
            if(position >= 20){
                return;
            }
            // For example, position 2 with offset 0.3 gives scrollPosition 2.3, current 2 and next
            // 3.
            scrollPosition = position + positionOffset;
            currentPosition = (int)scrollPosition;
            nextPosition = currentPosition + 1;
            // The parameter shadows the field, so the outer instance has to be named explicitly.
            HomeBannerIndicatorView.this.positionOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
