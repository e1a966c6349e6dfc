package cn.gardero.hradapter.viewholder.listener;

import cn.gardero.hradapter.viewholder.ItemViewHolder;

/**
 * Hears a holder's life: made, attached to and detached from the window, bound to an item.
 */
public interface ViewHolderCallback<D> {
    void onCreated(ItemViewHolder<D> holder);

    void onAttached(ItemViewHolder<D> holder);

    void onDetached(ItemViewHolder<D> holder);

    void onBound(ItemViewHolder<D> holder, Object payload);
}
