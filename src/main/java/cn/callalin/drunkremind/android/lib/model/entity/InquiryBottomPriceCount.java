package cn.callalin.drunkremind.android.lib.model.entity;

import java.io.Serializable;

public class InquiryBottomPriceCount implements Serializable {
    private int inquiryCount;

    public int getInquiryCount() {
        return inquiryCount;
    }

    public void setInquiryCount(int inquiryCount) {
        this.inquiryCount = inquiryCount;
    }
}
