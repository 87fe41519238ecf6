package cn.callalin.android.share.callalin_share_sdk.contract;

/**
 * 打开微信小程序的结果
 */
public interface LaunchProgramCallback {

    void onLaunchResult(boolean success);
}
