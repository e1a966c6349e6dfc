/*
 * Wraps one RecyclerView item view. bindItem records the list and the raw element, unwraps
 * DiffableItem content into the payload, and then runs the hooks in order: onBindItemData,
 * onDataBound, the callback's onBound, and finally onItemBound. setListener wires click and
 * long-click handlers on the root view only for the listener interfaces it implements. Each click
 * passes the list, the current position and the payload. The position is found by searching the
 * list for the raw element by reference each time it is needed.
 */
package cn.gardero.hradapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewDebug;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.gardero.hradapter.model.DiffableItem;
import cn.gardero.hradapter.model.ObservableList;
import cn.gardero.hradapter.viewholder.listener.OnItemClickListener;
import cn.gardero.hradapter.viewholder.listener.OnItemLongClickListener;
import cn.gardero.hradapter.viewholder.listener.ViewHolderCallback;

public abstract class ItemViewHolder<D> extends RecyclerView.ViewHolder implements ViewHolderType {

    /**
     * Can be any object; clicks reach it only if it implements OnItemClickListener or
     * OnItemLongClickListener.
     */
    private Object listener;
    private Object payload;
    private ObservableList adapter;
    /**
     * Holds the raw list element from the last bindItem, used for position lookup; payload holds
     * its unwrapped content.
     */
    private Object item;
    private ViewHolderCallback callback;

    public ItemViewHolder(View itemView) {
        super(itemView);
        new ViewHolderInitializer(itemView.getContext(), itemView);
        // Runs inside the constructor, so a subclass override runs before that subclass's field
        // initializers and constructor body.
        onInitView(itemView);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Position and payload are read at click time, so they reflect the latest bind.
            if (listener instanceof OnItemClickListener) {
                ((OnItemClickListener) listener).onItemClick(v, getAdapter(), getItemPosition(), getPayload());
            }
        }
    };

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (listener instanceof OnItemLongClickListener) {
                // The listener's result decides whether the long click is consumed; without such a
                // listener, the result is false.
                return ((OnItemLongClickListener) listener).onItemLongClick(v, getAdapter(), getItemPosition(), getPayload());
            }
            return false;
        }
    };

    @ViewDebug.CapturedViewProperty
    public Context getContext() {
        return itemView.getContext();
    }

    public Object getPayload() {
        return payload;
    }

    public ObservableList getAdapter() {
        return adapter;
    }

    public int getItemPosition() {
        // Position is looked up each call by identity of the bound item rather than cached, so
        // it stays accurate after inserts and moves.
        return adapter == null ? RecyclerView.NO_POSITION : indexOfItem();
    }

    private int indexOfItem() {
        for (int i = 0; i < adapter.size(); i++) {
            // Compared with ==, so an equal but distinct object gives NO_POSITION.
            if (adapter.get(i) == item) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    @Nullable
    public <L> L getListener() throws ClassCastException {
        return (L) listener;
    }

    public <T extends View> T getView() {
        return (T) itemView;
    }

    public <T extends View> T findView(int id) {
        View view = itemView.findViewById(id);
        if (view == null) {
            return null;
        }
        return (T) view;
    }

    public void onInitView(View view) {
    }

    public void notifyAttached() {
        if (callback != null) {
            callback.onAttached(this);
        }
    }

    public void notifyDetached() {
        if (callback != null) {
            callback.onDetached(this);
        }
    }

    public void onAttached() {
    }

    public void onDetached() {
    }

    public void onRecycled() {
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public void setListener(Object listener) {
        this.listener = listener;
        // The root-view handlers read the listener field when an event fires, so they use
        // whichever listener was set last.
        if (listener instanceof OnItemClickListener) {
            getView().setOnClickListener(clickListener);
        }
        if (listener instanceof OnItemLongClickListener) {
            getView().setOnLongClickListener(longClickListener);
        }
    }

    private Object resolveItem(ObservableList adapter, int position) {
        // Side effect: records the raw element that indexOfItem searches for.
        item = adapter.get(position);
        Object payload = item;
        if (payload instanceof DiffableItem) {
            // DiffableItems are unwrapped, so hooks receive the content rather than the wrapper.
            payload = ((DiffableItem) payload).getContent();
        }
        return payload;
    }

    public void setCallback(ViewHolderCallback callback) {
        this.callback = callback;
    }

    /**
     * Sets the payload and runs the data hooks without touching adapter or item, so
     * getItemPosition still refers to the last bindItem.
     */
    public final void bindData(Object payload) {
        this.setPayload(payload);
        onBindData(payload);
    }

    public final void bindItem(ObservableList adapter, int index) {
        // Stored before resolving, so the hooks and later clicks see this list.
        this.adapter = adapter;
        final Object item = resolveItem(adapter, index);
        setPayload(item);
        onBindItem(adapter, index, item);
    }

    @CallSuper
    @SuppressWarnings("unchecked")
    public void onBindData(Object payload) {
        // This cast to D is unchecked, so a mismatched payload fails inside the subclass's
        // override.
        onBindItemData((D) payload);
        onDataBound(payload, getListener());
        if (callback != null) {
            callback.onBound(this, payload);
        }
    }

    @CallSuper
    public void onBindItem(ObservableList adapter, int index, Object item) {
        // Data hooks run first; onItemBound then gets the index passed in, not a looked-up
        // position.
        onBindData(item);
        onItemBound(adapter, index, item, getListener());
    }

    /** Typed binding hook, called on each bind with the item. */
    public void onBindItemData(D item) {
    }

    public void onItemBound(ObservableList adapter, int index, Object payload, Object listener) {
    }

    public void onDataBound(Object payload, Object listener) {
    }
}
