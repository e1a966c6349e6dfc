/*
 * Base for paged list models: each instance owns one PagingState and one EditSelection and turns
 * refresh and load-more requests into fetchPage calls that subclasses implement. refresh always
 * asks for page 1, while loadMore asks for the page after the current one. Both subclasses here
 * write each parsed result back into PagingState, so later hasMore and loadMore calls see it.
 */
package com.gallafen.zuhao.collextion.edit;

import com.gallafen.zuhao.businessbase.ui.template.core.DataCallback;
import com.gallafen.zuhao.businessbase.ui.template.core.TemplateModel;

import java.util.List;

public abstract class CollectionLoader<E> implements TemplateModel<List<E>, Void> {
    private final PagingState paging = new PagingState();
    private final EditSelection selection = new EditSelection();

    public EditSelection getSelection() {
        return selection;
    }

    public PagingState getPaging() {
        return paging;
    }

    public boolean hasMore() {
        return paging.isHasMoreData();
    }

    public void refresh(boolean editing, DataCallback<List<E>, Void> callback) {
        // The first argument is the inverse of editing, so a refresh made outside edit mode passes
        // true.
        fetchPage(!editing, 1, paging.getPageSize(), callback);
    }

    public void loadMore(DataCallback<List<E>, Void> callback) {
        // nextPage advances the stored page number before the request is sent; when a result is
        // parsed, updatePage overwrites it.
        fetchPage(false, paging.nextPage(), paging.getPageSize(), callback);
    }

    /**
     * 分页抓取数据
     * @param pageNo 页码
     * @param pageSize 页大小
     * @param callback 结果回调，请在数据抓取完成后回调
     */
    protected abstract void fetchPage(boolean editing, int pageNo, int pageSize, DataCallback<List<E>, Void> callback);
}
