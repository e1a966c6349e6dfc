/*
 * Registers modules from descriptors and owns their entries, keyed by module name. registerModules
 * builds a StaticModuleEntry or a DynamicModuleEntry for each descriptor and registers its
 * controllers and fragment tags with the host config and fragment registry. Dynamic entries post
 * load requests to a main-thread Handler, whose callback looks the entry up again by name and runs
 * loadModule, then executeOperations, on a single background thread. setHostConfig and
 * setFragmentRegistry must be called before registerModules, which dereferences both.
 */
package cn.belrador.genericframework.module;

import android.util.Log;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.belrador.genericframework.basic.FrameworkCore;
import cn.belrador.genericframework.ui.FragmentNavigator;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ModuleManager {
    private FragmentNavigator fragmentRegistry = null;
    private ModuleLoadListener listener;
    /**
     * A single thread, so module loads run one at a time in the order they were submitted.
     */
    private ExecutorService loaderExecutor = Executors.newSingleThreadExecutor();
    private HashMap<String, ModuleEntry> entries = new HashMap<>(2);
    /**
     * The first static entry registered, or one created lazily by getDefaultEntry.
     */
    private ModuleEntry defaultEntry = null;
    private Handler mainHandler = null;
    private FrameworkCore hostConfig = null;

    private void initHandler() {
        // Bound to the main looper, so handleMessage runs on the main thread and only hands the
        // load off to the executor.
        this.mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            public boolean handleMessage(Message message) {
                // 1001: load request posted by an entry's loadAsync
                if (message.what != 1001) {
                    return false;
                }
                ModuleInfo moduleInfo = (ModuleInfo) message.obj;
                // The entry is found by name when the message is handled, so it must already be in
                // entries. The cast holds for every entry that registerModules creates.
                AbstractModuleEntry moduleEntry = (AbstractModuleEntry) ModuleManager.this.getEntry(moduleInfo.getName());
                Log.i("ModuleLoader", "submit load task:" + moduleInfo.getName());
                ModuleManager.this.loaderExecutor.submit(new Runnable() {
                    public void run() {
                        // Queued operations are replayed only after a successful load; after a
                        // failure they stay queued.
                        if (moduleEntry.loadModule()) {
                            moduleEntry.executeOperations();
                        }
                    }
                });
                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        });
    }

    public void setListener(ModuleLoadListener moduleLoadListener) {
        this.listener = moduleLoadListener;
    }

    public void setHostConfig(FrameworkCore hostConfig) {
        this.hostConfig = hostConfig;
    }

    public void setFragmentRegistry(FragmentNavigator fragmentNavigator) {
        this.fragmentRegistry = fragmentNavigator;
    }

    public boolean registerModules(ModuleDescriptor[] moduleDescriptorArr) {
        // A null or empty array returns false. Otherwise the result is true, even when no
        // descriptor had a known entry type.
        if (moduleDescriptorArr == null || moduleDescriptorArr.length == 0) {
            return false;
        }
        for (int i = 0; i < moduleDescriptorArr.length; i++) {
            ModuleDescriptor moduleDescriptor = moduleDescriptorArr[i];
            AbstractModuleEntry abstractModuleEntry = null;
            int entryType = moduleDescriptor.getEntryType();
            if (entryType != 1) {
                if (entryType == 2) {
                    DynamicModuleEntry dynamicModuleEntry = new DynamicModuleEntry();
                    // The handler is created here if no descriptor has created it yet, so the
                    // entry can load asynchronously.
                    if (this.mainHandler == null) {
                        initHandler();
                    }
                    dynamicModuleEntry.setHandler(this.mainHandler);
                    // The entry gets the listener set at this moment; a later setListener does not
                    // reach entries that are already registered.
                    dynamicModuleEntry.addListener(this.listener);
                    abstractModuleEntry = dynamicModuleEntry;
                }
            } else {
                abstractModuleEntry = new StaticModuleEntry();
                if (this.defaultEntry == null) {
                    this.defaultEntry = abstractModuleEntry;
                }
            }
            if (abstractModuleEntry != null) {
                abstractModuleEntry.setContext(this.hostConfig.getHostInfo().getContext());
                abstractModuleEntry.setVersion(moduleDescriptor.getVersion());
                abstractModuleEntry.setModuleInfo(moduleDescriptor.getModuleInfo());
                // A second descriptor with the same module name replaces the earlier entry in the
                // map.
                this.entries.put(moduleDescriptor.getModuleInfo().getName(), abstractModuleEntry);
                this.hostConfig.registerControllers(moduleDescriptor.getModuleInfo().getName(), moduleDescriptor.getControllers());
                this.fragmentRegistry.registerModuleTags(moduleDescriptor.getModuleInfo().getName(), moduleDescriptor.getFragments());
                initHandler();
            }
        }
        return true;
    }

    public ModuleEntry getEntry(String str) {
        // Null or empty names, and names never registered, give null.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return this.entries.get(str);
    }

    public ModuleEntry getDefaultEntry() {
        // Created lazily when no static descriptor was registered. This fallback is not added to
        // entries and has no context or module info set.
        if (this.defaultEntry == null) {
            this.defaultEntry = new StaticModuleEntry();
        }
        return this.defaultEntry;
    }
}
