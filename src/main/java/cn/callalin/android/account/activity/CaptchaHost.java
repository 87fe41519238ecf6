package cn.callalin.android.account.activity;

import cn.callalin.android.account.api.data.PopupCaptchaResponse;

/**
 * 自行显示图形验证码的页面
 */
public interface CaptchaHost {

    void showCaptcha(PopupCaptchaResponse captcha);
}
