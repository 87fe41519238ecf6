// Stand-in for China Telecom's quick login SDK (CtAuth): the operator can't be reached here, so
// each request answers that quick login is not available (result -1) on the main thread.
package cn.com.chinatelecom.account.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class CtAuth {
    private static final CtAuth INSTANCE = new CtAuth();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret, TraceLogger logger) {
    }

    public void requestPreCode(CtSetting setting, ResultListener listener) {
        handler.post(() -> listener.onResult("{\"result\":-1,\"msg\":\"quick login not available\",\"data\":{}}"));
    }

    public void requestNetworkAuth(String accessCode, CtSetting setting, ResultListener listener) {
        handler.post(() -> listener.onResult("{\"result\":-1,\"msg\":\"quick login not available\",\"responseData\":{}}"));
    }
}
