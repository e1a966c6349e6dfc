/*
 * Pull-to-refresh container that reveals a header view above its content by scrolling itself to a
 * negative scrollY, then either snaps back or holds the header open while a RefreshListener runs.
 * The constructor picks one of two input paths through refreshable: the nested-scrolling
 * callbacks, or the onInterceptTouchEvent/onTouchEvent pair, and each path returns early when the
 * other is active. Both paths end in animateSettle, whose animator scrolls the layout through
 * onAnimationUpdate. showRefreshing later runs resetAnimator to close the header. A PullListener
 * found inside the header on each layout receives onPullStarted once per pull and onSettled when
 * the matching animation ends.
 */
package com.gallafen.zuhao.ui.home.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParentHelper;

import com.gallafen.zuhao.R;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.common2.AppUtils;
import com.uc.webview.export.WebView;

public class HomeNestedPageRefreshLayout extends ViewGroup implements ValueAnimator.AnimatorUpdateListener {

    private HomePageRefreshLayout.RefreshListener refreshListener;

    /**
     * Distance the content must be pulled past to trigger a refresh; the 40dp default holds only
     * until onLayout replaces it with the header's measured height.
     */
    private int refreshHeight = AppUtils.dpToPx(40.0f);

    private boolean enabled = true;

    private boolean refreshing;

    /**
     * Touch anchors: finger position and scrollY at gesture start, reset when interception begins
     * so the drag offset starts from zero.
     */
    private float downX;
    private float downY;
    private int downScrollY;
    /**
     * Set once the intercept check has passed so later MOVE events skip it; cleared on every
     * ACTION_DOWN.
     */
    private boolean dragging;

    private NestedScrollingChildHelper nestedChildHelper;
    private NestedScrollingParentHelper nestedParentHelper;

    private View contentView;
    private TextView tipsView;

