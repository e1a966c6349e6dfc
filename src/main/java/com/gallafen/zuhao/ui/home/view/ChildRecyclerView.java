package com.gallafen.zuhao.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.UUID;

/**
 * The inner list of the home page's nested pair: one category page of the feed. The pager makes
 * one page active at a time.
 */
public class ChildRecyclerView extends RecyclerView {

    /** Tells this page's events from the other pages'. */
    protected String currentPageId = UUID.randomUUID().toString();

    public ChildRecyclerView(Context context) {
        super(context);
    }

    public ChildRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** false when the page becomes the one in view. */
    public void setInactive(boolean inactive) {
        onVisibilityChanged(inactive);
    }

    public void onVisibilityChanged(boolean inactive) {
    }
}
