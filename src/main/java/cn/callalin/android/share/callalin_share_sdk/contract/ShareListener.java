package cn.callalin.android.share.callalin_share_sdk.contract;

import cn.callalin.android.share.callalin_share_sdk.data.ShareUserInfo;

import sharechannel.ShareChannel;

/**
 * 分享或授权的结果：成功时带回用户信息
 */
public abstract class ShareListener {

    public abstract void onShareSuccess(ShareChannel shareChannel, ShareUserInfo shareUserInfo);

    public abstract void onError(ShareChannel shareChannel, int code, Throwable throwable);

    public abstract void onCancel(ShareChannel shareChannel);
}
