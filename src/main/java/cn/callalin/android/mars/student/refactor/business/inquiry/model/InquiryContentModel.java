package cn.callalin.android.mars.student.refactor.business.inquiry.model;

/**
 * 询价时输入的手机号和验证码
 */
public class InquiryContentModel {
    private String phone;
    private String code;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
