/*
 * Holds the row providers of a MultipleItemRvAdapter in a SparseArray keyed by each provider's own
 * item type.
 */
package com.gallafen.library.uikit.recyclerview.adapter.base;

import android.util.SparseArray;

import com.gallafen.library.uikit.recyclerview.adapter.base.provider.BaseItemProvider;

/** The providers of a MultipleItemRvAdapter, by item type. */
public class ProviderDelegate {

    private final SparseArray<BaseItemProvider> providers = new SparseArray<>();

    public void registerProvider(BaseItemProvider provider) {
        // Providers are keyed by their item type, so a second provider with the same type replaces
        // the first.
        providers.put(provider.getItemType(), provider);
    }

    public SparseArray<BaseItemProvider> getProviders() {
        return providers;
    }
}
