package cn.callalin.android.mars.student.refactor.business.apply.model;

/**
 * 新用户是否需要询价
 */
public class NewUserInquiryModel {
    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
