package com.taobao.agoo;

/** Stand-in for the Agoo push SDK (not served): the end of a registration. */
public interface IRegister {
    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String errorMsg);
}
