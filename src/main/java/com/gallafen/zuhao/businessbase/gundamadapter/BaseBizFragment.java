/*
 * Tracks whether a page is in the foreground. It combines the resumed state, the user-visible hint
 * when hintEnabled is set, the userHidden flag, the hidden state, and the visibility of every
 * BaseBizFragment ancestor. Lifecycle callbacks recompute this through updateForeground, which
 * calls onForeground or onBackground only on a real change. Those report to the status managers
 * and send a notification whose action carries the class name and hash code, the same key list
 * item holders listen on. Hidden, hint and user-hidden changes also push the state down to child
 * BaseBizFragments when propagatesToChildren allows; the children then take the parent's value
 * instead of walking their ancestors.
 */
package com.gallafen.zuhao.businessbase.gundamadapter;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.lifecycle.FragmentStatusManager;
import app.lifecycle.ModuleStatusManager;
import app.log.TtgLog;

import com.gallafen.base.utils.BundleBuilder;

import cn.belrador.genericframework.ui.BaseFragment;

import com.gallafen.zuhao.anchor.Anchor;
import com.gallafen.zuhao.anchor.AnchorCallback;
import com.gallafen.zuhao.anchor.AnchorHandler;
import com.gallafen.zuhao.pagetype.PageType;
import com.gallafen.zuhao.businessbase.appstat.ForegroundAware;

import java.util.List;

/**
 * 根据onResume/onPause、setUserVisibleHint（开启时）、用户隐藏状态、hidden状态以及父BaseBizFragment的状态
 * 维护页面的前后台状态，变化时发送页面前后台通知。
 */
public abstract class BaseBizFragment extends BaseFragment implements ForegroundAware, AnchorHandler, ModuleStatusManager.ModuleNameProvider {
    /**
     * The last computed state. Transitions are detected against it, so it changes only inside
     * updateForeground.
     */
    private boolean foreground;
    /**
     * Set by the host activity when another page covers this one; while true, the page counts as
     * not visible.
     */
    private boolean userHidden;

    private boolean resumed;
    /**
     * When true, the user-visible hint also gates visibility; pager loader pages turn it on.
     */
    private boolean hintEnabled;

    /**
     * Replaced by apply and reset by dropAnchor.
     */
    protected Anchor anchor = new Anchor();

    /**
     * Only a real change fires onUserHidden or onUserShown; setting the same value again does
     * nothing.
     */
    public void setUserHidden(boolean hidden) {
        //判断用户设置是否可见
        boolean uhChanged = userHidden != hidden;
        userHidden = hidden;
        if (uhChanged) {
            if (hidden) {
                onUserHidden();
            } else {
                onUserShown();
            }
        }
    }

    public void setHintEnabled(boolean hintEnabled) {
        this.hintEnabled = hintEnabled;
    }