    /**
     * Field initializers run after the super constructor returns, so getContext() is already valid
     * here.
     */
    private ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());

    /**
     * Has no target, so it only produces int values that onAnimationUpdate turns into scrollTo
     * calls; showRefreshing sets its range before each start.
     */
    private ValueAnimator resetAnimator = ObjectAnimator.ofInt(0);
    private ValueAnimator settleAnimator;

    public void setOnRefreshListener(HomePageRefreshLayout.RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public HomeNestedPageRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * Depth-first search for the first PullListener; when a ViewGroup child holds none, the
     * search continues with its later siblings.
     */
    private PullListener findPullListener(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return null;
        }
        if (viewGroup instanceof PullListener) {
            return (PullListener) viewGroup;
        }

        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof PullListener) {
                return (PullListener) child;
            } else if (child instanceof ViewGroup) {
                PullListener found = findPullListener((ViewGroup)child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * 结束刷新，收起头部
     */
    public void showRefreshing() {
        // The flag is cleared even when no animation runs, so input resumes in either case.
        refreshing = false;
        // Only closes a header sitting exactly at the open position animateSettle leaves; e.g.
        // scrollY -40 with refreshHeight 40 animates -40 to 0, while a header at any other offset
        // stays where it is.
        if (Math.abs(getScrollY()) == refreshHeight) {
            resetAnimator.setIntValues(getScrollY(), getScrollY() + refreshHeight);
            resetAnimator.start();
        }
    }

    public HomeNestedPageRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNestedPageRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resetAnimator.setDuration(300);
        resetAnimator.addUpdateListener(this);
        // The start listener swaps the tips text for the closing phase; end and cancel restore the
        // idle text in place of the one animateSettle set.
        resetAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                if (tipsView != null) {
                    tipsView.setText("刷新完成");
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (tipsView != null) {
                    tipsView.setText("松开刷新");
                }
                // The flag makes onSettled fire at most once per pull, whichever animator ends it.
                if (pullNotified && pullListener != null) {
                    pullListener.onSettled();
                    pullNotified = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (tipsView != null) {
                    tipsView.setText("松开刷新");
                }
            }
        });
        settleAnimator = ObjectAnimator.ofInt(0);
        settleAnimator.setDuration(300);
        settleAnimator.addUpdateListener(this);

        // Below API 21 refreshable is forced false, routing all input through the touch-intercept
        // path.
        if (Build.VERSION.SDK_INT < 21) {
            refreshable = false;
        } else {
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HomeNestedPageRefreshLayout, 0, 0);
            // The nestedRefresh attribute, defaulting to true, selects the nested-scroll path.
            refreshable = ta.getBoolean(R.styleable.HomeNestedPageRefreshLayout_nestedRefresh, true);
            ta.recycle();
        }

    }
    private NestedScrollingChildHelper getNestedScrollingChildHelper() {
        if (nestedChildHelper == null) {
            nestedChildHelper = new NestedScrollingChildHelper(this);
        }
        return nestedChildHelper;
    }

    private NestedScrollingParentHelper getNestedScrollingParentHelper() {
        if (nestedParentHelper == null) {
            nestedParentHelper = new NestedScrollingParentHelper(this);
        }
        return nestedParentHelper;
    }

    /**
     * Shared by both animators: each frame scrolls the whole layout, so a negative value exposes
     * that many pixels of header.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        scrollTo(0, (int) animation.getAnimatedValue());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tipsView = findViewById(R.id.tv_refresh_tips);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // In nested mode the touch path stays out and the child reports its scrolling through the
        // nested callbacks.
        if (!enabled || refreshable) {
            return false;
        }

        // While refreshing every event is intercepted and then rejected by onTouchEvent, so the
        // content cannot be touched until showRefreshing runs.
        if (refreshing) {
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
                // dy is negative when the finger moves down; the gesture qualifies only past touch
                // slop and when vertical travel beats horizontal by over 50px, e.g. 80 down and 20
                // sideways gives 60 and intercepts.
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
        // Needs at least two children: child 0 is the header, centred just above the top edge so
        // it shows only at negative scrollY.
        View headView = getChildAt(0);
        int headViewHeight = headView.getMeasuredHeight();
        int headViewWidth = headView.getMeasuredWidth();
        int left = (getWidth() - headViewWidth) / 2;
        int right = left + headViewWidth;
        headView.layout(left, -headViewHeight, right, 0);
        refreshHeight = headViewHeight;
        // 头部是ViewGroup时，在其中查找PullListener
        if (headView instanceof ViewGroup) {
            // Runs on every layout pass, so a null result clears the listener.
            pullListener = findPullListener((ViewGroup)headView);
        }


        // Content and any further children fill the layout from y 0 and move with the layout's own
        // scroll.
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

    private boolean nestedScrolled;

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (refreshing) {
            return;
        }
        if (!enabled) {
            return;
        }

        if (!refreshable) {
            return;
        }

        // Marks that this nested gesture reached the layout, which onStopNestedScroll requires
        // before settling.
        nestedScrolled = true;

        // Acts when pulling down with content at its top, or scrolling up while the header still
        // shows; other scrolls pass to the child untouched.
        if ((dy < 0 && !canChildScrollUp()) || (dy > 0 && getScrollY() < 0)) {
            if (dy < 0) {
                // The pull is damped to 40%, truncated toward zero: dy -25 becomes -10, dy -7
                // becomes -2.
                dy = (int) (dy / 2.5f);
            }
            // Keeps scrollY from passing 0: at scrollY -30 a dy of 50 is cut to 30, ending exactly
            // at 0.
            if (getScrollY() + dy > 0) {
                dy = -getScrollY();
            }
            scrollBy(0, dy);
            if (!pullNotified) {
                pullNotified = true;
                if (pullListener != null) {
                    pullListener.onPullStarted();
                }
            }
            // Reports the damped amount, so with damping less is consumed than was offered.
            consumed[1] = dy;
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Resets the per-gesture flag; accepts any axis but only when enabled in nested mode.
        nestedScrolled = false;
        return enabled && refreshable;
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);

        if (!enabled || refreshing) {
            return;
        }

        if (!nestedScrolled) {
            return;
        }

        if (!refreshable) {
            return;
        }

        // Settles only once the content is at its top, then tells both helpers the nested scroll
        // stopped.
        if (!canChildScrollUp()) {
            animateSettle();

            getNestedScrollingChildHelper().onStopNestedScroll(target);
            getNestedScrollingParentHelper().onStopNestedScroll(target);
        }
    }

    /**
     * True selects the nested-scrolling path, false the touch path; only the constructor sets it.
     */
    private boolean refreshable;
    /**
     * Set when a pull first moves the header and cleared after onSettled, so onPullStarted fires
     * once per pull.
     */
    private boolean pullNotified;
    private PullListener pullListener;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enabled || refreshing) {
            return false;
        }
        if (refreshable) {
            return false;
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downScrollY = getScrollY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The drag offset is damped by 2.5, added to the starting scroll and clamped at 0:
                // a 100px drag down from scrollY 0 gives -40.
                float dy = (downY - ev.getY()) / 2.5f + downScrollY;
                scrollTo(0, (int) (dy > 0 ? 0 : dy));
                if (!pullNotified) {
                    pullNotified = true;

                    if (pullListener != null) {
                        pullListener.onPullStarted();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                animateSettle();
                break;
        }
        return true;
    }

    private void animateSettle() {
        int from = getScrollY();
        // A pull equal to refreshHeight does not count; it must go past it.
        boolean shouldRefresh = Math.abs(from) > refreshHeight;
        int to = 0;
        if (shouldRefresh) {
            // A refresh ends with the header fully open: from -100 with refreshHeight 40, to is 60
            // and the end is -40; otherwise from -30 gives to 30, ending at 0.
            to = -(refreshHeight + from);
        } else {
            to = -from;
        }

        // Drops the previous settle's end listener while update listeners stay, so only this run's
        // shouldRefresh is acted on.
        settleAnimator.removeAllListeners();
        settleAnimator.setIntValues(from, from + to);
        settleAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A refresh starts only if a RefreshListener is set; the header then stays open
                // until showRefreshing closes it.
                if (refreshListener != null && shouldRefresh) {
                    if (tipsView != null) {
                        tipsView.setText("刷新中");
                    }
                    refreshing = true;
                    refreshListener.onRefresh();
                }
                // This runs even when a refresh starts, so resetAnimator later finds the flag
                // already cleared.
                if (pullNotified && pullListener != null) {
                    pullListener.onSettled();
                    pullNotified = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        settleAnimator.start();
    }

    public void setEnable(boolean enable) {
        enabled = enable;
    }

    /**
     * contentView is assigned only in onLayout, so this needs a layout pass first; a
     * ParentRecyclerView counts as scrollable if it or its inner list can move toward the top, and
     * a WebView never does.
     */
    public boolean canChildScrollUp() {
        if (contentView instanceof ParentRecyclerView) {
            return ((ParentRecyclerView) contentView).canScrollVertically(-1) || ((ParentRecyclerView) contentView).canInnerScrollUp();
        } else if (contentView instanceof WebView) {
            return false;
        }
        return contentView.canScrollVertically(-1);
    }

    /**
     * Notified as the header first moves and when the following settle or reset animation ends.
     */
    public interface PullListener {
        void onPullStarted();
        void onSettled();
    }
}
