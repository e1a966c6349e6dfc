package com.tencent.tauth;

/** Stand-in for the QQ SDK (not served): the end of a QQ login, share or query. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
