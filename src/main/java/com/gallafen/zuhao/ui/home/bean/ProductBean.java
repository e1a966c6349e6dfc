/*
 * Models one product listing, carrying ids, game, server and seller details, prices, image data,
 * favourite counts, rental figures and specs. It serves both as a list entry whose item type is
 * type and as a Parcelable that can cross an Android Parcel. Identity rests on goodsId alone:
 * equals and hashCode both read only it. writeToParcel and the Parcel constructor handle the
 * fields in one fixed order that both must keep, and the nested GoodsImageDTO travels inside the
 * same Parcel.
 */
package com.gallafen.zuhao.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.gallafen.library.uikit.recyclerview.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ProductBean implements Parcelable, MultiItemEntity {

    /**
     * Item type reported by getItemType; it starts at -3 on a new instance and changes only
     * through setType or the value read back from a Parcel.
     */
    int type = -3;
    long goodsId;
    String gameName;
    long sellerId;
    int pId;
    String pidDisplayName;
    String categoryName;
    String goodsDetailUrl;
    String serverName;
    String realTitle;
    int storage;
    /**
     * getShowPrice shows this number unless it is exactly 0, in which case it falls back to
     * strPrice.
     */
    double price;
    boolean hasImage;
    String imageUrl;
    long goodsFavoriteId;
    /**
     * Text price returned by getShowPrice only when price is 0.
     */
    String strPrice;
    boolean defaultSelect;
    /**
     * Written with writeParcelable and read back with GoodsImageDTO's class loader, so it is
     * rebuilt through GoodsImageDTO.CREATOR; a null image stays null.
     */
    GoodsImageDTO goodsImageDTO;
    int goodsFavoriteCount;
    String os;
    int imgHeight;
    int imgWidth;
    /**
     * A separate long id, distinct from goodsId, which equals and hashCode ignore.
     */
    long id;
    String imgUrl;
    int position;
    String targetUrl;
    /**
     * Written with writeStringList and read back with createStringArrayList, so the copy is a new
     * ArrayList holding the same strings, and null stays null.
     */
    List<String> specs;
    String title;
    double unitAmount;
    String unitAmountDesc;
    int recentRentTimes;

    /**
     * Leaves every field at its Java default except type, which stays at -3.
     */
    public ProductBean() {
    }

    /**
     * Two products are equal exactly when their goodsId values match, whatever their prices,
     * titles or other fields. This agrees with hashCode, which also derives from goodsId only.
     * Non-ProductBean arguments, including null, fall back to reference identity.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof ProductBean) {
            return this.getGoodsId() == ((ProductBean) obj).getGoodsId();
        }
        return super.equals(obj);
    }

    public String getCategoryName() {
        return categoryName;
    }


    public boolean getDefaultSelect() {
        return defaultSelect;
    }


    public String getGameName() {
        return gameName;
    }


    public String getGoodsDetailUrl() {
        return goodsDetailUrl;
    }

    public int getGoodsFavoriteCount() {
        return goodsFavoriteCount;
    }


    public long getGoodsFavoriteId() {
        return goodsFavoriteId;
    }

    public long getGoodsId() {
        return goodsId;
    }


    public GoodsImageDTO getGoodsImageDTO() {
        return goodsImageDTO;
    }


    public int getGoodsTotalTime() {
        return goodsTotalTime;
    }

    /**
     * Declared after its getter; writeToParcel does not write it, so a copy rebuilt from a Parcel
     * holds 0 here.
     */
    int goodsTotalTime;


    public boolean getHasImage() {
        return hasImage;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    /**
     * Returns type, so a product whose setType was never called reports -3.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public String getOs() {
        return os;
    }


    public int getPId() {
        return pId;
    }

    public String getPidDisplayName() {
        return pidDisplayName;
    }

    public int getPosition() {
        return position;
    }

    public double getPrice() {
        return price;
    }

    public String getRealTitle() {
        return realTitle;
    }
    public int getRecentRentTimes() {
        return recentRentTimes;
    }
    public long getSellerId() {
        return sellerId;
    }

    public String getServerName() {
        return serverName;
    }

    /**
     * Chooses the displayed price. A price of 0 returns strPrice as it stands, possibly null. Any
     * other value, negative ones included, is formatted with String.valueOf, so 12.5 gives "12.5"
     * and 30 gives "30.0".
     */
    public String getShowPrice() {
        if (price == 0) {
            return strPrice;
        }
        return String.valueOf(price);
    }

    public List<String> getSpecs() {
        return specs;
    }

    public int getStorage() {
        return storage;
    }

    public String getStrPrice() {
        return strPrice;
    }

    public String getTargetUrl() {

        return targetUrl;

    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public double getUnitAmount() {
        return unitAmount;
    }

    public String getUnitAmountDesc() {
        return unitAmountDesc;
    }

    /**
     * Keeps the low 32 bits of goodsId through the int cast, e.g. goodsId 4294967297 hashes to 1,
     * the same as goodsId 1. Such collisions are allowed, since products with equal goodsId always
     * share a hash, as equals requires.
     */
    @Override
    public int hashCode() {
        return (int) this.getGoodsId();
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }


    public void setDefaultSelect(boolean defaultSelect) {
        this.defaultSelect = defaultSelect;
    }


    public void setGameName(String gameName) {
        this.gameName = gameName;
    }


    public void setGoodsDetailUrl(String goodsDetailUrl) {
        this.goodsDetailUrl = goodsDetailUrl;
    }

    public void setGoodsFavoriteCount(int goodsFavoriteCount) {
        this.goodsFavoriteCount = goodsFavoriteCount;
    }


    public void setGoodsFavoriteId(long goodsFavoriteId) {
        this.goodsFavoriteId = goodsFavoriteId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }


    public void setGoodsImageDTO(GoodsImageDTO goodsImageDTO) {
        this.goodsImageDTO = goodsImageDTO;
    }


    public void setGoodsTotalTime(int goodsTotalTime) {
        this.goodsTotalTime = goodsTotalTime;
    }


    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public void setOs(String os) {
        this.os = os;
    }


    public void setPId(int pId) {
        this.pId = pId;
    }

    public void setPidDisplayName(String pidDisplayName) {
        this.pidDisplayName = pidDisplayName;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRealTitle(String realTitle) {
        this.realTitle = realTitle;
    }
    public void setRecentRentTimes(int recentRentTimes) {
        this.recentRentTimes = recentRentTimes;
    }
    public void setSellerId(long sellerId) {
        this.sellerId = sellerId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setSpecs(List<String> specs) {
        this.specs = specs;
    }

    public void setStorage(int storage) {
        this.storage = storage;
    }

    public void setStrPrice(String strPrice) {
        this.strPrice = strPrice;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnitAmount(double unitAmount) {
        this.unitAmount = unitAmount;
    }

    public void setUnitAmountDesc(String unitAmountDesc) {
        this.unitAmountDesc = unitAmountDesc;
    }

    /**
     * Lists only part of the fields; id, imgUrl, position, targetUrl, title, specs, image sizes,
     * unit amounts, recentRentTimes and goodsTotalTime are left out.
     */
    @Override
    public String toString() {
        return "ProductBean{" +
                "goodsId=" + goodsId +
                ", gameName='" + gameName + '\'' +
                ", sellerId=" + sellerId +
                ", pId=" + pId +
                ", pidDisplayName='" + pidDisplayName + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", goodsDetailUrl='" + goodsDetailUrl + '\'' +
                ", serverName='" + serverName + '\'' +
                ", realTitle='" + realTitle + '\'' +
                ", storage=" + storage +
                ", price=" + price +
                ", hasImage=" + hasImage +
                ", imageUrl='" + imageUrl + '\'' +
                ", goodsFavoriteId=" + goodsFavoriteId +
                ", strPrice='" + strPrice + '\'' +
                ", defaultSelect=" + defaultSelect +
                ", type=" + type +
                ", goodsImageDTO=" + goodsImageDTO +
                ", goodsFavoriteCount=" + goodsFavoriteCount +
                ", os=" + os +
                '}';
    }

    /**
     * Returns 0, marking that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one. A
     * Parcel carries no field names, so adding, removing or reordering a line here without the
     * same change there shifts every later read and garbles the copy.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.goodsId);
        dest.writeString(this.gameName);
        dest.writeLong(this.sellerId);
        dest.writeInt(this.pId);
        dest.writeString(this.pidDisplayName);
        dest.writeString(this.categoryName);
        dest.writeString(this.goodsDetailUrl);
        dest.writeString(this.serverName);
        dest.writeString(this.realTitle);
        dest.writeInt(this.storage);
        dest.writeDouble(this.price);
        // The flag travels as one byte, 1 for true and 0 for false; the constructor turns any
        // non-zero byte back into true.
        dest.writeByte(this.hasImage ? (byte) 1 : (byte) 0);
        dest.writeString(this.imageUrl);
        dest.writeLong(this.goodsFavoriteId);
        dest.writeString(this.strPrice);
        dest.writeByte(this.defaultSelect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        // Nests the image with the same flags; its own writeToParcel runs inside this Parcel.
        dest.writeParcelable(this.goodsImageDTO, flags);
        dest.writeLong(this.id);
        dest.writeString(this.imgUrl);
        dest.writeInt(this.position);
        dest.writeString(this.targetUrl);
        dest.writeInt(this.goodsFavoriteCount);
        dest.writeInt(this.recentRentTimes);
        dest.writeString(this.title);
        dest.writeStringList(this.specs);
        dest.writeString(this.os);
        dest.writeInt(this.imgHeight);
        dest.writeInt(this.imgWidth);
        dest.writeDouble(this.unitAmount);
        dest.writeString(this.unitAmountDesc);
    }

    /**
     * Mirrors writeToParcel read for read; it is protected, so other code rebuilds products
     * through CREATOR.
     */
    protected ProductBean(Parcel in) {
        this.goodsId = in.readLong();
        this.gameName = in.readString();
        this.sellerId = in.readLong();
        this.pId = in.readInt();
        this.pidDisplayName = in.readString();
        this.categoryName = in.readString();
        this.goodsDetailUrl = in.readString();
        this.serverName = in.readString();
        this.realTitle = in.readString();
        this.storage = in.readInt();
        this.price = in.readDouble();
        this.hasImage = in.readByte() != 0;
        this.imageUrl = in.readString();
        this.goodsFavoriteId = in.readLong();
        this.strPrice = in.readString();
        this.defaultSelect = in.readByte() != 0;
        // Overwrites the -3 default with the written type.
        this.type = in.readInt();
        // The class loader lets the Parcel find GoodsImageDTO when unparceling the nested object.
        this.goodsImageDTO = in.readParcelable(GoodsImageDTO.class.getClassLoader());
        this.id = in.readLong();
        this.imgUrl = in.readString();
        this.position = in.readInt();
        this.targetUrl = in.readString();
        this.goodsFavoriteCount = in.readInt();
        this.recentRentTimes = in.readInt();
        this.title = in.readString();
        this.specs = in.createStringArrayList();
        this.os = in.readString();
        this.imgHeight = in.readInt();
        this.imgWidth = in.readInt();
        this.unitAmount = in.readDouble();
        this.unitAmountDesc = in.readString();
    }

    /**
     * Static factory that Android uses to rebuild ProductBean objects, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<ProductBean> CREATOR = new Creator<ProductBean>() {
        @Override
        public ProductBean createFromParcel(Parcel source) {
            return new ProductBean(source);
        }

        @Override
        public ProductBean[] newArray(int size) {
            return new ProductBean[size];
        }
    };
}
