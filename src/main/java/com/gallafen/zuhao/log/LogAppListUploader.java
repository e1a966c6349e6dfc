/*
 * Collects installed app names on a background thread, then joins them and sends them as one
 * applist page event on the main thread.
 */
package com.gallafen.zuhao.log;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.gallafen.zuhao.common2.AppUtils;
import com.gallafen.zuhao.init.stat.ClickTracker;

import java.util.List;

/**
 * 上传APP列表
 */

public class LogAppListUploader {

    public static void uploadAppList() {
        new AsyncTask<String, String, List<String>>() {
            @Override
            protected List<String> doInBackground(String... params) {
                return AppUtils.getInstalledAppNames();
            }

            @Override
            protected void onPostExecute(List<String> appList) {
                super.onPostExecute(appList);
                long timeEng = System.currentTimeMillis();
                // A null or empty result sends nothing.
                if (appList == null || appList.size() == 0) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                if (appList.size() > 0) {
                    for (int index = 0; index < appList.size(); index++) {
                        if (!TextUtils.isEmpty(appList.get(index))) {
                            // Empty names are skipped and each kept name gets a trailing bar. For
                            // example, [a, "", b] gives "a|b|".
                            sb.append(appList.get(index)).append("|");
                        }
                    }
                    ClickTracker.sendPage(true, "applist", sb.toString());
                }
            }
        }.execute();

    }

}
