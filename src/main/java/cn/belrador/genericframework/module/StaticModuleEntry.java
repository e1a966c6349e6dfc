/*
 * Entry for code that ships with the host. It counts as loaded from the start, never needs a load,
 * and its loadModule succeeds at once, so loadSync returns true and loadAsync posts nothing.
 * Fragments, dialogs and components are created by class name and bound to this entry.
 */
package cn.belrador.genericframework.module;

import android.content.Context;
import android.text.TextUtils;

import base.android.common.util.ReflectUtil;
import cn.belrador.genericframework.basic.ExtendedBridge;
import cn.belrador.genericframework.ui.BaseDialogFragment;
import cn.belrador.genericframework.ui.BaseFragment;

class StaticModuleEntry extends AbstractModuleEntry {
    StaticModuleEntry() {
    }

    public ExtendedBridge findComponent(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        getContext();
        try {
            // Any failure, such as an unknown class, a missing no-argument constructor or a
            // constructor that throws, prints the stack trace and gives null. An object that is
            // not an ExtendedBridge also gives null.
            Class cls = Class.forName(str);
            if (cls == null) {
                return null;
            }
            Object newInstance = cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
            if (!(newInstance instanceof ExtendedBridge)) {
                return null;
            }
            ExtendedBridge extendedBridge = (ExtendedBridge) newInstance;
            extendedBridge.bindEntry(this);
            return extendedBridge;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public BaseDialogFragment findDialogFragment(String str) {
        BaseDialogFragment baseDialogFragment = (BaseDialogFragment) ReflectUtil.newInstance(str);
        if (baseDialogFragment != null) {
            baseDialogFragment.bindEntry(this);
        }
        return baseDialogFragment;
    }

    public BaseFragment findFragment(String str) {
        BaseFragment baseFragment = (BaseFragment) ReflectUtil.newInstance(str);
        if (baseFragment != null) {
            baseFragment.bindEntry(this);
        }
        return baseFragment;
    }

    public Context getContext() {
        // Returns the host context set by ModuleManager, or null for a fallback entry made by
        // getDefaultEntry.
        return this.context;
    }

    public int getEntryType() {
        return 1;
    }

    public boolean isLoaded() {
        return true;
    }

    public boolean needsLoad() {
        return false;
    }

    protected boolean loadModule() {
        return true;
    }
}
