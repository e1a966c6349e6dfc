/*
 * Splits the column spacing across cells so that every cell loses the same width and the outer
 * edges get no gap. It also adds row spacing below each row except the last.
 */
package com.gallafen.library.uikit.recyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid: spacing between columns and below every row but the
 * last.
 */
public class CustomGridDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int rowSpacing;
    private final int columnSpacing;

    public CustomGridDecoration(int spanCount, int rowSpacing, int columnSpacing) {
        this.spanCount = spanCount;
        this.rowSpacing = rowSpacing;
        this.columnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // For 3 columns and 30px spacing, columns 0, 1 and 2 get left 0, 10, 20 and right 20, 10,
        // 0, so each cell gives up 20px.
        outRect.left = column * columnSpacing / spanCount;
        outRect.right = columnSpacing - (column + 1) * columnSpacing / spanCount;
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // The row index is compared with the last row's, (count - 1) / spanCount. With 7 items in
        // 3 columns the last row is 2, so positions 6 get no bottom gap and position 5 does.
        outRect.bottom = position / spanCount < (count - 1) / spanCount ? rowSpacing : 0;
    }
}
