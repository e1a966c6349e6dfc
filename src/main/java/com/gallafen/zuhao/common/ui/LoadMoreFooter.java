/*
 * Points the library's load-more footer at the common_list_load_more_view layout and the ids of
 * its loading, failed and ended child views, passing the status string straight to the base
 * constructor.
 */
package com.gallafen.zuhao.common.ui;

import com.gallafen.library.uikit.recyclerview.adapter.base.loadmore.BaseLoadMoreView;
import com.gallafen.zuhao.R;

public class LoadMoreFooter extends BaseLoadMoreView {
    public LoadMoreFooter(String status) {
        super(status);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_list_load_more_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }
}
