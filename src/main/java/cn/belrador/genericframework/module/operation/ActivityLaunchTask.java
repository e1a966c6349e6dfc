/*
 * Each constructor stands for one kind of launch: it sets type to 1, 2 or 3 and fills only the
 * fields that kind uses. The other fields keep their defaults of null, false or 0.
 */
package cn.belrador.genericframework.module.operation;

import android.os.Bundle;

import cn.belrador.genericframework.basic.IResultListener;

/**
 * A page launch: type 1 with options (flags), 2 for a result (containerId), 3 a dialog.
 */
public class ActivityLaunchTask extends ModuleOperation {
    public String name;
    public Bundle bundle;
    public IResultListener listener;
    public boolean keepState;
    /**
     * Only type 1 sets this.
     */
    public int flags;
    /**
     * Only type 2 sets this; it is 0 otherwise.
     */
    public int containerId;
    public int type;

    public ActivityLaunchTask(String name, Bundle bundle, boolean keepState, int flags) {
        this.type = 1;
        this.name = name;
        this.bundle = bundle;
        this.keepState = keepState;
        this.flags = flags;
    }

    public ActivityLaunchTask(String name, Bundle bundle, IResultListener listener, boolean keepState, int containerId) {
        this.type = 2;
        this.name = name;
        this.bundle = bundle;
        this.listener = listener;
        this.keepState = keepState;
        this.containerId = containerId;
    }

    public ActivityLaunchTask(String name, Bundle bundle, IResultListener listener) {
        this.type = 3;
        this.name = name;
        this.bundle = bundle;
        this.listener = listener;
    }

    @Override
    public String getKey() {
        // Prefixing the type keeps same-named launches of different kinds apart, as in "1Pay" and
        // "3Pay".
        return type + name;
    }
}
