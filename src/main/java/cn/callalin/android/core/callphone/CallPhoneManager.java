package cn.callalin.android.core.callphone;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Places phone calls; a call that needs confirming waits, by number, until confirmed or cancelled.
 */
public class CallPhoneManager {
    private static final CallPhoneManager INSTANCE = new CallPhoneManager();

    private final Map<String, PhoneCallRequest> pending = new HashMap<>();

    public static CallPhoneManager getInstance() {
        return INSTANCE;
    }

    public synchronized void callPhone(PhoneCallRequest request) {
        if (request == null || request.getPhone() == null) {
            return;
        }
        if (request.isNeedConfirm()) {
            pending.put(request.getPhone(), request);
        } else {
            dial(request);
        }
    }

    public synchronized void confirm(String phone) {
        PhoneCallRequest request = pending.remove(phone);
        if (request != null) {
            dial(request);
        }
    }

    public synchronized void cancel(String phone) {
        pending.remove(phone);
    }

    private void dial(PhoneCallRequest request) {
        Activity activity = CallalinConfig.getCurrentActivity();
        Context context = activity != null ? activity : CallalinConfig.getContext();
        boolean canCall = context.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        String action = request.isTryCallFirst() && canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
        Intent intent = new Intent(action, Uri.parse("tel:" + request.getPhone()));
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.debugThrowable("CallPhoneManager", e);
        }
    }
}
