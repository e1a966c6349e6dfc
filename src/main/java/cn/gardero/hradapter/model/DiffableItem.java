/*
 * An item exposing a numeric type and a content value, used for matching and unwrapping.
 */
package cn.gardero.hradapter.model;

public interface DiffableItem<T> {

    int getItemType();

    T getContent();

}
