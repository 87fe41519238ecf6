package cn.callalin.android.pay;

/**
 * 支付渠道
 */
public enum PayChannel {
    ALIPAY_APP("alipay_app"),
    WEIXIN_APP("weixin_app");

    private final String name;

    PayChannel(String name) {
        this.name = name;
    }

    /** 渠道在支付链接中的名字 */
    public String getName() {
        return name;
    }
}
