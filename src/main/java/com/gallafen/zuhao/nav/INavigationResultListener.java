/*
 * Abstract Parcelable that carries a result Bundle back to the opener of a page: a subclass
 * supplies onResult, setResultBundle stores the bundle and performOnResult delivers it. Only the
 * bundle is written to a parcel, and the private Parcel constructor reads it back in the same way.
 */
package com.gallafen.zuhao.nav;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 跳转返回结果
 */
public abstract class INavigationResultListener implements Parcelable {
    private Bundle mResultBundle;

    public INavigationResultListener() {
    }

    public Bundle getResultBundle() {
        return mResultBundle;
    }

    /**
     * Passes null when setResultBundle was never called.
     */
    public void performOnResult(){
        onResult(mResultBundle);
    }

    public abstract void onResult(Bundle result);

    public void setResultBundle(Bundle mResultBundle) {
        this.mResultBundle = mResultBundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(this.mResultBundle);
    }

    private INavigationResultListener(Parcel in) {
        this.mResultBundle = in.readBundle();
    }

}
