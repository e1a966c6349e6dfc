/*
 * Tracks whether a list is in edit mode and which item ids are selected. Ids go into a concurrent
 * queue that keeps insertion order and allows duplicates, so an id added twice counts twice until
 * removeId drops every copy. Reads return either a fresh ArrayList copy or null when nothing is
 * selected.
 */
package com.gallafen.zuhao.collextion.edit;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class EditSelection {
    private final ConcurrentLinkedQueue<String> selectedIds = new ConcurrentLinkedQueue<>();
    private boolean editing = false;

    public void toggleEditing() {
        editing = !editing;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(final boolean editing) {
        this.editing = editing;
    }

    public void addId(final String id) {
        // Null and empty ids are ignored here, and removeId ignores them the same way.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        selectedIds.add(id);
    }

    public void clearSelection() {
        selectedIds.clear();
    }

    public void removeId(final String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // Walks the whole queue instead of stopping at the first match, so every duplicate of id
        // is removed.
        final Iterator<String> iterator = selectedIds.iterator();
        while(iterator.hasNext()) {
            final String s = iterator.next();
            if (s.equals(id)) {
                iterator.remove();
            }
        }
    }

    public ArrayList<String> getSelectedIds() {
        // Returns null rather than an empty list when nothing is selected, and both delete calls
        // in the loaders pass this value straight on.
        if (selectedIds.size() > 0) {
            return new ArrayList<>(selectedIds);
        }
        return null;
    }

    public int getSelectedCount() {
        return selectedIds.size();
    }
}
