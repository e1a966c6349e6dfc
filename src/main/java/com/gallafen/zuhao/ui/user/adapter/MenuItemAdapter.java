/*
 * Binds one grid cell per menu entry (title text and icon image) and routes taps on the cell. A
 * signed-in user, or anyone tapping the help-center entry, goes straight to the entry's target URL
 * through WebLauncher and a click event is sent; everyone else is handed to UrlNavigator with the
 * same URL.
 */
package com.gallafen.zuhao.ui.user.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.activity.WebLauncher;
import com.gallafen.zuhao.services.ServiceRegistry;
import com.gallafen.zuhao.login.ui.UrlNavigator;
import com.gallafen.zuhao.init.stat.ClickTracker;
import com.gallafen.zuhao.third.mtop.pojo.user.UserCenterMenu;

import java.util.List;

public class MenuItemAdapter extends BaseQuickAdapter<UserCenterMenu.Menu, BaseViewHolder> {

  /**
   * Chooses the seller or buyer label sent with each click event; UserMenuAdapter passes its
   * item's isVisible() flag here.
   */
  private final boolean isSeller;

  public MenuItemAdapter(List<UserCenterMenu.Menu> data, boolean isSeller) {
    super(R.layout.item_menu, data);
    this.isSeller = isSeller;
  }

  @Override
  protected void convert(@NonNull BaseViewHolder baseViewHolder,UserCenterMenu.Menu menu) {
    baseViewHolder.setText(R.id.tv_name,menu.getTitle());
    ImageLoader.load(menu.getImgUrl(), (ImageView) baseViewHolder.getView(R.id.iv_menu));
    baseViewHolder.getView(R.id.lv_parent).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The help center opens without login
        if (ServiceRegistry.getLogin().isLoggedIn()||"帮助中心".equals(menu.getTitle())) {
          WebLauncher.openUrl(menu.getTargetUrl());
          ClickTracker.sendPage(true, "my_menu_clicked", menu.getTitle(),
              isSeller ? "卖家-号主菜单" : "买家-租客菜单");
          // Uses contains, not equals, so any title holding this text also sends the extra invite
          // event alongside the generic one.
          if(menu.getTitle().contains("邀请有奖")){
            ClickTracker.commitDetailed("", "invite_prize_click", "", "2101", "", "user_center_page");
          }

        } else {
          UrlNavigator.openUrl(menu.getTargetUrl());
        }
      }
    });
  }
}
