/*
 * Lets a broadcast switch debug logging on or off at run time.
 */
package com.gallafen.zuhao.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gallafen.base.utils.Md5Utils;
import com.gallafen.zuhao.BaseApplication;
import com.gallafen.zuhao.common2.LogUtil;

public class NoteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //开关日志
        if ("com.jymall.zuhao.LOG_SWITCH".equals(intent.getAction())) {
            try {
                // The extra's name is the lowercase MD5 of log_switch_ plus the channel; if the
                // extra is absent the flag defaults to false and logging is turned off.
                LogUtil.setDebug(intent.getBooleanExtra(
                        Md5Utils.md5("log_switch_" + AppInfo.getChannel(BaseApplication.instance)).toLowerCase(), false));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
