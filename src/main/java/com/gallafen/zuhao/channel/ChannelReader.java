/*
 * Reads channel data packed into the installed APK through ChannelLookup, decrypting the c entry
 * with AES/CBC and keeping pullup as is. Both results sit in static fields. Each getter reloads
 * from the package path only while its own field is empty, and a load overwrites both fields.
 */
package com.gallafen.zuhao.channel;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;


import app.log.TtgLog;
import app.channel.ChannelLookup;
import app.channel.Result;

import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 读取APK中打包的渠道数据
 */
public class ChannelReader {

    private static String channelCode;
    private static String pullUp;

    public static String getChannelCode(Context context) {
        // A failed or empty lookup leaves the field empty, so every later call retries the lookup.
        if (TextUtils.isEmpty(channelCode)) {
            load(context.getPackageResourcePath());
        }
        return channelCode;
    }

    public static String getPullUp(Context context) {
        if (TextUtils.isEmpty(pullUp)) {
            load(context.getPackageResourcePath());
        }
        return pullUp;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String decrypt(String code) {
        // Returns null when Base64 decoding or decryption throws, for example on bad padding; the
        // error is logged.
        String mChannel = null;
        try {
            SecretKeySpec key = buildKey();

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec("qws871bz73msl9x8".getBytes()));

            byte[] raw = Base64.decode(code, Base64.DEFAULT);
            byte[] decipher = cipher.doFinal(raw);
            mChannel = new String(decipher);
            TtgLog.debug("ChannelTool", "mChannel = " + mChannel);
        } catch (Exception e) {
            TtgLog.error(e);
        }
        return mChannel;
    }

    private static void load(String path) {
        Result ret = ChannelLookup.lookup(path);
        TtgLog.debug("ChannelTool", "result = " + ret.toString());
        // The fields change only on a successful lookup with a non-null value map.
        if (ret.isSuccess()) {
            Map<String, String> result = ret.getChannelResult().getValues();
            if (result != null) {
                channelCode = decrypt(result.get("c"));
                pullUp = result.get("pullup");
            }
        }
    }

    /**
     * Copies at most 16 bytes of the string into a zeroed 16-byte array. Shorter strings are
     * therefore zero-padded and longer ones cut, giving an AES-128 key.
     */
    private static SecretKeySpec buildKey() {
        String key = "smkldospdosldaaa";
        byte[] data = new byte[16];
        byte[] bytes = key.getBytes();
        for (int i = 0; i < bytes.length && i < 16; i++) {
            data[i] = bytes[i];
        }
        return new SecretKeySpec(data, "AES");
    }

}
