/*
 * Joins BundleDispatcher and ModuleCallback into one interface and adds a release method.
 */
package cn.belrador.genericframework.basic;

import cn.belrador.genericframework.module.ModuleCallback;

/**
 * 通讯桥
 */
public interface ExtendedBridge extends BundleDispatcher, ModuleCallback {

    void release();

}
