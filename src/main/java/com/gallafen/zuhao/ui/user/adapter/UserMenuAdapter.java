/*
 * Binds one menu block of the user center: a titled section with a four-column grid of
 * MenuItemAdapter cells built from the item's menu components. One block, matched by exact name,
 * also shows an all-orders link and arrow that open the seller or buyer order list, or
 * UrlNavigator when signed out. Margins are saved on the first bind and then restored or enlarged
 * by position, because holders are reused.
 */
package com.gallafen.zuhao.ui.user.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.base.utils.ScreenUtils;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.library.uikit.recyclerview.adapter.base.provider.BaseItemProvider;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.activity.WebLauncher;
import com.gallafen.zuhao.services.ServiceRegistry;
import com.gallafen.zuhao.login.ui.UrlNavigator;
import com.gallafen.zuhao.manager.AppConfigCache;
import com.gallafen.zuhao.init.stat.ClickTracker;
import com.gallafen.zuhao.third.mtop.pojo.user.UserCenterMenu;
import com.gallafen.zuhao.ui.user.model.UserCenterItem;

public class UserMenuAdapter extends BaseItemProvider<UserCenterItem, BaseViewHolder> {

  @Override public int getItemType() {
    return UserCenterItem.TYPE_MENU;
  }

  @Override public int getLayoutId() {
    return R.layout.layout_user_menu;
  }

  @Override public void convert(@NonNull final BaseViewHolder baseViewHolder, final UserCenterItem item, int i) {
    UserCenterMenu.Components components = item.getMenuComponents();
    baseViewHolder.setText(R.id.tv_menu_name, components.getName());
    // This is an exact name match; every other block hides the link and arrow so that a recycled
    // holder doesn't keep them.
    if ("我的订单".equals(components.getName())) {
      baseViewHolder.setVisible(R.id.tv_all_order, true);
      baseViewHolder.setVisible(R.id.iv_arrow, true);
      baseViewHolder.getView(R.id.tv_all_order).setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if(!ServiceRegistry.getLogin().isLoggedIn()){
            UrlNavigator.openUrl(null);
            return;
          }
          // isVisible() serves as the seller flag here, as in the other providers of this list.
          if (item.isVisible()) {
            WebLauncher.openUrl(AppConfigCache.getConfig(context).zu_web_domain+"/orderListSeller?state=all");
            ClickTracker.sendPage(true, "my_menu_clicked", "我的订单",
                "seller");
          } else {
            WebLauncher.openUrl(AppConfigCache.getConfig(context).zu_web_domain+"/orderListBuyer?state=all");
            ClickTracker.sendPage(true, "my_menu_clicked", "我的订单",
                "buyer");
          }
        }
      });
      baseViewHolder.getView(R.id.iv_arrow).setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // The arrow forwards to the link, so both share the login check and the tracking.
          baseViewHolder.getView(R.id.tv_all_order).performClick();
        }
      });
    } else {
      baseViewHolder.setVisible(R.id.tv_all_order, false);
      baseViewHolder.setVisible(R.id.iv_arrow, false);
    }

    RecyclerView rv_menu_item = (RecyclerView) baseViewHolder.getView(R.id.recyclerview_menu_item);
    rv_menu_item.setLayoutManager(new GridLayoutManager(context, 4));
    // A new grid adapter is created on every bind; the seller flag picks the event label for its
    // clicks.
    rv_menu_item.setAdapter(new MenuItemAdapter(components.getMenuList(), item.isVisible()));

    // The last menu block gets a larger bottom margin
    View view = baseViewHolder.getView(R.id.parent);
    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
    // The tag stores the layout's original margins once per view, before any change, so later
    // binds can restore them.
    if (view.getTag(R.id.parent) == null) {
      view.setTag(R.id.parent, new int[] {layoutParams.leftMargin, layoutParams.topMargin,
          layoutParams.rightMargin, layoutParams.bottomMargin});
    }
    // Example: with a span size of 5, position 4 gets 15, 10, 15 and 25 dp; position 0 never does,
    // even when the span size is 1.
    if (i > 0 && i == item.getSpanSize() - 1) {
      layoutParams.setMargins(ScreenUtils.dpToPx(15.0F), ScreenUtils.dpToPx(10.0F), ScreenUtils.dpToPx(15.0F),
          ScreenUtils.dpToPx(25.0F));
      view.setLayoutParams(layoutParams);
    } else {
      int[] margins = (int[]) view.getTag(R.id.parent);
      layoutParams.setMargins(margins[0], margins[1], margins[2], margins[3]);
      view.setLayoutParams(layoutParams);
    }
  }
}
