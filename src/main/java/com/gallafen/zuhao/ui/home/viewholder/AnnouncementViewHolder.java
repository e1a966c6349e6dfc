/*
 * Binds an announcement component by styling the card for its place on the page and handing the
 * component's attrs to AnnouncementView.
 */
package com.gallafen.zuhao.ui.home.viewholder;

import android.view.View;

import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.common2.AppUtils;
import com.gallafen.zuhao.common2.DrawableUtil;
import com.gallafen.zuhao.ui.home.bean.ComponentBean;
import com.gallafen.zuhao.ui.home.view.AnnouncementView;

/**
 * 公告
 */
public class AnnouncementViewHolder extends BaseViewHolder {
    private final AnnouncementView announcementView;

    public AnnouncementViewHolder(View itemView) {
        super(itemView);
        announcementView = itemView.findViewById(R.id.announcement_view);
    }

    public void bindAnnouncement(ComponentBean announcement, boolean isFirstComponent) {
        // 首项只圆角顶部两角且不加上下内边距
        if (isFirstComponent) {
            itemView.setBackground(DrawableUtil.createRoundDrawable(AppUtils.dpToPx(10), 0xFFFFFFFF, new int[]{1, 1, 0, 0}));
            // First component: only the top corners are rounded, horizontal padding is kept and
            // vertical padding is zeroed.
            itemView.setPadding(itemView.getPaddingLeft(), 0, itemView.getPaddingRight(), 0);
        } else {
            itemView.setBackground(DrawableUtil.createRoundDrawable(AppUtils.dpToPx(10), 0xFFFFFFFF, new int[]{1, 1, 1, 1}));
            // Any other component: all four corners are rounded, horizontal padding is zeroed and
            // 10dp is added above and below.
            itemView.setPadding(0, AppUtils.dpToPx(10), 0, AppUtils.dpToPx(10));
        }
        announcementView.setData(announcement.getAttrs());
    }
}
