/*
 * Handles a tel: link from an embedded web page by extracting the number, recording a tracking
 * event and passing a PhoneCallRequest to CallPhoneManager. handle delegates to dialTelephone,
 * which does nothing unless the number is non-empty and a current activity exists. When the URI
 * asks for confirmation, the request is first submitted with needConfirm set. A non-cancelable
 * dialog then calls confirm or cancel on the manager, keyed by the same phone number.
 */
package cn.callalin.android.core.webview.protocol;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;

import cn.callalin.android.core.CoreTracker;
import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.webview.WebUrlHelper;
import cn.callalin.android.core.webview.core.ProtocolContext;

public class TelProtocol {

    private static final String TAG = "TelProtocol";

    /**
     * 内嵌网页拨打电话
     */
    private static final String CALL_PHONE_TEL_GROUP = "45cd9c4c-c62d-400a-a12b-364a0f25f59d";

    private Uri uri;

    public TelProtocol(Uri uri) {
        this.uri = uri;
    }

    /**
     * Always returns null once dialing has been started or skipped.
     */
    public String handle(ProtocolContext context) {
        dialTelephone(context);
        return null;
    }

    private void dialTelephone(final ProtocolContext context) {
        phonecall.PhoneCallInfo callInfo = new phonecall.PhoneCallInfo();
        // A null number (see extractPhoneNumber) fails the check below, so nothing is dialed or
        // tracked.
        callInfo.phone = extractPhoneNumber(uri.toString());

        final Activity currentActivity = CallalinConfig.getCurrentActivity();
        if (!StringUtils.isEmpty(callInfo.phone) && currentActivity != null) {
            final String currentUrl = context.getCurrentUrl();
            CoreTracker.onTelClick(currentUrl);

            callInfo.title = "提示";
            // A source carried by the URI selects the fixed "openres" group with that source;
            // otherwise the embedded-page group is used and the page URL becomes the source.
            String group = WebUrlHelper.getSource(uri);
            if (StringUtils.isNotEmpty(group)) {
                callInfo.group = "openres";
                callInfo.source = group;
            } else {
                callInfo.group = CALL_PHONE_TEL_GROUP;
                callInfo.source = currentUrl;
            }

            final PhoneCallRequest request = new PhoneCallRequest(callInfo.phone, callInfo.group, callInfo.source, callInfo.title);
            // The request is registered before the dialog appears; the buttons later resolve it
            // through confirm or cancel with the phone number.
            if (WebUrlHelper.needConfirm(uri)) {
                request.setNeedConfirm(true);
                CallPhoneManager.getInstance().callPhone(request);

                String msg = "拨打电话：" + callInfo.phone;
                AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                builder.setMessage(msg);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CallPhoneManager.getInstance().confirm(callInfo.phone);
                        CoreTracker.onTelConfirm(currentUrl);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CallPhoneManager.getInstance().cancel(callInfo.phone);
                        CoreTracker.onTelCancel(currentUrl);
                    }
                });
                // Back press or an outside touch cannot close the dialog, so it closes only
                // through a button that calls confirm or cancel.
                builder.setCancelable(false);
                builder.create().show();
            } else {
                request.setNeedConfirm(false);
                CallPhoneManager.getInstance().callPhone(request);
            }
        }
    }

    private String extractPhoneNumber(String url) {
        LogUtils.debug(TAG, "tel-protocol : " + url);
        String[] arr = url.split(":");
        // Example: "tel:138-0000-0000" splits into ["tel", "138-0000-0000"] and yields
        // "13800000000". Input with no colon or a second colon does not give two parts and returns
        // null. So does "tel:", because split drops the trailing empty part.
        return arr.length == 2 ? arr[1].replace("-", "") : null;
    }

}
