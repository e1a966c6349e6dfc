/*
 * Holds the state that every module entry shares: a load state, a queue of operations that arrive
 * before the module is ready, and the listeners told about state changes. loadAsync marks the
 * entry as loading and posts message 1001 with its ModuleInfo to the handler it got from
 * ModuleManager. ModuleManager later calls loadModule and then executeOperations on its loader
 * thread, while loadSync calls loadModule on the calling thread. Subclasses supply needsLoad and
 * loadModule. DynamicModuleEntry.loadModule drives the notify methods, and each of these sets the
 * state before it calls every listener.
 */
package cn.belrador.genericframework.module;

import android.util.Log;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.belrador.genericframework.basic.Framework;
import cn.belrador.genericframework.module.operation.ActionOperation;
import cn.belrador.genericframework.module.operation.ActivityLaunchTask;
import cn.belrador.genericframework.module.operation.ControlOperation;
import cn.belrador.genericframework.module.operation.ModuleOperation;
import cn.belrador.genericframework.module.operation.RegisterOperation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

abstract class AbstractModuleEntry implements ModuleEntry {
    protected ModuleInfo moduleInfo;
    protected String version;
    private Handler handler;
    /**
     * Load state: 0 means not loaded or reset, 1 loading and 2 loaded, as set by the notify
     * methods. It is volatile so that a write made on the loader thread is seen by readers on
     * other threads.
     */
    volatile int state = 0;
    protected DefaultModuleCallback callback = null;
    private ArrayList<ModuleLoadListener> listeners = new ArrayList<>();
    /**
     * The list is synchronized, and the compound steps (snapshot-and-clear, check-then-add) also
     * lock on it so that each runs as one unit.
     */
    private List<ModuleOperation> operations = Collections.synchronizedList(new ArrayList<ModuleOperation>());
    protected Context context;

    AbstractModuleEntry() {
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Returns the oldest queued operation without removing it, or null when the queue is empty.
     * Listeners receive it with each notification.
     */
    private ModuleOperation peekOperation() {
        if (this.operations.size() > 0) {
            return this.operations.get(0);
        }
        return null;
    }

    /**
     * Takes the queued operations out of the queue and replays them in the order they were added.
     * An operation added while this loop runs stays queued for the next replay.
     */
    public void executeOperations() {
        List<ModuleOperation> pending;
        // Copying and clearing under one lock replays each queued operation once, and dispatching
        // from the copy keeps the lock free while the API calls run.
        synchronized (this.operations) {
            pending = new ArrayList<>(this.operations);
            this.operations.clear();
        }
        for (ModuleOperation moduleOperation : pending) {
            Log.d("ModuleLoader", "trigger operation:" + moduleOperation.getKey());
            if (moduleOperation instanceof RegisterOperation) {
                RegisterOperation registerOperation = (RegisterOperation) moduleOperation;
                Framework.getInstance().getApi().dispatch(registerOperation.name, registerOperation.bundle, registerOperation.listener);
            } else if (moduleOperation instanceof ActivityLaunchTask) {
                ActivityLaunchTask activityLaunchTask = (ActivityLaunchTask) moduleOperation;
                // type selects the API call: 1 calls startFragmentWithOptions, 2 calls
                // startFragmentForResult and 3 calls showDialogFragment. Any other value is
                // dropped, as is an operation of a class not matched here, because the queue was
                // already cleared.
                int i = activityLaunchTask.type;
                if (i == 1) {
                    Framework.getInstance().getApi().startFragmentWithOptions(activityLaunchTask.name, activityLaunchTask.bundle, activityLaunchTask.keepState, activityLaunchTask.flags);
                } else if (i != 2) {
                    if (i == 3) {
                        Framework.getInstance().getApi().showDialogFragment(activityLaunchTask.name, activityLaunchTask.bundle, activityLaunchTask.listener);
                    }
                } else {
                    Framework.getInstance().getApi().startFragmentForResult(activityLaunchTask.name, activityLaunchTask.bundle, activityLaunchTask.listener, activityLaunchTask.keepState, activityLaunchTask.containerId);
                }
            } else if (moduleOperation instanceof ControlOperation) {
                ControlOperation controlOperation = (ControlOperation) moduleOperation;
                Framework.getInstance().getApi().sendControl(controlOperation.name, controlOperation.bundle, controlOperation.listener);
            } else if (moduleOperation instanceof ActionOperation) {
                ActionOperation actionOperation = (ActionOperation) moduleOperation;
                Framework.getInstance().getApi().loadFragment(actionOperation.name, actionOperation.callback);
            }
        }
    }

    public void loadAsync() {
        // Without a handler nothing is posted and the state is left unchanged.
        if (this.handler != null) {
            Log.d("ModuleLoader", "load module asyn");
            if (needsLoad()) {
                // Setting state 1 before posting makes needsLoad false for a DynamicModuleEntry,
                // so a repeated call while the load is pending posts nothing more.
                setState(1);
                Message obtain = Message.obtain();
                obtain.what = 1001;
                obtain.obj = this.moduleInfo;
                this.handler.sendMessage(obtain);
            }
        }
    }

    public boolean loadSync() {
        Log.d("ModuleLoader", "load module syn");
        // When no load is needed, the result is the current loaded flag. For a DynamicModuleEntry
        // in state 1 that flag is false, and the call does not wait for the pending load.
        boolean isLoaded = isLoaded();
        if (needsLoad()) {
            setState(1);
            isLoaded = loadModule();
        }
        return isLoaded;
    }

    public boolean isLoaded() {
        return this.state == 2;
    }

    /**
     * Default for subclasses without a load step; both StaticModuleEntry and DynamicModuleEntry
     * override it.
     */
    protected boolean loadModule() {
        return false;
    }

    public ModuleInfo getModuleInfo() {
        return this.moduleInfo;
    }

    public void notifyListenersReset() {
        setState(0);
        Iterator<ModuleLoadListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onModuleReset(this.moduleInfo, peekOperation());
        }
    }

    public void notifyListenersLoaded() {
        setState(2);
        Iterator<ModuleLoadListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onModuleLoaded(this.moduleInfo, peekOperation());
        }
    }

    public void notifyListenersLoading() {
        setState(1);
        Iterator<ModuleLoadListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onModuleLoading(this.moduleInfo, peekOperation());
        }
    }

    public void addOperation(ModuleOperation moduleOperation) {
        Log.d("ModuleLoader", "cache operation:" + moduleOperation.getKey());
        // launch tasks are cached only once per key
        synchronized (this.operations) {
            // The key is compared against every cached operation, not only launch tasks, so a
            // cached operation of another type with the same key also blocks it. Other operation
            // types are always appended.
            if (moduleOperation instanceof ActivityLaunchTask) {
                for (ModuleOperation cachedOperation : this.operations) {
                    if (cachedOperation != null && cachedOperation.getKey().equals(moduleOperation.getKey())) {
                        return;
                    }
                }
            }
            this.operations.add(moduleOperation);
        }
    }

    public void setVersion(String str) {
        this.version = str;
    }

    public void addListener(ModuleLoadListener moduleLoadListener) {
        // Listeners are notified in the order they were added; adding the same one twice notifies
        // it twice.
        this.listeners.add(moduleLoadListener);
    }

    public void setState(int i) {
        this.state = i;
    }

    public void setModuleInfo(ModuleInfo moduleInfo) {
        this.moduleInfo = moduleInfo;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
