/*
 * Holds the fields of one push notification and carries them between components as a Parcelable.
 * PushNotifier puts an instance into the tap Intent. writeToParcel and the Parcel constructor must
 * write and read the same fields in the same order with the same types, or every field after the
 * first difference is read wrongly.
 */
package com.gallafen.zuhao.push;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * All fields are mutable through setters. String fields may be null, and the int fields default to
 * 0 until set.
 */
public class PushMessage implements Parcelable{

    /**
     * title
     */
    private String title;
    /**
     * 内容
     */
    private String text;
    /**
     * 可用于Ticker的内容
     */
    private String ticker;
    /**
     * 消息id
     */
    private String msgId;

    /**
     * 来源id
     */
    private String sourceId;

    /**
     * pushId
     */
    private String pushId;
    /**
     * 消息类型
     */
    private int msgType;

    /**
     * 图片地址
     */
    private String imgUrl;

    /**
     * 通知方式：1.只响声音 2.只震动 3.闪灯，其他值全设为默认
     */
    private int notifyType;

    /**
     * 显示类型id
     */
    private int showStyle;

    /**
     * 显示的位置
     */
    private int showPosition;

    /**
     * 显示开始时间
     */
    private String showStartTime;

    /**
     * 显示结束时间
     */
    private String showEndTime;

    /**
     * 拓展字段
     */
    private String extension;

    /**
     * These extra strings get no meaning in this class. They are only stored, parceled and printed
     * by toString.
     */
    private String other1;
    private String other2;
    private String other3;
    // 是否已经被弹出了
    private int isShowed = 0;// 0表示未显示

    /**
     * Leaves every string null and every int 0, including isShowed. Callers fill the fields
     * through the setters.
     */
    public PushMessage() {
    }

    public String getExtension() {
        return extension;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Returns 0 unless setIsShowed was called. The value survives parceling, so a copy rebuilt
     * from a Parcel keeps the shown state.
     */
    public int getIsShowed() {
        return isShowed;
    }

    /**
     * PushNotifier hashes this value into the notification id and the PendingIntent request code.
     * It must be non-null before a notification is shown, and two messages with the same id
     * replace each other.
     */
    public String getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    /**
     * Joins msgId and pushId with ";". Null parts become the text "null", so msgId "42" with no
     * pushId gives "42;null".
     */
    public String getMsgkey4Log(){
        return msgId+";"+pushId;
    }

    /**
     * PushNotifier reads this value: 1 gives sound only, 2 vibration only and 3 lights only, and
     * any other value, 0 included, gives all three defaults.
     */
    public int getNotifyType() {
        return notifyType;
    }

    public String getOther1() {
        return other1;
    }

    public String getOther2() {
        return other2;
    }

    public String getOther3() {
        return other3;
    }

    public String getPushId() {
        return pushId;
    }

    public String getShowEndTime() {
        return showEndTime;
    }

    public int getShowPosition() {
        return showPosition;
    }

    public String getShowStartTime() {
        return showStartTime;
    }

    /**
     * PushNotifier uses 1 for the custom layout with title and content, 2 for the same layout with
     * only the title, and any other value for the standard notification.
     */
    public int getShowStyle() {
        return showStyle;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getText() {
        return text;
    }

    public String getTicker() {
        return ticker;
    }

    public String getTitle() {
        return title;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsShowed(int isShowed) {
        this.isShowed = isShowed;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public void setOther1(String other1) {
        this.other1 = other1;
    }

    public void setOther2(String other2) {
        this.other2 = other2;
    }

    public void setOther3(String other3) {
        this.other3 = other3;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setShowEndTime(String showEndTime) {
        this.showEndTime = showEndTime;
    }

    public void setShowPosition(int showPosition) {
        this.showPosition = showPosition;
    }

    public void setShowStartTime(String showStartTime) {
        this.showStartTime = showStartTime;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Prints every field, isShowed included, for logging. Null strings appear as 'null'.
     */
    @Override
    public String toString() {
        return "PushMessage{" +
                "title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", ticker='" + ticker + '\'' +
                ", msgId='" + msgId + '\'' +
                ", sourceId='" + sourceId + '\'' +
                ", pushId='" + pushId + '\'' +
                ", msgType=" + msgType +
                ", imgUrl='" + imgUrl + '\'' +
                ", notifyType=" + notifyType +
                ", showStyle=" + showStyle +
                ", showPosition=" + showPosition +
                ", showStartTime='" + showStartTime + '\'' +
                ", showEndTime='" + showEndTime + '\'' +
                ", extension='" + extension + '\'' +
                ", other1='" + other1 + '\'' +
                ", other2='" + other2 + '\'' +
                ", other3='" + other3 + '\'' +
                ", isShowed=" + isShowed +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is title, text, ticker, msgId, sourceId, pushId, msgType, imgUrl,
        // notifyType, showStyle, showPosition, the two time strings, extension, other1 to other3
        // and isShowed. The Parcel constructor reads back in exactly this order.
        dest.writeString(this.title);
        dest.writeString(this.text);
        dest.writeString(this.ticker);
        dest.writeString(this.msgId);
        dest.writeString(this.sourceId);
        dest.writeString(this.pushId);
        // The int fields are written between the string fields, not in a group, so moving or
        // inserting any field here needs the same change in the constructor.
        dest.writeInt(this.msgType);
        dest.writeString(this.imgUrl);
        dest.writeInt(this.notifyType);
        dest.writeInt(this.showStyle);
        dest.writeInt(this.showPosition);
        dest.writeString(this.showStartTime);
        dest.writeString(this.showEndTime);
        dest.writeString(this.extension);
        dest.writeString(this.other1);
        dest.writeString(this.other2);
        dest.writeString(this.other3);
        dest.writeInt(this.isShowed);
    }

    /**
     * Rebuilds the object from a Parcel in the order used by writeToParcel. Only CREATOR and
     * subclasses call it.
     */
    protected PushMessage(Parcel in) {
        this.title = in.readString();
        this.text = in.readString();
        this.ticker = in.readString();
        this.msgId = in.readString();
        this.sourceId = in.readString();
        this.pushId = in.readString();
        this.msgType = in.readInt();
        this.imgUrl = in.readString();
        this.notifyType = in.readInt();
        this.showStyle = in.readInt();
        this.showPosition = in.readInt();
        this.showStartTime = in.readString();
        this.showEndTime = in.readString();
        this.extension = in.readString();
        this.other1 = in.readString();
        this.other2 = in.readString();
        this.other3 = in.readString();
        this.isShowed = in.readInt();
    }

    /**
     * Android looks up a public static field with this exact name to rebuild instances, for
     * example when MainActivity reads the "push_msg" extra.
     */
    public static final Creator<PushMessage> CREATOR = new Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel source) {
            return new PushMessage(source);
        }

        @Override
        public PushMessage[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the Parcel code then fills.
            return new PushMessage[size];
        }
    };
}
