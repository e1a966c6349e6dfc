/*
 * Reports a tap on a row with its view, list, position and item.
 */
package cn.gardero.hradapter.viewholder.listener;

import android.view.View;

import cn.gardero.hradapter.model.ObservableList;

public interface OnItemClickListener<D> {
    void onItemClick(View view, ObservableList adapter, int position, D item);
}
