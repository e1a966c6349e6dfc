/*
 * Obtains the device identifiers OAID, VAID and AAID from the mdid SDK and passes them to an
 * IdsCallback. initOaid starts the SDK with this object as its listener and returns the SDK's
 * result code as a string. The identifiers themselves arrive through OnSupport, which forwards
 * them to the callback. initLibrary is a separate entry point that initOaid does not call.
 */
package com.gallafen.zuhao.common2;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class OaidHelper implements IIdentifierListener {

    private IdsCallback callback;

    public interface IdsCallback {
        void onIdsAvailable(boolean isSupported, @NonNull String oaid, String vaid, String aaid);
    }


    public OaidHelper(IdsCallback callback) {
        this.callback = callback;
    }

    private int initByHelper(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    private int initBySdkInstance(Context context) {
        return new MdidSdk().InitSdk(context, this);
    }

    public static void initLibrary(Context context) {
        JLibrary.InitEntry(context);
    }
    /**
     * A null supplier ends here and the callback is never called. All three ids are read before
     * shutDown releases the supplier.
     */
    @Override
    public void OnSupport(boolean isSupported, IdSupplier idSupplier) {
        if (idSupplier == null) {
            return;
        }
        String oaid = idSupplier.getOAID();
        String vaid = idSupplier.getVAID();
        String aaid = idSupplier.getAAID();

        idSupplier.shutDown();

        if (callback != null) {
            callback.onIdsAvailable(isSupported,oaid,vaid,aaid);
        }

    }

    public String initOaid(Context context) {
        long now = System.currentTimeMillis();
        // API 28 (P) and above start the SDK through MdidSdkHelper; older versions use an MdidSdk
        // instance. The elapsed milliseconds are only logged.
        int errCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? initByHelper(context) : initBySdkInstance(context);
        long wasteTime = System.currentTimeMillis() - now;
        Log.d(OaidHelper.class.getSimpleName(), "return value: " + errCode + " offset = " + wasteTime);
        return String.valueOf(errCode);
    }
}
