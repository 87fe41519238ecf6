package cn.callalin.drunkremind.android.model;

import java.io.Serializable;

public class GoldMedalMerchantEntity implements Serializable {
    private int salingNum;

    public int getSalingNum() {
        return salingNum;
    }

    public void setSalingNum(int salingNum) {
        this.salingNum = salingNum;
    }
}
