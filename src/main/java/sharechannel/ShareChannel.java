package sharechannel;

import cn.callalin.android.share.callalin_share_sdk.contract.ShareListener;

/**
 * 第三方平台的授权登录
 */
public abstract class ShareChannel {

    /** 未安装或无法发起授权 */
    public static final int ERROR_UNAVAILABLE = -1;

    /** 等待结果的授权监听 */
    protected ShareListener authListener;

    public void reset() {
        authListener = null;
    }

    public abstract void authorize(ShareListener listener);

    protected void reportUnavailable(ShareListener listener, String message) {
        authListener = null;
        if (listener != null) {
            listener.onError(this, ERROR_UNAVAILABLE, new IllegalStateException(message));
        }
    }
}
