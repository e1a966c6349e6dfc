/*
 * Runs a four-tab bottom navigation bar that swaps fragments inside a host container. setup must
 * be called first: it stores the container id and FragmentManager, adds the tabs and commits the
 * home fragment, so currentFragment is set before any later hide. Taps and switchToTabId both go
 * through dealTabSwitch. That method highlights the tab and calls a per-tab show method, which
 * hides the current fragment, adds or shows the target, and updates currentFragment and
 * currentTabId. The collect tab's fragment is loaded asynchronously by class name and cached, and
 * an event notification can turn the home tab into a back-to-top button.
 */
package com.gallafen.zuhao.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.belrador.genericframework.basic.Framework;
import cn.belrador.genericframework.basic.Notification;
import cn.belrador.genericframework.basic.TagNames;
import cn.belrador.genericframework.ui.BaseFragment;
import cn.belrador.genericframework.ui.FragmentCallback;

import com.gallafen.base.utils.BundleBuilder;
import com.gallafen.base.utils.BundleUtils;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.businessbase.gundamadapter.BaseBizFragment;
import com.gallafen.zuhao.businessbase.gundamadapter.BizEventRegistry;
import com.gallafen.zuhao.businessbase.gundamadapter.GundamAdapter;
import com.gallafen.zuhao.common2.LogUtil;
import com.gallafen.zuhao.entity.TabBean;
import com.gallafen.zuhao.fragment.MainWVWebFragment;
import com.gallafen.zuhao.anchor.Anchor;
import com.gallafen.zuhao.services.ServiceRegistry;
import com.gallafen.zuhao.manager.AppConfigCache;
import com.gallafen.zuhao.init.stat.ClickTracker;
import com.gallafen.zuhao.ui.home.HomeFragment;
import com.gallafen.zuhao.ui.user.MineFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义切换底部tab的view
 */
@TagNames("base_biz_home_change_tab_layout_state")
public class BottomTabView extends LinearLayout implements View.OnClickListener, GundamAdapter {

    private static final String TAG = "BottomTabView";

    /**
     * Only index 2 is read, by showCollectFragment, which asks the framework to load that class by
     * name.
     */
    private static final String[] fragmentClassNames = {
            "com.gallafen.zuhao.ui.home.HomeFragment",
            "com.gallafen.zuhao.fragment.MainWVWebFragment",
            "com.gallafen.zuhao.collextion.IndexCollectionFragment",
            "com.gallafen.zuhao.ui.user.MineFragment",
        };

    private Context context;
    /**
     * tabViews and tabBeans are parallel lists filled together by addTab, so index i in each
     * refers to the same tab, and each view's tag holds that index.
     */
    private List<View> tabViews;

    private List<TabBean> tabBeans;

    private OnTabSelectListener tabSelectListener;

    private FragmentManager fragmentManager;

    private int containerId;

    /**
     * Keyed by the class name's hashCode; it keeps the fragment delivered by an asynchronous load
     * so later visits reuse it.
     */
    private SparseArray<BaseFragment> fragmentCache = new SparseArray<>();
    /**
     * True while the home tab acts as a back-to-top button; updateHomeTabMode keeps this value
     * while other tabs are shown.
     */
    private boolean homeScrollToTop;
    /**
     * The fragment currently in the container. Every show method hides it in the same transaction
     * that reveals the next one, so it must be non-null before the first switch.
     */
    private BaseFragment currentFragment;

    /**
     * The show methods set this only after committing a switch, so for the collect tab it changes
     * when the load finishes, not when the tab is tapped.
     */
    private int currentTabId = 1;

    /**
     * Tab id of the most recent switch request, which may differ from currentTabId while the
     * collect fragment is still loading.
     */
    private int requestedTabId = 1;

    public int getCurrentTabId() {
        return currentTabId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each tab gets an equal share of the screen width at full height (-1 is MATCH_PARENT),
        // e.g. 1080 px over 4 tabs gives 270 px each.
        for (int i = 0; i < tabViews.size(); i++) {
            View tabView = tabViews.get(i);
            int width = getResources().getDisplayMetrics().widthPixels / tabBeans.size();
            tabView.setLayoutParams(new LayoutParams(width, -1));
        }
        // Registers for the notification named in @TagNames; the matching unregister is in
        // onDetachedFromWindow.
        BizEventRegistry.getInstance().registerAnnotated(this);
    }

