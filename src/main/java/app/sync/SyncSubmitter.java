/*
 * Uploads a sync payload by serializing the JSON to text, gzipping it and posting it through
 * SyncApi, and returns the response string; any failure propagates to the caller.
 */
package app.sync;

import api.SyncApi;

import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.GzipUtils;

import org.json.JSONObject;

class SyncSubmitter {

    public static String submit(JSONObject json, AuthUser authUser) throws Exception {
        StringBuilder url = new StringBuilder("/api/open/sync/submit.htm");
        // Without a user, the request is sent with no authToken parameter.
        if (authUser != null) {
            url.append("?authToken=").append(authUser.getAuthToken());
        }
        SyncApi syncApi = new SyncApi();
        String jsonString = json.toString();
        // The body is the UTF-8 JSON text compressed by GzipUtils.zip.
        byte[] zipBytes = GzipUtils.zip(jsonString.getBytes("UTF-8"));
        return syncApi.post(url.toString(), zipBytes);
    }
}
