package cn.callalin.android.mars.student.refactor.business.inquiry.model;

/**
 * 询价前是否需要短信验证手机号，以及要验证的号码
 */
public class PhoneVerifyModel {
    private boolean verifyRequired;
    private String phone;

    public boolean isVerifyRequired() {
        return verifyRequired;
    }

    public void setVerifyRequired(boolean verifyRequired) {
        this.verifyRequired = verifyRequired;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
