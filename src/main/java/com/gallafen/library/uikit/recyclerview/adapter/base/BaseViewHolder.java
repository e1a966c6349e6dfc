/*
 * Looks up each row view once per id and keeps it in a SparseArray. BaseQuickAdapter sets the
 * adapter field when it creates the holder, and that field lets child click listeners report
 * through the adapter's OnItemClickListener.
 */
package com.gallafen.library.uikit.recyclerview.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row holder that caches its views by id; child views named in addOnClickListener report to
 * the adapter's item click listener.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id is stored as null, which get cannot tell from absent, so the lookup
            // repeats on later calls.
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        // Hidden views keep their space, since INVISIBLE is used and not GONE.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder addOnClickListener(int viewId) {
        getView(viewId).setOnClickListener(v -> {
            // The listener and the position are read at click time, so a listener set on the
            // adapter after binding still receives the click.
            if (adapter != null && adapter.getOnItemClickListener() != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                adapter.getOnItemClickListener().onItemClick(adapter, v, getAdapterPosition());
            }
        });
        return this;
    }
}
