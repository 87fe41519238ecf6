/*
 * Hosts a VIP payment web page and links it to native code through a JsBridge. Its handlers start
 * SMS login, record pending orders, refresh permissions after a coupon purchase, run
 * knowledge-point practice levels, store a browse count and save a purchase flag. Results go back
 * to the page by calling its JavaScript functions (buySuccess, buyFailed, loginSuccess) or the
 * gameLevelFinished callback. These calls are driven by pay, login and practice-result broadcasts
 * that are registered in onCreate and unregistered in onDestroy. While orderPending is set, each
 * onResume asks the server for fresh VIP status 1.5 seconds later.
 */
package com.zenranix.elrozo.android.paid_vip.activity;

import app.briromex.PaidVipManager;
import app.zalvavo.PaidZalvaVoDialogManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.account.data.SkipCaptchaType;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.ParseUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.core.webview.core.JsBridge;
import cn.callalin.android.core.webview.core.CallalinWebView;
import cn.callalin.android.pay.PayRequest;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.paid_vip.data.KnowledgePracticeResult;
import com.zenranix.elrozo.android.paid_vip.data.OrderInfo;
import com.zenranix.elrozo.android.permission.PermissionManager;
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.zenranix.elrozo.android.vip.VipUtils;

import java.util.List;
import java.util.Map;

/**
 * VIP 自定义支付展示页面
 */
public class VipHtml5Activity extends HTML5Activity {

    /**
     * Intent key under which launch stores the caller's source tag.
     */
    private static final String EXTRA_FROM = "__extra_from__";
    public static final String ACTION_KNOWLEDGE_GAME_RESULT = "knowledge_game_result";
    private JsBridge jsBridge;
    private CallalinWebView webView;
    /**
     * Set when the page submits an order of any pay type except kemu23 business. Cleared when a
     * pay success arrives with pay ref "vip" or "elrozo_light_advert"; while it is true, each
     * resume triggers a server sync.
     */
    private boolean orderPending = false;
    /**
     * Set only for the light advert pay type, and cleared together with orderPending.
     */
    private boolean advertPending = false;

