/*
 * Sends order-flow analytics events. Each public log method resolves a label from a string
 * resource and hands it, with secondEventKey, to logEvent. logEvent calls sendEvent with no
 * attribute map and zero duration, and sendEvent passes everything to OortBridgeUtils.onEvent. The
 * class holds no instance state, only constants, so its methods need no setup and no particular
 * call order. OrderItemPresenter's click handler, for example, calls one log method for each order
 * status.
 */
package pay.analytics;

import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils;
import cn.callalin.android.core.utils.StringUtils;

import java.util.Map;

import jiakaokeyi.app.good.R;

public class OrderLogger {
    /**
     * Event keys passed as the event argument; mainEventKey, secondEventKey and thirdEventKey hold
     * the same string, and every log method below passes secondEventKey.
     */
    private static final String mainEventKey = "evtetec201605";
    private static final String secondEventKey = "evtetec201605";
    private static final String thirdEventKey = "evtetec201605";

    /**
     * The log methods differ only in their label resource. The label is looked up on each call, so
     * the text sent is whatever that resource resolves to at that moment.
     */
    public static void logConfirmApply() {
        logEvent(secondEventKey,getString(R.string.mars_student__log_confirm_apply));
    }

    public static void logConfirmInfo() {
        logEvent(secondEventKey,getString(R.string.mars_student__log_confirm_info));
    }

    public static void logModifyName() {
        logEvent(secondEventKey,getString(R.string.mars_student__log_modify_name));
    }

    public static void logModifyTelNumber() {
        logEvent(secondEventKey,getString(R.string.mars_student__log_modify_tel_number));
    }

    public static void logApplyRefund() {
        logEvent(secondEventKey,getString(R.string.mars_student__log_apply_refund));
    }

    public static void logSubmitApply() {
        logEvent(secondEventKey,getString(R.string.mars_student__log_submit_apply));
    }

    public static void logNeedPayHotline() {
        logEvent(secondEventKey,getString(R.string.mars_student__log_need_pay_hotline));
    }

    public static void logNeedPay() {
        logEvent(secondEventKey,getString(R.string.mars_student__log_need_pay));
    }

    public static void logCancelOrder() {
        logEvent(secondEventKey,getString(R.string.mars_student__log_cancel_order));
    }

    public static void logSubmitCancelOrder() {
        logEvent(secondEventKey,getString(R.string.mars_student__log_submit_cancel_order));
    }

    public static void logCanceledHotline() {
        logEvent(secondEventKey,getString(R.string.mars_student__log_canceled_hotline));
    }

    public static void logOrderSuccess() {
        logEvent(secondEventKey,getString(R.string.mars_student__log_order_success));
    }

    public static void logPaySuccess() {
        logEvent(secondEventKey,getString(R.string.mars_student__log_pay_success));
    }

    public static void logRefund() {
        logEvent(secondEventKey,getString(R.string.mars_student__log_refund));
    }

    public static void logRefundSuccess() {
        logEvent(secondEventKey,getString(R.string.mars_student__log_refund_success));
    }

    public static void logCanceled() {
        logEvent(secondEventKey,getString(R.string.mars_student__log_canceled));
    }

    public static void logWaitForPay() {
        logEvent(secondEventKey,getString(R.string.mars_student__log_wait_for_pay));
    }

    public static void logRefundFail() {
        logEvent(secondEventKey,getString(R.string.mars_student__log_refund_fail));
    }

    /**
     * The ...Click and plain variants come in pairs, such as logApplyPayClick and logApplyPay.
     * Each sends its own label under the same event key, so the label is what tells the pair
     * apart.
     */
    public static void logApplyPayedClick(){
        logEvent(secondEventKey,getString(R.string.mars_student__log_apply_payed_click));
    }

    public static void logApplyPayed(){
        logEvent(secondEventKey,getString(R.string.mars_student__log_apply_payed));
    }

    public static void logApplyPayClick(){
        logEvent(secondEventKey,getString(R.string.mars_student__log_apply_pay_click));
    }

    public static void logApplyPay(){
        logEvent(secondEventKey,getString(R.string.mars_student__log_apply_pay));
    }

    public static void logApplyOrderSuccessClick(){
        logEvent(secondEventKey,getString(R.string.mars_student__log_apply_order_success_click));
    }

    public static void logApplyOrderSuccess(){
        logEvent(secondEventKey,getString(R.string.mars_student__log_apply_order_success));
    }

    public static void logRefundSuccessClick(){
        logEvent(secondEventKey,getString(R.string.mars_student__log_refund_success_click));
    }

    public static void logApplyRefundSuccess(){
        logEvent(secondEventKey,getString(R.string.mars_student__log_apply_refund_success));
    }

    /**
     * Fixes the attribute map to null and the duration to 0L, so every event from the log methods
     * carries only an event key and a label.
     */
    private static void logEvent(String event, String label) {
        sendEvent(event, label, null, 0L);
    }

    /**
     * Single exit point for events from this class; all of them go through OortBridgeUtils.onEvent.
     */
    private static void sendEvent(String event, String label, Map<String, Object> attributeMap, long duration) {
        OortBridgeUtils.onEvent(event, label, attributeMap, duration);
    }

    /**
     * Public helpers that delegate to StringUtils. The varargs overload forwards format arguments;
     * for example, getString(id, 3) fills that resource's first placeholder with 3.
     */
    public static String getString(int resId) {
        return StringUtils.getString(resId);
    }

    public static String getString(int resId, Object... arg) {
        return StringUtils.getString(resId, arg);
    }

}
