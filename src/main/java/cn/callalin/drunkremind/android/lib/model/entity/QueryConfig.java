package cn.callalin.drunkremind.android.lib.model.entity;

import java.io.Serializable;

public class QueryConfig implements Serializable {
    private int inquiryType;
    private String phone;
    private long queryId;

    public int getInquiryType() {
        return inquiryType;
    }

    public void setInquiryType(int inquiryType) {
        this.inquiryType = inquiryType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getQueryId() {
        return queryId;
    }

    public void setQueryId(long queryId) {
        this.queryId = queryId;
    }
}
