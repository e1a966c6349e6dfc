/*
 * Loads a module from a separate APK at runtime. loadModule has ModuleLoader prepare the files,
 * builds a ModuleContext over the APK's resources, creates and wires the module's callback object,
 * and reports loading, loaded or reset to the listeners. Fragments, dialogs and components are
 * created by class name and bound to this entry.
 */
package cn.belrador.genericframework.module;

import android.content.Context;
import android.util.Log;

import base.android.common.util.ReflectUtil;
import cn.belrador.genericframework.basic.ErrorDispatcher;
import cn.belrador.genericframework.basic.ExtendedBridge;
import cn.belrador.genericframework.basic.Framework;
import cn.belrador.genericframework.basic.ServiceLocator;
import cn.belrador.genericframework.ui.BaseDialogFragment;
import cn.belrador.genericframework.ui.BaseFragment;

public class DynamicModuleEntry extends AbstractModuleEntry {
    private Context moduleContext;

    /**
     * Only a never-loaded or reset entry (state 0) loads; a loading or loaded one does not.
     */
    public boolean needsLoad() {
        return this.state == 0;
    }

    public Context getContext() {
        return this.moduleContext;
    }

    private Context createModuleContext() throws Exception {
        ModuleInfo moduleInfo = getModuleInfo();
        ModuleLoader moduleLoader = new ModuleLoader();
        // startLoad runs before the APK directory flag is read. The flag then chooses between the
        // lib APK path and the versioned APK path in ModuleContextFactory.
        moduleLoader.startLoad(this.context, moduleInfo);
        return ModuleContextFactory.createContext(this.context, moduleInfo, moduleLoader.getApkDirFlag(moduleInfo.getName(), moduleInfo.getVersion()));
    }

    /**
     * Synchronized, so calls to this method on the same entry run one at a time.
     */
    protected synchronized boolean loadModule() {
        try {
            notifyListenersLoading();
            this.moduleContext = createModuleContext();
            // instantiate the module's callback class once, by its class name
            if (!(this.version == null || this.callback != null || (this.callback = (DefaultModuleCallback) ReflectUtil.newInstance(this.version)) == null)) {
                this.callback.bindEntry(this);
                this.callback.bindHost(Framework.getInstance().getApi());
                this.callback.init();
            }
            notifyListenersLoaded();
            return true;
        } catch (Exception e) {
            Log.e("ModuleEntryDynamic", "", e);
            notifyListenersReset();
            ServiceLocator.getInstance().getService(ErrorDispatcher.class).notifyError(e);
            return false;
        }
    }

    public BaseDialogFragment findDialogFragment(String str) {
        BaseDialogFragment baseDialogFragment = (BaseDialogFragment) ReflectUtil.newInstance(str);
        if (baseDialogFragment != null) {
            baseDialogFragment.bindEntry(this);
        }
        return baseDialogFragment;
    }

    /**
     * A null instance is returned as is, without binding.
     */
    public BaseFragment findFragment(String str) {
        BaseFragment baseFragment = (BaseFragment) ReflectUtil.newInstance(str);
        if (baseFragment != null) {
            baseFragment.bindEntry(this);
        }
        return baseFragment;
    }

    public ExtendedBridge findComponent(String str) {
        ExtendedBridge extendedBridge = (ExtendedBridge) ReflectUtil.newInstance(str);
        if (extendedBridge != null) {
            extendedBridge.bindEntry(this);
        }
        return extendedBridge;
    }

    public int getEntryType() {
        return 2;
    }
}
