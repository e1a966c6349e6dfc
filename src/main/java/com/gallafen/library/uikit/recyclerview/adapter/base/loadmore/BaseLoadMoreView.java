/*
 * Lets the base footer set which view shows, then writes a fixed text into the end view.
 */
package com.gallafen.library.uikit.recyclerview.adapter.base.loadmore;

import android.view.View;
import android.widget.TextView;

import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;

/**
 * A load-more footer whose end view, a TextView, says the given text.
 */
public abstract class BaseLoadMoreView extends LoadMoreView {

    private final String endText;

    public BaseLoadMoreView(String endText) {
        this.endText = endText;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // Must come first: the base call sets which of the three views shows and wires the retry
        // tap.
        super.convert(holder);
        View end = holder.getView(getLoadEndViewId());
        // An end view that is not a TextView keeps its own content.
        if (end instanceof TextView) {
            ((TextView) end).setText(endText);
        }
    }
}
