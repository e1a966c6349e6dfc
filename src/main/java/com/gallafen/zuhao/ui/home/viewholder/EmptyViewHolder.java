/*
 * Wraps an item view with no fields or binding, so the row shows only what its layout provides.
 */
package com.gallafen.zuhao.ui.home.viewholder;

import android.view.View;

import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;

public class EmptyViewHolder extends BaseViewHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
