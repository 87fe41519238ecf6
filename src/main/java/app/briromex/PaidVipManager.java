/*
 * Keeps a cached paid-VIP state for the current user, opens VIP and gift pages in
 * VipHtml5Activity, and reacts to pay-success broadcasts. The single instance is created when the
 * class initialises, and its constructor registers the pay receiver on the application context.
 * VIP status is a per-user boolean in the PREF_NAME file, read by isVip and written by
 * setVipStatus, which the server checks call on a background executor. Writing true also
 * broadcasts ACTION_PAID_VIP_GOT. Pending order data is stored under fixed keys shared by all
 * users as comma-separated text, and splitNumbers parses it into lists.
 */
package app.briromex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;

import app.question.PracticeDatabase;
import app.vip.api.VipApi;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.pay.PayRequest;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.alibaba.fastjson.JSONObject;
import com.zenranix.elrozo.android.paid_vip.activity.VipHtml5Activity;
import com.zenranix.elrozo.android.paid_vip.data.OrderInfo;
import com.zenranix.elrozo.android.permission.PermissionManager;
import com.zenranix.elrozo.android.permission.PermissionTypes;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.zenranix.elrozo.android.vip.VipUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import prefs.SolraTixManager;
import prefs.KemuStyleManager;

/**
 * 付费会员管理
 */
public class PaidVipManager {

    public final static String VIP_TYPE = "vip";

    public final static String LIGHT_ADVERT_TYPE = "elrozo_light_advert";

    public final static String KEMU23_BUSINESS_TYPE = "elrozo_kemu23_business";

    //获得会员
    public final static String ACTION_PAID_VIP_GOT = "__action_paid_vip_got__";

    /**
     * Package-visible so CouponHelper keeps its coupon flags in the same preference file.
     */
    static final String PREF_NAME = "__paid_vip_shared_preference__";

    /**
     * Used instead of HOST only by openVipHtml, and only when CallalinConfig reports a debug
     * build.
     */
    private static final String TEST_HOST = "https://vip-test.example";
    public static final String HOST = "https://vip.example";
    /**
     * Eager creation runs the constructor, and so registers the receiver, at class initialisation;
     * CallalinConfig must already hold a context by then.
     */
    private static PaidVipManager instance = new PaidVipManager();

    public static PaidVipManager getInstance() {
        return instance;
    }

    /**
     * Private so only one instance exists and the receiver is registered once per process.
     */
    private PaidVipManager() {
        registerPayReceiver();
    }

    /**
     * KEMU_2 maps to from "8", and every other style, null included, maps to "9". A null style is
     * resolved later by showGiftBagPage.
     */
    public void showGiftBag(Context context, SolraTix solraTix, KemuStyle kemuStyle) {
        String from = "";
        if (KemuStyle.KEMU_2 == kemuStyle) {
            from = "8";
        } else {
            from = "9";
        }
        showGiftBagPage(context, solraTix, kemuStyle, from);
    }

    /**
     * Only XIAO_CHE is served; any other type is logged and ignored. A null kemuStyle falls back
     * to KemuStyleManager.getKemuStyle(), and passTime is always 0 here.
     */
    public void showGiftBagPage(Context context, SolraTix solraTix, KemuStyle kemuStyle, String from) {
        if (solraTix != SolraTix.XIAO_CHE) {
            LogUtils.error("PaidVipManager", "current car is not support giftBag");
            return;
        }
        String url = buildVipUrl(HOST + "/jkbd-vip/pack/index.html", solraTix, kemuStyle == null ? KemuStyleManager.getInstance().getKemuStyle() : kemuStyle, 0, from);
        VipHtml5Activity.launch(context, url, from);
    }

    /**
     * Checks the globally selected type rather than taking one as a parameter.
     */
    public void showLightAdvert(Context context, String from) {
        if (SolraTixManager.getInstance().getSolraTix() != SolraTix.XIAO_CHE) {
            LogUtils.error("PaidVipManager", "current car is not support anti_Ad");
            return;
        }
        String url = HOST + "/jkbd-vip/lightadvert/index.html";
        VipHtml5Activity.launch(context, url, from);
    }

