package api;

import cn.callalin.android.core.api.ApiClient;
import cn.callalin.android.core.api.exception.ApiException;

/**
 * Client for the practice sync endpoint. The answer comes back as its JSON text, a refused
 * submission (success false) included, so the caller can read its errorCode.
 */
public class SyncApi extends ApiClient {
    private static final String HOST = "https://sync-api.example";

    @Override
    protected String getApiHost() {
        return HOST;
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public String post(String path, byte[] data) throws Exception {
        try {
            return httpPost(path, data).getJsonObject().toJSONString();
        } catch (ApiException e) {
            return e.getApiResponse().getJsonObject().toJSONString();
        }
    }
}
