/*
 * Receives the state changes of a module entry. Each call carries the module's info and the oldest
 * queued operation, or null when none is queued.
 */
package cn.belrador.genericframework.module;

import cn.belrador.genericframework.module.operation.ModuleOperation;

public interface ModuleLoadListener {
    void onModuleLoaded(ModuleInfo moduleInfo, ModuleOperation moduleOperation);

    void onModuleLoading(ModuleInfo moduleInfo, ModuleOperation moduleOperation);

    void onModuleReset(ModuleInfo moduleInfo, ModuleOperation moduleOperation);
}
