/*
 * Tracks whether a list item is really on screen for statistics. When the holder is attached, it
 * finds its parent RecyclerView and the nearest ForegroundAware page up its view chain. It then
 * rechecks visibility on each scroll, on each page-foreground notification, and once on a later
 * main-thread turn. An item counts as visible only while it is attached and its page reports
 * foreground. Inside a RecyclerView, at least half its length along the scroll axis must also lie
 * within the list. Each change fires onVisible or onInvisible, and each change is also pushed to
 * holders inside the nested list that getRecyclerView returns.
 */
package com.gallafen.zuhao.businessbase.appstat;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.thread.MainThread;

import cn.belrador.genericframework.basic.Framework;
import cn.belrador.genericframework.basic.Notification;
import cn.belrador.genericframework.basic.NotificationListener;
import cn.gardero.hradapter.viewholder.ItemViewHolder;

import com.gallafen.zuhao.res.ViewIds;

public abstract class BizLogItemViewHolder<D> extends ItemViewHolder<D> implements NotificationListener {

    /**
     * The parent list and its scroll axis are cached once by ensureRecyclerAndFragment. horizontal
     * stays false for layout managers other than linear or staggered grid.
     */
    private RecyclerView recyclerView;
    private boolean horizontal; // 横向或者纵向列表
    private boolean attached;
    private boolean visible;
    /**
     * Uptime in milliseconds of the last change to visible; the visible time is computed against
     * it when the item turns invisible.
     */
    private long visibleSince; // 变为可见的时间戳

    /**
     * The nearest ancestor tag that implements ForegroundAware. Its state gates visibility, and
     * its class name plus hash code form the notification key listened to while attached.
     */
    private ForegroundAware pageFragment;

    public BizLogItemViewHolder(View itemView) {
        super(itemView);
    }

    private final ScrollListener scrollListener = new ScrollListener();

    /**
     * Posted 500 ms after each change to visible and cancelled on each change back, so
     * onStableVisible fires only for items that stay visible that long.
     */
    private final Runnable checkRunnable = new Runnable() { // 通用可见稳定状态
        @Override
        public void run() {
            onStableVisible();
        }
    };

    @CallSuper
    protected void onStableVisible() {

    }

    @CallSuper
    protected void onVisible() {
    }

    @CallSuper
    protected void onInvisible() {
    }

    /**
     * The nested list whose holders receive this holder's visibility changes; with the base null,
     * nothing is dispatched unless a subclass returns a list.
     */
    protected RecyclerView getRecyclerView() {
        return null;
    }

    /**
     * When recursive is false, the result is forced to invisible without looking at the list.
     * Listeners fire only on a real change, so repeated scroll callbacks with the same outcome do
     * nothing.
     */
    private void updateVisibility(boolean recursive) {
        boolean newVistiby = false;
        if (attached && recursive) {
            ensureRecyclerAndFragment();
            if (isFragmentForeground()) {
                if (recyclerView != null) {
                    newVistiby = isViewVisibleInParent(recyclerView, itemView, horizontal);
                } else if (attached && recursive) { // 自身可见性配置正确，且外层Fragment可见
                    newVistiby = true;
                }
            }
        }
        if (newVistiby != visible) {
            visible = newVistiby;
            notifyVisibilityChanged();
            dispatchVisibilityToChildren(newVistiby);
        }
    }

    private void notifyVisibilityChanged() {
        if (visible) {
            // Cancel first so a check still pending from an earlier visible period cannot fire
            // before the new 500 ms has passed.
            MainThread.cancel(checkRunnable);
            visibleSince = SystemClock.uptimeMillis();
            onVisible();
            MainThread.postDelayed(500L, checkRunnable);
        } else {
            MainThread.cancel(checkRunnable);
            long duration = SystemClock.uptimeMillis() - visibleSince;
            onInvisible();
        }
    }

