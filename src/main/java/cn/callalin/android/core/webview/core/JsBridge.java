package cn.callalin.android.core.webview.core;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The functions one bridge name offers to web pages: a page calls "bridgeName/path?params" and
 * gets the handler's JSON answer.
 */
public class JsBridge {
    private final String bridgeName;
    private final Map<String, JsCallback> handlers = new ConcurrentHashMap<>();
    CallbackReceiver callbackReceiver;

    public abstract static class JsCallback {
        public abstract String call(Map<String, String> params);
    }

    interface CallbackReceiver {
        void addCallbackData(String callbackId, String data);
    }

    public JsBridge(String bridgeName) {
        this.bridgeName = bridgeName;
    }

    public String getBridgeName() {
        return bridgeName;
    }

    public void registerHandler(String path, JsCallback callback) {
        handlers.put(path.startsWith("/") ? path : "/" + path, callback);
    }

    public void register(String path, JsCallback callback) {
        registerHandler(path, callback);
    }

    public void registerCallback(String path, JsCallback callback) {
        registerHandler(path, callback);
    }

    public JsCallback findHandler(String path) {
        return path == null ? null : handlers.get(path.startsWith("/") ? path : "/" + path);
    }

    /**
     * Hands the page the result under that callback name, once the bridge is added to a page.
     */
    public void invokeCallback(String name, String result) {
        if (callbackReceiver != null) {
            callbackReceiver.addCallbackData(name, result);
        }
    }

    /**
     * Calls the handler of that path with the query parameters of the URL.
     */
    public String invoke(String path, String url) {
        JsCallback callback = findHandler(path);
        if (callback == null) {
            return buildErrorResult("未找到：" + path, 404);
        }
        Map<String, String> params = new HashMap<>();
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return callback.call(params);
    }

    public static String buildResponse(Object data, String message) {
        JSONObject result = new JSONObject();
        result.put("success", true);
        result.put("errorCode", 0);
        result.put("message", message);
        result.put("data", data);
        return result.toJSONString();
    }

    public static String buildSuccessResult(Object data, String message) {
        return buildResponse(data, message);
    }

    public static String success(Object data, String message) {
        return buildResponse(data, message);
    }

    public static String success(Object data) {
        return buildResponse(data, null);
    }

    public static String createResult(Object data, String message) {
        return buildResponse(data, message);
    }

    public static String buildErrorResult(String message, int errorCode) {
        JSONObject result = new JSONObject();
        result.put("success", false);
        result.put("errorCode", errorCode);
        result.put("message", message);
        return result.toJSONString();
    }

    public static String failure(String message, int errorCode) {
        return buildErrorResult(message, errorCode);
    }

    public static String createErrorResult(String message, int errorCode) {
        return buildErrorResult(message, errorCode);
    }
}
