/*
 * Hosts a back stack of fragments. After each back-stack change it marks the top BaseBizFragment
 * user-shown and the one below it user-hidden. It then shows the fragments at the top three
 * indices of the fragment list and hides the one at the fourth. Those indices come from the
 * back-stack count, so the code relies on the fragment list and the back stack lining up. On
 * creation it discards saved state, makes the status bar transparent with content drawn beneath
 * it, and registers itself as the back-stack listener.
 */
package com.gallafen.zuhao.businessbase.gundamadapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.log.TtgLog;

import cn.belrador.genericframework.ui.BaseActivity;
import cn.belrador.genericframework.ui.BaseFragment;

/**
 * 显示回退栈顶部的3个Fragment，并隐藏其下的一个
 */
public class BaseBizActivity extends BaseActivity implements
        FragmentManager.OnBackStackChangedListener {

    /**
     * Example: with a back-stack count of 5, indices 4, 3 and 2 are shown and index 1 is hidden;
     * fragments below that are left as they were.
     */
    private void updateFragmentVisibility() {
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        int topIndex = backStackEntryCount - 1;
        BaseFragment topFragment = getFragmentAt(topIndex);
        if (topFragment == null) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < 3; i++) {
            int targetIndex = topIndex - i;
            if (targetIndex < 0) {
                continue;
            }
            BaseFragment targetFragment = getFragmentAt(targetIndex);
            if (targetFragment == null) {
                continue;
            }
            transaction.show(targetFragment);
        }
        int targetIndex = topIndex - 3;
        if (targetIndex >= 0) {
            BaseFragment fragment = getFragmentAt(targetIndex);
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // 如果FragmentManager的状态已经被保存了，那么调用FragmentTransaction.commit()会抛出java.lang.IllegalStateException异常。
        // 为了避免异常，可以调用FragmentTransaction.commitAllowingStateLoss()来代替commit()方法

        if (!this.isFinishing()) {
            // Skipped once the activity is finishing, so no transaction is committed during
            // teardown.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 设置透明状态栏，内容延伸到状态栏下方
     */
    private void setupStatusBar() {
        // A transparent status bar needs API 21; older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Returns null for indices outside the fragment list and for entries that are not a
     * BaseFragment, logging the failed cast.
     */
    protected BaseFragment getFragmentAt(int index) {
        if (index < 0 || index >= getSupportFragmentManager().getFragments().size()) {
            return null;
        }
        try {
            return (BaseFragment) getSupportFragmentManager().getFragments().get(index);
        } catch (Exception e) {
            TtgLog.warn(e);
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackStackChanged() {
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        TtgLog.debug("hideFragment", String.format("onBackStackChanged activity=%s，backstack count=%d", getClass().getSimpleName(), backStackEntryCount));
        // Only a BaseBizFragment on top gets the user-hidden bookkeeping and the show/hide pass;
        // any other top returns early.
        BaseFragment f = getFragmentAt(backStackEntryCount - 1);
        if (!(f instanceof BaseBizFragment)) {
            return;
        }
        BaseBizFragment topFragment = (BaseBizFragment) f;
        if (topFragment.isUserHidden()) {
            // setUserHidden triggers onUserShown or onUserHidden, which recompute foreground. The
            // page now exposed becomes foreground and the one now covered goes to background.
            topFragment.setUserHidden(false);
        }

        if (backStackEntryCount > 1) {
            BaseFragment f2 = getFragmentAt(backStackEntryCount - 2);
            if (f2 instanceof BaseBizFragment) {
                BaseBizFragment secondTopFragment = (BaseBizFragment) f2;
                if (!secondTopFragment.isUserHidden()) {
                    secondTopFragment.setUserHidden(true);
                }
            }
        }
        updateFragmentVisibility();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null); // 不恢复activity的状态，即fragment backstack信息
        setupStatusBar();

        // Registered after super.onCreate so every later push or pop runs onBackStackChanged.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }
}
