/*
 * Obtains the device utdid from UtdidProvider and keeps it in preferences, so later reads and the
 * RuntimeInfo carrier field reuse the saved value.
 */
package com.gallafen.zuhao.common;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.gallafen.zuhao.BaseApplication;
import com.gallafen.zuhao.common2.AsyncTaskUtils;
import com.gallafen.zuhao.common2.PrefsHelper;
import app.device.UtdidProvider;
import app.info.RuntimeInfo;

public class UtdidHelper {

    public static String getUtdid() {
        String result = PrefsHelper.getString3("key_utdid", "");
        // On a miss the provider is queried on the calling thread while holding the class lock;
        // only a non-empty result is saved.
        if (TextUtils.isEmpty(result)) {
            synchronized (UtdidHelper.class) {
                result = UtdidProvider.getUtdid(BaseApplication.instance);
                if (!TextUtils.isEmpty(result)) {
                    PrefsHelper.putString("key_utdid", result);
                }
            }
        }

        return result;
    }

    public static void initUtdid() {
        String result = PrefsHelper.getString3("key_utdid", "");
        // When a value is already saved it is applied at once without a lookup.
        if (!TextUtils.isEmpty(result)) {
            RuntimeInfo.getInstance().setCarrier(result);
            return;
        }

        // The provider lookup runs in the background and the result is stored and applied in
        // onPostExecute; an empty result leaves both unset.
        AsyncTaskUtils.executeTask(new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... strings) {
                return UtdidProvider.getUtdid(BaseApplication.instance);
            }

            @Override
            protected void onPostExecute(String s) {
                Log.e("UTDIDHelper", "initUTDID：" + s);
                if (!TextUtils.isEmpty(s)) {
                    PrefsHelper.putString("key_utdid", s);
                    RuntimeInfo.getInstance().setCarrier(s);
                }
            }
        }, new String[0]);
    }

}
