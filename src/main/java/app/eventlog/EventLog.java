/*
 * Static helpers that each report one analytics event. Every public method passes a category
 * constant and a resolved name to logEvent. logEvent fills in no params and a value of 0, then
 * hands off to logEventFull, the only call to OortBridgeUtils.onEvent. The getString overloads
 * delegate to StringUtils and are public, so other classes can use them too.
 */
package app.eventlog;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;

import java.util.Map;

import jiakaokeyi.app.good.R;

/**
 * Static helpers that report named events through OortBridgeUtils.onEvent. Each event name is looked
 * up from a string resource on every call.
 */
public class EventLog {
    /**
     * All six category constants hold the same value, so which one a method uses does not change
     * what is sent.
     */
    private static final String EVENT_CATEGORY_1 = "evtetec201605";
    private static final String EVENT_CATEGORY_2 = "evtetec201605";
    private static final String EVENT_CATEGORY_3 = "evtetec201605";
    private static final String EVENT_CATEGORY_4 = "evtetec201605";
    private static final String EVENT_CATEGORY_5 = "evtetec201605";
    private static final String EVENT_CATEGORY_6 = "evtetec201605";

    public static void logLocationCity() {
        logEvent(EVENT_CATEGORY_1, getString(R.string.mars_student__log_location_city));
    }

    public static void logLocationAddress() {
        logEvent(EVENT_CATEGORY_4, getString(R.string.mars_student__log_location_address));
    }

    /**
     * Bound and unbound coach events share category 5.
     */
    public static void logCoachBound() {
        logEvent(EVENT_CATEGORY_5, getString(R.string.mars_student__log_click_my_coach_binded));
    }

    public static void logCoachUnbind() {
        logEvent(EVENT_CATEGORY_5, getString(R.string.mars_student__log_click_my_coach_unbind));
    }

    /**
     * The my-coach list events below all use category 6.
     */
    public static void logMyCoachListItemClick() {
        logEvent(EVENT_CATEGORY_6, getString(R.string.mars_student__log_my_coach_list_click_item));
    }

    public static void logMyCoachListZalroNex() {
        logEvent(EVENT_CATEGORY_6, getString(R.string.mars_student__log_my_coach_list_bind_coach));
    }

    public static void logMyCoachListWechatInvite() {
        logEvent(EVENT_CATEGORY_6, getString(R.string.mars_student__log_my_coach_list_wechat_invite));
    }

    public static void logMyCoachListTrueMessage() {
        logEvent(EVENT_CATEGORY_6, getString(R.string.mars_student__log_my_coach_list_true_message));
    }

    public static void logMyCoachListTrueClass() {
        logEvent(EVENT_CATEGORY_6, getString(R.string.mars_student__log_my_coach_list_true_class));
    }

    public static void logMyCoachListTrueComment() {
        logEvent(EVENT_CATEGORY_6, getString(R.string.mars_student__log_my_coach_list_true_comment));
    }

    public static void logMyCoachListSpiderMessage() {
        logEvent(EVENT_CATEGORY_6, getString(R.string.mars_student__log_my_coach_list_spider_message));
    }

    public static void logMyCoachListSpiderShare() {
        logEvent(EVENT_CATEGORY_6, getString(R.string.mars_student__log_my_coach_list_spider_share));
    }

    public static void logMyCoachListPhone() {
        logEvent(EVENT_CATEGORY_6, getString(R.string.mars_student__log_my_coach_list_phone));
    }

    public static void logMyCoachListSpiderComment() {
        logEvent(EVENT_CATEGORY_6, getString(R.string.mars_student__log_my_coach_list_spider_comment));
    }

    /**
     * 绑定教练选项
     * @see app.bind.ZalroNexOptionsFragment#onClick(android.view.View)
     */
    // 通讯录
    public static void logBindModeContact() {
        logEvent(EVENT_CATEGORY_6, getString(R.string.mars_student__log_bind_coach_mode_contact));
    }

    // 手动
    public static void logBindModeManual() {
        logEvent(EVENT_CATEGORY_6, getString(R.string.mars_student__log_bind_coach_mode_manual));
    }

    /**
     * 通讯录绑定-选择联系人
     */
    // 点绑定按钮
    public static void logContactBindButton() {
        // Contact-binding events, including the finish event, also use category 6.
        logEvent(EVENT_CATEGORY_6, getString(R.string.mars_student__log_contact_bind_bind_button));
    }

    // 快速绑定
    public static void logContactQuickBind() {
        logEvent(EVENT_CATEGORY_6, getString(R.string.mars_student__log_contact_bind_quick_bind));
    }

    /**
     * 通讯录绑定-完成绑定
     */
    public static void logContactBindFinish() {
        logEvent(EVENT_CATEGORY_6, getString(R.string.mars_student__log_contact_bind_finish));
    }

    /**
     * Default path for every public method here: null params and a value of 0.
     */
    private static void logEvent(String category, String event) {
        logEventFull(category, event, null, 0);
    }

    /**
     * Same as logEvent but forwards a numeric value with no params.
     */
    private static void logEventWithValue(String category, String event, long value) {
        logEventFull(category, event, null, value);
    }

    /**
     * Same as logEvent but forwards a params map with the value left at 0.
     */
    private static void logEventWithParams(String category, String event, Map<String, Object> params) {
        logEventFull(category, event, params, 0);
    }

    /**
     * Single call into OortBridgeUtils, so a change to where events go only needs to happen here.
     */
    private static void logEventFull(String category, String event, Map<String, Object> params, long value) {
        OortBridgeUtils.onEvent(category, event, params, value);
    }

    public static String getString(int resId) {
        return StringUtils.getString(resId);
    }

    /**
     * Format arguments are passed through unchanged for StringUtils to fill in.
     */
    public static String getString(int resId, Object... formatArgs) {
        return StringUtils.getString(resId, formatArgs);
    }
}
