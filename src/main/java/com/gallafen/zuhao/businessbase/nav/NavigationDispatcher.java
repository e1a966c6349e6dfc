/*
 * Holds the single process-wide interceptor list and runs each navigation through it. Each
 * dispatch snapshots the list, appends the default launching interceptor, and starts a chain at
 * index zero. The instance is created lazily through the holder class.
 */
package com.gallafen.zuhao.businessbase.nav;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class NavigationDispatcher {

    private static class InstanceHolder {
        private static final NavigationDispatcher INSTANCE = new NavigationDispatcher();
    }

    public static NavigationDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The copy-on-write list lets the snapshot below be taken while other threads change the list.
     */
    private List<Navigation.NavigationInterceptor> interceptors = new CopyOnWriteArrayList<>();
    private Navigation.NavigationInterceptor defaultInterceptor = new DefaultInterceptor();

    boolean dispatch(Navigation.Action action, NavigationFailureCallback callback) {
        if (action == null) {
            return false;
        }

        // A fresh list per dispatch keeps the default interceptor out of the shared list while
        // still placing it last.
        List<Navigation.NavigationInterceptor> tempList = new ArrayList<>(interceptors);
        tempList.add(defaultInterceptor);
        return new InterceptorChain(tempList, 0,action).proceed(action, callback);
    }
}
