/*
 * A List that adds a whole-list notification, observer registration and bulk replacement.
 */
package cn.gardero.hradapter.model;

import java.util.Collection;
import java.util.List;

public interface ObservableList<D> extends List<D> {

    void notifyChanged();

    void registerObserver(AdapterObserver observer);

    void setAll(Collection<? extends D> collection);
}
