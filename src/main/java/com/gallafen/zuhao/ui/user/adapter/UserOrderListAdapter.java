/*
 * Binds the order strip of the user center: each bind puts a new OrderViewPagerAdapter over the
 * item's order results into the ViewPager and links the page indicator to it. The item's
 * isVisible() flag is passed as the seller flag, which selects the status labels, detail URLs and
 * event values in the pager.
 */
package com.gallafen.zuhao.ui.user.adapter;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.library.uikit.recyclerview.adapter.base.provider.BaseItemProvider;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.third.mtop.pojo.user.OrderInfoBean;
import com.gallafen.zuhao.ui.home.view.HomeBannerIndicatorView;
import com.gallafen.zuhao.ui.user.model.UserCenterItem;

import java.util.List;

public class UserOrderListAdapter extends BaseItemProvider<UserCenterItem,BaseViewHolder>{

    @Override
    public int getItemType() {
        return UserCenterItem.TYPE_ORDER;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_user_order_list;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, UserCenterItem userCenterItem, int i) {
        ViewPager viewPager = baseViewHolder.getView(R.id.viewpager_order);
        HomeBannerIndicatorView indicatorView = baseViewHolder.getView(R.id.indicator_view);
        // getOrderInfo() must be non-null here; an empty result list just gives a pager with no
        // pages.
        List<OrderInfoBean.OrderInfo> result = userCenterItem.getOrderInfo().result;
        viewPager.setAdapter(new OrderViewPagerAdapter(context,result,userCenterItem.isVisible()));
        indicatorView.setViewPager(viewPager);
    }
}
