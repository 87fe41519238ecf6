/*
 * Starts Alipay and WeChat app payments and reports each outcome as a broadcast. doInit must run
 * first: it creates the WeChat API object, registers the receiver, adds two router URLs that build
 * a PayRequest from query parameters, and adds a JS bridge that reports the available channels.
 * pay checks the request and then runs the Alipay SDK on a background executor or sends a WeChat
 * request on the UI thread. Alipay results are mapped in handleAlipayResult, while WeChat results
 * come back through handleWexinResult. Both send a broadcast through sendAction, and the receiver
 * opens the request's callback URL only on success.
 */
package cn.callalin.android.pay;

import navigation.ProtocolHub;
import navigation.UrlRouter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;

import url.UrlBuilder;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.core.webview.core.JsBridge;
import cn.callalin.android.core.webview.core.ThirdJsBridgeManager;
import cn.callalin.android.pay.alipay.PayResult;
import cn.callalin.android.pay.wexin.WexinPayContent;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.LinkedHashMap;
import java.util.Map;

public class PayManager {

    /**
     * sendAction broadcasts these actions with the two extras below; the receiver reacts to the
     * success action only.
     */
    public static final String ACTION_PAY_SUCCESS = "cn.callalin.android.pay.ACTION_PAY_SUCCESS";
    public static final String ACTION_PAY_FAILURE = "cn.callalin.android.pay.ACTION_PAY_FAILURE";
    public static final String ACTION_PAY_CANCELED = "cn.callalin.android.pay.ACTION_PAY_CANCELED";
    public static final String ACTION_PAY_PROCESSING = "cn.callalin.android.pay.ACTION_PAY_PROCESSING";
    public static final String ACTION_NETWORK_ERROR = "cn.callalin.android.pay.ACTION_NETWORK_ERROR";
    public static final String ACTION_NETWORK_UNKNOWN = "cn.callalin.android.pay.ACTION_NETWORK_UNKNOWN";

    /**
     * The request travels as a Serializable extra and the status code as a String extra.
     */
    public static final String EXTRA_PAY_REQUEST = "EXTRA_PAY_REQUEST";
    public static final String EXTRA_STATUS_CODE = "EXTRA_STATUS_CODE";

    private static final String TAG = "PayManager";

    /**
     * Stays null until doInit runs; choosing the WeChat channel before that makes pay throw.
     */
    private static IWXAPI iwxapi;

    private PayManager() {
        // Throws even when the constructor is reached by reflection, so the class is used only
        // through its static methods.
        throw new AssertionError("Instantiating utility class.");
    }

    public static IWXAPI getIwxapi() {
        return iwxapi;
    }

    /**
     * 框架初始化
     */
    public static void doInit(String appId) {
        // 校验参数
        if (appId == null) {
            // Only null is rejected here; any non-null appId is passed on to the WeChat SDK.
            throw new IllegalArgumentException("");
        }

        // 微信
        iwxapi = WXAPIFactory.createWXAPI(CallalinConfig.getContext(), appId, true);
        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_PAY_SUCCESS);
        intentFilter.addAction(ACTION_PAY_FAILURE);
        intentFilter.addAction(ACTION_PAY_PROCESSING);
        intentFilter.addAction(ACTION_PAY_CANCELED);
        intentFilter.addAction(ACTION_NETWORK_ERROR);
        // The receiver is registered on the same broadcast manager that sendAction uses, so the
        // payment broadcasts reach it.
        CallalinConfig.getBroadcastManager().registerReceiver(broadcastReceiver, intentFilter);

