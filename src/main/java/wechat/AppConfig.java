package wechat;

import app.wechat.WeChatApi;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.share.callalin_share_sdk.contract.LaunchProgramCallback;
import cn.callalin.android.share.callalin_share_sdk.contract.ShareListener;
import cn.callalin.android.share.callalin_share_sdk.contract.SubscribeMessageCallback;
import cn.callalin.android.share.callalin_share_sdk.data.ShareUserInfo;
import cn.callalin.android.share.callalin_share_sdk.data.WXLaunchProgramData;
import cn.callalin.android.share.callalin_share_sdk.data.WXSubscribeMessage;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import sharechannel.ShareChannel;

/**
 * 微信平台: 授权登录, 订阅消息与打开小程序
 */
public class AppConfig extends ShareChannel {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    /** 等待微信送回授权结果的平台 */
    private static AppConfig pendingAuth;

    private final IWXAPI api = WXAPIFactory.createWXAPI(CallalinConfig.getContext(), APP_ID);

    public String getAppId() {
        return APP_ID;
    }

    public boolean isInstalled() {
        return api.isWXAppInstalled() && api.isWXAppSupportAPI();
    }

    /**
     * 微信未安装或请求发不出时回调 onError; 否则授权结果由微信送回
     */
    @Override
    public void authorize(ShareListener listener) {
        authListener = listener;
        pendingAuth = this;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        if (!isInstalled() || !api.sendReq(req)) {
            reportUnavailable(listener, "微信未安装");
        }
    }

    /**
     * 微信登录页(wxapi.WXEntryActivity)送回的授权结果: 成功时用授权码换取用户信息
     */
    public static void handleAuthResponse(final SendAuth.Resp resp) {
        final AppConfig config = pendingAuth;
        pendingAuth = null;
        if (config == null || config.authListener == null) {
            return;
        }
        final ShareListener listener = config.authListener;
        config.authListener = null;
        if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            listener.onCancel(config);
        } else if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            listener.onError(config, resp.errCode, new IllegalStateException(resp.errStr));
        } else {
            final String code = resp.code;
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    final ShareUserInfo userInfo = WeChatApi.getUserInfo(APP_ID, APP_SECRET, code);
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (userInfo == null) {
                                listener.onError(config, BaseResp.ErrCode.ERR_COMM, new IllegalStateException("获取微信用户信息失败"));
                            } else {
                                listener.onShareSuccess(config, userInfo);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 微信未安装或不支持时不发送, 回调false
     */
    public void sendSubscribeMessage(WXSubscribeMessage message, SubscribeMessageCallback callback) {
        boolean sent = false;
        if (message != null && isInstalled()) {
            SubscribeMessage.Req req = new SubscribeMessage.Req();
            req.scene = (int) message.getListenerId();
            req.reserved = message.getUrl();
            sent = api.sendReq(req);
        }
        if (callback != null) {
            callback.onSubscribeResult(sent);
        }
    }

    public void launchProgram(WXLaunchProgramData data, LaunchProgramCallback callback) {
        boolean launched = false;
        if (data != null && isInstalled()) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = data.getUserName();
            req.path = data.getPath();
            launched = api.sendReq(req);
        }
        if (callback != null) {
            callback.onLaunchResult(launched);
        }
    }
}
