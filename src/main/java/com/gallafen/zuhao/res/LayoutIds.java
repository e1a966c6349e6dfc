/*
 * Copies layout resource ids from the app's R class into constants: the share activity and its
 * items, the copy-then-open dialogs for two chat apps, and the collection fragments with their
 * goods and seller rows.
 */
package com.gallafen.zuhao.res;

import com.gallafen.zuhao.R;

/** Layouts of the share sheet and the collection pages. */
public final class LayoutIds {
    public static final int activity_share = R.layout.activity_share;
    public static final int item_share = R.layout.item_share;
    public static final int dialog_copy_goto_qq = R.layout.dialog_copy_goto_qq;
    public static final int dialog_copy_goto_wchat = R.layout.dialog_copy_goto_wchat;
    public static final int fragment_collection = R.layout.fragment_collection;
    public static final int fragment_collection_goods = R.layout.fragment_collection_goods;
    public static final int fragment_collection_seller = R.layout.fragment_collection_seller;
    public static final int vh_collection_goods = R.layout.vh_collection_goods;
    public static final int vh_collection_seller = R.layout.vh_collection_seller;

    /**
     * Private, so the class cannot be instantiated from outside.
     */
    private LayoutIds() {
    }
}
