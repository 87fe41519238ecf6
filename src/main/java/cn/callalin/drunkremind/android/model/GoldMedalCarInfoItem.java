package cn.callalin.drunkremind.android.model;

import java.io.Serializable;
import java.util.List;

public class GoldMedalCarInfoItem implements Serializable {
    private List<GoldMedalMerchantEntity> goldMedalMerchantList;

    public List<GoldMedalMerchantEntity> getGoldMedalMerchantList() {
        return goldMedalMerchantList;
    }

    public void setGoldMedalMerchantList(List<GoldMedalMerchantEntity> goldMedalMerchantList) {
        this.goldMedalMerchantList = goldMedalMerchantList;
    }

    public GoldMedalCarInfoItem(List<GoldMedalMerchantEntity> goldMedalMerchantList) {
        this.goldMedalMerchantList = goldMedalMerchantList;
    }
}
