/*
 * Hooks through which a loaded dynamic module receives its entry and the host API.
 */
package cn.belrador.genericframework.module;

import cn.belrador.genericframework.basic.FrameworkApi;

public interface ModuleCallback {
    void bindEntry(ModuleEntry moduleEntry);

    void bindHost(FrameworkApi frameworkApi);
}
