package no.belbezo.uicore.ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh around one content child, with a header shown above it while pulled. Pulled
 * past the header's height and released, it refreshes: the handler's onRefreshBegin runs and the
 * header stays in view until refreshComplete(..) reports the refresh done.
 */
public class PtrFrameLayout extends ViewGroup {

    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    private static final float RESISTANCE = 0.5f;

    private View header;
    private View content;
    private PtrHandler handler;
    private final List<PtrUIHandler> uiHandlers = new ArrayList<>();
    private final PtrIndicator indicator = new PtrIndicator();
    private final int touchSlop;
    private byte status = PTR_STATUS_INIT;
    private boolean keepHeaderWhenRefresh = true;
    private int offsetToKeepHeaderWhileLoading = -1;
    private float downY;
    private boolean dragging;
    private ValueAnimator scroller;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    public void setHeaderView(View view) {
        if (header != null) {
            removeView(header);
            if (header instanceof PtrUIHandler) {
                uiHandlers.remove(header);
            }
        }
        header = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (view instanceof PtrUIHandler) {
            uiHandlers.add((PtrUIHandler) view);
        }
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        keepHeaderWhenRefresh = keep;
    }

    public void setOffsetToKeepHeaderWhileLoading(int offset) {
        offsetToKeepHeaderWhileLoading = offset;
    }

    public boolean isRefreshing() {
        return status == PTR_STATUS_LOADING;
    }

    private View content() {
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != header) {
                    content = getChildAt(i);
                }
            }
        }
        return content;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
        if (header != null) {
            indicator.headerHeight = header.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = indicator.currentOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int h = child.getMeasuredHeight();
            int top = child == header ? offset - h : offset;
            child.layout(0, top, child.getMeasuredWidth(), top + h);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && status != PTR_STATUS_LOADING && dy > touchSlop && handler != null
                        && handler.checkCanDoRefresh(this, content(), header)) {
                    dragging = true;
                    downY = ev.getY();
                    if (status == PTR_STATUS_INIT) {
                        status = PTR_STATUS_PREPARE;
                        for (PtrUIHandler ui : uiHandlers) {
                            ui.onUIRefreshPrepare(this);
                        }
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo((int) Math.max(0, (event.getY() - downY) * RESISTANCE), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                onRelease();
                return true;
            default:
                return true;
        }
    }

    private void moveTo(int offset, boolean underTouch) {
        if (offset == indicator.currentOffset) {
            return;
        }
        indicator.currentOffset = offset;
        requestLayout();
        if (handler != null) {
            handler.onOffsetChanged(offset);
        }
        for (PtrUIHandler ui : uiHandlers) {
            ui.onUIPositionChange(this, underTouch, status, indicator);
        }
        if (offset == 0 && !underTouch && status != PTR_STATUS_LOADING) {
            reset();
        }
    }

    private void onRelease() {
        if (indicator.headerHeight > 0 && indicator.currentOffset >= indicator.headerHeight) {
            status = PTR_STATUS_LOADING;
            for (PtrUIHandler ui : uiHandlers) {
                ui.onUIRefreshBegin(this, indicator);
            }
            if (handler != null) {
                handler.onRefreshBegin(this);
            }
            int keep = offsetToKeepHeaderWhileLoading >= 0 ? offsetToKeepHeaderWhileLoading : indicator.headerHeight;
            scrollTo(keepHeaderWhenRefresh ? keep : 0);
        } else if (indicator.currentOffset == 0) {
            reset();
        } else {
            scrollTo(0);
        }
    }

    private void scrollTo(int target) {
        if (scroller != null) {
            scroller.cancel();
        }
        scroller = ValueAnimator.ofInt(indicator.currentOffset, target);
        scroller.setDuration(200);
        scroller.addUpdateListener(animation -> moveTo((Integer) animation.getAnimatedValue(), false));
        scroller.start();
    }

    /** The refresh is done: the header shows it, then hands back through notifyUIRefreshComplete. */
    public void refreshComplete(boolean atOnce, boolean isComplete) {
        if (status != PTR_STATUS_LOADING) {
            return;
        }
        status = PTR_STATUS_COMPLETE;
        for (PtrUIHandler ui : uiHandlers) {
            ui.onUIRefreshComplete(this);
        }
        if (uiHandlers.isEmpty() || atOnce) {
            notifyUIRefreshComplete();
            return;
        }
        for (PtrUIHandler ui : uiHandlers) {
            ui.onUIRefreshFinish(this, isComplete);
        }
    }

    /** The header has finished showing the result: the content goes back up. */
    public void notifyUIRefreshComplete() {
        if (status != PTR_STATUS_COMPLETE) {
            return;
        }
        if (indicator.currentOffset == 0) {
            reset();
        } else {
            scrollTo(0);
        }
    }

    private void reset() {
        status = PTR_STATUS_INIT;
        for (PtrUIHandler ui : uiHandlers) {
            ui.onUIReset(this);
        }
        if (handler != null) {
            handler.onReset();
        }
    }
}
