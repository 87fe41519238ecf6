package cn.callalin.android.account.api.data;

/**
 * 接口要求先通过图形验证码时返回的验证码
 */
public class PopupCaptchaResponse extends CaptchaResponse {
}
