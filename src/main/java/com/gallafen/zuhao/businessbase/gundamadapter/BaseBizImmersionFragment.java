/*
 * Adds immersive system-bar handling to a BaseBizFragment. Each lifecycle and visibility callback
 * is forwarded to an ImmersionProxy after the superclass has run, so foreground tracking is
 * already updated when the proxy sees the event. onLazyAfterView runs initImmersionBar, which
 * subclasses supply.
 */
package com.gallafen.zuhao.businessbase.gundamadapter;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.components.ImmersionOwner;
import com.gyf.immersionbar.components.ImmersionProxy;

import app.log.TtgLog;

/**
 * 沉浸式fragment
 */
public abstract class BaseBizImmersionFragment extends BaseBizFragment
        implements ImmersionOwner {
    /**
     * Created in the constructor so it exists before the first lifecycle callback reaches it.
     */
    private ImmersionProxy immersionBar;

    @Override
    public boolean immersionBarEnabled() {
        TtgLog.debug("immersionBarEnabled");
        // Enabled here; subclasses may return false to turn the bar handling off.
        return true;
    }

    public BaseBizImmersionFragment() {
        immersionBar = new ImmersionProxy(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        immersionBar.onActivityCreated(savedInstanceState);
        TtgLog.debug("onActivityCreated");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        immersionBar.onConfigurationChanged(newConfig);
        TtgLog.debug("onConfigurationChanged");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBar.onCreate(savedInstanceState);
        TtgLog.debug("onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        immersionBar.onDestroy();
        TtgLog.debug("onDestroy");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        immersionBar.onHiddenChanged(hidden);
        TtgLog.debug("onHiddenChanged");
    }

    @Override
    public void onPause() {
        super.onPause();
        immersionBar.onPause();
        TtgLog.debug("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        immersionBar.onResume();
        TtgLog.debug("onResume");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        immersionBar.setUserVisibleHint(isVisibleToUser);
        TtgLog.debug("setUserVisibleHint:" + isVisibleToUser);
    }

    @Override
    public void onLazyBeforeView() {
    }

    @Override
    public void onLazyAfterView() {
        // Delegates to initImmersionBar(), which subclasses override.
        initImmersionBar();
    }

    /**
     * These ImmersionOwner hooks are left empty; they are separate from the foreground tracking of
     * the base class.
     */
    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {
    }
}
