package com.ali.user.open.core.callback;

/** Stand-in for the UCC member SDK (not served): the end of its start-up. */
public interface InitResultCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
