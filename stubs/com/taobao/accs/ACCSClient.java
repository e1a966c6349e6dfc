package com.taobao.accs;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ACCS channel SDK (not served): channels by tag. No channel server is behind
 * it, so binding the app keeps the receiver and connects nothing.
 */
public class ACCSClient {

    private static final Map<String, ACCSClient> clients = new HashMap<>();

    private final AccsClientConfig config;
    private IAppReceiver receiver;

    private ACCSClient(AccsClientConfig config) {
        this.config = config;
    }

    public static synchronized void init(Context context, AccsClientConfig config) {
        clients.put(config.tag, new ACCSClient(config));
    }

    public static synchronized ACCSClient getAccsClient(String tag) {
        return clients.get(tag);
    }

    public void bindApp(String ttid, IAppReceiver appReceiver) {
        receiver = appReceiver;
    }
}
