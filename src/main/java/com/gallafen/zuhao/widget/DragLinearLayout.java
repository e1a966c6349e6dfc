/*
 * Lets the user drag this LinearLayout around the screen. onInterceptTouchEvent records the
 * touch-down point and takes the gesture from children once the finger moves 20 px on either axis.
 * onTouchEvent then moves the view by each delta, keeping it within the screen width. On release
 * it snaps to the nearer side edge and clamps vertically into 0..maxBottom. onLayout reapplies the
 * stored vertical offset and the chosen side, so a relayout keeps the dragged position.
 */
package com.gallafen.zuhao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.gallafen.base.utils.ScreenUtils;

public class DragLinearLayout extends LinearLayout {

    private float downX = 0; // 按下的 x 位置
    private float downY = 0; // 按下的 y 位置
    private float moveX = 0; // 移动的 x 位置
    private float moveY = 0; // 移动的 y 位置
    private int horizontalOffset; // 水平方向的偏量
    private int verticalOffset; // 垂直方向的偏量
    /**
     * Screen width in pixels, read once at construction; the right edge snaps to it.
     */
    private int screenWidth;
    private float dragLeft;
    private float dragTop;
    private float dragRight;
    private float dragBottom;
    private int maxBottom; //可拖动的最大高度
    private boolean snapToLeft = false; //抬手后是否吸附到左边
    /**
     * Set during a move when the step would cross the left or right screen edge, and reset at the
     * start of every move event.
     */
    boolean rightOut = false;
    boolean leftOut = false;

    public DragLinearLayout(Context context) {
        super(context);
        initScreenSize();
    }

    public DragLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initScreenSize();
    }

    public DragLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenSize();
    }

    private void initScreenSize() {
        // maxBottom is the screen height minus the status bar, and also minus the navigation bar
        // when one is present; both values are read once at construction.
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        maxBottom = ScreenUtils.getScreenHeight(getContext()) - ScreenUtils.getStatusBarHeight(getContext());
        //存在虚拟导航键时，再减去导航键高度
        if (ScreenUtils.hasNavigationBar(getContext())) {
            maxBottom -= ScreenUtils.getNavigationBarHeight(getContext());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Only down and move matter here: down stores the start point, and move decides whether to
        // intercept.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = ev.getX();
                moveY = ev.getY();
                // Intercepts once either axis moves 20 px or more: going from (100, 100) to (110,
                // 125) gives a vertical move of 25 and returns true, while (110, 115) returns
                // false and the child keeps the touch.
                return !(Math.abs(moveX - downX) < 20) || !(Math.abs(moveY - downY) < 20);
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        //重新布局时恢复拖动后的位置，否则会回到初始位置
        offsetTopAndBottom(verticalOffset);
        // The horizontal position comes only from snapToLeft, so after a relayout the view sits
        // flush against one screen edge. snapToLeft starts false, so the first layout puts it at
        // the right edge: with screenWidth 1080 and right 900, it shifts 180 px right.
        if (snapToLeft) {
            offsetLeftAndRight(-getLeft());
        } else {
            offsetLeftAndRight(screenWidth - getRight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_MOVE:
                rightOut = false;
                leftOut = false;
                // x and y are relative to this view, which moves with the finger, so x - downX is
                // the movement since the previous event rather than since touch-down.
                float x = event.getX();
                float y = event.getY();
                float deltX = x - downX;
                float deltY = y - downY;
                dragLeft = getLeft() + deltX;
                dragTop = getTop() + deltY;
                dragRight = getRight() + deltX;
                dragBottom = getBottom() + deltY;
                // A step past the left or right edge sets a flag, and the view is then snapped
                // flush to that edge after moving; top and bottom are clamped only on release.
                if (dragLeft < 0) {
                    leftOut = true;
                    dragLeft = 0 + 0;
                    dragRight = 0 + getWidth();
                }
                if (dragRight > screenWidth) {
                    rightOut = true;
                    dragRight = screenWidth;
                    dragLeft = screenWidth - getWidth();
                }
                if (dragTop < 0) {
                    dragTop = 0;
                    dragBottom = 0 + getHeight();
                }
                if (dragBottom > maxBottom) {
                    dragBottom = maxBottom;
                    dragTop = maxBottom - getHeight();
                }
                // verticalOffset accumulates each vertical step so onLayout can restore the height
                // the view was dragged to.
                horizontalOffset += deltX;
                verticalOffset += (int) deltY;
                offsetLeftAndRight((int) deltX);
                offsetTopAndBottom((int) deltY);
                if (leftOut) {
                    offsetLeftAndRight(-getLeft()); //偏移量用负数，贴齐左边缘
                }
                if (rightOut) {
                    offsetLeftAndRight(screenWidth - getRight());
                }
                break;
            case MotionEvent.ACTION_UP:
                //抬手后吸附到较近的一侧
                if ((int) event.getRawX() > DragLinearLayout.this.screenWidth / 2) {
                    snapToLeft = false;
                    offsetLeftAndRight(screenWidth - getRight());
                    invalidate();
                } else {
                    snapToLeft = true;
                    offsetLeftAndRight(-getLeft());
                    invalidate();
                }
                // A view dragged above the top or below maxBottom is pulled back, and the same
                // correction goes into verticalOffset so later layouts keep it: a top of -30 adds
                // 30 to both.
                if (getTop() < 0) {
                    verticalOffset += -getTop();
                    offsetTopAndBottom(-getTop());
                }

                if (getBottom() > maxBottom) {
                    verticalOffset += maxBottom - getBottom();
                    offsetTopAndBottom(maxBottom - getBottom());
                }
                break;
        }
        // Always consumes the event, so this view keeps receiving the move and up events of the
        // gesture.
        return true;
    }
}
