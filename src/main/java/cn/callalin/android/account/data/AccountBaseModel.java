package cn.callalin.android.account.data;

import java.io.Serializable;

/**
 * 账号页面的入参基类, 经 Intent 传给账号页面
 */
public class AccountBaseModel implements Serializable {

    private boolean skipAuthRealName;
    private String extraData;

    public boolean isSkipAuthRealName() {
        return skipAuthRealName;
    }

    public AccountBaseModel setSkipAuthRealName(boolean skipAuthRealName) {
        this.skipAuthRealName = skipAuthRealName;
        return this;
    }

    /**
     * 登录完成时随广播带回给调用方的数据
     */
    public String getExtraData() {
        return extraData;
    }

    public AccountBaseModel setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }
}
