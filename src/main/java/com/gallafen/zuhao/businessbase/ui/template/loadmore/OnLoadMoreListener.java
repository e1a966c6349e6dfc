package com.gallafen.zuhao.businessbase.ui.template.loadmore;

/**
 * Component: LoadMore with RecyclerViewAdapter
 */
public interface OnLoadMoreListener {

    /**
     * Called when the next page should be fetched.
     */
    void onLoadMore();
}
