package cn.callalin.android.account.data;

import cn.callalin.android.account.api.data.CheckType;

/**
 * 登录入参: 校验方式和来源
 */
public class LoginModel extends LoginSmsModel {

    public LoginModel(CheckType checkType, String from) {
        super(from);
        setCheckType(checkType);
    }
}
