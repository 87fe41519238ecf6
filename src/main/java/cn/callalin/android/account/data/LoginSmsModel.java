package cn.callalin.android.account.data;

import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * 短信登录页的入参: 来源、是否校验、验证码处理方式
 */
public class LoginSmsModel extends AccountBaseModel implements BaseModel {

    private final String from;
    private CheckType checkType = CheckType.FALSE;
    private SkipCaptchaType skipCaptcha = SkipCaptchaType.NONE;

    public LoginSmsModel(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }

    public CheckType getCheckType() {
        return checkType;
    }

    public LoginSmsModel setCheckType(CheckType checkType) {
        this.checkType = checkType;
        return this;
    }

    public SkipCaptchaType getSkipCaptcha() {
        return skipCaptcha;
    }

    public LoginSmsModel setSkipCaptcha(SkipCaptchaType skipCaptcha) {
        this.skipCaptcha = skipCaptcha;
        return this;
    }

    @Override
    public LoginSmsModel setSkipAuthRealName(boolean skipAuthRealName) {
        super.setSkipAuthRealName(skipAuthRealName);
        return this;
    }

    @Override
    public LoginSmsModel setExtraData(String extraData) {
        super.setExtraData(extraData);
        return this;
    }
}
