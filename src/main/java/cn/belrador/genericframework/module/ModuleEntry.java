/*
 * Contract through which ModuleManager and the framework use a module: queue operations until it
 * is loaded, load it on demand either synchronously or through the main handler, and create its
 * fragments, dialogs and components.
 */
package cn.belrador.genericframework.module;

import android.content.Context;

import cn.belrador.genericframework.basic.ExtendedBridge;
import cn.belrador.genericframework.module.operation.ModuleOperation;
import cn.belrador.genericframework.ui.BaseDialogFragment;
import cn.belrador.genericframework.ui.BaseFragment;

public interface ModuleEntry {
    void addOperation(ModuleOperation moduleOperation);

    void executeOperations();

    BaseFragment findFragment(String str);

    Context getContext();

    /**
     * The shown implementations return 1 (static) and 2 (dynamic).
     */
    int getEntryType();

    boolean isLoaded();

    void loadAsync();

    boolean loadSync();

    boolean needsLoad();

    BaseDialogFragment findDialogFragment(String str);

    ExtendedBridge findComponent(String str);
}
