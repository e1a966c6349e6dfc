/*
 * Sets item spacing for a two-column StaggeredGridLayoutManager. The outer side of each column
 * gets edgeMargin and each inner side gets half of columnGap. Each item gets half of rowGap above
 * and below, except that items in the first spanCount positions get firstRowTop above them.
 */
package com.gallafen.zuhao.ui.home.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class HomeFeedsItemDecoration extends RecyclerView.ItemDecoration {
    private int columnGap;
    private int rowGap;
    private int edgeMargin;
    private int firstRowTop;
    private int spanCount;

    public HomeFeedsItemDecoration(StaggeredGridLayoutManager gridLayoutManager, RecyclerView.Adapter adapter, int columnGap, int rowGap, int edgeMargin, int firstRowTop){
        this.columnGap = columnGap;
        this.rowGap = rowGap;
        this.edgeMargin = edgeMargin;
        this.firstRowTop = firstRowTop;
        // The span count is read once, so the decoration assumes the layout manager's span count
        // does not change afterwards.
        spanCount = gridLayoutManager.getSpanCount();
        adapter.getItemCount();
    }

    /**
     * Treats the first spanCount adapter positions as the top row. For example, with 2 spans,
     * positions 0 and 1 are the top row.
     */
    private boolean isFirstRow(int position) {
        return position < spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        int position = parent.getChildAdapterPosition(view);

        // With rowGap 0, as HomeFeedsRecyclerView passes it, items get no vertical spacing apart
        // from the first-row top.
        outRect.top = rowGap / 2;
        outRect.bottom = rowGap / 2;
        if (isFirstRow(position)) {
            outRect.top = firstRowTop;
        }
        // Integer halves of columnGap: for 15px each side gets 7, so the columns end up 14px
        // apart. Only span indexes 0 and 1 receive left/right offsets.
        if (spanIndex == 0) {
            outRect.left = edgeMargin;
            outRect.right = columnGap / 2;
        } else if (spanIndex == 1) {
            outRect.left = columnGap / 2;
            outRect.right = edgeMargin;
        }
    }
}
