/*
 * Base fragment that names MainActivity as its host, applies a status bar with dark font, and
 * caches the host activity in hostContext during onCreate.
 */
package com.gallafen.zuhao.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.gallafen.library.immersionbar.ImmersionBar;
import com.gallafen.zuhao.activity.MainActivity;
import com.gallafen.zuhao.businessbase.gundamadapter.BaseBizImmersionFragment;

/**
 * 描述：fragment基类
 */
public class BaseFragment extends BaseBizImmersionFragment {

    /**
     * Null until onCreate runs, so subclasses must not use it before then.
     */
    public Context hostContext;

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(getActivity()).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    @Override
    public Class getHostActivityClass(){
        return MainActivity.class;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostContext = getActivity();
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press unconsumed; subclasses return true when they
        // handle it themselves.
        return false;
    }
}
