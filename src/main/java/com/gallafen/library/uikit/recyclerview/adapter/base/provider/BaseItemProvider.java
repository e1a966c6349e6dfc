package com.gallafen.library.uikit.recyclerview.adapter.base.provider;

import android.content.Context;

import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;

/**
 * Binds the rows of one type in a MultipleItemRvAdapter.
 */
public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    public Context context;

    public abstract int getItemType();

    public abstract int getLayoutId();

    public abstract void convert(V helper, T data, int position);
}
