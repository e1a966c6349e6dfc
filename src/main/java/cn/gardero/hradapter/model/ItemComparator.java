/*
 * Treats two DiffableItems as the same when they are one reference, or when both are non-null with
 * equal item types and contents that are equal or both null.
 */
package cn.gardero.hradapter.model;

public final class ItemComparator<T> {

    public static boolean isSameItem(DiffableItem e1, DiffableItem e2) {
        if (e1 == e2) return true;
        if (e1 == null || e2 == null) return false;
        if (e1.getItemType() != e2.getItemType()) {
            return false;
        }
        if (e1.getContent() != null) {
            return e1.getContent().equals(e2.getContent());
        } else if (e2.getContent() != null) {
            return false;
        }
        return true;
    }
}
