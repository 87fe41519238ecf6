package cn.callalin.android.saturn.owners.income.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 一条提现记录；status 0 审核中，1 已通过，2 未通过，reason 为未通过的原因
 */
public class WithdrawRecordModel implements BaseModel {

    private int status;
    private long createTime;
    private String money;
    private String reason;
    private transient boolean showReason;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean getShowReason() {
        return showReason;
    }

    public void setShowReason(boolean showReason) {
        this.showReason = showReason;
    }
}
