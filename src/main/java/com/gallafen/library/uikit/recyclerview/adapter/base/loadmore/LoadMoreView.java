/*
 * Shows at most one of three footer views, picked by the current status, and turns a tap on the
 * failed view into a new load request. STATUS_DEFAULT matches none of the three, so all of them
 * are hidden.
 */
package com.gallafen.library.uikit.recyclerview.adapter.base.loadmore;

import android.view.View;

import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;

/**
 * The load-more footer of a BaseQuickAdapter: one of its loading, failed and end views shows,
 * by status. Tapping the failed view asks for the page again.
 */
public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    /**
     * Starts at STATUS_DEFAULT, so a fresh footer shows nothing until the adapter sets a status.
     */
    private int status = STATUS_DEFAULT;
    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener;

    public void setLoadMoreStatus(int status) {
        this.status = status;
    }

    public int getLoadMoreStatus() {
        return status;
    }

    public void setLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void convert(BaseViewHolder holder) {
        // Each view is set VISIBLE or GONE on every bind, so a recycled holder never keeps a view
        // from an earlier status.
        show(holder, getLoadingViewId(), status == STATUS_LOADING);
        show(holder, getLoadFailViewId(), status == STATUS_FAIL);
        show(holder, getLoadEndViewId(), status == STATUS_END);
        // The click handler is replaced on every bind; it reads the status when tapped, not when
        // bound.
        holder.getView(getLoadFailViewId()).setOnClickListener(v -> {
            if (status == STATUS_FAIL && loadMoreListener != null) {
                // Moving to loading and redrawing before the request is made hides the failed view
                // at once, and a second tap does nothing because the status is no longer
                // STATUS_FAIL.
                status = STATUS_LOADING;
                convert(holder);
                loadMoreListener.onLoadMoreRequested();
            }
        });
    }

    private static void show(BaseViewHolder holder, int viewId, boolean visible) {
        holder.getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
