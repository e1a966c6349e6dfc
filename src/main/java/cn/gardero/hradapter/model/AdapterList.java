/*
 * An ArrayList that reports its own changes to registered AdapterObservers through an
 * AdapterObservable. Each mutating override changes the backing list inside a synchronized block
 * on a private lock. After the lock is released, it sends a matching notification only while the
 * observable's changed flag is true. Lookups fall back to ItemComparator when plain equals finds
 * nothing, so a DiffableItem with the same type and content counts as present. Out-of-range get,
 * remove(int) and set return null instead of throwing.
 */
package cn.gardero.hradapter.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AdapterList<E> extends ArrayList<E> implements List<E>, ObservableList<E> {

    /**
     * Guards only the structural changes; notifications go out after it is released.
     */
    private final Object mLock = new Object();

    private final AdapterObservable mObservable = new AdapterObservable();

    public AdapterList() {
        super();
        // Automatic notifications start enabled here, although AdapterObservable itself defaults
        // to false.
        mObservable.setChanged(true);
    }

    public AdapterList(Collection<? extends E> collection) {
        super(collection);
        mObservable.setChanged(true);
    }

    @Override
    public boolean add(E object) {
        // Nulls are refused with false instead of being stored, unlike a plain ArrayList.
        if (object == null) {
            return false;
        }

        boolean add;
        synchronized (mLock) {
            add = super.add(object);
        }
        if (add && mObservable.isChanged()) {
            // The appended element sits at size()-1 after the add, e.g. a list that grows to 5
            // reports an insertion at 4 with count 1.
            mObservable.notifyItemRangeInserted(size() - 1, 1);
        }
        return add;
    }

    @Override
    public void add(int location, E object) {
        if (object == null) {
            // A null element is dropped silently, with no notification.
            return;
        }

        synchronized (mLock) {
            super.add(location, object);
        }
        if (mObservable.isChanged()) {
            mObservable.notifyItemRangeInserted(location, 1);
        }
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        if (collection == null) {
            return false;
        }
        // Size is captured before the add so it marks where the inserted range starts.
        int preCount = size();

        boolean addAll;
        synchronized (mLock) {
            addAll = super.addAll(collection);
        }
        if (addAll && mObservable.isChanged()) {

            // Filling an empty list sends one full change instead of a range; a list of 3 plus 2
            // items reports an insertion at 3 with count 2.
            if (preCount == 0) {
                mObservable.notifyChanged();
            } else {
                mObservable.notifyItemRangeInserted(preCount, collection.size());
            }
        }
        return addAll;
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> collection) {
        if (collection == null) {
            return false;
        }
        boolean addAll;
        synchronized (mLock) {
            addAll = super.addAll(index, collection);
        }
        // super.addAll returns false for an empty collection, so nothing is sent then.
        if (addAll && mObservable.isChanged()) {
            mObservable.notifyItemRangeInserted(index, collection.size());
        }
        return addAll;
    }

    @Override
    public void clear() {
        synchronized (mLock) {
            super.clear();
        }
        // Notifies whenever the flag is on, even if the list was already empty.
        if (mObservable.isChanged()) {
            mObservable.notifyChanged();
        }
    }

    @Override
    public boolean contains(Object object) {
        boolean contains = super.contains(object);
        // When equals finds no match, each DiffableItem element is compared by item type and
        // content.
        if (!contains && object instanceof DiffableItem) {
            final int size = size();
            for (int i = 0; i < size; i++) {
                if (get(i) instanceof DiffableItem) {
                    final DiffableItem otherItem = (DiffableItem) get(i);
                    if (ItemComparator.isSameItem((DiffableItem) object, otherItem)) {
                        return true;
                    }
                }
            }
        }
        return contains;
    }

    @Override
    public E get(int index) {
        if (index >= size() || index < 0) {
            // Returns null instead of throwing, and the fallback loops in contains, indexOf and
            // lastIndexOf read through this method.
            return null;
        }
        return super.get(index);
    }

    public boolean hasChanged() {
        // Returns the notification flag, which none of the mutators change.
        return mObservable.isChanged();
    }

    public boolean hasObservers() {
        return mObservable.hasObservers();
    }

    @Override
    public int indexOf(Object object) {
        int index = super.indexOf(object);
        if (index == -1 && object instanceof DiffableItem) {
            final int size = size();
            for (int i = 0; i < size; i++) {
                if (get(i) instanceof DiffableItem) {
                    final DiffableItem otherItem = (DiffableItem) get(i);
                    if (ItemComparator.isSameItem((DiffableItem) object, otherItem)) {
                        return i;
                    }
                }
            }
        }
        return index;
    }

    @Override
    public int lastIndexOf(Object object) {
        int index = super.lastIndexOf(object);
        if (index == -1 && object instanceof DiffableItem) {
            final int size = size();
            for (int i = size - 1; i >= 0; i--) {
                if (get(i) instanceof DiffableItem) {
                    final DiffableItem otherItem = (DiffableItem) get(i);
                    if (ItemComparator.isSameItem((DiffableItem) object, otherItem)) {
                        return i;
                    }
                }
            }
        }
        return index;
    }

    public void move(int i, int j) {
        // Does nothing unless i and j differ, neither is 0, and both are below size.
        if (i != j && i != 0 && i < super.size() && j != 0 && j < super.size()) {
            synchronized (mLock) {
                E item = super.remove(i);
                if (i < j) {
                    // When moving forward, j is lowered after the removal; i=1, j=3 removes index
                    // 1, reinserts at 2 and reports a move from 1 to 2.
                    j--;
                }
                super.add(j, item);
            }
            if (mObservable.isChanged()) {
                mObservable.notifyItemMoved(i, j);
            }
        }
    }

    @Override
    public void notifyChanged() {
        // The explicit notify methods ignore the changed flag and always reach observers.
        mObservable.notifyChanged();
    }

    public void notifyItemMoved(int fromPosition, int toPosition) {
        mObservable.notifyItemMoved(fromPosition, toPosition);
    }

    public void notifyItemRangeChanged(E object) {
        // The index comes from equals or the DiffableItem fallback; if the object is absent,
        // nothing is sent.
        int index = indexOf(object);
        if (index != -1) {
            mObservable.notifyItemRangeChanged(index, 1);
        }
    }

    public void notifyItemRangeChanged(int index, int count) {
        mObservable.notifyItemRangeChanged(index, count);
    }

    public void notifyItemRangeChanged(int index, int count, Object payload) {
        mObservable.notifyItemRangeChangedWithPayload(index, count, payload);
    }

    public void notifyItemRangeInserted(int index, int count) {
        mObservable.notifyItemRangeInserted(index, count);
    }

    public void notifyItemRangeRemoved(int index, int count) {
        mObservable.notifyItemRangeRemoved(index, count);
    }

    @Override
    public void registerObserver(AdapterObserver observer) {
        // Android's Observable throws IllegalArgumentException for a null or already-registered
        // observer.
        mObservable.registerObserver(observer);
    }

    @Override
    public E remove(int index) {
        if (index >= size() || index < 0) {
            return null;
        }

        E removed;
        synchronized (mLock) {
            removed = super.remove(index);
        }
        if (mObservable.isChanged()) {
            mObservable.notifyItemRangeRemoved(index, 1);
        }
        return removed;
    }

    @Override
    public boolean remove(Object object) {
        // Looked up before removing, including the DiffableItem fallback, so the notification can
        // carry the position.
        int index = indexOf(object);

        boolean removed;
        synchronized (mLock) {
            removed = super.remove(object);
        }
        if (removed && mObservable.isChanged()) {
            mObservable.notifyItemRangeRemoved(index, 1);
            return true;
        } else if (!removed && index != -1) {
            remove(index);
            return true;
        }
        return removed;
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        boolean removeAll;
        synchronized (mLock) {
            removeAll = super.removeAll(collection);
        }

        if (removeAll && mObservable.isChanged()) {
            // Removed positions are not tracked, so the whole list is reported as changed.
            mObservable.notifyChanged();
        }
        return removeAll;
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        boolean retainAll;
        synchronized (mLock) {
            retainAll = super.retainAll(collection);
        }
        if (retainAll && mObservable.isChanged()) {
            mObservable.notifyChanged();
        }
        return retainAll;
    }

    @Override
    public E set(int index, E object) {
        // Unlike add, this method stores a null element without complaint.
        if (index >= size() || index < 0) {
            return null;
        }
        E result;
        synchronized (mLock) {
            result = super.set(index, object);
        }
        if (mObservable.isChanged()) {
            mObservable.notifyItemRangeChanged(index, 1);
        }
        return result;
    }

    @Override
    public void setAll(Collection<? extends E> collection) {
        // Clearing and refilling happen under one lock hold with a single full-change notice; a
        // null collection leaves the list empty.
        synchronized (mLock) {
            super.clear();
            if (collection != null) {
                super.addAll(collection);
            }
        }
        if (mObservable.isChanged()) {
            mObservable.notifyChanged();
        }
    }

    public void setChanged(boolean changed) {
        // False mutes the automatic notices of every mutator; explicit notify calls still go out.
        mObservable.setChanged(changed);
    }

    public void unregisterAll() {
        mObservable.unregisterAll();
    }

    public void unregisterObserver(AdapterObserver observer) {
        mObservable.unregisterObserver(observer);
    }
}
