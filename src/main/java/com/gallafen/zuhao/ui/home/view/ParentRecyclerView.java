package com.gallafen.zuhao.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.zuhao.ui.home.adapter.HomeModelAdapter;

/**
 * The home page's outer list. Once it is scrolled to its bottom, where the feed sits, drags go to
 * the feed page in view; scrolling back up, the feed returns to its top before the outer list
 * moves.
 */
public class ParentRecyclerView extends RecyclerView {

    private boolean scrollEnable = true;
    private float lastY;

    public ParentRecyclerView(Context context) {
        this(context, null);
    }

    public ParentRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParentRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
    }

    private ChildRecyclerView child() {
        return getAdapter() instanceof HomeModelAdapter ? ((HomeModelAdapter) getAdapter()).getFeedsRecyclerView() : null;
    }

    /** Off while the page refreshes. */
    public void setScrollEnable(boolean enable) {
        scrollEnable = enable;
    }

    public String getChildRecyclerViewPageId() {
        ChildRecyclerView child = child();
        return child == null ? "" : child.currentPageId;
    }

    /** Whether the list, or the feed inside it, is scrolled away from its top. */
    public boolean canInnerScrollUp() {
        ChildRecyclerView child = child();
        return canScrollVertically(-1) || (child != null && child.canScrollVertically(-1));
    }

    /** Back to the top: the feed page, then the outer list. */
    public void refresh() {
        ChildRecyclerView child = child();
        if (child != null) {
            child.scrollToPosition(0);
        }
        scrollToPosition(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!scrollEnable) {
            return false;
        }
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = e.getY() - lastY;
            ChildRecyclerView child = child();
            // At the bottom the feed takes the drag: down the feed, or up while it is not at its top.
            if (child != null && !canScrollVertically(1) && (dy < 0 || child.canScrollVertically(-1))) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return scrollEnable && super.onTouchEvent(e);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        ChildRecyclerView child = child();
        if (velocityY > 0 && child != null && !canScrollVertically(1)) {
            return child.fling(velocityX, velocityY);
        }
        return super.fling(velocityX, velocityY);
    }
}