    @Override
    public boolean isForeground() {
        return foreground;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentStatusManager.getInstance().onFragmentCreate(this);
        ModuleStatusManager.getInstance().onPageCreate(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentStatusManager.getInstance().onFragmentDestroy(this);
        ModuleStatusManager.getInstance().onPageDestroy(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show changes are pushed to children, unlike resume and pause.
        updateForeground(false, false, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // resumed must be updated before the refresh, since isVisibleToUser reads it.
        refreshForeground();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        refreshForeground();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Without hintEnabled the hint is ignored, so hint changes do not affect the foreground
        // state.
        if (hintEnabled) {
            updateForeground(false, false, true);
        }
    }

    public boolean isUserHidden() {
        return userHidden;
    }

    @CallSuper
    protected void onBackground() {
        FragmentStatusManager.getInstance().onFragmentBackground(this);
        ModuleStatusManager.getInstance().onPageBackground(this);

        // Must match the key that list item holders build from this page's class name and hash
        // code, or they never hear the change.
        String action = "on_page_foreground_changed_" + getClass().getName() + "_" + hashCode();
        BundleBuilder paramsBuilder = new BundleBuilder();
        paramsBuilder.putBoolean("foreground", false);
        sendNotification(action, paramsBuilder.getBundle());
    }

    @CallSuper
    public void onUserHidden() {
        updateForeground(false, false, true);
    }

    @CallSuper
    protected void onForeground() {
        FragmentStatusManager.getInstance().onFragmentForeground(this);
        ModuleStatusManager.getInstance().onPageForeground(this);

        String action = "on_page_foreground_changed_" + getClass().getName() + "_" + hashCode();
        BundleBuilder paramsBuilder = new BundleBuilder();
        paramsBuilder.putBoolean("foreground", true);
        sendNotification(action, paramsBuilder.getBundle());
    }

    @CallSuper
    public void onUserShown() {
        updateForeground(false, false, true);
    }

    protected boolean isForegroundTrackingEnabled() {
        return true;
    }

    @Override
    public void dropAnchor() {
        TtgLog.debug("Anchor#dropAnchor(%s)", getClass().getSimpleName());
        anchor.reset();
    }

    @Override
    public void sendNotification(String event, Bundle params) {
        super.sendNotification(event, params);
    }

    @Override
    public void apply(Anchor anchor) {
        TtgLog.debug("Anchor#setAnchor(%s):%s", getClass().getSimpleName(), anchor);
        this.anchor = anchor;
    }

    @Override
    public void applyWithCallback(Anchor anchor, AnchorCallback callback) {
        TtgLog.debug("Anchor#rollToAnchor(%s): %s", getClass().getSimpleName(), anchor.toString());
    }

    @Override
    public Class getHostActivityClass() {
        try {
            // The host class is loaded by name; if it is missing, the trace is printed and null is
            // returned.
            return Class.forName(PageType.MAIN_PAGE.targetClassName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getModuleName() {
        return null;
    }

    public String getPageName() {
        return null;
    }

    private void refreshForeground() {
        // Resume and pause recompute this page only; children follow their own lifecycle.
        updateForeground(/* selfOnly */false, /*ignored*/false, /* propagate */false);
    }

    private void updateForeground(boolean selfOnly, boolean selfOnlyVisibility, boolean propagateToChildren) {
        if (!isForegroundTrackingEnabled()) {
            return;
        }
        boolean wasForeground = this.foreground;
        // A pushed update (selfOnly) combines the parent's value with this page's own visibility
        // and skips the ancestor walk. For example, a resumed, shown child given a parent value of
        // false ends up in background. Otherwise computeForeground checks this page and its
        // ancestors.
        this.foreground = selfOnly ? selfOnlyVisibility && isVisibleToUser() : computeForeground();
        if (!wasForeground && foreground) {
            onForeground();
        } else if (wasForeground && !foreground) {
            onBackground();
        }
        // Children are told even when this page's own state did not change.
        if (propagateToChildren) {
            notifyChildrenForeground();
        }
    }

    @SuppressWarnings("SimplifiableIfStatement")
    private boolean computeForeground() {
        if (!isVisibleToUser()) {
            return false;
        }
        // Ancestors that are not BaseBizFragment are skipped, but the walk continues above them.
        Fragment fragment = getParentFragment();
        while (fragment != null) {
            if (fragment instanceof BaseBizFragment) {
                BaseBizFragment parent = (BaseBizFragment) fragment;
                if (!parent.isVisibleToUser()) {
                    return false;
                }
            }
            fragment = fragment.getParentFragment();
        }
        return true;
    }

    /**
     * @return 当前BaseBizFragment是否对用户可见
     */
    private boolean isVisibleToUser() {
        // Example: with hintEnabled, a resumed page whose hint is false is not visible. Without
        // hintEnabled, being resumed is enough before the hidden checks.
        final boolean rsv = hintEnabled ? resumed && getUserVisibleHint() : resumed;
        return rsv && !userHidden && !isHidden();
    }

    /**
     * 如果允许向子Fragment传递，则用当前的foreground状态更新所有子BaseBizFragment。
     */
    private void notifyChildrenForeground() {
        if (!propagatesToChildren()) {
            return;
        }
        // The child fragment manager is read only once the fragment is added.
        if (!isAdded()) {
            return;
        }
        FragmentManager parentManager = getChildFragmentManager();
        List<Fragment> innerFragments = parentManager.getFragments();
        if (innerFragments == null || innerFragments.size() <= 0) {
            return;
        }
        for (Fragment inner : innerFragments) {
            if (inner instanceof BaseBizFragment) {
                // 更新子Fragment的foreground状态
                BaseBizFragment child = (BaseBizFragment) inner;
                child.updateForeground(true, foreground, true);
            }
        }
    }

    /**
     * @return 是否把foreground状态传递给子Fragment
     */
    protected boolean propagatesToChildren() {
        // Off by default; subclasses that host child pages turn it on.
        return false;
    }

}
