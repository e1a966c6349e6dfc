/*
 * Binds the profile header of the user center and handles its taps. convert reads the seller flag
 * from the item's isVisible() and treats a user info with a non-null uid as signed in: it then
 * shows name, intro, avatar and two counters with seller or buyer labels, and routes taps to
 * profile editing or the matching web list. Without such a user it disables every child tap and
 * leaves only the whole header clickable, which goes through UrlNavigator.
 */
package com.gallafen.zuhao.ui.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gallafen.base.utils.StringUtils;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.library.uikit.recyclerview.adapter.base.provider.BaseItemProvider;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.activity.WebLauncher;
import com.gallafen.zuhao.entity.UserInfo;
import com.gallafen.zuhao.login.ui.UrlNavigator;
import com.gallafen.zuhao.manager.AppConfigCache;
import com.gallafen.zuhao.init.stat.ClickTracker;
import com.gallafen.zuhao.ui.user.model.UserCenterItem;

public class UserHeaderAdapter extends BaseItemProvider<UserCenterItem, BaseViewHolder>
    implements View.OnClickListener {

  /**
   * Instance fields written by convert and read by onClick, so a tap uses the seller flag and the
   * counter views from the most recent bind.
   */
  private boolean isSeller;
  private TextView tv_count1, tv_count2;

  @Override public int getItemType() {
    return UserCenterItem.TYPE_USER;
  }

  @Override public int getLayoutId() {
    return R.layout.layout_user_header;
  }

  @Override public void onClick(View v) {
    int id = v.getId();
    switch (id) {
      // This listener is registered by convert only when no signed-in user is present.
      case R.id.parent:
        UrlNavigator.openUrl(null);
        break;
      case R.id.iv_avatar:
      case R.id.tv_user_name:
      case R.id.tv_intro:
      case R.id.iv_go_user_center:
        // Avatar, name, intro and arrow all open the same profile edit page on the configured
        // domain.
        WebLauncher.openUrl(AppConfigCache.getConfig(context).jym_coc_domain+"/homepage/edit");
        ClickTracker.sendPage(true, "my_Homepage", isSeller ? "seller" : "buyer");
        break;
      case R.id.tv_count1:
      case R.id.tv_hint1:
        if (isSeller) {
          WebLauncher.openUrl(AppConfigCache.getConfig(context).zu_web_domain+"/goodsManage?status=all");
          ClickTracker.sendPage(true, "my_seller_mygoods",
              tv_count1.getText().toString());
        } else {
          WebLauncher.openUrl(AppConfigCache.getConfig(context).zu_web_domain+"/orderListBuyer?state=all");
          ClickTracker.sendPage(true, "my_buyer_todayhire",
              tv_count1.getText().toString());
        }
        break;
      case R.id.tv_count2:
      case R.id.tv_hint2:

        if (isSeller) {
          WebLauncher.openUrl(AppConfigCache.getConfig(context).zu_web_domain+"/orderListSeller?state=all");
          ClickTracker.sendPage(true, "my_seller_todayrent",
              tv_count2.getText().toString());
        } else {
          // The query string already carries a percent-encoded title, so it is appended as it
          // stands.
          WebLauncher.openUrl(AppConfigCache.getConfig(context).zu_web_domain+"/buyerCoupon?status=buyer&title=%E6%88%91%E7%9A%84%E4%BC%98%E6%83%A0%E5%88%B8&isNeedRefresh=0");
          ClickTracker.sendPage(true, "my_buyer_coupon",
              tv_count2.getText().toString());
        }
        break;
    }
  }

  @Override public void convert(@NonNull BaseViewHolder baseViewHolder, UserCenterItem item, int i) {
    UserInfo userInfo = item.getUserInfo();
    isSeller = item.isVisible();
    // A null user, or a user without a uid, takes the signed-out branch below.
    if (userInfo != null && userInfo.getUid() != null) {
      baseViewHolder.setText(R.id.tv_user_name, userInfo.getName());
      if (StringUtils.isNotEmpty(userInfo.getIntro())) {
        baseViewHolder.setText(R.id.tv_intro, userInfo.getIntro());
      }
      ImageLoader.loadImage(userInfo.getAvatar(), R.mipmap.ic_avatar_default,
          R.mipmap.ic_avatar_default, (ImageView) baseViewHolder.getView(R.id.iv_avatar));

      tv_count1 = baseViewHolder.getView(R.id.tv_count1);
      TextView tv_hint1 = baseViewHolder.getView(R.id.tv_hint1);
      tv_count2 = baseViewHolder.getView(R.id.tv_count2);
      TextView tv_hint2 = baseViewHolder.getView(R.id.tv_hint2);

      // setOnClickListener also makes each view clickable again, which undoes setClickable(false)
      // from an earlier signed-out bind of the same holder.
      tv_count1.setOnClickListener(this);
      tv_count2.setOnClickListener(this);
      tv_hint1.setOnClickListener(this);
      tv_hint2.setOnClickListener(this);

      baseViewHolder.getView(R.id.iv_go_user_center).setOnClickListener(this);
      baseViewHolder.getView(R.id.tv_user_name).setOnClickListener(this);
      baseViewHolder.getView(R.id.tv_intro).setOnClickListener(this);
      baseViewHolder.getView(R.id.iv_avatar).setOnClickListener(this);

      if (isSeller) {
        // A missing overview shows 0 for both counters instead of leaving stale values from a
        // recycled holder.
        if (item.getSellerOverView() != null) {
          tv_count1.setText(item.getSellerOverView().getGoodsCount()+"");
          tv_count2.setText(item.getSellerOverView().getOrderCount()+"");
        } else {
          tv_count1.setText("0");
          tv_count2.setText("0");
        }
        tv_hint1.setText("我的商品");
        tv_hint2.setText("今日订单");
      } else {
        if (item.getBuyerOverView() != null) {
          tv_count1.setText(item.getBuyerOverView().getTotalBuy()+"");
          tv_count2.setText(item.getBuyerOverView().getTotalCoupon()+"");
        } else {
          tv_count1.setText("0");
          tv_count2.setText("0");
        }
        tv_hint1.setText("今日租用");
        tv_hint2.setText("我的优惠券");
      }
    } else {
      // Only the seller labels are rewritten here; buyer labels stay as the layout or a previous
      // bind left them.
      if (isSeller) {
        baseViewHolder.setText(R.id.tv_hint1, "我的商品");
        baseViewHolder.setText(R.id.tv_hint2, "我的订单");
      }
      for (int childId : new int[] {R.id.tv_count1, R.id.tv_count2, R.id.tv_hint1, R.id.tv_hint2,
          R.id.iv_go_user_center, R.id.tv_user_name, R.id.tv_intro, R.id.iv_avatar}) {
        View child = baseViewHolder.getView(childId);
        // Clearing the listener alone leaves the view clickable and consuming touches; making it
        // non-clickable lets the tap reach the parent listener set just below.
        child.setOnClickListener(null);
        child.setClickable(false);
      }
      baseViewHolder.getView(R.id.parent).setOnClickListener(this);
    }
  }
}
