/*
 * Subclasses register one layout per type with addItemType. Each row's type comes from its
 * MultiItemEntity and picks the layout when a holder is made.
 */
package com.gallafen.library.uikit.recyclerview.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.gallafen.library.uikit.recyclerview.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A BaseQuickAdapter whose rows take their layout from the item's type.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = getItem(position);
        // A position outside the data yields type -1 instead of throwing.
        return item == null ? -1 : item.getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // An unregistered type gets 0 from SparseIntArray.get, and that 0 is passed on as the
        // layout id.
        return createBaseViewHolder(parent, layouts.get(viewType));
    }
}
