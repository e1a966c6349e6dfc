/*
 * A RecyclerView that keeps horizontal drags from being taken by its ancestors. On each event
 * dispatchTouchEvent compares the horizontal and vertical move since the last event. If the move
 * is mainly horizontal and the list can still scroll that way, or handleTouchEnabled is set, it
 * stops the direct parent from intercepting; otherwise it hands the parent back the gesture. It
 * then asks the nearest ViewPager ancestor not to intercept. When allowTouch is false,
 * onTouchEvent drops mainly horizontal moves, so only vertical ones reach normal scrolling.
 */
package no.belbezo.uicore.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * 默认支持横向滚动的rv
 */
public class HorizontalRecyclerView extends RecyclerView {
    int lastX = 0;
    int lastY = 0;
    private boolean dispatchTouchEnabled = true;
    private boolean allowTouch = true;
    private boolean handleTouchEnabled = false;
    private int touchLastX = 0;
    private int touchLastY = 0;

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!dispatchTouchEnabled) {
            return super.dispatchTouchEvent(ev);
        }
        // Raw screen coordinates keep the deltas independent of where this view sits.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        int dealtX = 0;
        int dealtY = 0;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // 设置不拦截其父控件的触摸事件
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // dealtX and dealtY start at 0 on each event, so they only measure the move since
                // the last event. lastX and lastY are set on DOWN and updated on MOVE, so the first
                // MOVE measures from the DOWN point of this gesture.
                dealtX += Math.abs(x - lastX);
                dealtY += Math.abs(y - lastY);
                int dX = x - lastX;
                // Ties count as horizontal. dX > 0 means the finger moves right, which scrolls the
                // content toward its start, hence canScrollHorizontally(-1).
                if (dealtX >= dealtY) {
                    if (dX > 0 && (handleTouchEnabled || canScrollHorizontally(-1)) || dX < 0 && (handleTouchEnabled ||canScrollHorizontally(1))) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastX = x;
                lastY = y;
                break;
            }
        }
        // Runs after the switch for every event type, so a ViewPager ancestor is told not to
        // intercept even when the move branch released the direct parent.
        ViewParent parent = this;
        while (parent != null) {
            if (parent instanceof ViewPager) {
                break;
            } else {
                parent = parent.getParent();
            }
        }
        if (parent instanceof ViewPager) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (allowTouch) {
            return super.onTouchEvent(ev);
        }
        // Uses its own last point, because dispatchTouchEvent has already set lastX/lastY to this
        // event before super reaches here.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        int dealtX = 0;
        int dealtY = 0;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchLastX = x;
                touchLastY = y;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                dealtX += Math.abs(x - touchLastX);
                dealtY += Math.abs(y - touchLastY);
                touchLastX = x;
                touchLastY = y;
                // A mainly horizontal move returns false before the RecyclerView's own handling,
                // so it does not scroll the list.
                if (dealtX >= dealtY) {
                    return false;
                }
                break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * False makes onTouchEvent drop mainly horizontal moves.
     */
    public void setAllowTouch(boolean allowTouch) {
        this.allowTouch = allowTouch;
    }

    /**
     * False turns off the parent and ViewPager intercept handling in dispatchTouchEvent.
     */
    public void setDispatchTouchEvent(boolean dispatchTouchEnabled) {
        this.dispatchTouchEnabled = dispatchTouchEnabled;
    }

    /**
     * True stops the parent from intercepting horizontal moves even when the list cannot scroll
     * further that way.
     */
    public void setHandleTouchEvent (boolean handleEnabled) {
        this.handleTouchEnabled = handleEnabled;
    }
}
