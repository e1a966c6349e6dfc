/*
 * Picks each row's view type with the subclass's getItemType, then hands inflation and binding for
 * that type to the provider registered under it. finishInitialize creates the ProviderDelegate and
 * then calls registerItemTypes, so it has to run before the list makes its first row. Both the
 * create step and the bind step look the provider up by view type in that same delegate.
 */
package com.gallafen.library.uikit.recyclerview.adapter.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.gallafen.library.uikit.recyclerview.adapter.base.provider.BaseItemProvider;

import java.util.List;

/**
 * A BaseQuickAdapter whose row types are each bound by a registered provider. finishInitialize()
 * registers them.
 */
public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {

    /**
     * Null until finishInitialize runs; onCreateDefViewHolder and convert both read it.
     */
    protected ProviderDelegate providerDelegate;

    public MultipleItemRvAdapter(List<T> data) {
        super(data);
    }

    public void finishInitialize() {
        providerDelegate = new ProviderDelegate();
        registerItemTypes();
    }

    /**
     * Runs right after providerDelegate is created, so it can register providers on it; it must
     * cover every type getItemType can return.
     */
    public abstract void registerItemTypes();

    protected abstract int getItemType(T item);

    @Override
    protected int getDefItemViewType(int position) {
        T item = getItem(position);
        // A null item gets type -1, so a list that can hold nulls needs a provider registered
        // under -1.
        return item == null ? -1 : getItemType(item);
    }

    @Override
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseItemProvider provider = providerDelegate.getProviders().get(viewType);
        // The context comes from the parent each time a holder is made, and one provider object
        // serves every row of its type.
        provider.context = parent.getContext();
        return createBaseViewHolder(parent, provider.getLayoutId());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convert(@NonNull V helper, T item) {
        // The holder's view type is the one onCreateDefViewHolder used, so binding reaches the
        // same provider that inflated the row.
        BaseItemProvider provider = providerDelegate.getProviders().get(helper.getItemViewType());
        provider.convert(helper, item, helper.getAdapterPosition());
    }
}
