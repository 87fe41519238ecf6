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
    public String detectInfo;
    private String displayShortName;
    public Integer year;
    public String modelName;
    public Long price;
    public String image;
    public long boardTime;
    private long displayedMileage;
    private long onSalePrice;
    public int dataSource;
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
    private long displayedBoardTime;
    public String status2;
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

    public long getDisplayedMileage() {
        return displayedMileage;
    }

    public void setDisplayedMileage(long displayedMileage) {
        this.displayedMileage = displayedMileage;
    }

    public long getOnSalePrice() {
        return onSalePrice;
    }

    public void setOnSalePrice(long onSalePrice) {
        this.onSalePrice = onSalePrice;
    }

    public Long getMinReferencePrice() {
        return minReferencePrice;
    }

    public void setMinReferencePrice(Long minReferencePrice) {
        this.minReferencePrice = minReferencePrice;
    }

    public Long getMaxReferencePrice() {
        return maxReferencePrice;
    }

    public void setMaxReferencePrice(Long maxReferencePrice) {
        this.maxReferencePrice = maxReferencePrice;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public long getDisplayedBoardTime() {
        return displayedBoardTime;
    }

    public void setDisplayedBoardTime(long displayedBoardTime) {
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
}
