/*
 * Feeds the user center list, where each UserCenterItem is drawn by one of three item providers.
 * getItemType returns the item's own view type, which must equal a registered provider's type
 * (header, order list or menu) for the item to be bound.
 */
package com.gallafen.zuhao.ui.user.adapter;

import androidx.annotation.Nullable;

import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.library.uikit.recyclerview.adapter.base.MultipleItemRvAdapter;
import com.gallafen.zuhao.ui.user.model.UserCenterItem;

import java.util.List;

public class UserCenterAdapter extends MultipleItemRvAdapter<UserCenterItem, BaseViewHolder> {

  public UserCenterAdapter(@Nullable List<UserCenterItem> data) {
    super(data);
  }

  @Override public void registerItemTypes() {
    providerDelegate.registerProvider(new UserHeaderAdapter());
    providerDelegate.registerProvider(new UserOrderListAdapter());
    providerDelegate.registerProvider(new UserMenuAdapter());
  }

  @Override protected int getItemType(UserCenterItem userCenterItem) {
    return userCenterItem.getViewType();
  }
}
