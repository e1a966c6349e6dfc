/*
 * Creates holders by inflating one fixed layout into the parent without attaching it, then builds
 * holderClass reflectively with the inflated view. Each new holder gets the shared listener and
 * callback, and the callback's onCreated fires once both are set. Reflection failures are rethrown
 * unchecked. An exception thrown by the holder's own constructor is unwrapped from
 * InvocationTargetException.
 */
package cn.gardero.hradapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationTargetException;

import cn.gardero.hradapter.viewholder.listener.ViewHolderCallback;

public class LayoutViewHolderFactory<D, LISTENER> implements
        ViewHolderFactory<ItemViewHolder<D>> {

    private @LayoutRes int layoutRes;
    private Class<? extends ItemViewHolder<? extends D>> holderClass;
    private @Nullable
    LISTENER listener;
    private @Nullable
    ViewHolderCallback<D> callback;

    @SuppressWarnings("unchecked")
    public LayoutViewHolderFactory(@LayoutRes int layoutRes,
                                   Class<? extends ItemViewHolder<? extends D>> holderClass,
                                   LISTENER listener) {
        this(layoutRes, holderClass, listener, null);
    }

    @SuppressWarnings("unchecked")
    public LayoutViewHolderFactory(@LayoutRes int layoutRes,
                                   Class<? extends ItemViewHolder<? extends D>> holderClass,
                                   LISTENER listener, ViewHolderCallback<D> callback) {
        this.layoutRes = layoutRes;
        this.holderClass = holderClass;
        this.listener = listener;
        this.callback = callback;

    }

    @Override
    public ItemViewHolder<D> create(ViewGroup parent, int viewType) {
        try {
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            // Needs a public constructor taking exactly one View; otherwise NoSuchMethodException
            // is wrapped in a RuntimeException.
            final ItemViewHolder<D> holder = (ItemViewHolder<D>) holderClass.getConstructor(View.class).newInstance(itemView);

            // Installs the root-view click handlers that match the listener's interfaces.
            holder.setListener(this.listener);
            holder.setCallback(callback);
            if (callback != null) {
                callback.onCreated(holder);
            }
            return holder;
        } catch (Exception e) {
            if (e instanceof InvocationTargetException) {
                // The holder constructor's own exception is rethrown as-is when unchecked, and
                // wrapped otherwise.
                final Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) e.getCause();
                } else {
                    throw new RuntimeException(e.getCause());
                }
            } else {
                if (e instanceof RuntimeException) {
                    throw (RuntimeException) e;
                } else {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
