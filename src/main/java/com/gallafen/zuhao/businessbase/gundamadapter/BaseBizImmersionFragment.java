package com.gallafen.zuhao.businessbase.gundamadapter;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.log.TtgLog;

/**
 * 沉浸式fragment
 */
public abstract class BaseBizImmersionFragment extends BaseBizFragment
        implements com.gallafen.library.immersionbar.fragment.a_2 {
    private com.gallafen.library.immersionbar.fragment.b_2 immersionBar;

    /**
     * Returns true; BaseBizRootViewFragment overrides it to return false.
     */
    @Override
    public boolean b() {
        TtgLog.debug("immersionBarEnabled");
        return true;
    }

    /**
     * The helper is built in the constructor so it exists before any lifecycle callback forwards
     * to it.
     */
    public BaseBizImmersionFragment() {
        immersionBar = new com.gallafen.library.immersionbar.fragment.b_2(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        immersionBar.a(savedInstanceState);
        TtgLog.debug("onActivityCreated");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        immersionBar.a(newConfig);
        TtgLog.debug("onConfigurationChanged");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionBar.b(savedInstanceState);
        TtgLog.debug("onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        immersionBar.a();
        TtgLog.debug("onDestroy");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        immersionBar.a(hidden);
        TtgLog.debug("onHiddenChanged");
    }

    @Override
    public void onPause() {
        super.onPause();
        immersionBar.b();
        TtgLog.debug("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        immersionBar.c();
        TtgLog.debug("onResume");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        immersionBar.b(isVisibleToUser);
        TtgLog.debug("setUserVisibleHint:" + isVisibleToUser);
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
        // Delegates to setupImmersionBar(), which subclasses override.
        setupImmersionBar();
    }

    @Override
    public void e() {

    }

    @Override
    public void h() {
    }
}
