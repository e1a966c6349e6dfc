/*
 * Callbacks for whole-list changes and for inserted, changed, moved and removed position ranges,
 * with an optional change payload.
 */
package cn.gardero.hradapter.model;

public interface AdapterObserver {
    void onChanged();

    void onItemRangeInserted(int startPosition, int count);

    void onItemRangeChanged(int startPosition, int count, Object payload);

    void onItemRangeMoved(int fromPosition, int toPosition, int itemCount);

    void onItemRangeRemoved(int startPosition, int count);

}
