/*
 * Uploads sync data for the logged-in user. The caller supplies the post body. The auth token,
 * type, data type, client time and sync tag go into the URL query, which initURL builds through
 * urlParams. setType and setDataType therefore have to be called before initURL runs. The callback
 * is not forced onto the UI thread, and the host is replaced by a dedicated one.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import cn.callalin.android.framework.lib.base.UrlParamMap;
import com.solvino.qichebaojia.lib.model.network.response.SyncCloudRsp;

import java.util.HashMap;
import java.util.Map;

/**
 * 同步接口
 */
public class SyncCloudRequester extends McbdCacheRequester<SyncCloudRsp> {
    private String type;
    private String dataType;
    /**
     * Fixed when the requester is constructed, not when it is sent. A requester created earlier
     * and sent later still reports its creation time.
     */
    private String clientTime = String.valueOf(System.currentTimeMillis());
    private String syncTag;
    private String body;

    public SyncCloudRequester(String syncTag, String body) {
        this.syncTag = syncTag;
        this.body = body;
    }

    @Override
    protected String initURL() {
        UrlParamMap params = new UrlParamMap();
        params.putAll(urlParams());
        return UrlParamMap.addUrlParamMap("/api/open/v2/user/sync-cloud.htm", params);
    }

    /**
     * Returns null, not an empty map, when there is no current user or the user's auth token is
     * empty. Otherwise it returns a new map of the non-empty values.
     */
    private Map<String, String> urlParams() {
        Map<String, String> result = new HashMap<>();
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        if(authUser == null || StringUtils.isEmpty(authUser.getAuthToken())){
            return null;
        }
        if (!TextUtils.isEmpty(authUser.getAuthToken())){
            result.put("authToken", authUser.getAuthToken());
        }
        // Each optional value goes in only if non-empty, e.g. with type and dataType unset and
        // syncTag "abc", the map holds authToken, clientTime and syncTag.
        if (!TextUtils.isEmpty(type)){
            result.put("type", type);
        }
        if (!TextUtils.isEmpty(dataType)){
            result.put("dataType", dataType);
        }
        if (!TextUtils.isEmpty(clientTime)){
            result.put("clientTime", clientTime);
        }
        if (!TextUtils.isEmpty(syncTag)){
            result.put("syncTag", syncTag);
        }
        return result;
    }

    @Override
    protected void initParams(Map<String, String> params) {

    }

    @Override
    protected String initPostBody() {
        // The body from the constructor is posted exactly as given.
        return body;
    }

    @Override
    public void request(McbdRequestCallback<SyncCloudRsp> callback) {
        McbdRequestListener<SyncCloudRsp> listener = new McbdRequestListener<>(callback, SyncCloudRsp.class);
        postEncryptRequest(listener);
    }

    @Override
    protected boolean callbackOnUiThread() {
        // Returning false tells the base requester not to move callbacks to the UI thread. Callers
        // must switch threads themselves before touching views.
        return false;
    }

    @Override
    protected String getApiHost() {
        // Directs this endpoint to its own host instead of the default API host.
        return "https://api.example";
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
}
