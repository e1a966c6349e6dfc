/*
 * Extracts launch codes from three sources: the jymcode query parameter of a link, the channel
 * reader's pull-up value, and the clipboard. The pull-up code is handed out at most once, guarded
 * by a stored boolean flag. A clipboard code is taken only when its text has the app's jump
 * prefix, and the clipboard is then emptied so the same text is not read again.
 */
package com.gallafen.zuhao.launch;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.gallafen.zuhao.channel.ChannelReader;
import com.gallafen.zuhao.common2.DefaultPrefs;
import com.gallafen.zuhao.common2.LogUtil;

public class LaunchHelper {

    /**
     * 从启动链接中解析 jymcode 参数。
     */
    @Nullable
    public static String parseJymCode(String launchUrl) {
        if (!TextUtils.isEmpty(launchUrl)) {
            Uri uri = Uri.parse(launchUrl);
            if (uri != null) {
                return uri.getQueryParameter("jymcode");
            }
        }
        return null;
    }

    @Nullable
    public static String consumeLaunchCodeOnce(Context context) {
        boolean consumed = DefaultPrefs.getBoolean2("key_launch_apk_pulled_up", false);
        // The flag is set before the code is read. Even if the channel lookup returns null, every
        // later call returns null without retrying.
        if (!consumed) {
            DefaultPrefs.putBoolean("key_launch_apk_pulled_up", true);
            String launchCode = getLaunchCode(context);
            return launchCode;
        }

        return null;
    }

    @Nullable
    public static String readClipboardCode(Context context) {
        String jymCode = null;
        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() != 0 && clipData.getItemAt(0) != null && clipData.getItemAt(0).getText() != null) {
                String text = clipData.getItemAt(0).getText().toString();
                // The whole clip text is returned, not only its jymcode value.
                if (!TextUtils.isEmpty(text) && text.startsWith("taohaozhu://jump")) {
                    jymCode = text;
                    // 对获取到的剪贴板jymcode做处理后将剪贴板清空
                    try {
                        // A failure while clearing is caught here on its own, so the code already
                        // found is still returned.
                        ClipData clip = ClipData.newPlainText(null, "");
                        clipboardManager.setPrimaryClip(clip);
                    } catch (Exception e) {
                        LogUtil.reportException(context, "剪贴板解析出错", e);
                    }
                }
            }
        } catch (Exception e) {
            // Any other failure, such as a missing clipboard service, is reported and leaves the
            // result null.
            LogUtil.reportException(context, "剪贴板解析出错", e);
        }
        return jymCode;
    }

    public static String getLaunchCode(Context context) {
        String pull = ChannelReader.getPullUp(context);
        return pull;
    }
}
