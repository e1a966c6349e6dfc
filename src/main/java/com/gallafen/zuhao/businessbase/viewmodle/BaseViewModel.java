/*
 * Shared ViewModel base; onCleared only calls through to the parent class.
 */
package com.gallafen.zuhao.businessbase.viewmodle;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
    @Override
    protected void onCleared() {
        super.onCleared();
    }


}
