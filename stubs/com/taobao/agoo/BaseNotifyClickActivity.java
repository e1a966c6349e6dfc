package com.taobao.agoo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Agoo push SDK's notification-click screen (not served): the intent it is
 * opened with is the clicked message, handed to onMessage once the subclass's onCreate is done.
 */
public class BaseNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent message = getIntent();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onMessage(message);
            }
        });
    }

    public void onMessage(Intent intent) {
    }
}
