/*
 * Hosts the home feed's tab strip and a ViewPager of category pages, both built from the feeds
 * component's attrs. bindFeeds creates tab items, makes sure a first HomeFeedsRecyclerView page
 * exists, and reattaches the pager adapter with the new items. Selecting a page updates
 * currentRecyclerView and sends a page-change event. The holder registers with BizEventRegistry
 * when constructed; on the tab-layout-state notification, setSuspension animates the pager's top
 * margin between 64dp and 45dp. Selecting a tab sends tracking for that attr.
 */
package com.gallafen.zuhao.ui.home.viewholder;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.gallafen.base.utils.BundleBuilder;

import cn.belrador.genericframework.basic.Notification;
import cn.belrador.genericframework.basic.TagNames;

import com.gallafen.base.utils.BundleUtils;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.businessbase.gundamadapter.BizEventRegistry;
import com.gallafen.zuhao.businessbase.gundamadapter.GundamAdapter;
import com.gallafen.zuhao.common2.AppUtils;
import com.gallafen.zuhao.init.stat.ClickTracker;
import com.gallafen.zuhao.ui.home.adapter.CategoryPagerAdapter;
import com.gallafen.zuhao.ui.home.bean.ComponentBean;
import com.gallafen.zuhao.ui.home.bean.ItemBean;
import com.gallafen.zuhao.ui.home.diff.HomeDiffUtils;
import com.gallafen.zuhao.ui.home.view.ChildRecyclerView;
import com.gallafen.zuhao.ui.home.view.HomeFeedsRecyclerView;
import com.gallafen.zuhao.ui.home.view.HomePageSlidingTabLayout;
import com.gallafen.zuhao.ui.home.view.PageSlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification name this holder receives once registerAnnotated is called; onNotification
 * checks for the same name.
 */
@TagNames("base_biz_home_change_tab_layout_state")
public class FeedsViewHolder extends BaseViewHolder implements PageSlidingTabLayout.OnTabSelectListener, GundamAdapter {
    private final HomePageSlidingTabLayout tabLayout;
    private final ViewPager viewPager;
    private ComponentBean currentBean;
    /**
     * Last applied suspension state, false at first. It lets repeated notifications with the same
     * value return without starting an animation.
     */
    private boolean suspended;
    private final CategoryPagerAdapter pagerAdapter;
    /**
     * Page returned by getCurrentRecyclerView; null until bindFeeds runs or a page is selected.
     */
    private ChildRecyclerView currentRecyclerView = null;

    public FeedsViewHolder(View itemView) {
        super(itemView);
        tabLayout = (HomePageSlidingTabLayout) itemView.findViewById(R.id.page_sliding_tab_layout);
        viewPager = itemView.findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //更新当前对象
                currentRecyclerView = pagerAdapter.getPage(position);
                // Sends the newly selected page index to registered listeners.
                BundleBuilder builder = new BundleBuilder();
                builder.putInt("position", position);
                Bundle bundle = builder.getBundle();
                BizEventRegistry.getInstance().dispatchEvent("base_biz_home_feedspage_change", bundle);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The page listener reads pagerAdapter only when a page is selected, which comes after
        // this assignment.
        pagerAdapter = new CategoryPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setTabSelectListener(this);
        // Registers for the notification named in TagNames; delivery arrives in onNotification.
        BizEventRegistry.getInstance().registerAnnotated(this);
    }

    public ChildRecyclerView getCurrentRecyclerView() {
        return currentRecyclerView;
    }

    public void bindFeeds(ComponentBean feedsBean) {
        if (!HomeDiffUtils.isComponentChanged(feedsBean, currentBean)) {
            // Unchanged data still refreshes the existing pages, but tabs and adapter items are
            // not rebuilt.
            pagerAdapter.refreshPages();
            return;
        }
        currentBean = feedsBean;
        List<PageSlidingTabLayout.TabItem> titles = new ArrayList<>();
        for (int i = 0; i < currentBean.getAttrs().size(); i++) {
            // Writes one-based positions into the attrs; onTabSelected reports them in tracking.
            currentBean.getAttrs().get(i).setPosition(i + 1);
            PageSlidingTabLayout.TabItem tabItem=new PageSlidingTabLayout.TabItem();
            tabItem.title = currentBean.getAttrs().get(i).getTitle();
            tabItem.desc=currentBean.getAttrs().get(i).getDesc();
            titles.add(tabItem);
            if (i == 0) {
                //默认更新第一个
                if (pagerAdapter.getFirstPage() == null) {
                    // The first page is created only once and reused by later binds, which just
                    // point currentRecyclerView at it.
                    HomeFeedsRecyclerView homeFeedsRecyclerView = new HomeFeedsRecyclerView(itemView.getContext());
                    homeFeedsRecyclerView.setRecycledViewPool(pagerAdapter.getRecycledViewPool());
                    homeFeedsRecyclerView.setGameBean(currentBean.getAttrs().get(0));
                    pagerAdapter.setFirstPage(homeFeedsRecyclerView);
                    currentRecyclerView = homeFeedsRecyclerView;
                } else {
                    currentRecyclerView = pagerAdapter.getFirstPage();
                }
            }
        }
        tabLayout.setData(titles);
        // Detaching the adapter before setting the items and attaching it again makes the pager
        // rebuild its pages from the new list.
        viewPager.setAdapter(null);
        pagerAdapter.setItems(currentBean.getAttrs());
        viewPager.setAdapter(pagerAdapter);
        // Keeps every other page alive; for example, 5 tabs give a limit of 4. ViewPager raises
        // values below 1 to 1.
        viewPager.setOffscreenPageLimit(currentBean.getAttrs().size() - 1);
    }

    public void setSuspension(boolean isSusp) {
        // Same state as before: no animation is started.
        if (suspended == isSusp) {
            return;
        }
        suspended = isSusp;
        if (isSusp) {
            // Suspending moves the pager's top margin from 64dp to 45dp over 300ms; the cast
            // requires the pager's parent to be a FrameLayout.
            ValueAnimator va = ValueAnimator.ofInt(AppUtils.dpToPx(64), AppUtils.dpToPx(45));
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
                    layoutParams.topMargin = (Integer) animation.getAnimatedValue();
                    viewPager.setLayoutParams(layoutParams);
                }
            });
            va.setDuration(300L);
            va.start();
        } else {
            // Leaving suspension moves the margin back from 45dp to 64dp over 300ms.
            ValueAnimator va = ValueAnimator.ofInt(AppUtils.dpToPx(45), AppUtils.dpToPx(64));
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
                    layoutParams.topMargin = (Integer) animation.getAnimatedValue();
                    viewPager.setLayoutParams(layoutParams);
                }
            });
            va.setDuration(300L);
            va.start();
        }
    }

    @Override
    public void onTabSelected(int pos) {

        // Tabs selected before the first bind send no tracking.
        if (currentBean != null) {
            //点击分类点位
            ClickTracker.sendPage(false, "home_goodsgame", currentBean.getAttrs().get(pos).getGameName(),
                    String.valueOf(currentBean.getAttrs().get(pos).getPosition()), "");
        }

    }

    @Override
    public void onNotification(Notification notification) {
        if ("base_biz_home_change_tab_layout_state".equals(notification.name)) {
            // Reads the showSuspension flag from the notification extras.
            setSuspension(BundleUtils.getBoolean(notification.extras, "showSuspension"));
        }
    }
}
