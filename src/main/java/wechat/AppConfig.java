package wechat;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.share.callalin_share_sdk.contract.LaunchProgramCallback;
import cn.callalin.android.share.callalin_share_sdk.contract.ShareListener;
import cn.callalin.android.share.callalin_share_sdk.contract.SubscribeMessageCallback;
import cn.callalin.android.share.callalin_share_sdk.data.WXLaunchProgramData;
import cn.callalin.android.share.callalin_share_sdk.data.WXSubscribeMessage;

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
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        if (!isInstalled() || !api.sendReq(req)) {
            reportUnavailable(listener, "微信未安装");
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
