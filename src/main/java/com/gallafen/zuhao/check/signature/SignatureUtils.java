/*
 * Helpers over the package manager. One computes the lowercase hex MD5 digest of an installed
 * package's first signing certificate, and the other finds the first installed package in a list.
 */
package com.gallafen.zuhao.check.signature;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import app.lifecycle.AppEnvironment2;
import app.log.TtgLog;

import com.gallafen.base.utils.PackageUtils;

import java.security.MessageDigest;

public class SignatureUtils {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Returns "" instead of throwing when the package is not installed, has no signatures or
     * hashing fails. Callers treat an empty result as unreadable.
     */
    public static String getSignMd5(String packageName) {
        try {
            PackageInfo info = AppEnvironment2.getInstance().getApplication().getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signArray = info.signatures;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(signArray[0].toByteArray());
            return toHex(digest.digest());
        } catch (Exception e) {
            TtgLog.error(e);
        }
        return "";
    }

    private static String toHex(byte[] bytes) {
        char[] buf = new char[bytes.length * 2];
        int j = 0;

        for (byte b : bytes) {
            // Each byte becomes two characters, high nibble first: 0x3c gives '3' then 'c'.
            buf[(j++)] = HEX_DIGITS[(b >>> 4 & 0xF)];
            buf[(j++)] = HEX_DIGITS[(b & 0xF)];
        }

        return new String(buf);
    }

    /**
     * Returns the index of the first installed entry in array order, or -1 if none is installed.
     */
    public static int indexOfInstalledPackage(String[] pkgs) {
        for (int i = 0; i < pkgs.length; i++) {
            boolean isInstalled = PackageUtils.isPackageInstalled(AppEnvironment2.getInstance().getApplication(), pkgs[i]);
            if (isInstalled) {
                return i;
            }
        }
        return -1;
    }
}
