/*
 * Maps view types to holder factories. createViewHolder looks up the factory for a type, creates
 * the holder and tells the created listener when one is set. registerFactory and registerLayout
 * return the registry for chaining, and registering a type again replaces its factory. The
 * registry also holds a PositionFinder, which defaults to DefaultPositionFinder when none is
 * given.
 */
package cn.gardero.hradapter.viewholder;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import java.util.List;

public class ViewHolderRegistry<D> {

    private SparseArray<ViewHolderFactory<? extends ItemViewHolder<?>>> factories;
    private OnViewHolderCreatedListener createdListener;
    private PositionFinder<D> positionFinder;

    public ViewHolderRegistry() {
        this(null);
    }

    public ViewHolderRegistry(PositionFinder<D> positionFinder) {
        this.positionFinder = positionFinder;
        if (positionFinder == null) {
            this.positionFinder = new DefaultPositionFinder<>();
        }
        factories = new SparseArray<>();
    }

    public ItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        final ViewHolderFactory<? extends ItemViewHolder<?>> factory = factories.get(viewType);
        if (factory != null) {
            final ItemViewHolder<?> holder = factory.create(parent, viewType);
            if (createdListener != null) {
                createdListener.onViewHolderCreated(viewType, holder);
            }
            return holder;
        }
        // An empty registry and an unknown type get different messages.
        if (factories.size() == 0) {
            throw new RuntimeException("item view holder factory is undefined!");
        }
        throw new RuntimeException("can not found the creator of view type: " + viewType + " of view parent: " + parent.toString());
    }

    @SuppressWarnings("unchecked")
    public <VH extends ItemViewHolder<?>> ViewHolderRegistry<D> registerFactory(int viewType,
                                                                                ViewHolderFactory<VH> factory) {
        factories.put(viewType, factory);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <L> ViewHolderRegistry<D> registerLayout(int viewType, @LayoutRes int layoutRes,
                                                    Class<? extends ItemViewHolder<?>> holderClass,
                                                    L listener) {
        // Uses the three-argument constructor, so holders made this way have a null
        // ViewHolderCallback.
        LayoutViewHolderFactory<D, L> factory = new LayoutViewHolderFactory(layoutRes, holderClass, listener);
        this.registerFactory(viewType, factory);
        return this;
    }

    public PositionFinder<D> getPositionFinder() {
        return positionFinder;
    }

    public interface PositionFinder<T> {
        int findPosition(List<T> list, int desiredPosition);
    }

    public static class DefaultPositionFinder<D> implements PositionFinder<D> {
        @Override
        public int findPosition(List<D> list, int desiredPosition) {
            // Ignores both arguments and returns 0 for any list.
            return 0;
        }
    }

    public interface OnViewHolderCreatedListener {
        void onViewHolderCreated(int viewType, ItemViewHolder<?> holder);
    }

}
