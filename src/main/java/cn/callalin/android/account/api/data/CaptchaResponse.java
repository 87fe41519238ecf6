package cn.callalin.android.account.api.data;

/**
 * 图形验证码
 */
public class CaptchaResponse {

    private String captchaId;

    public String getCaptchaId() {
        return captchaId;
    }

    public void setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
    }
}
