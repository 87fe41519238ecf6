package cn.callalin.android.mars.student.api.po;

/**
 * 用户当前的询价状态（1 询价中 2 报价结束 3 已报名 4 已取消）
 */
public class InquiryStatusData {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
