// Stand-in for China Mobile's quick login SDK client (not served): the operator can't be reached
// here, so the network type is unknown (null) and each request answers with no result (null) on
// the main thread.
package cmccauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class CmccAuthClient {
    private static CmccAuthClient instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized CmccAuthClient getInstance(Context context) {
        if (instance == null) {
            instance = new CmccAuthClient();
        }
        return instance;
    }

    public static void setDebugMode(boolean debug) {
    }

    public void setTimeout(long timeoutMs) {
    }

    public JSONObject getNetworkType(Context context) {
        return null;
    }

    public void getPhoneInfo(String appId, String appKey, final CmccResultCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(null);
            }
        });
    }

    public void getToken(String appId, String appKey, final CmccResultCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(null);
            }
        });
    }
}
