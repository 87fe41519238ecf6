package sharechannel;

import cn.callalin.android.share.callalin_share_sdk.contract.ShareListener;

/**
 * QQ 平台: 应用里没有 QQ 的开放 SDK, 授权无法发起
 */
public class QqConfig extends ShareChannel {

    @Override
    public void authorize(ShareListener listener) {
        reportUnavailable(listener, "QQ登录不可用");
    }
}
