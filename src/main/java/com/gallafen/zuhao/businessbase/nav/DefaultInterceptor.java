/*
 * The interceptor the dispatcher always places last: it ignores the callback and launches the
 * chain's action directly.
 */
package com.gallafen.zuhao.businessbase.nav;

import androidx.annotation.Nullable;

class DefaultInterceptor implements Navigation.NavigationInterceptor {

    @Override
    public boolean intercept(Navigation.NavigationInterceptor.Chain chain, @Nullable NavigationFailureCallback callback) {
        return Navigation.launch(chain.getAction());
    }

}
