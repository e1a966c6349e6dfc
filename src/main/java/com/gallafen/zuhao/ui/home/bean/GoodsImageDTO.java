/*
 * Describes one image by id, URL and pixel width and height, and implements Parcelable so it can
 * be flattened into an Android Parcel and rebuilt, as ProductBean does for its nested image.
 * writeToParcel and the Parcel constructor must visit the fields in the same order (height,
 * imageId, imgUrl, width), because a Parcel is read back sequentially with no field names.
 */
package com.gallafen.zuhao.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsImageDTO implements Parcelable {

    private int height;
    private long imageId;
    private String imgUrl;
    private int width;

    public GoodsImageDTO() {
    }

    public int getHeight() {
        return height;
    }

    public long getImageId() {
        return imageId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "GoodsImageDTO{" +
                "height=" + height +
                ", imageId=" + imageId +
                ", imgUrl='" + imgUrl + '\'' +
                ", width=" + width +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.height);
        dest.writeLong(this.imageId);
        dest.writeString(this.imgUrl);
        dest.writeInt(this.width);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; changing the order on one
     * side alone would misread every later field.
     */
    protected GoodsImageDTO(Parcel in) {
        this.height = in.readInt();
        this.imageId = in.readLong();
        this.imgUrl = in.readString();
        this.width = in.readInt();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances, for example when ProductBean
     * reads its image with readParcelable.
     */
    public static final Creator<GoodsImageDTO> CREATOR = new Creator<GoodsImageDTO>() {
        @Override
        public GoodsImageDTO createFromParcel(Parcel source) {
            return new GoodsImageDTO(source);
        }

        @Override
        public GoodsImageDTO[] newArray(int size) {
            return new GoodsImageDTO[size];
        }
    };
}
