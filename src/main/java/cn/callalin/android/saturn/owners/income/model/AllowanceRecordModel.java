package cn.callalin.android.saturn.owners.income.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 一条补贴记录：说明、时间与补贴金额
 */
public class AllowanceRecordModel implements BaseModel {

    private String description;
    private long createTime;
    private String allowance;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getAllowance() {
        return allowance;
    }

    public void setAllowance(String allowance) {
        this.allowance = allowance;
    }
}
