package com.taobao.agoo;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Agoo push SDK's message service (not served): each intent it is started with
 * is a push message, handed to onMessage.
 */
public abstract class TaobaoBaseIntentService extends Service {

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String deviceToken);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorMessage);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onMessage(this, intent);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
