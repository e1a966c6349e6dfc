package cn.belrador.genericframework.basic;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Receives the result of a launched page. Parcelable so that it can ride along in a Bundle;
 * it only works within this process.
 */
public abstract class IResultListener implements Parcelable {

    public abstract void onResult(Bundle result);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
