/*
 * Holds what the framework hands a dialog before it is shown. The host API and the module entry
 * come in through the ModuleCallback bind methods, and the arguments and result listener come in
 * through plain setters. Each method only stores its value in a field.
 */
package cn.belrador.genericframework.ui;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import cn.belrador.genericframework.basic.FrameworkApi;
import cn.belrador.genericframework.basic.IResultListener;
import cn.belrador.genericframework.module.ModuleCallback;
import cn.belrador.genericframework.module.ModuleEntry;

/**
 * A framework dialog, shown by name through FragmentNavigator.showDialogFragment.
 */
public class BaseDialogFragment extends DialogFragment implements ModuleCallback {

    private FrameworkApi host;
    private ModuleEntry entry;
    private Bundle bundleArguments;
    private IResultListener resultListener;

    @Override
    public void bindHost(FrameworkApi frameworkApi) {
        this.host = frameworkApi;
    }

    @Override
    public void bindEntry(ModuleEntry moduleEntry) {
        this.entry = moduleEntry;
    }

    /**
     * Stored as given, replacing any earlier bundle; a null argument is kept as null.
     */
    public void setBundleArguments(Bundle bundle) {
        this.bundleArguments = bundle;
    }

    public void setResultListener(IResultListener resultListener) {
        this.resultListener = resultListener;
    }
}
