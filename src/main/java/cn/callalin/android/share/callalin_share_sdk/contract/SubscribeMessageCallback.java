package cn.callalin.android.share.callalin_share_sdk.contract;

/**
 * 微信订阅消息的结果
 */
public interface SubscribeMessageCallback {

    void onSubscribeResult(boolean success);
}
