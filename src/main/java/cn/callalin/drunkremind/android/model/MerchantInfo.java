package cn.callalin.drunkremind.android.model;

import java.io.Serializable;

public class MerchantInfo implements Serializable {
    private String id;
    private String merchantName;
    private int salingNum;
    private String merchantAddress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public int getSalingNum() {
        return salingNum;
    }

    public void setSalingNum(int salingNum) {
        this.salingNum = salingNum;
    }

    public String getMerchantAddress() {
        return merchantAddress;
    }

    public void setMerchantAddress(String merchantAddress) {
        this.merchantAddress = merchantAddress;
    }
}
