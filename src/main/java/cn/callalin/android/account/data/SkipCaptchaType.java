package cn.callalin.android.account.data;

/**
 * 短信登录时图形验证码的处理方式
 */
public enum SkipCaptchaType {
    /** 按服务端要求显示验证码 */
    NONE,
    /** 本机已验证过时不再显示 */
    LOCAL,
    /** 不显示验证码 */
    SKIP
}
