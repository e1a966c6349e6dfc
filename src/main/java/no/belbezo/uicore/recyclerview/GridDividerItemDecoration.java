package no.belbezo.uicore.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds vertical spacing above each non-header item and splits horizontal spacing by column. Header
 * items at the start get no offset.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private int headerCount;// 头部item数量
    private int columnCount;
    private int horizontalSpacing;
    private int verticalSpacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int itemPosition = lp.getViewAdapterPosition();
        if (itemPosition < headerCount) {
            return;
        }
        outRect.top = verticalSpacing;
        // columnCount must be non-zero, or this division throws.
        int column = (itemPosition - headerCount) % columnCount;
        // verticalSpacing, not horizontalSpacing, sets the left step. Example: columnCount 3 and
        // verticalSpacing 30 give lefts of 0, 10, 20.
        outRect.left = column * (verticalSpacing / columnCount);
        outRect.right = horizontalSpacing - outRect.left;
    }
}
