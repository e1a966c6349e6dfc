/*
 * Binds a home-page card that has a background image and up to two entrance slots. Each slot has a
 * title, a subtitle, a click target, a progress bar and a remaining-count label. bindEntrance has
 * to run first: it stores the component in currentBean, loads the image, and fills the slot text
 * and click handlers. updateGoods then matches goods components to the first attr's data entries
 * by collection id and animates each matched slot's bar toward its rentable count. Both methods
 * return early when HomeDiffUtils reports no change against the data they last applied.
 */
package com.gallafen.zuhao.ui.home.viewholder;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallafen.base.utils.BundleBuilder;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.library.imageloader.LoadListener;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.activity.WebLauncher;
import com.gallafen.zuhao.businessbase.gundamadapter.BizEventRegistry;
import com.gallafen.zuhao.common2.AppUtils;
import com.gallafen.zuhao.common2.ClickDebouncer;
import com.gallafen.zuhao.common2.DrawableUtil;
import com.gallafen.zuhao.init.stat.ClickTracker;
import com.gallafen.zuhao.ui.home.bean.ComponentBean;
import com.gallafen.zuhao.ui.home.bean.HomeLayoutExpandBean;
import com.gallafen.zuhao.ui.home.bean.ItemBean;
import com.gallafen.zuhao.ui.home.diff.HomeDiffUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityEntranceTwoViewHolder extends BaseViewHolder {
    private View layoutOne, layoutTwo;
    private TextView titleOne, descOne, titleTwo, descTwo, surplusCountOne, surplusCountTwo;
    private ProgressBar progressOne, progressTwo;
    private ImageView bgImage;
    private ComponentBean currentBean;
    /**
     * Goods components last applied by updateGoods, kept in order so the next call can compare
     * them pair by pair.
     */
    private List<ComponentBean> beanList = new ArrayList<>();
    /**
     * Goods items keyed by the string form of their goods collection id. Changed updates add or
     * overwrite entries and never remove any, so items from earlier lists can still be found.
     */
    private HashMap<String, ItemBean> itemBeanMap = new HashMap<String, ItemBean>();
    /**
     * One animator per slot, reused on every update. A new update replaces its listener and
     * restarts it, so animators do not pile up.
     */
    private final ValueAnimator animatorOne, animatorTwo;

    public ActivityEntranceTwoViewHolder(View itemView) {
        super(itemView);
        layoutOne = itemView.findViewById(R.id.layout_one);
        titleOne = itemView.findViewById(R.id.tv_title_one);
        descOne = itemView.findViewById(R.id.tv_desc_one);
        progressOne = itemView.findViewById(R.id.pb_one);
        surplusCountOne = itemView.findViewById(R.id.tv_surplus_count_one);

        layoutTwo = itemView.findViewById(R.id.layout_two);
        titleTwo = itemView.findViewById(R.id.tv_title_two);
        descTwo = itemView.findViewById(R.id.tv_desc_two);
        progressTwo = itemView.findViewById(R.id.pb_two);
        surplusCountTwo = itemView.findViewById(R.id.tv_surplus_count_two);

        bgImage = itemView.findViewById(R.id.iv_bg);
        // Grey rounded placeholder on all four corners, visible until the image load succeeds.
        bgImage.setBackground(DrawableUtil.createRoundDrawable(AppUtils.dpToPx(10), 0xFFe7e7e7, new int[]{1, 1, 1, 1}));

        // With no target, ofInt(0) acts as a plain int animator; updateGoods sets its start and
        // end values before each start.
        animatorOne = ObjectAnimator.ofInt(0);
        animatorOne.setDuration(1500L);
        animatorTwo = ObjectAnimator.ofInt(0);
        animatorTwo.setDuration(1500L);
    }

    public void bindEntrance(ComponentBean entranceBean) {
        // Same data as last bound: views, listeners and any running animations stay as they are.
        if (!HomeDiffUtils.isComponentChanged(entranceBean, currentBean)) {
            return;
        }
        // Stored before the views are filled, because the loop below and updateGoods both read the
        // data list from currentBean.
        currentBean = entranceBean;
        ImageLoader.ImageLoadBuilder builder = new ImageLoader.ImageLoadBuilder();
        builder.setContext(itemView.getContext());
        builder.into(bgImage);
        builder.setFailListener(new LoadListener() {
            @Override
            public void onSuccess() {
                // Clears the grey placeholder once the image is shown; on failure the placeholder
                // stays.
                bgImage.setBackground(null);
            }

            @Override
            public void onFailed() {

            }
        });
        // The image is loaded only when the bean carries a first attr.
        if (entranceBean.getAttrs() != null && entranceBean.getAttrs().get(0) != null) {
            builder.setModel(entranceBean.getAttrs().get(0).getImgUrl());
            // Image is requested at the screen width minus 30dp by 132dp.
            builder.setOverrideSize(AppUtils.getScreenWidth() - AppUtils.dpToPx(30), AppUtils.dpToPx(132));
            builder.start();
        }
        if (entranceBean.getAttrs() != null && entranceBean.getAttrs().get(0) != null) {
            if (entranceBean.getAttrs().get(0).getData() != null) {
                BundleBuilder bundleBuilder = new BundleBuilder();
                bundleBuilder.putInt("type", 1);
                Bundle bundle = bundleBuilder.getBundle();
                // Sends a home command event with type 1 each time changed data with a data list
                // is bound.
                BizEventRegistry.getInstance().dispatchEvent("base_biz_home_command", bundle);

                // 最多展示两个入口
                int size = entranceBean.getAttrs().get(0).getData().size() > 2 ? 2 : entranceBean.getAttrs().get(0).getData().size();
                // Clears slot two's text and click when fewer than two entries exist, so it keeps
                // nothing from an earlier bind. For example, one entry gives size 1: slot two is
                // cleared and only slot one is filled.
                if (size < 2) {
                    titleTwo.setText("");
                    descTwo.setText("");
                    layoutTwo.setOnClickListener(null);
                }
                for (int i = 0; i < size; i++) {
                    View view;
                    TextView title, desc;
                    if (i == 0) {
                        view = layoutOne;
                        title = titleOne;
                        desc = descOne;
                    } else {
                        view = layoutTwo;
                        title = titleTwo;
                        desc = descTwo;
                    }
                    // currentBean is the same object as entranceBean at this point.
                    HomeLayoutExpandBean data = currentBean.getAttrs().get(0).getData().get(i);
                    title.setText(TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
                    desc.setText(TextUtils.isEmpty(data.getSubTitle()) ? "" : data.getSubTitle());
                    // One-based slot number (1 or 2) reported by the click tracking below.
                    int position = i + 1;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Rapid repeat taps are dropped before opening or tracking anything.
                            if (ClickDebouncer.isFastClick()) {
                                return;
                            }
                            if (data != null) {
                                if (!TextUtils.isEmpty(data.getTargetUrl())) {
                                    WebLauncher.openUrl(data.getTargetUrl());
                                }
                                //子项点击点位
                                ClickTracker.sendPage(false, "home_special_offer", String.valueOf(position), String.valueOf(data.getCollectionId()), "");
                            }
                        }
                    });

                }
            }
        }
    }

    public void updateGoods(List<ComponentBean> entrances) {
        if (entrances == null || entrances.size() == 0) {
            return;
        }
        // Needs a prior bindEntrance. If it returns here, beanList stays unchanged, so the next
        // call compares against the old list again.
        if (currentBean == null || currentBean.getAttrs().get(0).getData() == null) {
            return;
        }

        boolean isGoodsChanged = false;
        // Counts as changed when the sizes differ or when any same-index pair differs according to
        // HomeDiffUtils.
        if (beanList.size() == entrances.size()) {
            for (int i = 0; i < entrances.size(); i++) {
                if (HomeDiffUtils.isComponentChanged(entrances.get(i), beanList.get(i))) {
                    isGoodsChanged = true;
                    break;
                }
            }
        } else {
            isGoodsChanged = true;
        }
        if (!isGoodsChanged) {
            return;
        }

        beanList.clear();
        beanList.addAll(entrances);

        for (int i = 0; i < entrances.size(); i++) {
            // Keys use the goods collection id as text; the lookup below uses each entrance's
            // collection id against these keys.
            itemBeanMap.put(String.valueOf(entrances.get(i).getItemBean().getGoodsCollectionId()), entrances.get(i).getItemBean());
        }

        int size = currentBean.getAttrs().get(0).getData().size() > 2 ? 2 : currentBean.getAttrs().get(0).getData().size();
        for (int i = 0; i < size; i++) {
            HomeLayoutExpandBean data = currentBean.getAttrs().get(0).getData().get(i);
            // A slot with no matching item keeps its current bar and label.
            ItemBean selectedItemBean = itemBeanMap.get(data.getCollectionId());
            if (selectedItemBean != null) {
                ProgressBar progressBar;
                TextView surplusCountView;
                ValueAnimator animator;
                if (i == 0) {
                    progressBar = progressOne;
                    surplusCountView = surplusCountOne;
                    animator = animatorOne;
                } else {
                    progressBar = progressTwo;
                    surplusCountView = surplusCountTwo;
                    animator = animatorTwo;
                }
                // 数量放大1000倍，使进度动画更平滑
                int currentMax = selectedItemBean.getGoodsCount() * 1000;
                // Example: goods count 20 and rentable count 5 give a max of 20000 and a target of
                // 5000, and the label shows 5.
                int targetProgress = selectedItemBean.getCanBuyGoodsCount() * 1000;
                // A positive target shows the remaining count at full opacity; zero or less shows
                // the sold-out text at 0.4 alpha.
                if (targetProgress > 0) {
                    int count = targetProgress / 1000;
                    surplusCountView.setText("仅剩" + count + "件");
                    if (surplusCountView.getVisibility() == View.GONE) {
                        surplusCountView.setVisibility(View.VISIBLE);
                    }
                    surplusCountView.animate().alpha(1f).start();
                    // The bar is animated only when the target differs from its current progress.
                    // When they are equal, its max is left as it was too.
                    if (targetProgress != progressBar.getProgress()) {
                        int oldMax = progressBar.getMax();
                        progressBar.setMax(currentMax);
                        // An old max of 100 is ProgressBar's default, so this is the bar's first
                        // update: it is filled to the new max and animates down from full.
                        // Example: max 100, then count 20 and rentable 5 give an animation from
                        // 20000 to 5000 over 1500ms. A later update with rentable 3 animates from
                        // 5000 to 3000.
                        if (oldMax == 100) {
                            progressBar.setProgress(currentMax);
                        }

                        animator.setIntValues((oldMax == 100) ? progressBar.getMax() : progressBar.getProgress(), targetProgress);
                        // Drops the listener from the previous update so only this update's bar
                        // and label follow the animator.
                        animator.removeAllUpdateListeners();
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                progressBar.setProgress((Integer) animation.getAnimatedValue());
                                // The label counts down in whole items as the animated value,
                                // divided by 1000, falls.
                                surplusCountView.setText("仅剩" + ((Integer) animation.getAnimatedValue() / 1000) + "件");
                            }
                        });
                        animator.start();
                    }
                } else {
                    // Sold-out branch: the label is fixed text and only the bar animates.
                    surplusCountView.setText("已租光");
                    if (surplusCountView.getVisibility() == View.GONE) {
                        surplusCountView.setVisibility(View.VISIBLE);
                    }
                    surplusCountView.animate().alpha(0.4f).start();
                    if (targetProgress != progressBar.getProgress()) {
                        int oldMax = progressBar.getMax();
                        progressBar.setMax(currentMax);
                        if (oldMax == 100) {
                            progressBar.setProgress(currentMax);
                        }

                        animator.setIntValues((oldMax == 100) ? progressBar.getMax() : progressBar.getProgress(), targetProgress);
                        animator.removeAllUpdateListeners();
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                progressBar.setProgress((Integer) animation.getAnimatedValue());
                            }
                        });
                        animator.start();
                    }
                }
            }
        }
    }
}
