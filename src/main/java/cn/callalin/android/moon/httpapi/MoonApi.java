package cn.callalin.android.moon.httpapi;

import cn.callalin.android.core.api.ApiClient;
import cn.callalin.android.moon.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * The moon server: its host from the resources, the client version on every request.
 */
public abstract class MoonApi extends ApiClient {

    @Override
    protected String getApiHost() {
        return Constants.API_SERVER;
    }

    @Override
    protected String getSignKey() {
        return null;
    }

    @Override
    protected Map<String, String> getExtraParams() {
        Map<String, String> params = new HashMap<>();
        if (Constants.MOON_CLIENT_VERSION != null) {
            params.put("moonVersion", Constants.MOON_CLIENT_VERSION);
        }
        return params;
    }
}
