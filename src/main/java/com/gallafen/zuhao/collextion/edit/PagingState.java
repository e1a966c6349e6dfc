/*
 * Holds the current page number, a fixed page size of 10, and a more-pages flag that stays false
 * until the first updatePage call.
 */
package com.gallafen.zuhao.collextion.edit;

public class PagingState {
    private int pageNo = 1;
    private boolean hasMoreData = false;
    private int pageSize = 10;

    public void updatePage(final int pageNo, final int total) {
        this.pageNo = pageNo;
        // For example, pageNo 2 with total 5 sets true, and pageNo 5 with total 5 sets false.
        hasMoreData = (pageNo < total);
    }

    public boolean isHasMoreData() {
        return hasMoreData;
    }

    /**
     * Changes the state: each call moves pageNo forward by one, even if the request for that page
     * later fails.
     */
    public int nextPage() {
        pageNo += 1;
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }
}