    /**
     * 确保recyclerView和fragment字段有值
     */
    private void ensureRecyclerAndFragment() {
        // Resolved lazily because the item may have no parent yet; once the list is set it is not
        // looked up again.
        if (recyclerView == null && itemView.getParent() instanceof RecyclerView) {
            recyclerView = (RecyclerView) itemView.getParent();
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                horizontal = ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                horizontal = ((StaggeredGridLayoutManager) layoutManager).getOrientation() == StaggeredGridLayoutManager.HORIZONTAL;
            }
        }

        if (pageFragment == null) {
            ViewParent viewParent = itemView.getParent();
            // Walks up until a view tagged with a ForegroundAware page is found; reaching a parent
            // that is not a View ends the walk with no page.
            while (viewParent != null && viewParent instanceof View) {
                Object fragment = ((View) viewParent).getTag(ViewIds.tag_fragment);
                if (fragment instanceof ForegroundAware) {
                    pageFragment = (ForegroundAware) fragment;
                    break;
                }
                viewParent = viewParent.getParent();
            }
        }
    }

    private boolean isFragmentForeground() {
        return pageFragment == null ? false : pageFragment.isForeground();
    }

    /**
     * 视图绑定到一个ViewParent上。外层RecyclerView滚动时子视图的可见性也在变化，但没有直接的回调，
     * 所以监听滚动，并通过itemView父视图链上的tag获取外层页面，监听其前后台变化。
     */
    @Override
    public void notifyAttached() {
        super.notifyAttached();
        attached = true;
        ensureRecyclerAndFragment();
        if (pageFragment != null) {
            // This key must match the action the page sends on foreground changes; the hash code
            // separates instances of the same page class.
            Framework.getInstance().getApi().registerNotification("on_page_foreground_changed_" + pageFragment.getClass().getName() + "_" + pageFragment.hashCode(), this);
        }
        if (recyclerView != null) {
            // Removing first keeps a single registration when the holder is attached again to the
            // same list.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
        }
        // The first check runs on a later main-thread turn, not inside the attach callback.
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                updateVisibility(true);
            }
        });
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
        attached = false;
        ensureRecyclerAndFragment();
        if (pageFragment != null) {
            Framework.getInstance().getApi().unregisterNotification("on_page_foreground_changed_" + pageFragment.getClass().getName() + "_" + pageFragment.hashCode(), this);
        }
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        // attached is already false here, so this always ends invisible and fires onInvisible if
        // the item was visible.
        updateVisibility(true);
    }

    @Override
    public void onNotification(Notification notification) {
        // Any non-null notification triggers a full recheck; its payload is not read.
        if (notification == null) {
            return;
        }
        updateVisibility(true);
    }

    /**
     * Passes the new state as the recursive flag. false forces each nested holder invisible, and
     * true makes each one recompute against its own list and page.
     */
    private void dispatchVisibilityToChildren(boolean newVistiby) {
        RecyclerView ownerView = getRecyclerView();
        if (ownerView != null) {
            for (int i = 0; i < ownerView.getChildCount(); i++) {
                View child = ownerView.getChildAt(i);
                RecyclerView.ViewHolder holder = ownerView.getChildViewHolder(child);
                if (holder instanceof BizLogItemViewHolder<?>) {
                    ((BizLogItemViewHolder) holder).updateVisibility(newVistiby);
                }
            }
        }
    }

    protected class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            updateVisibility(true);
        }
    }

    /**
     * Tests the item's far edge (left or top plus its length) against the list length. With an
     * item of 200 and a list of 1000, the far edge must lie in 100..1100, so the top lies in
     * -100..900 and at least half the item is inside. A list not attached to a window gives false.
     */
    private static boolean isViewVisibleInParent(RecyclerView parent, View child, boolean horizontal) {
        if (!parent.isAttachedToWindow()) {
            return false;
        }
        int lengthParent = horizontal ? parent.getWidth() : parent.getHeight();
        int weight = horizontal ? child.getWidth() : child.getHeight();
        int posChild = (horizontal ? child.getLeft() : child.getTop()) + weight;
        return posChild >= ((int) (0.5f * weight)) && posChild <= (lengthParent + (weight - (int) (0.5f * weight)));
    }
}
