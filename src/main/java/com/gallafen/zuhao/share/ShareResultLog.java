/*
 * Parcelable payload for share analytics, put under share_result_log in a bundle and sent through
 * BizEventRegistry by the copy dialog and the WeChat callback. Its fields are public so senders
 * can fill shareResult after construction.
 */
package com.gallafen.zuhao.share;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class ShareResultLog implements Parcelable {

    public String sharePlatform;
    public String shareResult;
    public String shareAction;
    public String eventId;
    public Map<String, Object> shareLog;

    /**
     * shareResult is left null here; a caller that knows the outcome assigns it afterwards.
     */
    public ShareResultLog(String sharePlatform, Map<String, Object> shareLog, String shareAction, String eventId) {
        this.sharePlatform = sharePlatform;
        this.shareAction = shareAction;
        this.shareLog = shareLog;
        this.eventId = eventId;
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads the strings back in exactly this order, so any field added or
     * moved must change both places together.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sharePlatform);
        dest.writeString(shareResult);
        dest.writeString(shareAction);
        dest.writeString(eventId);
    }

    protected ShareResultLog(Parcel in) {
        this.sharePlatform = in.readString();
        this.shareResult = in.readString();
        this.shareAction = in.readString();
        this.eventId = in.readString();
    }

    public static final Creator<ShareResultLog> CREATOR = new Creator<ShareResultLog>() {
        @Override public ShareResultLog createFromParcel(Parcel source) {
            return new ShareResultLog(source);
        }

        @Override public ShareResultLog[] newArray(int size) {
            return new ShareResultLog[size];
        }
    };
}
