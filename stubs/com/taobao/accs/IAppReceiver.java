package com.taobao.accs;

import java.util.Map;

/** Stand-in for the ACCS channel SDK (not served): the app's side of its channel. */
public interface IAppReceiver {
    void onBindApp(int errorCode);

    void onBindUser(String userId, int errorCode);

    void onUnbindApp(int errorCode);

    void onUnbindUser(int errorCode);

    void onSendData(String dataId, int errorCode);

    void onData(String userId, String dataId, byte[] data);

    Map<String, String> getAllServices();

    String getService(String key);
}