    public static void launch(Context context, String url, String from) {
        // A null context or URL is logged and ignored, so no activity is started.
        if (context == null || url == null) {
            LogUtils.w("HTML5Activity", "context, extra's url must be not null");
            return;
        }

        // Page settings: the progress bar is shown and the native title bar is hidden.
        HtmlExtra extra = new HtmlExtra.Builder()
                .setUrl(url)
                .setShowProgressBar(true)
                .setShowTitleBar(false)
                .build();
        Intent intent = new Intent(context, VipHtml5Activity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity, such as a service or the application.
        if (!ActivityUtils.isActivityContext(context)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("__core__extra_html__", extra);
        intent.putExtra(EXTRA_FROM, from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window lays content out behind the status bar from the
        // start; with the transparent status bar below, the page fills the whole screen.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setStatusBarColor(Color.TRANSPARENT);
        // Registered before the bridge is attached, so no pay or practice result that a bridge
        // call starts can arrive unheard.
        registerReceivers();
        jsBridge = new JsBridge("vip.luban.callalin.cn");
        // Starts SMS login with the captcha and real-name checks skipped; the page learns the
        // outcome through loginReceiver's loginSuccess call, not through this null return.
        jsBridge.register("loginsms", new JsBridge.JsCallback() {
            @Override
            public String call(Map<String, String> params) {
                AccountManager.getInstance().login(VipHtml5Activity.this,
                        new LoginSmsModel("web")
                                .setSkipCaptcha(SkipCaptchaType.SKIP)
                                .setSkipAuthRealName(true));
                return null;
            }
        });
        jsBridge.register("orderNumberToPay", new JsBridge.JsCallback() {
            @Override
            public String call(Map<String, String> params) {
                String orderNumber = params.get("orderNumber");
                String permissions = params.get("permissions");
                String payType = params.get("payType");
                // The pay type decides the bookkeeping. Light advert sets both pending flags
                // without saving the order number, and kemu23 business returns at once with no
                // flag and no event. Every other type sets orderPending and saves the order number
                // with PaidZalvaVoDialogManager.
                if ("elrozo_light_advert".equals(payType)) {
                    advertPending = true;
                    orderPending = true;
                } else if ("elrozo_kemu23_business".equals(payType)) {
                    return null;
                } else {
                    orderPending = true;
                    PaidZalvaVoDialogManager.INSTANCE.saveOrderNumberToPay(orderNumber);
                }
                //VIP绑定_创建订单
                if (AccountManager.getInstance().isLogin()) {
                    ElrozoUtils.onEvent("vip绑定_创建订单_已登录");
                } else {
                    ElrozoUtils.onEvent("vip绑定_创建订单");
                    if (StringUtils.isNotEmpty(orderNumber)) {
                        OrderInfo orderInfo = new OrderInfo();
                        orderInfo
                                .setOrderNumber(orderNumber)
                                .setPermissions(permissions)
                                .setPayType(payType);
                    } else {
                        ElrozoUtils.onEvent("vip绑定_创建订单_空订单");
                    }
                }
                return null;
            }
        });

        jsBridge.register("boughtByCoupon", new JsBridge.JsCallback() {
            @Override
            public String call(Map<String, String> params) {
                String permissions = params.get("permissions");
                // splitNumbers turns the permissions string into a list; it is final so that the
                // delayed task can capture it.
                final List permissionList = PaidVipManager.getInstance().splitNumbers(permissions);
                // After 5000 ms, refreshes local permissions from that list and then syncs the VIP
                // status with the server.
                UiThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PermissionManager.Companion.getInstance().refreshPermissions(permissionList);
                        PaidVipManager.getInstance().syncVipStatusFromServer();
                    }
                }, 5000L);
                return null;
            }
        });

        jsBridge.register("knowledgePointGame", new JsBridge.JsCallback() {
            @Override
            public String call(Map<String, String> params) {
                // A missing or non-numeric level parses to -1 and only shows a toast, and so does
                // an explicit -1. Example: "3" starts small-car practice at level 3, while "abc"
                // shows the toast.
                int level = ParseUtils.parseInt(params.get("level"), -1);
                if (level == -1) {
                    UiThreadUtils.toast("关卡非法！！");
                } else {
                    // When offline, the page is told at once through gameLevelFinished, with the
                    // level as text and code 500. When online, the outcome arrives later through
                    // the ACTION_KNOWLEDGE_GAME_RESULT broadcast handled by receiver.
                    if (NetworkUtils.isNetworkAvailable()) {
                        PracticeLauncher.startSmallCarPractice(VipHtml5Activity.this, level);
                    } else {
                        jsBridge.invokeCallback("gameLevelFinished",
                                JsBridge.createErrorResult(String.valueOf(level), 500));
                    }
                }
                return null;
            }
        });

        jsBridge.register("vipBrowseInfo", new JsBridge.JsCallback() {
            @Override
            public String call(Map<String, String> params) {
                // A missing or unparseable browseIndex stores 0.
                VipUtils.setBrowseCount(ParseUtils.parseInt(params.get("browseIndex"), 0));
                return null;
            }
        });

        jsBridge.register("saveBoughtKemu23Business", new JsBridge.JsCallback() {
            @Override
            public String call(Map<String, String> params) {
                try {
                    String bought = params.get("bought");
                    // A null or empty value leaves the saved flag unchanged. Boolean.valueOf is
                    // true only for "true" in any letter case, so "yes" or "1" store false.
                    if (!StringUtils.isEmpty(bought)) {
                        boolean boughtValue = Boolean.valueOf(bought);
                        PaidVipManager.getInstance().setBoughtKemu23Business(boughtValue);
                    }
                } catch (Exception e) {
                    LogUtils.e("VipH5", "saveBoughtKemu23Business is error");
                }
                return null;
            }
        });
        // The bridge is attached through a UI-thread post, once every handler above is registered.
        UiThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                addJsBridge(jsBridge);
            }
        });
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Looked up on the first resume and cached; if the container holds no web view yet, it
        // stays null and the search repeats on the next resume.
        if (webView == null) {
            webView = findWebView();
        }
        // Schedules the delayed check, which syncs only if an order is still pending.
        refreshVipStatus();

    }

    /**
     * Scans the direct children of web_view_container and returns the first CallalinWebView, or
     * null when the container or such a child is missing.
     */
    private CallalinWebView findWebView() {
        LinearLayout container = (LinearLayout) findViewById(R.id.web_view_container);
        if (container == null) {
            return null;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof CallalinWebView) {
                return (CallalinWebView) container.getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // With no web view the default back handling runs; otherwise back walks the page history
        // and finishes the activity only when no history is left.
        if (webView == null) {
            super.onBackPressed();
        } else {
            boolean goBack = webView.canGoBack();
            if (goBack) {
                webView.goBack();
            } else {
                finish();
            }
        }

    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            intent.getStringExtra("EXTRA_STATUS_CODE");
            // Both pending flags are cleared only for pay ref "vip" or "elrozo_light_advert", but
            // any non-null request triggers buySuccess. With other pay refs, orderPending stays
            // set.
            if ("cn.callalin.android.pay.ACTION_PAY_SUCCESS".equals(action)) {
                PayRequest request = (PayRequest) intent.getSerializableExtra("EXTRA_PAY_REQUEST");
                if (request != null) {
                    if ("vip".equals(request.getPayRef()) ||
                            "elrozo_light_advert".equals(request.getPayRef())) {
                        orderPending = false;
                        advertPending = false;
                    }
                    if (webView != null) {
                        webView.loadUrl("javascript:buySuccess()");
                    }
                }
            } else if ("cn.callalin.android.pay.ACTION_PAY_CANCELED".equals(action)
                    || "cn.callalin.android.pay.ACTION_PAY_FAILURE".equals(action)) {
                if (webView != null) {
                    webView.loadUrl("javascript:buyFailed()");
                }
            } else if (ACTION_KNOWLEDGE_GAME_RESULT.equals(action)) {
                // Forwards the practice result from the broadcast extra to the page's
                // gameLevelFinished callback, tagged "success".
                KnowledgePracticeResult knowledgePracticeResult = (KnowledgePracticeResult) intent.getSerializableExtra(ACTION_KNOWLEDGE_GAME_RESULT);
                jsBridge.invokeCallback("gameLevelFinished",
                        JsBridge.createResult(knowledgePracticeResult, "success"));
            }
        }
    };

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Lets the page react to any login, including one started by the loginsms handler.
            if ("cn.callalin.android.account.ACTION_LOGINED".equals(action)) {
                if (webView != null) {
                    webView.loadUrl("javascript:loginSuccess()");
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each receiver is unregistered from the same registrar that registerReceivers used for
        // it.
        CallalinConfig.getBroadcastManager().unregisterReceiver(receiver);
        CallalinConfig.getContext().unregisterReceiver(loginReceiver);
        // One last VIP status refresh as the page closes, whether or not an order was pending.
        PaidVipManager.getInstance().refreshVipStatus();
    }

    @Override
    public String getStatName() {
        return "VIP保过页";
    }


    private void registerReceivers() {
        IntentFilter filter = new IntentFilter("cn.callalin.android.pay.ACTION_PAY_SUCCESS");
        filter.addAction("cn.callalin.android.pay.ACTION_PAY_CANCELED");
        filter.addAction("cn.callalin.android.pay.ACTION_PAY_FAILURE");
        filter.addAction(ACTION_KNOWLEDGE_GAME_RESULT);
        // Pay and practice-result actions go through the broadcast manager, while login goes
        // through CallalinConfig's context; onDestroy must mirror this split.
        CallalinConfig.getBroadcastManager().registerReceiver(receiver, filter);

        IntentFilter loginFilter = new IntentFilter("cn.callalin.android.account.ACTION_LOGINED");
        CallalinConfig.getContext().registerReceiver(loginReceiver, loginFilter);


    }

    private void refreshVipStatus() {
        // Runs 1500 ms after resume and reads orderPending only then, so a matching pay success
        // that arrives first skips the sync.
        UiThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (orderPending) {
                    PaidVipManager.getInstance().syncVipStatusFromServer();
                }
            }
        }, 1500L);
    }


}
