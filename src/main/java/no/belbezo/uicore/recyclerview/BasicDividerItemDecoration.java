/*
 * Spaces list items evenly without drawing anything. Each item gets horizontalOffset on its left
 * and right and verticalOffset on its top and bottom, so two neighbouring items end up twice the
 * offset apart.
 */
package no.belbezo.uicore.recyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

public class BasicDividerItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalOffset;
    private int verticalOffset;

    /**
     * Both offsets stay 0, so items get no spacing.
     */
    public BasicDividerItemDecoration() {
    }

    public BasicDividerItemDecoration(int horizontalOffset, int verticalOffset) {
        this.horizontalOffset = horizontalOffset;
        this.verticalOffset = verticalOffset;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        outRect.set(horizontalOffset, verticalOffset, horizontalOffset, verticalOffset);
    }

}
