package cn.callalin.android.account;

/**
 * 第三方登录平台; thirdPartyValue 为接口中的平台值
 */
public enum ThirdLoginPlatform {
    WECHAT("weixin"),
    QQ("qq");

    public final String thirdPartyValue;

    ThirdLoginPlatform(String thirdPartyValue) {
        this.thirdPartyValue = thirdPartyValue;
    }
}
