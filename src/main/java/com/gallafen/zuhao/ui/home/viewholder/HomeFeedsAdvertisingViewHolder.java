/*
 * Shows an advertising card in the feed, with its image sized from the feed adapter's item width.
 * A tap opens the product's target URL and sends a tracking event. Rebinding an equal FeedsBean
 * does nothing.
 */
package com.gallafen.zuhao.ui.home.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.activity.WebLauncher;
import com.gallafen.zuhao.common2.AppUtils;
import com.gallafen.zuhao.common2.ClickDebouncer;
import com.gallafen.zuhao.common2.DrawableUtil;
import com.gallafen.zuhao.init.stat.ClickTracker;
import com.gallafen.zuhao.ui.home.adapter.HomeFeedsDataAdapter;
import com.gallafen.zuhao.ui.home.bean.FeedsBean;

public class HomeFeedsAdvertisingViewHolder extends BaseViewHolder {
    private final ImageView adImage;
    private FeedsBean feedsBean;
    private final int imageHeight;
    public HomeFeedsAdvertisingViewHolder(View itemView) {
        super(itemView);
        adImage= itemView.findViewById(R.id.iv_advertising);

        // Height is the item width times 1.3333334, truncated; for example, an item width of 480px
        // gives 640px.
        imageHeight= (int) (HomeFeedsDataAdapter.ITEM_WIDTH * 1.3333334F);
        ViewGroup.LayoutParams layoutParams=adImage.getLayoutParams();
        layoutParams.height=imageHeight;
        adImage.setLayoutParams(layoutParams);
        // Set once here; it reads feedsBean when tapped, so it always follows the latest bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickDebouncer.isFastClick()){
                    return;
                }
                if (feedsBean!=null){
                    if (!TextUtils.isEmpty(feedsBean.getProductBean().getTargetUrl())){
                        WebLauncher.openUrl(feedsBean.getProductBean().getTargetUrl());
                    }
                    //点击广告点位
                    ClickTracker.sendPage(false, "home_goodsad", feedsBean.getProductBean().getGameName(),
                            String.valueOf(feedsBean.getProductBean().getId()), String.valueOf(feedsBean.getProductBean().getPosition()));

                }
            }
        });
        adImage.setBackground(DrawableUtil.createRoundDrawable(AppUtils.dpToPx(10), 0xFFe7e7e7, new int[]{1, 1, 1, 1}));
    }

    public void bindAdvertising(FeedsBean ad){
        // Skips the rebind when the new bean equals the current one by equals.
        if (feedsBean!=null&&feedsBean.equals(ad)){
            return;
        }
        feedsBean=ad;
        // With an empty image URL no load is started.
        if (!TextUtils.isEmpty(ad.getProductBean().getImgUrl())){
            ImageLoader.ImageLoadBuilder builder=new ImageLoader.ImageLoadBuilder();
            builder.setTransformMode(2);
            builder.setCornerRadius(AppUtils.dpToPx(10));
            builder.into(adImage);
            builder.setModel(ad.getProductBean().getImgUrl());
            // Image is requested at the cell size used for the layout height above.
            builder.setOverrideSize(HomeFeedsDataAdapter.ITEM_WIDTH,imageHeight);
            builder.start();
        }
    }
}
