/*
 * Walks a list of navigation interceptors one index at a time. Each chain object points at one
 * index. proceed hands a fresh chain for the next index to the interceptor at the current index,
 * so the walk continues only while each interceptor calls proceed. The boolean returned by
 * whichever interceptor stops the walk travels back up as the result.
 */
package com.gallafen.zuhao.businessbase.nav;

import androidx.annotation.Nullable;

import java.util.List;

class InterceptorChain implements Navigation.NavigationInterceptor.Chain {

    /**
     * Counts calls per chain object, so a second proceed on the same chain fails while the next
     * interceptor still gets its own fresh chain.
     */
    private int callCount = 0;

    private List<Navigation.NavigationInterceptor> interceptors;

    private Navigation.Action action;

    private int index = 0;

    public InterceptorChain(List<Navigation.NavigationInterceptor> interceptors, int index, Navigation.Action action) {
        this.interceptors = interceptors;
        this.index = index;
        this.action = action;
    }

    @Override
    public Navigation.Action getAction() {
        return action;
    }

    @Override
    public boolean proceed(Navigation.Action action, @Nullable NavigationFailureCallback callback) {
        // Running past the end means no interceptor consumed the action. The dispatcher's default
        // interceptor never calls proceed, so lists built by the dispatcher stop before this
        // point.
        if (index < 0 || index >=interceptors.size()) {
            if (callback != null) {
                callback.onFailure(RuntimeException.class.getName(), "index is out of length");
            }
            return false;
        }

        callCount++;
        //每条链只允许调用一次 chain.proceed()
        if (callCount > 1) {
            if (callback != null) {
                callback.onFailure(RuntimeException.class.getName(), "If we already have a stream, confirm that this is the only call to chain.proceed()");
            }
            return false;
        }

        //构建一个链，传给下一个拦截器
        InterceptorChain chain = new InterceptorChain(interceptors, index + 1, action);
        int currentIndex = index;
        // The next chain carries the action passed to proceed, not getAction(), so an
        // interceptor's edits or replacement reach later interceptors. Failures are relayed to the
        // caller only if a callback was given.
        return interceptors.get(currentIndex).intercept(chain, new NavigationFailureCallback() {
            @Override
            public void onFailure(String status, String msg) {
                if (callback != null) {
                    callback.onFailure(status, msg);
                }
            }
        });
    }
}
