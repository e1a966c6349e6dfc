/*
 * Holds a controller message with its arguments and result listener while its module loads. It is
 * keyed by the message alone, so calls that differ only in arguments share a key.
 */
package cn.belrador.genericframework.module.operation;

import android.os.Bundle;

import cn.belrador.genericframework.basic.IResultListener;

public class RegisterOperation extends ModuleOperation {
    public final String name;
    public final Bundle bundle;
    public final IResultListener listener;

    public RegisterOperation(String name, Bundle bundle, IResultListener listener) {
        this.name = name;
        this.bundle = bundle;
        this.listener = listener;
    }

    @Override
    public String getKey() {
        return name;
    }
}
