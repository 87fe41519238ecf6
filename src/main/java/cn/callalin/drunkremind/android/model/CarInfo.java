package cn.callalin.drunkremind.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class CarInfo implements Serializable, Parcelable {
    public MerchantInfo merchantInfo;
    public SellerInfo sellerInfo;
    public String insuranceExpires;
    public String inspectionExpires;
    public Long createTime;
    public String id;
    public CarDetectInfo detectInfo;
    private String displayShortName;
    public Integer year;
    public String modelName;
    public Integer price;
    public CarImage image;
    /**
     * All pictures of the car (the detail shows them); the list rows show image.
     */
    public java.util.List<CarImage> images;
    /**
     * Where the car ranks among the similar cars of its city (the detail's city ranking row).
     */
    public cn.callalin.drunkremind.android.lib.model.entity.RankingItem cityRanking;
    public String boardTime;
    private String displayedMileage;
    public Integer dataSource;
    public Long series;
    public Long model;
    public String carNo;
    public String city;
    public String redirectUrl;
    public Long minReferencePrice;
    public Long maxReferencePrice;
    public long mileage;
    private long merchantId;
    public String cityName;
    private String displayedBoardTime;
    public Integer status2;
    public Integer decline;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayShortName() {
        return displayShortName;
    }

    public void setDisplayShortName(String displayShortName) {
        this.displayShortName = displayShortName;
    }

    public String getDisplayedMileage() {
        return displayedMileage;
    }

    public void setDisplayedMileage(String displayedMileage) {
        this.displayedMileage = displayedMileage;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public String getDisplayedBoardTime() {
        return displayedBoardTime;
    }

    public void setDisplayedBoardTime(String displayedBoardTime) {
        this.displayedBoardTime = displayedBoardTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelled as its JSON.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<CarInfo> CREATOR = new Creator<CarInfo>() {
        @Override
        public CarInfo createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), CarInfo.class);
        }

        @Override
        public CarInfo[] newArray(int size) {
            return new CarInfo[size];
        }
    };

    /**
     * The asking price in 万 with the given decimals, with its unit: 125800 yuan and 2 give
     * "12.58万".
     */
    public String getOnSalePrice(int decimals) {
        return formatWan(price, decimals) + "万";
    }

    public String getMinReferencePrice(int decimals, boolean withUnit) {
        return formatWan(minReferencePrice, decimals) + (withUnit ? "万" : "");
    }

    public String getMaxReferencePrice(int decimals) {
        return formatWan(maxReferencePrice, decimals) + "万";
    }

    private static String formatWan(Number yuan, int decimals) {
        return String.format(java.util.Locale.CHINA, "%." + decimals + "f", (yuan == null ? 0 : yuan.doubleValue()) / 10000.0);
    }
}
