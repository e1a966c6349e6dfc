/*
 * Exposes static native checks for debugging, root, installed packages and Magisk, backed by the
 * ProtectorCheck library that is loaded when the class initializes.
 */
package com.gallafen.zuhao.jni;

public class ProtectorCheck {

    static {
        System.loadLibrary("ProtectorCheck");
    }

    public native static boolean checkDebug(Object context);

    public native static boolean isRoot();

    public native static boolean isInstalledPkg(Object context, String pkgName);

    public native static boolean isInstalledMagisk(Object context);
}
