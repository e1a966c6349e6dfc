/*
 * Keeps items in insertion order and returns up to the two newest, newest first, under the
 * instance lock.
 */
package app.ralvitix;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class RecentItems<E> {

    private List<E> items = new LinkedList<E>();
    private int capacity;

    /**
     * A capacity of zero or less is rejected.
     */
    public RecentItems(int capacity) {
        this.capacity = capacity;
        if (capacity <= 0) {
            throw new IllegalArgumentException();
        }
    }

    private E itemAt(int index) {
        if (items==null || index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    /**
     * Example: items a, b, c give [c, b]. One item gives a one-element list, and no items give an
     * empty list.
     */
    public synchronized List<E> getRecent() {
        List<E> recent = new ArrayList<E>(2);
        int size = items.size();
        if (size >= 2) {
            recent.add(itemAt(size - 1));
            recent.add(itemAt(size - 2));
            return recent;
        } else if (size == 1) {
            recent.add(itemAt(size - 1));
            return recent;
        } else  {
            return recent;
        }
    }
}
