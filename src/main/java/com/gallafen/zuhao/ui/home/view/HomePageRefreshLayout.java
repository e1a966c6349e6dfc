/*
 * Touch-only pull-to-refresh container: child 0 is a header laid out above the top edge, and
 * dragging down with the content at its top scrolls the layout to a negative scrollY to reveal it.
 * On release an OverScroller animates back to 0 or to the fully open header. computeScroll steps
 * it each frame and calls RefreshListener.onRefresh once that scroll finishes. The settling and
 * refreshing flags block every child touch until the animation ends and startRelease closes the
 * header.
 */
package com.gallafen.zuhao.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;
import android.widget.TextView;

import com.gallafen.zuhao.R;
import com.gallafen.zuhao.common2.AppUtils;
import com.uc.webview.export.WebView;

public class HomePageRefreshLayout extends ViewGroup {

    private RefreshListener refreshListener;

    /**
     * Threshold and open distance; onLayout replaces it with the header's measured height.
     */
    private int refreshHeight = AppUtils.dpToPx(40.0f);

    private boolean enabled = true;

    private boolean refreshing;

    private float downX;
    private float downY;
    private int downScrollY;
    private boolean dragging;

    private View contentView;
    private TextView tipsView;

    private ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
    /**
     * Drives every settle; computeScroll applies its progress each frame.
     */
    private OverScroller scroller = new OverScroller(getContext());

    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public HomePageRefreshLayout(Context context) {
        super(context);
    }

    public HomePageRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Expects the header open at -refreshHeight, as a refresh leaves it: scrollY -40 with
     * refreshHeight 40 scrolls by +40 to 0.
     */
    public void startRelease() {
        refreshing = false;
        if (tipsView != null) {
            tipsView.setText("松开刷新");
        }
        scroller.startScroll(0, getScrollY(), 0, refreshHeight);
        settling = true;
        // Schedules a frame so computeScroll begins stepping the scroller.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame scrolls and requests the next; on the first frame
        // after it ends, a pending refresh fires once.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (refreshTriggered) {
            refreshTriggered = false;
            // refreshTriggered is set only when a listener exists, so this call always has one.
            refreshListener.onRefresh();
        }
        // settling is cleared only once the scroller has finished.
        if (settling && scroller.isFinished()) {
            settling = false;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tipsView = findViewById(R.id.tv_refresh_tips);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!enabled) {
            return false;
        }

        // During a refresh or settle every event is intercepted and then rejected by onTouchEvent,
        // so neither child nor layout reacts.
        if (refreshing || settling) {
            return true;
        }

        boolean intercept = false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downX = e.getX();
                downY = e.getY();
                downScrollY = getScrollY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    break;
                }
                float dy = downY - e.getY();
                float dx = downX - e.getX();
                if (dy < 0 && Math.abs(dy) > viewConfiguration.getScaledTouchSlop() && Math.abs(dy) - Math.abs(dx) > 50) {
                    if (!canChildScrollUp()) {
                        // if child cannot scroll up, we intercept the event to make the head view scroll.
                        dragging = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        downX = e.getX();
                        downY = e.getY();
                        downScrollY = getScrollY();
                        intercept = true;
                    }
                }
                break;
        }
        return intercept;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View headView = getChildAt(0);
        int headViewHeight = headView.getMeasuredHeight();
        int headViewWidth = headView.getMeasuredWidth();
        int left = (getWidth() - headViewWidth) / 2;
        int right = left + headViewWidth;
        headView.layout(left, -headViewHeight, right, 0);
        refreshHeight = headViewHeight;

        contentView = getChildAt(1);
        contentView.layout(0, 0, getWidth(), getHeight());

        for (int i = 2; i < getChildCount(); i++) {
            View selfBir = getChildAt(i);
            selfBir.layout(0, 0, getWidth(), getHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private boolean refreshTriggered;
    private boolean settling;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enabled || refreshing || settling) {
            return false;
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downScrollY = getScrollY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The anchor scroll is scaled by 2.5 before the sum is clamped and divided, which
                // equals adding it after damping: downScrollY -20 and a 50px drag down give -100,
                // then -40.
                float dy = downY - ev.getY() + downScrollY * 2.5f;
                scrollTo(0, (int) ((dy > 0 ? 0 : dy) / 2.5f));
                break;
            case MotionEvent.ACTION_UP:
            // CANCEL settles too, so an interrupted drag does not leave the header part open.
            case MotionEvent.ACTION_CANCEL:
                int from = getScrollY();
                boolean shouldRefresh = Math.abs(from) > refreshHeight;
                int to = 0;
                if (shouldRefresh) {
                    to = -(refreshHeight + from);
                } else {
                    to = -from;
                }
                // Uses the scroller's default duration.
                scroller.startScroll(0, from, 0, to);
                settling = true;
                postInvalidateOnAnimation();

                // The refresh state is set now, but onRefresh waits until computeScroll sees the
                // scroll finish.
                if (refreshListener != null && shouldRefresh) {
                    if (tipsView != null) {
                        tipsView.setText("刷新中");
                    }
                    refreshing = true;
                    refreshTriggered = true;
                }
                break;
            default:
                break;
        }
        return true;
    }

    public void setEnable(boolean enable) {
        enabled = enable;
    }

    /**
     * Needs contentView from a prior layout pass; for a WebView the check is made on the view
     * getCoreView returns.
     */
    public boolean canChildScrollUp() {
        if (contentView instanceof ParentRecyclerView) {
            return contentView.canScrollVertically(-1) || ((ParentRecyclerView) contentView).canInnerScrollUp();
        } else if (contentView instanceof WebView) {
            return ((WebView) contentView).getCoreView().canScrollVertically(-1);
        }
        return contentView.canScrollVertically(-1);
    }

    /**
     * The refresh callback
     */
    public interface RefreshListener {

        /**
         * Called once per triggered refresh, after the header has settled open; both refresh
         * layouts use it.
         */
        void onRefresh();
    }
}
