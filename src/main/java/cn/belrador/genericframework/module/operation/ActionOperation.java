package cn.belrador.genericframework.module.operation;

import cn.belrador.genericframework.ui.FragmentCallback;

/**
 * A fragment asked for by name, handed to the callback once its module has loaded.
 */
public class ActionOperation extends ModuleOperation {
    public final String name;
    public final FragmentCallback callback;

    public ActionOperation(String name, FragmentCallback callback) {
        this.name = name;
        this.callback = callback;
    }

    @Override
    public String getKey() {
        return name;
    }
}
