package com.gallafen.library.uikit.recyclerview.adapter.base.entity;

/** An item of a multi-type list: its type picks the row layout. */
public interface MultiItemEntity {
    int getItemType();
}
