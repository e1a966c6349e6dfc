/*
 * Sends list-change events to every registered AdapterObserver, using the observer list inherited
 * from Android's Observable. Each notify method walks the observers from the last registered to
 * the first. The changed flag is only stored here, and AdapterList reads it to decide whether to
 * notify.
 */
package cn.gardero.hradapter.model;

import android.database.Observable;

public class AdapterObservable extends Observable<AdapterObserver> {

    /**
     * Defaults to false; AdapterList turns it on in its constructors.
     */
    private boolean changed = false;

    public boolean isChanged() {
        return changed;
    }

    public boolean hasObservers() {
        return !mObservers.isEmpty();
    }

    public void notifyChanged() {
        // Walking backwards lets an observer unregister itself inside its callback without another
        // observer being skipped.
        for (int i = mObservers.size() - 1; i >= 0; --i) {
            mObservers.get(i).onChanged();
        }
    }

    public void notifyItemMoved(int fromPosition, int toPosition) {
        for (int i = mObservers.size() - 1; i >= 0; --i) {
            // Moves are always reported with an item count of 1.
            mObservers.get(i).onItemRangeMoved(fromPosition, toPosition, 1);
        }
    }

    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        notifyItemRangeChangedWithPayload(positionStart, itemCount, null);
    }

    public void notifyItemRangeChangedWithPayload(int positionStart, int itemCount, Object payload) {
        for (int i = mObservers.size() - 1; i >= 0; --i) {
            mObservers.get(i).onItemRangeChanged(positionStart, itemCount, payload);

        }
    }

    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        for (int i = mObservers.size() - 1; i >= 0; --i) {
            mObservers.get(i).onItemRangeInserted(positionStart, itemCount);
        }
    }

    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        for (int i = mObservers.size() - 1; i >= 0; --i) {
            mObservers.get(i).onItemRangeRemoved(positionStart, itemCount);
        }
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

}
