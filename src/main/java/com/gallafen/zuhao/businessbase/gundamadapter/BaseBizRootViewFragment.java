/*
 * Builds the page's root view once through createContentView and returns that same view on every
 * later onCreateView. The view is tagged with this fragment so list item holders below it can find
 * their page. Immersive bars are off by default; a subclass that turns them on gets a white status
 * bar with system-window fitting.
 */
package com.gallafen.zuhao.businessbase.gundamadapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;

import com.gallafen.library.immersionbar.ImmersionBar;
import com.gallafen.zuhao.R;
import com.gallafen.zuhao.res.ViewIds;

/**
 * 只创建一次并缓存根视图的Fragment
 */

public abstract class BaseBizRootViewFragment extends BaseBizImmersionFragment {
    /**
     * Kept across view recreation, so onRootViewCreated runs only for the first view built.
     */
    protected View rootView;

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    /**
     * Expects rootView to exist already; before the view is created, use findViewOrNull.
     */
    public <T extends View> T findView(int id) {
        View view = rootView.findViewById(id);
        return view == null ? null : (T) view;
    }

    /**
     * 寻找控件
     * 根视图未创建时返回null
     */
    public <T extends View> T findViewOrNull(@IdRes int id) {
        if (rootView != null) {
            return rootView.findViewById(id);
        }
        return null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = createContentView(inflater, container, savedInstanceState);
            if (rootView != null) {
                // The tag lets BizLogItemViewHolder find this page by walking up its parent chain.
                rootView.setTag(ViewIds.tag_fragment, BaseBizRootViewFragment.this);
                onRootViewCreated();
                return rootView;
            }
        }
        // A null result from createContentView is returned as is, and creation is tried again on
        // the next call.
        return rootView;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(getActivity())
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true).init();
    }

    @Override
    public void onLazyAfterView() {
        super.onLazyAfterView();
    }

    /**
     * 根视图创建完成后调用一次。
     */
    public abstract void onRootViewCreated();

    /**
     * @return 页面的根视图
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

}
