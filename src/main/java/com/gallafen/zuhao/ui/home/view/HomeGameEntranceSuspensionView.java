/*
 * Manages a small floating game entrance that starts shifted right by hiddenOffset and fully
 * transparent. A tab-layout-state notification slides it in or out through setSuspensionShown.
 * Each slide-in posts this view as a Runnable that slides it back out after 3 seconds. setDatas
 * stores the item list and shows the first item's icon, and a feeds-page-change notification picks
 * another item by position through selectItem. A click opens the selected item's target URL and
 * records a click event.
 */
package com.gallafen.zuhao.ui.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belrador.genericframework.basic.Notification;
import cn.belrador.genericframework.basic.TagNames;

import com.gallafen.base.utils.BundleUtils;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.activity.WebLauncher;
import com.gallafen.zuhao.init.stat.ClickTracker;
import com.gallafen.zuhao.businessbase.gundamadapter.BizEventRegistry;
import com.gallafen.zuhao.businessbase.gundamadapter.GundamAdapter;
import com.gallafen.zuhao.common2.AppUtils;
import com.gallafen.zuhao.common2.ClickDebouncer;
import com.gallafen.zuhao.ui.home.bean.ItemBean;
import com.gallafen.zuhao.ui.home.diff.HomeDiffUtils;

import java.util.List;

@TagNames({"base_biz_home_change_tab_layout_state", "base_biz_home_feedspage_change"})
public class HomeGameEntranceSuspensionView extends FrameLayout implements Runnable , GundamAdapter {

    private TextView titleView;
    private ImageView iconView;

    // The horizontal distance the view is shifted right while hidden. Both slide-out paths animate
    // to this value.
    private final int hiddenOffset = AppUtils.dpToPx(78);

    private List<ItemBean> items;
    private ItemBean selectedItem;

    public HomeGameEntranceSuspensionView(@NonNull Context context) {
        this(context, null);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Notifications for the two tagged names arrive only while the view is attached.
        BizEventRegistry.getInstance().registerAnnotated(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BizEventRegistry.getInstance().unregisterAnnotated(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundResource(R.drawable.bg_1e2133_left_round);
        // Looks up the icon and title children by id from the layout that the three-argument
        // constructor inflated. The view is then set to its hidden starting state.
        iconView = (ImageView) findViewById(R.id.iv_game_icon);
        titleView = (TextView) findViewById(R.id.tv_game_title);

        setTranslationX(hiddenOffset);
        setAlpha(0f);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are dropped. The view acts only when the selected item has a
                // non-empty target URL.
                if (ClickDebouncer.isFastClick()){
                    return;
                }
                if (selectedItem != null && !TextUtils.isEmpty(selectedItem.getGameTargetUrl())) {
                    WebLauncher.openUrl(selectedItem.getGameTargetUrl());
                    ClickTracker.sendPage(false,"home_goods_goodslisticon",selectedItem.getGameName(),"","");
                }
            }
        });
    }

    @Override
    public void run() {
        slideOut();
    }

    public HomeGameEntranceSuspensionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void slideOut(){
        animate().translationX(hiddenOffset).start();
    }

    public void setDatas(List<ItemBean> datas){
        // An unchanged list, as judged by HomeDiffUtils, skips the reload. A changed list must be
        // non-empty because its first item becomes the selection.
        if (!HomeDiffUtils.isItemListChanged(datas, this.items)) {
            return;
        }
        setVisibility(VISIBLE);
        this.items = datas;
        selectedItem = datas.get(0);

        ImageLoader.ImageLoadBuilder builder = new ImageLoader.ImageLoadBuilder();

        builder.into(iconView);
        builder.setTransformMode(2);
        // A 34dp corner radius on a 34dp square image.
        builder.setCornerRadius(AppUtils.dpToPx(34));
        builder.setOverrideSize(AppUtils.dpToPx(34), AppUtils.dpToPx(34));
        builder.setModel(selectedItem.getImgUrl());
        builder.start();

        // The title is a fixed label ("product zone") and is not taken from the selected item.
        titleView.setText("商品专区");
    }
    public HomeGameEntranceSuspensionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The constructor chain ends here, and this call inflates the layout into this view.
        LayoutInflater.from(context).inflate(R.layout.view_home_game_entrance_suspension, this);
    }

    public void selectItem(int position){
        if(items == null){
            return;
        }
        // The position must be within the list. A null entry keeps the previous selection, and
        // only the icon changes while the title stays the same.
        if(items.get(position) != null){
            selectedItem = items.get(position);

            ImageLoader.ImageLoadBuilder builder = new ImageLoader.ImageLoadBuilder();

            builder.into(iconView);
            builder.setTransformMode(2);
            builder.setCornerRadius(AppUtils.dpToPx(34));
            builder.setOverrideSize(AppUtils.dpToPx(34), AppUtils.dpToPx(34));
            builder.setModel(selectedItem.getImgUrl());
            builder.start();
        }

    }
    public void setSuspensionShown(boolean shown){
        if(shown){
            // Each show first resets the view to the hidden offset and then slides it in and fades
            // it in. Removing any pending callback before posting keeps a single auto-hide and
            // restarts the 3-second timer.
            setTranslationX(hiddenOffset);
            animate().translationX(0).alpha(1f).start();
            removeCallbacks(this);
            postDelayed(this, 3000);
        }else{
            // Hiding both slides the view out and fades it to 0. It also cancels the pending
            // auto-hide so that a stale slide-out cannot run later.
            animate().translationX(hiddenOffset).alpha(0f).start();
            removeCallbacks(this);
        }

    }

    @Override
    public void onNotification(Notification notification) {
        // The "showSuspension" flag decides whether the view slides in or out. The "position"
        // extra picks which item's icon is shown.
        if ("base_biz_home_change_tab_layout_state".equals(notification.name)) {
            setSuspensionShown(BundleUtils.getBoolean(notification.extras, "showSuspension"));
        }else if("base_biz_home_feedspage_change".equals(notification.name)){
            selectItem(BundleUtils.getInt(notification.extras, "position"));
        }

    }

}