        // 支付宝
        UrlRouter.register("http://pay.nav.callalin.cn/alipay/buy", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                try {
                    Uri uri = Uri.parse(url);
                    String content = uri.getQueryParameter("content");
                    String callback = uri.getQueryParameter("callback");
                    String payType = uri.getQueryParameter("payType");

                    // 检查参数
                    if (StringUtils.isEmpty(content)) {
                        UiThreadUtils.toast("支付内容不能为空");
                        // Returning true even on a rejected request tells the router the URL was
                        // handled.
                        return true;
                    }

                    // 检查上下文
                    Activity activity = CallalinConfig.getCurrentActivity();
                    // An Activity passed by the router wins over the tracked current activity.
                    if (context instanceof Activity && activity != context) {
                        activity = (Activity) context;
                    }
                    if (activity == null) {
                        UiThreadUtils.toast("当前上下文为空");
                        return true;
                    }

                    // 发起支付
                    pay(activity, new PayRequest("", content, callback, payType, PayChannel.ALIPAY_APP));
                } catch (Exception e) {
                    // Any parse or payment-start error is logged and swallowed, and the URL still
                    // counts as handled.
                    LogUtils.e(TAG, "", e);
                }
                return true;
            }
        });

        // 多平台支付
        UrlRouter.register("http://pay.nav.callalin.cn/pay", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                try {
                    Uri uri = Uri.parse(url);
                    String content = uri.getQueryParameter("content");
                    String orderNumber = uri.getQueryParameter("orderNumber");
                    String payChannelName = uri.getQueryParameter("payChannel");
                    String callback = uri.getQueryParameter("callback");
                    String payType = uri.getQueryParameter("payType");
                    String extraData = uri.getQueryParameter("extraData");

                    // 检查参数
                    if (StringUtils.isEmpty(content)) {
                        UiThreadUtils.toast("支付内容不能为空");
                        return true;
                    }

                    // 检查上下文
                    Activity activity = CallalinConfig.getCurrentActivity();
                    if (context instanceof Activity && activity != context) {
                        activity = (Activity) context;
                    }
                    if (activity == null) {
                        UiThreadUtils.toast("当前上下文为空");
                        return true;
                    }

                    // 发起支付
                    PayChannel payChannel = PayChannel.ALIPAY_APP;
                    // Any payChannel value other than the WeChat name, including a missing one,
                    // falls back to Alipay.
                    if (PayChannel.WEIXIN_APP.getName().equals(payChannelName)) {
                        payChannel = PayChannel.WEIXIN_APP;
                    }
                    PayRequest payRequest = new PayRequest(orderNumber, content, callback, payType, payChannel);
                    // extraData may be null when the URL has no such parameter.
                    payRequest.setExtraData(extraData);
                    pay(activity, payRequest);
                } catch (Exception e) {
                    LogUtils.e(TAG, "", e);
                }
                return true;
            }
        });

        // JsBridge
        registerJsBridge();
    }

    /**
     * 支付(微信支付/支付宝支付)
     */
    public static void pay(final Activity activity, final PayRequest payRequest) {
        // 检查参数
        if (activity == null || payRequest == null) {
            // Bad input is reported with a toast and an early return rather than an exception.
            UiThreadUtils.toast("activity和payRequest都不能为空");
            return;
        }
        if (StringUtils.isEmpty(payRequest.getContent())) {
            UiThreadUtils.toast("支付内容不能为空");
            return;
        }
        if (payRequest.getPayChannel() == null) {
            UiThreadUtils.toast("支付平台不能为空");
            return;
        }

        // 启动支付流程
        UiThreadUtils.toast("支付正在处理中");
        PayChannel payChannel = payRequest.getPayChannel();
        switch (payChannel) {
            case ALIPAY_APP:    // 支付宝App支付
                // payV2 blocks until the Alipay flow ends, so it runs on the shared executor, and
                // the result is handled on that thread.
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(activity);
                        Map<String, String> result = alipay.payV2(payRequest.getContent(), true);
                        handleAlipayResult(result, payRequest);
                    }
                });
                break;
            case WEIXIN_APP:    // 微信App支付
                if (iwxapi == null) {
                    // Thrown on the caller's thread when doInit has not run.
                    throw new RuntimeException("");
                }
                boolean isPaySupported = iwxapi.isWXAppInstalled()
                        && iwxapi.isWXAppSupportAPI();
                if (!isPaySupported) {
                    UiThreadUtils.toast("");
                    // No request is sent; a failure broadcast with status "-1" goes out instead.
                    sendAction(ACTION_PAY_FAILURE, String.valueOf(-1), payRequest);
                    return;
                }
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A content string that is not valid JSON, or that fails the
                            // conversion to PayReq, ends in the catch below as a failure
                            // broadcast.
                            WexinPayContent wexinPayContent = JSONObject.parseObject(payRequest.getContent(), WexinPayContent.class);
                            PayReq request = wexinPayContent.toPayReq();
                            // The whole PayRequest rides along as JSON so handleWexinResult can
                            // rebuild it, with its callback and order number, from the response.
                            request.extData = JSONObject.toJSONString(payRequest); // extData为在支付回调中使用
                            iwxapi.sendReq(request);
                        } catch (Exception e) {
                            LogUtils.e(TAG, "", e);
                            sendAction(ACTION_PAY_FAILURE, String.valueOf(-1), payRequest);
                        }
                    }
                });
                break;
            // Any other channel value does nothing after the toast.
            default:
                break;
        }
    }

    /**
     * Adds a bridge handler that answers with Alipay always marked true and a WeChat flag set by
     * whether its package is installed.
     */
    private static void registerJsBridge() {
        JsBridge callalinJsBridge = new JsBridge("pay.luban.callalin.cn");
        // 获取当前所支持的支付渠道
        callalinJsBridge.registerHandler("channels", new JsBridge.JsCallback() {
            @Override
            public String call(Map<String, String> params) {
                JSONObject obj = new JSONObject();
                obj.put("alipay", true);
                obj.put("", isWechatInstalled(CallalinConfig.getContext()));
                return JsBridge.buildResponse(obj, "");
            }
        });

        ThirdJsBridgeManager.getInstance().addInitBridge(callalinJsBridge);
    }

    /**
     * Only success broadcasts are handled. When a success broadcast carries a request with a
     * callback, the callback URL gets statusCode and then orderNumber appended (the LinkedHashMap
     * keeps that order), with empty values left out, and the result is opened through the router.
     * For example, status "9000" and order "A1" add both parameters, while a request built by the
     * Alipay route adds only statusCode.
     */
    private static BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (ACTION_PAY_SUCCESS.equals(action)) {
                    PayRequest payRequest = (PayRequest) intent.getSerializableExtra(EXTRA_PAY_REQUEST);
                    String statusCode = intent.getStringExtra(EXTRA_STATUS_CODE);

                    if (payRequest != null) {
                        // 执行回调
                        String callback = payRequest.getCallback();
                        if (StringUtils.isNotEmpty(callback)) {
                            StringBuilder sb = new StringBuilder(callback);

                            Map<String, String> params = new LinkedHashMap<String, String>();
                            if (StringUtils.isNotEmpty(statusCode)) {
                                params.put("statusCode", statusCode);
                            }
                            if (StringUtils.isNotEmpty(payRequest.getOrderNumber())) {
                                params.put("orderNumber", payRequest.getOrderNumber());
                            }
                            UrlBuilder.appendParams(sb, "", params, true, null);

                            UrlRouter.open(sb.toString());
                        }
                    }
                }
            }

        }

    };

    /**
     * Every payment outcome goes out through this method, so the receiver and any other listener
     * on the broadcast manager see the same action and extras.
     */
    private static void sendAction(String action, String statusCode, PayRequest payRequest) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_PAY_REQUEST, payRequest);
        intent.putExtra(EXTRA_STATUS_CODE, statusCode);
        CallalinConfig.getBroadcastManager().sendBroadcast(intent);
    }

    /**
     * 处理支付宝支付结果
     */
    private static void handleAlipayResult(Map<String, String> result, PayRequest payRequest) {
        try {
            PayResult payResult = new PayResult(result);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // resultStatus 为9000则代表支付成功
            String action = "";
            if ("9000".equals(resultStatus)) {
                action = ACTION_PAY_SUCCESS;
            } else if ("8000".equals(resultStatus)) {
                action = ACTION_PAY_PROCESSING;
            } else if ("4000".equals(resultStatus)) {
                action = ACTION_PAY_FAILURE;
            } else if ("6001".equals(resultStatus)) {
                action = ACTION_PAY_CANCELED;
            } else if ("6002".equals(resultStatus)) {
                action = ACTION_PAY_CANCELED;
            } else if ("6004".equals(resultStatus)) {
                action = ACTION_NETWORK_UNKNOWN;
            } else {
                action = ACTION_PAY_FAILURE;
                // The unknown status and result text are shown only in debug builds.
                if (CallalinConfig.isDebug()) {
                    UiThreadUtils.toast("未知的支付状态：" + resultStatus + " " + resultInfo);
                }
            }
            if (StringUtils.isNotEmpty(action)) {
                sendAction(action, resultStatus, payRequest);
            }
        } catch (Exception e) {
            // A malformed result map is logged and no broadcast is sent.
            LogUtils.e(TAG, "", e);
        }
    }

    /**
     * 处理微信支付结果
     */
    public static void handleWexinResult(PayResp resp) {
        try {
            int type = resp.getType();
            if (type == 5) {
                LogUtils.d("weixin", resp.extData);

                // If this yields null, the broadcast still goes out, but the receiver skips the
                // callback because it has no request.
                PayRequest payRequest = JSONObject.parseObject(resp.extData, PayRequest.class);

                String action;
                switch (resp.errCode) {
                    case -2:
                        // 取消
                        action = ACTION_PAY_CANCELED;
                        break;
                    case 0:
                        action = ACTION_PAY_SUCCESS;
                        break;
                    default:
                        action = ACTION_PAY_FAILURE;
                        break;
                }

                // The status code is the errCode as text, e.g. a cancel sends "-2".
                sendAction(action, String.valueOf(resp.errCode), payRequest);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "", e);
        }
    }

    private static boolean isWechatInstalled(Context context) {
        boolean result = false;
        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent, which
            // leaves the result false.
            context.getPackageManager().getApplicationInfo("com.tencent.mm", 0);// 微信的包名为com.tencent.mm
            result = true;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return result;
    }

}
