/*
 * Shows hot-game shortcuts from a single item layout, at most ten rows. setNumberedItems stamps
 * each ItemBean with a 1-based position before handing the list to the base adapter, and that
 * number is later reported on click. convert sets the title, puts a rounded gray background behind
 * the icon, and loads the image at 53 dp square with 10 dp corners, removing the background once
 * the load succeeds. A tap is dropped if the debouncer reports a fast click. Otherwise it opens
 * the target URL when one is present and always sends a click report.
 */
package com.gallafen.zuhao.ui.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallafen.library.imageloader.LoadListener;
import com.gallafen.library.imageloader.ImageLoader.ImageLoadBuilder;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.activity.WebLauncher;
import com.gallafen.zuhao.init.stat.ClickTracker;
import com.gallafen.zuhao.common2.AppUtils;
import com.gallafen.zuhao.common2.ClickDebouncer;
import com.gallafen.zuhao.common2.DrawableUtil;
import com.gallafen.zuhao.ui.home.bean.ItemBean;

import java.util.List;

public class HotGameEntranceAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public HotGameEntranceAdapter(@Nullable List<ItemBean> data) {
        super(R.layout.home_page_hot_entrance_item_view, data);
    }

    /**
     * Mutates the beans it is given. With 14 items, positions 1 to 14 are set, but getItemCount
     * shows only the first 10.
     */
    public void setNumberedItems(@Nullable List<ItemBean> data) {
        for (int i = 0; i < data.size(); i++) {
            ItemBean itemBean = data.get(i);
            itemBean.setPosition(i + 1);
        }
        setNewData(data);
    }

    @Override
    public int getItemCount() {
        // Caps the row count at 10. Smaller lists show all their items.
        return mData.size() <= 10 ? mData.size() : 10;
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder holder, final ItemBean itemBean) {
        holder.setText(R.id.tv_name, itemBean.getTitle());

        // This background serves as a placeholder until the image loads. It stays in place when
        // the load fails, because onFailed is empty.
        holder.getView(R.id.iv_icon).setBackground(DrawableUtil.createRoundDrawable(AppUtils.dpToPx(10.0F), 0xFFE7E7E7, new int[]{1, 1, 1, 1}));
        ImageLoadBuilder builder = new ImageLoadBuilder();
        builder.setTransformMode(2);
        builder.setCornerRadius(AppUtils.dpToPx(10.0F));
        builder.setModel(itemBean.getImgUrl());
        // The listener passed here handles success as well. onSuccess clears the icon background
        // so the loaded image is not drawn over the gray fill.
        builder.setFailListener(new LoadListener() {
            @Override
            public void onSuccess() {
                holder.getView(R.id.iv_icon).setBackground(null);
            }

            @Override
            public void onFailed() {
            }
        });
        builder.setOverrideSize(AppUtils.dpToPx(53.0F), AppUtils.dpToPx(53.0F));
        builder.into((ImageView) holder.getView(R.id.iv_icon));
        // The target view and options are all set on the builder before start.
        builder.start();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that the debouncer flags as a fast click neither opens a page nor sends a
                // report.
                if (ClickDebouncer.isFastClick()) {
                    return;
                }

                // A null or empty target URL only skips opening a page. The click report below is
                // still sent.
                if (!TextUtils.isEmpty(itemBean.getTargetUrl())) {
                    WebLauncher.openUrl(itemBean.getTargetUrl());
                }
                // 上报导航位点击
                ClickTracker.sendPage(false, "home_hotgame", String.valueOf(itemBean.getPosition()), itemBean.getGameName(), "");
            }
        });
    }
}
