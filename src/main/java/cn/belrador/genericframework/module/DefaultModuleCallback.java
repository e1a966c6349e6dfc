/*
 * No-op callback. DynamicModuleEntry creates this type or a subclass by class name and calls
 * bindEntry, bindHost, then init.
 */
package cn.belrador.genericframework.module;

import cn.belrador.genericframework.basic.FrameworkApi;

public class DefaultModuleCallback implements ModuleCallback {
    public void init() {
    }

    public void bindHost(FrameworkApi frameworkApi) {
    }

    public void bindEntry(ModuleEntry moduleEntry) {
    }
}
