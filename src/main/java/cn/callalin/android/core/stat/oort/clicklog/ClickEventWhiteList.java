/*
 * Local whitelist that maps click event ids to event names, kept in a SharedPreferences file.
 * fetchWhiteList empties it, downloads the rows for this app name and the given version, and
 * stores each id/name pair. getEventName reads one back, and null means the id is not whitelisted.
 */
package cn.callalin.android.core.stat.oort.clicklog;

import android.content.SharedPreferences;

import http.ApiHttpManager;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.PreferenceUtils2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.ResponseBody;

public final class ClickEventWhiteList {

    private static final String PREF_NAME = "_core_pref_click_event_white_list";
    private static final ClickEventWhiteList INSTANCE = new ClickEventWhiteList();
    private static final String FETCH_URL_FORMAT
            = "http://stat-shipper.cdn.example/api/open/client-event/fetch.htm?_appName=%s&version=%s";

    private SharedPreferences prefs;

    public static ClickEventWhiteList getInstance() {
        return INSTANCE;
    }

    private ClickEventWhiteList() {
        prefs = PreferenceUtils2.getPreferences(PREF_NAME);
    }

    /**
     * Returns null when the id is absent, which ClickEventListener treats as "do not log".
     */
    public String getEventName(String eventId) {
        return prefs.getString(eventId, null);
    }

    /**
     * The list is cleared before the request, so a failed download leaves it empty rather than
     * stale. The request uses OkHttp's blocking execute, so this must not run on the main thread.
     * Each row is an array whose first two entries are id and name. Shorter or null rows are
     * skipped, and a later row with an id already written replaces the earlier name.
     */
    public void fetchWhiteList(String versionId) throws IOException, InternalException {
        clear();

        String url = String.format(FETCH_URL_FORMAT, AppUtils.getAppName(), versionId);
        Request request = new Request.Builder().url(url).build();
        ResponseBody responseBody = ApiHttpManager.getInstance()
                .getClient().newCall(request).execute().body();

        String content = responseBody != null ? responseBody.string() : null;
        JSONObject json = JSONObject.parseObject(content);
        ApiResponse response = new ApiResponse(json);

        for (JSONArray line : response.getDataArray(JSONArray.class)) {
            if (line != null && line.size() >= 2) {
                prefs.edit()
                        .putString(line.getString(0), line.getString(1))
                        .apply();
                LogUtils.debug(ClickEventListener.TAG, "insert "
                        + line.getString(0) + " -> " + line.getString(1));
            }
        }
    }

    private void clear() {
        prefs.edit()
                .clear()
                .apply();
    }
}
