/*
 * Routes custom-scheme protocol URLs to registered JsBridge instances keyed by bridge name, and
 * queues JSON callback messages for the page to poll. Synchronous protocols run at once, and their
 * result is queued. Asynchronous ones only record a URL-to-callbackId entry, so a later
 * dispatchCallback with that URL as tag queues the data. Each queued item has the form
 * {"callback": id, "data": ...}, and the listener is notified on every addition. Bridges must be
 * added with addBridge before any call can reach them.
 */
package cn.callalin.android.core.webview.core;

import android.net.Uri;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.core.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import urlcheck.UrlChecker;

/**
 * 协议调用封装类
 */
public class ProtocolHandler implements JsBridge.CallbackReceiver {
    private static final String TAG = "ProtocolHandler";
    /**
     * FIFO of serialized callback JSON; pollCallbackData removes from the head and returns null
     * when the list is empty.
     */
    private List<String> callbackDataList = new ArrayList<>();
    private Map<String, String> callbackIdMap;
    private Map<String, JsBridge> jsBridgeMap;
    private GuidePopupChecker listener;

    String pollCallbackData() {
        return CollectionUtils.isNotEmpty(callbackDataList) ? callbackDataList.remove(0) : null;
    }

    /**
     * Async URLs are remembered and sync URLs run now with the WebView's hashCode as tag; URLs
     * that are neither are ignored. A repeated async URL overwrites its earlier callbackId.
     */
    public synchronized void bindCallback(String url, ProtocolContext context, String callbackId) {
        if (context != null) {
            context.setTitle(callbackId);
            if (UrlChecker.isAsyncProtocol(url)) {
                if (callbackIdMap == null) {
                    callbackIdMap = new HashMap<>();
                }
                callbackIdMap.put(url, callbackId);
            } else if (UrlChecker.isSyncProtocol(url)) {
                dispatchProtocol(url, callbackId, String.valueOf(context.getCallalinWebView().hashCode()));
            }
        }
    }


    private void dispatchProtocol(String url, String callbackId, String tag) {
        String result = invokeBridge(url, callbackId, tag);
        if (result != null) {
            addCallbackData(callbackId, result);
        }
    }

    /**
     * Returns null when the url, the callbackId or the bridge map is missing, or when the URI has
     * no path. A missing bridge or handler yields a 404 error result, which dispatchProtocol still
     * queues. Before invoking, the tag is appended as a ___key_web_view_tag pair and UrlChecker
     * adds the callback id.
     */
    public synchronized String invokeBridge(String url, String callbackId, String tag) {
        String result = null;
        if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(callbackId) && jsBridgeMap != null) {
            Uri uri = Uri.parse(url);
            String funcName = uri.getPath();
            if (funcName == null) {
                LogUtils.d(TAG, "function name is null.You must giving a function name.");
            } else {
                String scheme = UrlChecker.parseBridgeName(url);
                JsBridge bridge = jsBridgeMap.get(scheme);

                if (bridge != null && bridge.findHandler(funcName) != null) {
                    String param = url + "&___key_web_view_tag=" + tag;
                    param = UrlChecker.appendCallback(param, callbackId);
                    result = bridge.invoke(funcName, param);
                } else {
                    result = JsBridge.buildErrorResult("未找到：" + url, 404);
                }
            }
        }
        return result;
    }

    /**
     * Invokes the handler with an empty callback id and discards the result; an unknown bridge or
     * handler is skipped without a log.
     */
    public void executeUrl(String url) {
        if (!StringUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String funcName = uri.getPath();
            if (funcName == null) {
                LogUtils.d(TAG, "function name is null.You must giving a function name.");
            } else {
                String scheme = UrlChecker.parseBridgeName(url);
                JsBridge bridge = jsBridgeMap.get(scheme);

                if (bridge != null && bridge.findHandler(funcName) != null) {
                    url = UrlChecker.appendCallback(url, "");
                    bridge.invoke(funcName, url);
                }
            }
        }
    }

    /**
     * Uses the callback id stored for this tag by bindCallback; with no match the data is dropped.
     */
    public void dispatchCallback(String tag, String data) {
        if (callbackIdMap != null) {
            String callbackId = callbackIdMap.get(tag);

            if (StringUtils.isNotEmpty(callbackId)) {
                addCallbackData(callbackId, data);
            }
        }
    }

    /**
     * Data without a top-level "success" key, or data that is not JSON, is still queued; only a
     * debug toast or a log flags it.
     */
    public void addCallbackData(String callbackId, String data) {
        if (!isJsonResponse(data)) {
            if (CallalinConfig.isDebug()) {
                UiThreadUtils.toast("回调数据格式不对，请调用JsBridge里面的相关方法，来格式化数据。");
            } else {
                LogUtils.d(TAG, "回调数据格式不对，请调用JsBridge里面的相关方法，来格式化数据。");
            }
        }

        String json = buildCallbackJson(callbackId, data);
        LogUtils.d(TAG, callbackId + " addOneCallbackData : " + json);

        callbackDataList.add(json);
        if (listener != null) {
            listener.onProtocolDataChanged();
        }
    }

    private boolean isJsonResponse(String data) {
        try {
            com.alibaba.fastjson.JSONObject json = JSON.parseObject(data);
            return json.containsKey("success");
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

    /**
     * Returns null if building the JSON fails; data is stored as a string value, not as a nested
     * object.
     */
    public String buildCallbackJson(String callbackId, String callbackData) {
        String json = null;

        try {
            JSONObject js = new JSONObject();
            js.put("callback", callbackId);
            js.put("data", callbackData);
            json = js.toString();
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        }
        return json;
    }

    public String buildCallbackJsonObject(String callbackId, com.alibaba.fastjson.JSONObject callbackData) {
        String json = null;

        try {
            JSONObject js = new JSONObject();
            js.put("callback", callbackId);
            js.put("data", callbackData);
            json = js.toString();
        } catch (Exception e) {
            LogUtils.debugThrowable("默认替换", e);
        }
        return json;
    }

    void setListener(GuidePopupChecker listener) {
        this.listener = listener;
    }

    /**
     * The first bridge registered for a name wins. Later bridges with the same name are ignored
     * and do not get this handler as callback receiver.
     */
    void addBridge(JsBridge bridge) {
        if (bridge == null) {
            throw new IllegalArgumentException("JsBridge must not be null.");
        }

        String key = bridge.getBridgeName();
        if (jsBridgeMap == null) {
            jsBridgeMap = new HashMap<>();
        }
        if (jsBridgeMap.get(key) == null) {
            jsBridgeMap.put(key, bridge);
            bridge.callbackReceiver = this;
        }
    }
}
