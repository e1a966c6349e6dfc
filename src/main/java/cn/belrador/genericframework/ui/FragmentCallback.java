/*
 * Callback through which a fragment that is looked up asynchronously is handed back.
 */
package cn.belrador.genericframework.ui;

/**
 * 异步获取fragment对象的回调
 *
 */

public interface FragmentCallback {
    public void onFragmentReady(BaseFragment target);
}
