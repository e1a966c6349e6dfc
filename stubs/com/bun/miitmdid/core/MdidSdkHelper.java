package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.supplier.IdSupplier;

/**
 * Stand-in for the MSA OAID SDK (not served). No device service is behind it, so it answers as
 * an unsupported device does: no ids, and the code UNSUPPORTED.
 */
public class MdidSdkHelper {

    public static final int UNSUPPORTED = -1;

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        listener.OnSupport(false, new IdSupplier() {
            @Override
            public String getOAID() {
                return "";
            }

            @Override
            public String getVAID() {
                return "";
            }

            @Override
            public String getAAID() {
                return "";
            }

            @Override
            public void shutDown() {
            }
        });
        return UNSUPPORTED;
    }
}