    @Override
    public void onClick(View v) {
        // The tag is the position assigned in addTab, not the tab id.
        int index = (int) v.getTag();
        switchToIndex(index);

        // The order matches switchToTabId: switch first, then update the home-tab mode, then
        // notify the listener.
        if (index < tabBeans.size() && tabBeans.get(index) != null) {
            updateHomeTabMode(tabBeans.get(index).getTabId());
        }

        if (tabSelectListener != null) {
            tabSelectListener.onTabSelected(v, index);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (tabViews != null) {
            tabViews.clear();
        }

        if (tabBeans != null) {
            tabBeans.clear();
        }
        BizEventRegistry.getInstance().unregisterAnnotated(this);
    }

    public void setCurrentTab(int tabId) {
        // Takes a tab id (1 to 4 as added in setup), not a position; an unknown id falls back to
        // the first tab.
        switchToTabId(tabId, null);
    }

    public interface OnTabSelectListener {
        void onTabSelected(View tab, int index);
    }

    public void setOnTabSelectChangeListener(OnTabSelectListener tabSelectListener) {
        this.tabSelectListener = tabSelectListener;
    }

    public BottomTabView(Context context) {
        super(context);
        init(context);
    }

    public BottomTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BottomTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Shared by every constructor; the lists must exist before addTab or onAttachedToWindow use
     * them.
     */
    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        this.context = context;
        tabViews = new ArrayList<>();
        tabBeans = new ArrayList<>();
    }

    /**
     * 初始化，必须调用此方法以设置FragmentManager
     *
     * @param containerViewId activity中显示tab内容的container id
     * @param fragmentManager FragmentManager
     */
    public void setup(int containerViewId, FragmentManager fragmentManager) {
        // Stored first because addHomeFragment, called at the end, commits into this container
        // through this manager.
        this.containerId = containerViewId;
        this.fragmentManager = fragmentManager;

        // Ids 1 to 4 match the cases in dealTabSwitch and getFragmentByTabId; the order of the
        // calls sets positions 0 to 3.
        addTab(new TabBean(1, "首页", R.drawable.selector_tab_home));
        addTab(new TabBean(2, "出租", R.drawable.selector_tab_rent));
        addTab(new TabBean(3, "收藏", R.drawable.selector_tab_collect));
        addTab(new TabBean(4, "我的", R.drawable.selector_tab_mine));

        // Commits the home fragment at once so currentFragment is non-null before any hide().
        addHomeFragment();
    }

    /**
     * 首页
     */
    private HomeFragment homeFragment;

    /**
     * 出租，复用MainWVWebFragment加载出租页url
     */
    private MainWVWebFragment rentFragment;

    /**
     * 收藏号
     */
    private BaseFragment collectFragment;

    /**
     * 我的
     */
    private MineFragment mineFragment;

    /**
     * Arguments are applied even when this tab is already showing, so a new bundle still reaches
     * the fragment; only the transaction is skipped.
     */
    private void showMineFragment(Bundle bundle) {
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }

        if (bundle != null) {
            mineFragment.setBundleArguments(bundle);
        }

        if (currentFragment == mineFragment) return;

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The first visit adds the fragment; later visits show the already-added instance, so it
        // keeps its state while hidden.
        if (!mineFragment.isAdded()) {
            fragmentTransaction.hide(currentFragment).add(containerId, mineFragment).commitAllowingStateLoss();
        } else {
            fragmentTransaction.hide(currentFragment).show(mineFragment).commitAllowingStateLoss();
        }
        currentFragment = mineFragment;
        currentTabId = 4;

