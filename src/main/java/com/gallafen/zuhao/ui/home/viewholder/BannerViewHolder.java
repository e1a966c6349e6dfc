/*
 * Shows a carousel built from the component's attrs, with a dot indicator that the page-change
 * listener keeps on the selected page. Binding skips all work when HomeDiffUtils reports no change
 * against the last bound component.
 */
package com.gallafen.zuhao.ui.home.viewholder;

import android.view.View;

import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.common2.AppUtils;
import com.gallafen.zuhao.ui.home.bean.ComponentBean;
import com.gallafen.zuhao.ui.home.diff.HomeDiffUtils;
import com.gallafen.zuhao.ui.home.view.BannerView;
import com.gallafen.zuhao.ui.home.view.HomeBannerIndicatorView;

/**
 * 轮播图
 */
public class BannerViewHolder extends BaseViewHolder {
    private final HomeBannerIndicatorView indicatorView;
    private final BannerView bannerView;
    private ComponentBean currentBean;

    public BannerViewHolder(View itemView) {
        super(itemView);
        indicatorView = itemView.findViewById(R.id.indicator_view);
        bannerView = itemView.findViewById(R.id.banner_view);
        bannerView.setOnPageChangeListener(new BannerView.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicatorView.setCurrentItem(position);
            }
        });

        // Height is the screen width minus 30dp, times a fixed factor, truncated to int. For
        // example, if the width is 1080px and 30dp is 90px, 990 × 0.3478261 gives 344px.
        int bannerHeight = (int) ((AppUtils.getScreenWidth() - AppUtils.dpToPx(30)) * 0.3478261F);
        bannerView.getLayoutParams().height = bannerHeight;
    }

    public void bindBanner(ComponentBean bannerBean) {
        if (!HomeDiffUtils.isComponentChanged(bannerBean, currentBean)) {
            return;
        }
        currentBean = bannerBean;
        bannerView.setData(bannerBean.getAttrs());
        // A single image hides the indicator; otherwise it shows one point per attr.
        if (currentBean.getAttrs().size() == 1) {
            indicatorView.setVisibility(View.GONE);
        } else {
            indicatorView.setVisibility(View.VISIBLE);
            indicatorView.setPointCount(bannerBean.getAttrs().size());
        }
    }
}
