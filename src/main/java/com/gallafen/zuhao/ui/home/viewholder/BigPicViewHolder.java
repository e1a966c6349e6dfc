/*
 * Shows one tappable image taken from the component's first attr. A tap opens that attr's target
 * URL and sends a tracking event. Binding skips all work when HomeDiffUtils reports no change.
 */
package com.gallafen.zuhao.ui.home.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.library.imageloader.LoadListener;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.activity.WebLauncher;
import com.gallafen.zuhao.common2.AppUtils;
import com.gallafen.zuhao.common2.ClickDebouncer;
import com.gallafen.zuhao.common2.DrawableUtil;
import com.gallafen.zuhao.init.stat.ClickTracker;
import com.gallafen.zuhao.ui.home.bean.ComponentBean;
import com.gallafen.zuhao.ui.home.bean.ItemBean;
import com.gallafen.zuhao.ui.home.diff.HomeDiffUtils;

public class BigPicViewHolder extends BaseViewHolder {
    private ImageView imageView;
    private ComponentBean currentBean;
    public BigPicViewHolder(View itemView) {
        super(itemView);

        imageView=itemView.findViewById(R.id.iv_one);
        // Height is the screen width minus 30dp, times a fixed factor. For example, 990px gives
        // 229px.
        imageView.getLayoutParams().height = (int) ((AppUtils.getScreenWidth() - AppUtils.dpToPx(30)) * 0.23188406F);
        imageView.setBackground(DrawableUtil.createRoundDrawable(AppUtils.dpToPx(10), 0xFFe7e7e7, new int[]{1, 1, 1, 1}));
    }

    public void bindBigPic(ComponentBean bigPic){
        if (!HomeDiffUtils.isComponentChanged(bigPic,currentBean)){
            return;
        }
        currentBean=bigPic;

        // The first attr supplies both the click target and the image URL.
        ItemBean itemBean=currentBean.getAttrs().get(0);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickDebouncer.isFastClick()){
                    return;
                }
                if (itemBean!=null){
                    if (!TextUtils.isEmpty(itemBean.getTargetUrl())){
                        WebLauncher.openUrl(itemBean.getTargetUrl());
                    }
                    // Tracks the tap with the item's id, even when there is no URL to open.
                    ClickTracker.sendPage(false, "home_huodong", "", String.valueOf(itemBean.getId()), "");
                }
            }
        });

        // Restores the grey placeholder on each changed bind, since a previous successful load
        // cleared it in onSuccess.
        imageView.setBackground(DrawableUtil.createRoundDrawable(AppUtils.dpToPx(10), 0xFFe7e7e7, new int[]{1, 1, 1, 1}));
        ImageLoader.ImageLoadBuilder builder=new ImageLoader.ImageLoadBuilder();
        // Transform mode 1 together with a 10dp corner radius is passed to the image loader.
        builder.setTransformMode(1);
        builder.setCornerRadius(AppUtils.dpToPx(10));
        builder.into(imageView);
        builder.setFailListener(new LoadListener() {
            @Override
            public void onSuccess() {
                imageView.setBackground(null);
            }

            @Override
            public void onFailed() {

            }
        });
        builder.setModel(bigPic.getAttrs().get(0).getImgUrl());
        // Image is requested at the screen width minus 30dp by 70dp.
        builder.setOverrideSize(AppUtils.getScreenWidth() - AppUtils.dpToPx(30), AppUtils.dpToPx(70));
        builder.start();
    }
}