        // The last argument is the login state as the string "true" or "false".
        ClickTracker.sendPage(true, "my_click", ServiceRegistry.getLogin().isLoggedIn() + "");
    }

    public void addHomeFragment() {
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        // Adds without an isAdded check, and setup calls it once. setCurrentTab(1) then reaches
        // showHomeFragment, which returns early because home is already current, but the home tab
        // is still highlighted and the listener is still notified.
        fragmentManager.beginTransaction().add(containerId, homeFragment).commitAllowingStateLoss();
        currentFragment = homeFragment;

        setCurrentTab(1);
    }

    private void showHomeFragment(Bundle bundle) {
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }

        if (bundle != null) {
            homeFragment.setBundleArguments(bundle);
        }
        if (currentFragment == homeFragment) {
            return;
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (!homeFragment.isAdded()) {
            fragmentTransaction.hide(currentFragment).add(containerId, homeFragment).commitAllowingStateLoss();
        } else {
            fragmentTransaction.hide(currentFragment).show(homeFragment).commitAllowingStateLoss();
        }
        currentFragment = homeFragment;
        currentTabId = 1;

        ClickTracker.sendPage(true, "home_click", ServiceRegistry.getLogin().isLoggedIn() + "");
    }

    /**
     * tab选中，未做防抖处理
     */
    private void showRentFragment(Bundle bundle) {
        if (rentFragment == null) {
            rentFragment = new MainWVWebFragment();
        }
        // The default target is the config's web domain plus a fixed path. A caller bundle that
        // already holds "url" keeps its own value, so a deep link passed in is loaded in place of
        // this default.
        String url = AppConfigCache.getConfig(context).zu_web_domain + "/release?spm=a2y13.13674076.nav1.d_2&tab_rent=1";
        if (bundle == null) {
            BundleBuilder bundleBuilder = new BundleBuilder();
            bundleBuilder.putString("url", url);
            bundle = bundleBuilder.getBundle();
        } else {
            if (!bundle.containsKey("url")) {
                bundle.putString("url", url);
            }
        }
        // As with the other tabs, the arguments are replaced even when rent is already current.
        rentFragment.setBundleArguments(bundle);

        if (currentFragment == rentFragment) {
            // 避免重复创建fragment
            return;
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (!rentFragment.isAdded()) {
            fragmentTransaction.hide(currentFragment).add(containerId, rentFragment).commitAllowingStateLoss();
        } else {
            fragmentTransaction.hide(currentFragment).show(rentFragment).commitAllowingStateLoss();
        }
        currentFragment = rentFragment;
        currentTabId = 2;

        ClickTracker.sendPage(true, "rent_click", ServiceRegistry.getLogin().isLoggedIn() + "");
    }

    public void addTab(TabBean tabBean) {
        // Inflated with no parent; its layout params are set later, in onAttachedToWindow.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_tab, null);
        TextView nameView = itemView.findViewById(R.id.tv_tab);
        ImageView imageView = itemView.findViewById(R.id.iv_tab);

        imageView.setImageResource(tabBean.getSelectorResId());
        nameView.setText(tabBean.getTabName());

        // The tag is the list size before adding, so the first tab gets 0, the second 1, and so
        // on.
        itemView.setTag(tabViews.size());
        itemView.setOnClickListener(this);
        tabViews.add(itemView);

        tabBeans.add(tabBean);
        addView(itemView);
    }

    public void switchToTabId(int newTabId, Bundle bundle) {
        boolean changed = false;
        // Searches the tabs by id. On a match it switches, updates the home-tab mode, and tells
        // the listener the tab's view and position.
        for (int i = 0; i < tabBeans.size(); i++) {
            int tabId = tabBeans.get(i).getTabId();
            if (newTabId == tabId) {
                dealTabSwitch(i, bundle);
                if (tabBeans.get(i) != null) {
                    updateHomeTabMode(tabBeans.get(i).getTabId());
                }

                if (tabSelectListener != null) {
                    tabSelectListener.onTabSelected(tabViews.get(i), i);
                }
                changed = true;
                break;
            }
        }

        // This fallback switches to position 0 without notifying the listener.
        if (!changed) {
            // 找不到对应tab时切换到第一个tab
            dealTabSwitch(0, bundle);
        }

        // Runs in both branches. With an unknown id such as 9, the first tab is shown, but this
        // call takes the non-home branch, so the home tab shows its normal label and the saved
        // back-to-top flag is kept.
        updateHomeTabMode(newTabId);
    }

    private void switchToIndex(int index) {
        dealTabSwitch(index, null);
    }

    private void dealTabSwitch(int index, Bundle bundle) {
        // activity已经销毁，不处理切换
        if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {

            // A position beyond the added tabs is ignored.
            if (index >= tabBeans.size()) return;

            int tabId = tabBeans.get(index).getTabId();
            // Recorded before the show call so the collect tab's asynchronous callback can tell
            // whether another tab has been picked since.
            requestedTabId = tabId;
            // The highlight changes at once, even for the collect tab, whose content appears only
            // when its load completes.
            updateTabSelection(index);
            LogUtil.logDebugWithTag(TAG, "dealTabSwitch tabId= " + currentTabId);
            // An id outside 1 to 4 changes only the highlight.
            switch (tabId) {
                case 1:
                    showHomeFragment(bundle);
                    break;
                case 2:
                    showRentFragment(bundle);
                    break;
                case 3:
                    showCollectFragment(bundle);
                    break;
                case 4:

                    showMineFragment(bundle);
                    break;
            }
        }
    }

    private void updateTabSelection(int index) {
        // Exactly the tab at index is marked selected and all others are cleared.
        for (int i = 0; i < tabViews.size(); i++) {
            View itemView = tabViews.get(i);
            TextView nameView = itemView.findViewById(R.id.tv_tab);
            ImageView imageView = itemView.findViewById(R.id.iv_tab);
            if (i == index) {
                imageView.setSelected(true);
                nameView.setSelected(true);
            } else {
                imageView.setSelected(false);
                nameView.setSelected(false);
            }
        }
    }

    private void updateHomeTabMode(int newTabId) {
        // Trace: with the flag true, switching to tab 2 calls setHomeTabScrollMode(false), which
        // restores the normal icon, label and listener and clears the flag. The saved value is
        // then written back, so returning to tab 1 re-enters back-to-top mode.
        if (newTabId == 1) {
            setHomeTabScrollMode(homeScrollToTop);
        } else {
            // 其他tab保留悬浮状态
            boolean showSuspension = homeScrollToTop;
            setHomeTabScrollMode(false);
            homeScrollToTop = showSuspension;
        }
    }

    private void setHomeTabScrollMode(boolean scrollToTop) {
        // Position 0 is the home tab in setup's order; get(0) throws if no tab has been added.
        View itemView = tabViews.get(0);
        if (itemView == null) return;
        TextView nameView = itemView.findViewById(R.id.tv_tab);
        ImageView imageView = itemView.findViewById(R.id.iv_tab);
        if (scrollToTop) {
            // In back-to-top mode a tap no longer switches tabs. It refreshes the home fragment
            // and clears the flag, and the icon and label stay as they are until the next mode
            // change.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (homeFragment != null) {
                        homeFragment.refreshForeground();
                        homeScrollToTop = false;
                        ClickTracker.sendPage(true, "home_click", ServiceRegistry.getLogin().isLoggedIn() + "",
                                "is scrollToTop");
                    }
                }
            });
            homeScrollToTop = true;
            imageView.setImageResource(R.drawable.selector_tab_home_top);
            nameView.setText("回顶部");
        } else {
            homeScrollToTop = false;
            // Restores this view as the listener, so taps go back through onClick and
            // switchToIndex.
            itemView.setOnClickListener(this);
            imageView.setImageResource(R.drawable.selector_tab_home);
            nameView.setText("首页");
        }
    }

    /**
     * Returns null for a tab not yet visited, since fragments are created on first show. The
     * collect tab also returns null until its load has delivered a fragment.
     */
    public BaseFragment getFragmentByTabId(int tabId) {
        switch (tabId) {
            case 1:
                return homeFragment;
            case 2:
                return rentFragment;
            case 3:
                return collectFragment;
            case 4:
                return mineFragment;
        }
        return null;
    }

    private void showCollectFragment(Bundle bundle) {
        // The anchor is built once from the incoming bundle and applied to the fragment in both
        // the cached path and the freshly loaded path.
        final Anchor anchor = new Anchor();
        anchor.fromBundle(bundle);
        final String className = fragmentClassNames[2];

        // Every tap before the first load completes finds the cache empty and starts another load;
        // the check at the top of the callback keeps only the first fragment delivered.
        BaseFragment fragment = fragmentCache.get(className.hashCode());
        if (fragment == null) {
            Framework.getInstance().getApi().loadFragment(className, new FragmentCallback() {
                @Override
                public void onFragmentReady(BaseFragment fragment) {
                    if (fragmentCache.get(className.hashCode()) != null) {
                        // A load started by an earlier tap has already delivered the fragment.
                        return;
                    }
                    // A freshly loaded fragment gets an empty argument bundle; the caller's bundle
                    // reaches it only through the anchor.
                    fragment.setBundleArguments(new BundleBuilder().getBundle());
                    fragmentCache.put(className.hashCode(), fragment);
                    collectFragment = fragment;
                    if (collectFragment instanceof BaseBizFragment) {
                        ((BaseBizFragment) collectFragment).apply(anchor);
                    }
                    if (requestedTabId != 3) {
                        // Another tab was chosen while loading; keep the cached fragment for later.
                        return;
                    }

                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    if (!collectFragment.isAdded()) {
                        fragmentTransaction.hide(currentFragment).add(containerId, collectFragment).commitAllowingStateLoss();
                    } else {
                        fragmentTransaction.hide(currentFragment).show(collectFragment).commitAllowingStateLoss();
                    }
                    currentFragment = collectFragment;
                    currentTabId = 3;

                    ClickTracker.sendPage(true, "Collect_click", ServiceRegistry.getLogin().isLoggedIn() + "");
                }
            });
        } else {
            // Unlike the other tabs, there is no early return when collect is already current, so
            // the anchor is reapplied and the transaction runs on each call.
            if (collectFragment instanceof BaseBizFragment) {
                ((BaseBizFragment) collectFragment).apply(anchor);
            }
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (!collectFragment.isAdded()) {
                fragmentTransaction.hide(currentFragment).add(containerId, collectFragment).commitAllowingStateLoss();
            } else {
                fragmentTransaction.hide(currentFragment).show(collectFragment).commitAllowingStateLoss();
            }
            currentFragment = collectFragment;
            currentTabId = 3;

            ClickTracker.sendPage(true, "Collect_click", ServiceRegistry.getLogin().isLoggedIn() + "");
        }
    }

    @Override
    public void onNotification(Notification notification) {
        // The name matches the @TagNames value. The mode is applied immediately, whichever tab is
        // currently shown.
        if ("base_biz_home_change_tab_layout_state".equals(notification.name)) {
            boolean showSuspension = BundleUtils.getBoolean(notification.extras, "showSuspension");
            setHomeTabScrollMode(showSuspension);
        }
    }

}
