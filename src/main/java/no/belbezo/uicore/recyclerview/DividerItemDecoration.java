/*
 * Draws the theme's list divider drawable over a RecyclerView's items and reserves room for it
 * through item offsets. Both entry points first work out, once, whether the layout manager is a
 * grid (GridLayoutManager or StaggeredGridLayoutManager) or a linear list, and its orientation.
 * getItemOffsets runs during layout and opens a gap above or left of each item; onDrawOver runs
 * after the children are drawn and paints strips into those gaps. The bound*, dividerHeight/Width
 * and spanCount fields are scratch state rewritten on each draw pass, so updateDimensions must run
 * before drawDividers and drawLastItemDividers, which read what it leaves. Grid rows and columns
 * are found by summing sizes from the span size lookup.
 */
package no.belbezo.uicore.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Inset used for top or left offsets only when the theme gave no divider drawable; onDrawOver
     * draws nothing in that case.
     */
    private int defaultSize = 0;
    /**
     * Header positions are skipped only while this and endDisabled are both false; on its own,
     * false here removes the left inset of grid items in the leftmost column.
     */
    private boolean startDisabled = false;
    /**
     * False removes the top inset of grid items in the top row, and right-edge strips of those
     * items then start at the child's top instead of dividerHeight above it.
     */
    private boolean endDisabled = false;
    /**
     * Adds a strip after the last column, and after the last item of a horizontal list, and stops
     * footer positions from being skipped in getItemOffsets.
     */
    private boolean drawRightEdge = false;
    /**
     * Bottom counterpart of drawRightEdge: a strip under the last row, and under the last item of
     * a vertical list.
     */
    private boolean drawBottomEdge = false;

    /**
     * Stays -1 until initOrientation runs, which sets it only while orientation is still -1, so
     * replacing the layout manager later keeps the first type.
     */
    private int layoutType = -1; // 1:grid, 2:linear
    /**
     * Holds the layout manager's own orientation value; in grids it decides whether span groups
     * are laid out as rows or as columns.
     */
    private int orientation = -1;

    /**
     * In grids, turns on the strip above each item; for the final item drawLastItemDividers turns
     * it into a strip below.
     */
    private boolean drawTopDivider = true;
    /**
     * In grids, turns on the strip left of each item; for the final item drawLastItemDividers
     * turns it into a strip on its right.
     */
    private boolean drawLeftDivider = true;
    /**
     * Positions below headerCount, and position 0 in any case, get no offset and no divider while
     * both disable flags are false.
     */
    private int headerCount = 1;
    /**
     * getItemOffsets skips positions above itemCount - footerCount when no edge flag is on; with 1
     * that needs position ≥ itemCount. drawDividers stops footerCount - 1 children early.
     */
    private int footerCount = 1;

    /**
     * Rectangle of the next strip, reused by every drawDivider call. In a linear list one pair of
     * edges comes from updateDimensions and the other pair is recomputed per child.
     */
    private int boundLeft = 0;
    private int boundRight = 0;
    private int boundTop = 0;
    private int boundBottom = 0;
    /**
     * Intrinsic size of the divider drawable, read again on each draw pass by updateDimensions.
     */
    private int dividerHeight = 0;
    private int dividerWidth = 0;

    /**
     * Reset to 1 by updateDimensions and taken from the layout manager for grids; getItemOffsets
     * sets it too, because offsets are computed during layout, before any draw pass.
     */
    private int spanCount = 1;

    /**
     * Drawable for android.R.attr.listDivider in the current theme; when null, onDrawOver only
     * calls super and offsets fall back to defaultSize.
     */
    private Drawable divider;


    public DividerItemDecoration(Context context, AttributeSet attrs) {
        // Only listDivider is read; the array is recycled once the drawable has been taken from
        // it.
        final TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * Paints strips into the gaps that getItemOffsets reserved for each attached child. The
     * trailing strips of the final adapter item are left to drawLastItemDividers.
     */
    private void drawDividers(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        // Loops over attached child views. Children whose adapter position is a header position
        // are skipped only while both start and end are enabled. With footerCount 1, the
        // upper bound is childCount itself.
        for (int i = 0; i < childCount - Math.max(footerCount - 1, 0); ++i) {
            final View child = parent.getChildAt(i);
            final int childPosition = parent.getChildAdapterPosition(child);
            // A detached child reports NO_POSITION (-1), which is below headerCount, so while both
            // flags are false it is skipped like a header.
            if ((childPosition == 0 || childPosition < headerCount) && (!startDisabled && !endDisabled)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (layoutType == 2) {
                if (orientation == LinearLayoutManager.VERTICAL) {
                    // The strip sits just above the child's top margin, inside its top offset;
                    // e.g. child top 100, margin 4, height 2 gives a strip from 94 to 96.
                    boundTop = child.getTop() - params.topMargin - dividerHeight;
                    boundBottom = boundTop + dividerHeight;
                    drawDivider(canvas, boundLeft, boundTop, boundRight, boundBottom);
                } else if (orientation == LinearLayoutManager.HORIZONTAL) {
                    // Horizontal lists get a dividerWidth strip just left of the child's left
                    // margin, spanning the padded height set by updateDimensions.
                    boundLeft = child.getLeft() - params.leftMargin - dividerWidth;
                    boundRight = boundLeft + dividerWidth;
                    drawDivider(canvas, boundLeft, boundTop, boundRight, boundBottom);
                }
            } else if (layoutType == 1) {
                int position = parent.getChildAdapterPosition(child);
                if (drawTopDivider) {
                    // The top strip starts dividerWidth left of the child, so it also covers the
                    // corner where it meets the same item's left strip.
                    boundLeft = child.getLeft() - params.leftMargin - dividerWidth;
                    boundRight = child.getRight() + params.rightMargin;
                    boundTop = child.getTop() - params.topMargin - dividerHeight;
                    boundBottom = boundTop + dividerHeight;
                    drawDivider(canvas, boundLeft, boundTop, boundRight, boundBottom);
                }
                if (drawLeftDivider) {
                    boundLeft = child.getLeft() - params.leftMargin - dividerWidth;
                    boundRight = boundLeft + dividerWidth;
                    boundTop = child.getTop() - params.topMargin;
                    boundBottom = child.getBottom() + params.bottomMargin;
                    drawDivider(canvas, boundLeft, boundTop, boundRight, boundBottom);
                }
                // The right strip is only drawn after the last column; the final adapter item is
                // excluded because drawLastItemDividers draws its right strip.
                if (drawRightEdge && isLastColumn(parent, position, spanCount) && position != state.getItemCount() - 1) {
                    boundLeft = child.getRight() + params.rightMargin;
                    boundRight = boundLeft + dividerWidth;
                    // A top-row item with endDisabled false has no top inset, so its strip starts
                    // at the child's top; in other rows it reaches dividerHeight higher to close
                    // the corner with the top strip.
                    boundTop = child.getTop() - params.topMargin - ((!endDisabled && isFirstRow(parent, position, spanCount)) ? 0 : dividerHeight);
                    boundBottom = child.getBottom() + params.bottomMargin;
                    drawDivider(canvas, boundLeft, boundTop, boundRight, boundBottom);
                }
                // Bottom strip under the last row, covering the left corner as the top strip does;
                // the final item again goes to drawLastItemDividers.
                if (drawBottomEdge && isLastRow(parent, position, spanCount) && position != state.getItemCount() - 1) {
                    boundLeft = child.getLeft() - params.leftMargin - dividerWidth;
                    boundRight = child.getRight() + params.rightMargin;
                    boundTop = child.getBottom() + params.bottomMargin;
                    boundBottom = boundTop + dividerHeight;
                    drawDivider(canvas, boundLeft, boundTop, boundRight, boundBottom);
                }
            }
        }
    }

    /**
     * Acts only when an edge flag is on and the last attached child is the final adapter item.
     */
    private void drawLastItemDividers(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        if ((drawRightEdge || drawBottomEdge) && childCount > 0) {
            final View child = parent.getChildAt(childCount - 1);
            int position = parent.getChildAdapterPosition(child);
            if (position == state.getItemCount() - 1) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                if (layoutType == 2) {
                    if (orientation == LinearLayoutManager.VERTICAL) {
                        // Reuses boundLeft and boundRight from updateDimensions, so the strip
                        // spans the parent's padded width in the bottom inset given to the last
                        // item.
                        boundTop = child.getBottom() + params.bottomMargin;
                        boundBottom = boundTop + dividerHeight;
                        drawDivider(canvas, boundLeft, boundTop, boundRight, boundBottom);
                    } else if (orientation == LinearLayoutManager.HORIZONTAL) {
                        // In a horizontal list the strip goes right of the last item, using
                        // boundTop and boundBottom from updateDimensions.
                        boundLeft = child.getRight() + params.rightMargin;
                        boundRight = boundLeft + dividerWidth;
                        drawDivider(canvas, boundLeft, boundTop, boundRight, boundBottom);
                    }
                } else if (layoutType == 1) {
                    if (drawTopDivider) {
                        boundLeft = child.getLeft() - params.leftMargin - dividerWidth;
                        // Widened by dividerWidth on both sides so it joins the item's left strip
                        // and the right strip drawn below.
                        boundRight = child.getRight() + params.rightMargin + dividerWidth;
                        boundTop = child.getBottom() + params.bottomMargin;
                        boundBottom = boundTop + dividerHeight;
                        drawDivider(canvas, boundLeft, boundTop, boundRight, boundBottom);
                    }
                    if (drawLeftDivider) {
                        boundLeft = child.getRight() + params.rightMargin;
                        boundRight = boundLeft + dividerWidth;
                        // Right strip of the final item, with the same top-row rule as the right
                        // edge in drawDividers.
                        boundTop = child.getTop() - params.topMargin - ((!endDisabled && isFirstRow(parent, position, spanCount)) ? 0 : dividerHeight);
                        boundBottom = child.getBottom() + params.bottomMargin;
                        drawDivider(canvas, boundLeft, boundTop, boundRight, boundBottom);
                    }
                }

            }
        }
    }

    private void updateDimensions(RecyclerView parent) {
        // Zeroing first matters because the per-child loops of the previous pass left
        // child-specific values in these fields.
        boundLeft = 0;
        boundRight = 0;
        boundTop = 0;
        boundBottom = 0;
        spanCount = 1;
        dividerHeight = divider.getIntrinsicHeight();
        dividerWidth = divider.getIntrinsicWidth();
        if (layoutType == 2) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                // In a vertical list every strip spans the parent's width inside its left and
                // right padding.
                boundLeft = parent.getPaddingLeft();
                boundRight = parent.getWidth() - parent.getPaddingRight();
            } else if (orientation == LinearLayoutManager.HORIZONTAL) {
                boundTop = parent.getPaddingTop();
                boundBottom = parent.getHeight() - parent.getPaddingBottom();
            }
        } else if (layoutType == 1) {
            spanCount = getSpanCountOf(parent);
        }
    }

    /**
     * True for the visual top row. In a vertical grid that is the first span group; in a
     * horizontal grid span groups are columns, so it is any item that starts a group.
     */
    private boolean isFirstRow(RecyclerView parent, int position, int spanCount) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            return isLastRowInGrid(parent, position, spanCount);
        }
        return isFirstColumn(parent, position, spanCount);
    }

    /**
     * True for the visual leftmost column: items that start a span group in a vertical grid, or
     * items of the first span group in a horizontal one.
     */
    private boolean isFirstSpan(RecyclerView parent, int position, int spanCount) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            return isFirstColumn(parent, position, spanCount);
        }
        return isLastRowInGrid(parent, position, spanCount);
    }

    /**
     * Sums the span sizes of all earlier items and reports a new group when the sum is a multiple
     * of spanCount. E.g. spanCount 3 with single-span items: position 3 sees sum 3 and is true,
     * position 4 sees 4 and is false. The walk always starts at 0, and other layout managers give
     * false.
     */
    private boolean isFirstColumn(RecyclerView parent, int position, int spanCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gLayoutManager = (GridLayoutManager) layoutManager;
            if (position == 0) {
                return true;
            }
            int spanSizeLookup = 0;
            for (int index = 0; index < position; index++) {
                spanSizeLookup += gLayoutManager.getSpanSizeLookup().getSpanSize(index);
            }
            if (spanSizeLookup % spanCount == 0) {
                return true;
            }
        }
        return false;
    }

    private int getSpanCountOf(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Both grid types report their span count; anything else counts as one span.
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    /**
     * Despite the name, this is true only when the position lies in the first span group. Any item
     * whose running sum passes spanCount returns false; the item that exactly fills the first row
     * returns true.
     */
    private boolean isLastRowInGrid(RecyclerView parent, int position, int spanCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int lastSpan = 0;
        if (layoutManager instanceof GridLayoutManager) {
            // With span sizes of at least 1, no position from spanCount on can fall in the first
            // group.
            if (position >= spanCount) {
                return false;
            }
            final GridLayoutManager gLayoutManager = (GridLayoutManager) layoutManager;
            int spanSizeLookup = 0;
            for (int index = 0; index <= position; index++) {
                lastSpan = gLayoutManager.getSpanSizeLookup().getSpanSize(index);
                spanSizeLookup += lastSpan;
                if (spanSizeLookup >= spanCount) {
                    return spanSizeLookup == spanCount && index == position;
                }
            }
            // Reached when the first group is not full at position; e.g. spanCount 3 with
            // single-span items: position 1 ends with sum 2 and lastSpan 1, and 3 - 2 ≥ 1 gives
            // true.
            return spanCount - spanSizeLookup >= lastSpan;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Staggered grids use no span sizes here; the first spanCount positions form the first
            // group.
            return position < spanCount;
        }

        return false;
    }

    /**
     * Counts span groups backward from the last adapter item and reports whether position lies in
     * the group that closes first. E.g. 9 single-span items, spanCount 3: position 6 sums items 8,
     * 7 and 6 to 3 and is true, while position 5 fails the early check. Staggered grids give
     * false.
     */
    private boolean isLastRowInGridReversed(RecyclerView parent, int position, int spanCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        final int itemCount = parent.getAdapter().getItemCount();
        int lastSpan = 0;
        if (layoutManager instanceof GridLayoutManager) {
            if (position < itemCount - spanCount) {
                return false;
            }
            final GridLayoutManager gLayoutManager = (GridLayoutManager) layoutManager;
            int spanSizeLookup = 0;
            for (int index = itemCount - 1; index >= position; index--) {
                lastSpan = gLayoutManager.getSpanSizeLookup().getSpanSize(index);
                spanSizeLookup += lastSpan;
                if (spanSizeLookup >= spanCount) {
                    return index == position;
                }
            }
            return spanCount - spanSizeLookup >= lastSpan;
        }

        return false;
    }

    private boolean isLastColumn(RecyclerView parent, int position, int spanCount) {
        // In a vertical grid the last column holds the items that fill their span group; in a
        // horizontal grid span groups are columns, so it is the last group counted from the end.
        if (orientation == LinearLayoutManager.VERTICAL) {
            return isLastColumnInGrid(parent, position, spanCount);
        } else {
            return isLastRowInGridReversed(parent, position, spanCount);
        }
    }

    private boolean isLastRow(RecyclerView parent, int position, int spanCount) {
        // Swapped counterpart of isLastColumn: the last group from the end in a vertical grid, or
        // the items that fill their group in a horizontal one.
        if (orientation == LinearLayoutManager.VERTICAL) {
            return isLastRowInGridReversed(parent, position, spanCount);
        } else {
            return isLastColumnInGrid(parent, position, spanCount);
        }
    }

    /**
     * Walks span sizes from 0, closing a group each time the running sum hits spanCount, and
     * reports whether position closes one. On overflow the item starts a new group with its own
     * span, unless it takes every span alone. E.g. spanCount 3, sizes 2, 2, 1: index 1 overflows
     * to 4 and restarts at 2, and index 2 reaches 3, so position 2 is true and position 1 false.
     */
    private boolean isLastColumnInGrid(RecyclerView parent, int position, int spanCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int lastSpan = 0;
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gLayoutManager = (GridLayoutManager) layoutManager;
            int spanSizeLookup = 0;
            for (int index = 0; index <= position; index++) {
                lastSpan = gLayoutManager.getSpanSizeLookup().getSpanSize(index);
                spanSizeLookup += lastSpan;
                if (spanSizeLookup == spanCount) {
                    if (index == position) {
                        return true;
                    } else {
                        spanSizeLookup = 0;
                    }
                }
                if (spanSizeLookup > spanCount) {
                    if (lastSpan == spanCount) {
                        if (index == position) {
                            return true;
                        } else {
                            spanSizeLookup = 0;
                        }
                    } else {
                        spanSizeLookup = lastSpan;
                    }
                }
            }

        }

        return false;
    }

    private void drawDivider(Canvas canvas, int left, int top, int right, int bottom) {
        // All strips share one drawable, so its bounds are set right before each draw.
        divider.setBounds(left, top, right, bottom);
        divider.draw(canvas);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            super.onDrawOver(c, parent, state);
            return;
        }

        // Resolved on first use, here or in getItemOffsets, whichever runs first.
        if (layoutType == -1) {
            initOrientation(parent);
        }
        // Must come before both draw calls, which read the bounds, divider size and span count it
        // sets.
        updateDimensions(parent);

        drawDividers(c, parent, state);
        drawLastItemDividers(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base implementation clears outRect, so each early return below leaves the item with
        // no inset.
        super.getItemOffsets(outRect, view, parent, state);
        final int position = parent.getChildAdapterPosition(view);
        // Skips items with no adapter position, header positions, and positions past itemCount -
        // footerCount when no edge flag is on.
        if (position == RecyclerView.NO_POSITION || ((position == 0 || position < headerCount) && (!startDisabled && !endDisabled)) || (position > state.getItemCount() - footerCount && !drawRightEdge && !drawBottomEdge)) {
            return;
        }
        if (layoutType == -1) {
            initOrientation(parent);
        }
        if (layoutType == 2) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Each item other than the header gets a top inset of the divider height, which
                // drawDividers fills; a 5-item list with height 2 gets 4 gaps of 2 pixels.
                outRect.top = divider != null ? divider.getIntrinsicHeight() : defaultSize;
                // Only the final item gets a bottom inset, for the strip drawLastItemDividers
                // paints under it.
                if (drawBottomEdge && position == state.getItemCount() - 1) {
                    outRect.bottom = outRect.top;
                }
            } else if (orientation == LinearLayoutManager.HORIZONTAL) {
                outRect.left = (divider != null) ? divider.getIntrinsicWidth() : defaultSize;
                if (drawRightEdge && position == state.getItemCount() - 1) {
                    outRect.right = outRect.left;
                }
            }
        } else if (layoutType == 1) {
            spanCount = getSpanCountOf(parent);
            if (drawTopDivider) {
                outRect.top = divider != null ? divider.getIntrinsicHeight() : defaultSize;
            } else {
                outRect.top = 0;
            }
            if (drawLeftDivider) {
                outRect.left = divider != null ? divider.getIntrinsicWidth() : defaultSize;
            } else {
                outRect.left = 0;
            }
            // E.g. vertical grid, spanCount 3, single-span items, divider 2×2: position 1 is in
            // the top row, so top 0, and does not start a group, so left 2; position 3 gets top 2
            // and, since it starts a group, left 0.
            if (!endDisabled && isFirstRow(parent, position, spanCount)) {
                outRect.top = 0;
            }
            if (!startDisabled && isFirstSpan(parent, position, spanCount)) {
                outRect.left = 0;
            }
            if (drawRightEdge && isLastColumn(parent, position, spanCount)) {
                // The last column gets a right inset equal to its left inset, as room for the
                // right strip.
                outRect.right = outRect.left;
            }
            // The final item also gets bottom and right insets that match its top and left insets,
            // even when it is not in the last column; drawLastItemDividers fills them.
            if (drawBottomEdge && position == state.getItemCount() - 1) {
                outRect.bottom = outRect.top;
                outRect.right = outRect.left;
            }
        }
    }

    private void initOrientation(RecyclerView parent) {
        // GridLayoutManager extends LinearLayoutManager, so the grid check has to come first, or
        // grids would be treated as plain lists; StaggeredGridLayoutManager is a separate class,
        // and any other manager throws.
        if (orientation == -1) {
            if (parent.getLayoutManager() instanceof GridLayoutManager) {
                layoutType = 1;
                GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
                orientation = layoutManager.getOrientation();

            } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                layoutType = 1;
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
                orientation = layoutManager.getOrientation();
            } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
                layoutType = 2;
                LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
                orientation = layoutManager.getOrientation();
            } else {
                throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
            }

        }
    }
}