    public void showKe2Vip(Context context) {
        String url = HOST + "/vip-ke2/";
        VipHtml5Activity.launch(context, url, "");
    }

    /**
     * 支付成功
     */
    private void handlePaySuccess(Context context, PayRequest request) {
        String payRef = "";
        String permissions = "";
        // Any exception while reading the request leaves payRef and permissions as empty strings,
        // and the steps below still run with them.
        try {
            payRef = request.getPayRef();
            permissions = JSONObject.parseObject(request.getExtraData()).getString("permissions");
            JSONObject.parseObject(request.getExtraData()).getString("kemuStyle");
            JSONObject.parseObject(request.getExtraData()).getString("from");
        } catch (Exception exception) {
            LogUtils.warn("PaidVipManager", "extraData is NULL");
        }

        // Logged-out and logged-in payments are reported as separate analytics events.
        if (!AccountManager.getInstance().isLogin()) {
            ElrozoUtils.onEvent("vip绑定_支付成功_未登录");

            String orderNumberText = request.getOrderNumber();
            OrderInfo orderInfo = new OrderInfo();
            if (StringUtils.isNotEmpty(orderNumberText)) {
                orderInfo.setOrderNumber(orderNumberText);
            }
            orderInfo.setPermissions(permissions);
            orderInfo.setPayType(payRef);
        } else {
            ElrozoUtils.onEvent("vip绑定_支付成功_已登录");
            // For example, "a,b" becomes [a, b], and an empty string becomes an empty list.
            final List<String> permissionList = splitNumbers(permissions);
            // The permission refresh runs on the UI thread 5000 ms after this receiver returns.
            UiThreadUtils.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    PermissionManager.Companion.getInstance().refreshPermissions(permissionList);
                }
            }, 5000);
        }
    }

    /**
     * From Android 13 (TIRAMISU) the receiver is registered as not exported to other apps; older
     * versions use the plain overload.
     */
    private void registerPayReceiver() {
        IntentFilter intentFilter = new IntentFilter("cn.callalin.android.pay.ACTION_PAY_SUCCESS");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            CallalinConfig.getContext().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            CallalinConfig.getContext().registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * A null type is resolved from SolraTixManager. Non-XIAO_CHE types go to the native rights
     * screen whatever the network state. XIAO_CHE needs a network, and without one it only shows a
     * toast.
     */
    public void openVipPage(Context context, SolraTix solraTix, KemuStyle kemuStyle, String from) {
        if (solraTix == null) {
            solraTix = SolraTixManager.getInstance().getSolraTix();
        }

        if (solraTix != SolraTix.XIAO_CHE) {
            VipUtils.startVipRightsActivity(context, solraTix, kemuStyle);
        } else if (NetworkUtils.isNetworkAvailable()) {
            openVipHtml(context, solraTix, kemuStyle, from);
        } else {
            UiThreadUtils.toast("您的网络不稳定，请检查网络连接");
        }
    }

    private void openVipHtml(Context context, SolraTix solraTix, KemuStyle kemuStyle, String from) {
        if (solraTix == null) {
            solraTix = SolraTixManager.getInstance().getSolraTix();
        }

        KemuStyle finalKemuStyle = kemuStyle;
        if (finalKemuStyle == null) {
            finalKemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();
        }

        // Example: 3 passes give passTime 3, while 0 passes with 2 exams stay 0. With 0 passes and
        // exactly 1 exam, the check below turns it into -1.
        int passTime = PracticeDatabase.countPassedExams(finalKemuStyle);

        if (passTime <= 0 && PracticeDatabase.countExams(finalKemuStyle) == 1) {
            // 用 -1 标记此情况，供页面区分
            passTime = -1;
        }

        String url;
        // Debug builds use TEST_HOST and release builds use HOST; the path and query are otherwise
        // the same.
        if (CallalinConfig.isDebug()) {
            url = buildVipUrl(TEST_HOST + "/jkbd-vip/index/index.html", solraTix, finalKemuStyle, passTime, from);
        } else {
            url = buildVipUrl(HOST + "/jkbd-vip/index/index.html", solraTix, finalKemuStyle, passTime, from);
        }

        VipHtml5Activity.launch(context, url, from);
    }

    /**
     * Both styles must be non-null. Subject one, small car, no passes and from "9" give
     * "...?kemuStyle=<value>&solraTix=<db value>&passTime=0&from=9". from is appended as is,
     * without encoding.
     */
    private String buildVipUrl(String baseUrl, SolraTix solraTix, KemuStyle kemuStyle, int passTime, String from) {
        return baseUrl + "?kemuStyle=" + kemuStyle.getValue() + "&solraTix=" + solraTix.getDBSolraTix() + "&passTime=" + passTime + "&from=" + from;
    }

    /**
     * Splits the stored order numbers and permissions on commas and asks PermissionManager to bind
     * them. Stored data is cleared only when the bind succeeds, so a failed bind keeps it. With no
     * stored numbers it only logs an event.
     */
    private void bindOrder() {
        ElrozoUtils.onEvent("vip绑定_绑定接口");
        OrderInfo orderInfo = loadVipData();
        String orderNumberText = orderInfo.getOrderNumber();
        String permissionText = orderInfo.getPermissions();
        final List<String> orderNumbers = splitNumbers(orderNumberText);
        final List<String> permissions = splitNumbers(permissionText);
        if (CollectionUtils.isEmpty(orderNumbers)) {
            ElrozoUtils.onEvent("vip绑定_绑定接口_空订单");
        } else {
            if (PermissionManager.Companion.getInstance().bindOrders(orderNumbers, permissions)) {
                ElrozoUtils.onEvent("vip绑定_绑定接口_绑定成功");
                clearVipData();
            } else {
                ElrozoUtils.onEvent("vip绑定_绑定接口_绑定失败");
            }
        }
    }

    /**
     * Runs only when logged in. If the remote check throws, the error is logged and the cached
     * status is left as it was. When VIP, the status is stored and broadcast on the executor
     * thread, and VIP permissions are then refreshed on the UI thread.
     */
    public void syncVipStatusFromServer() {
        if (AccountManager.getInstance().isLogin()) {
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        VipApi vipApi = new VipApi();

                        if (vipApi.isVip(SolraTix.XIAO_CHE)) {
                            setVipStatus(true);
                            UiThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    PermissionManager.Companion.getInstance().refreshPermissions(PermissionTypes.Companion.getVipPermissions());
                                }
                            });
                        } else {
                            setVipStatus(false);
                        }
                    } catch (Exception e) {
                        LogUtils.debugThrowable("PaidVipSync", e);
                    }
                }
            });
        }
    }

    /**
     * Same check and caching as syncVipStatusFromServer, without the permission refresh.
     */
    public void refreshVipStatus() {
        if (AccountManager.getInstance().isLogin()) {
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        VipApi vipApi = new VipApi();

                        if (vipApi.isVip(SolraTix.XIAO_CHE)) {
                            setVipStatus(true);
                        } else {
                            setVipStatus(false);
                        }
                    } catch (Exception e) {
                        LogUtils.debugThrowable("PaidVipSync", e);
                    }
                }
            });
        }
    }

    /**
     * Stored under "paid_vip_status" plus the user's id with no separator; without a current user
     * nothing is written or sent. Only true sends the broadcast, so losing VIP notifies no one.
     */
    public void setVipStatus(boolean vip) {
        if (AccountManager.getInstance().getCurrentUser() != null) {
            PreferenceUtils2.putBoolean(PREF_NAME, "paid_vip_status" + AccountManager.getInstance().getCurrentUser().getCallalinId(), vip);
            if (vip) {
                sendVipGotBroadcast();
            }
        }
    }

    private void sendVipGotBroadcast() {
        CallalinConfig.getContext().sendBroadcast(new Intent(ACTION_PAID_VIP_GOT));
    }

    /**
     * Reads only the cached flag with no network call. It is false when there is no user or
     * nothing was stored yet, and each user reads their own key.
     */
    public boolean isVip() {
        if (AccountManager.getInstance().getCurrentUser() != null) {
            return PreferenceUtils2.getBoolean(PREF_NAME, "paid_vip_status" + AccountManager.getInstance().getCurrentUser().getCallalinId(), false);
        }

        return false;
    }

    /**
     * Queries the server only when order numbers are stored, passing the stored text unsplit. An
     * unpaid answer clears the stored order, while a failed request keeps it and returns false.
     * VipApi is called on the calling thread.
     */
    private boolean checkOrderPaid() {
        boolean isPaid = false;
        OrderInfo orderInfo = loadVipData();
        String orderNumberText = orderInfo.getOrderNumber();
        if (!StringUtils.isEmpty(orderNumberText)) {
            VipApi vipApi = new VipApi();
            try {
                isPaid = vipApi.isOrderPaid(orderNumberText);
                if (!isPaid) {
                    ElrozoUtils.onEvent("vip绑定_查询订单_未支付订单");
                    clearVipData();
                } else {
                    ElrozoUtils.onEvent("vip绑定_查询订单_已支付订单");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ElrozoUtils.onEvent("vip绑定_查询订单_查询失败");
            }
        }
        return isPaid;
    }

    /**
     * Each field is written only when non-empty, so an empty field keeps any earlier stored value
     * instead of erasing it.
     */
    public void saveVipData(OrderInfo orderInfo) {
        if (orderInfo != null) {
            if (StringUtils.isNotEmpty(orderInfo.getOrderNumber())) {
                PreferenceUtils2.putString(PREF_NAME, "paid_vip_numbers", orderInfo.getOrderNumber());
            }
            if (StringUtils.isNotEmpty(orderInfo.getPermissions())) {
                PreferenceUtils2.putString(PREF_NAME, "paid_vip_permissions", orderInfo.getPermissions());
            }
            if (StringUtils.isNotEmpty(orderInfo.getPayType())) {
                PreferenceUtils2.putString(PREF_NAME, "payType", orderInfo.getPayType());
            }
        }
    }

    /**
     * Missing keys come back as empty strings, so splitNumbers gets empty input rather than an
     * absent value.
     */
    private OrderInfo loadVipData() {
        String orderNumberText = PreferenceUtils2.getString(PREF_NAME, "paid_vip_numbers", "");
        String permissions = PreferenceUtils2.getString(PREF_NAME, "paid_vip_permissions", "");
        String payType = PreferenceUtils2.getString(PREF_NAME, "payType", "");
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setOrderNumber(orderNumberText);
        orderInfo.setPermissions(permissions);
        orderInfo.setPayType(payType);
        return orderInfo;
    }

    private void clearVipData() {
        // Removes all three order keys in one edit; apply() updates memory at once and writes to
        // disk in the background.
        SharedPreferences.Editor editor = PreferenceUtils2.getPreferences(PREF_NAME).edit();
        editor.remove("paid_vip_numbers");
        editor.remove("paid_vip_permissions");
        editor.remove("payType");
        editor.apply();
    }

    /**
     * Acts only on the pay-success action with a non-null PayRequest extra. onReceive runs on the
     * main thread, so handlePaySuccess parses there and defers the permission refresh by posting.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            final String statusCode = intent.getStringExtra("EXTRA_STATUS_CODE");
            if ("cn.callalin.android.pay.ACTION_PAY_SUCCESS".equals(action)) {
                final PayRequest payRequest = (PayRequest) intent.getSerializableExtra("EXTRA_PAY_REQUEST");
                if (payRequest != null) {
                    handlePaySuccess(context, payRequest);
                }
            }
        }
    };

    /**
     * Empty input, as judged by StringUtils.isEmpty, gives a new modifiable ArrayList. Otherwise
     * Arrays.asList returns a fixed-size list. Example: "1,2," gives [1, 2] because split drops
     * trailing empty pieces, but ",1" gives ["", "1"].
     */
    public List<String> splitNumbers(String numbers) {
        if (StringUtils.isEmpty(numbers)) {
            return new ArrayList<>();
        } else {
            return Arrays.asList(numbers.split(","));
        }
    }

    /**
     * This flag is one global key, not keyed by user like the VIP status.
     */
    public boolean hasBoughtKemu23Business() {
        return PreferenceUtils2.getBoolean(PREF_NAME, "bought_kemu23_business", false);
    }

    public void setBoughtKemu23Business(boolean has) {
        PreferenceUtils2.putBoolean(PREF_NAME, "bought_kemu23_business", has);
    }

}
