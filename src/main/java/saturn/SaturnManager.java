package saturn;

import android.view.ViewGroup;

import cn.callalin.android.saturn.sdk.view.SaturnItemContainer;

import java.util.HashMap;
import java.util.Map;

import saturn.api.BaseApi;

/**
 * 社区组件的入口：社区接口的地址、签名密钥与版本
 */
public class SaturnManager {

    private static final String API_HOST = "https://saturn-api.example";
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";
    private static final String SATURN_VERSION = "11.7";

    private static final SaturnManager INSTANCE = new SaturnManager();

    private final BaseApi apiClient = new BaseApi();

    private SaturnManager() {
    }

    public static SaturnManager getInstance() {
        return INSTANCE;
    }

    public String getApiHost() {
        return API_HOST;
    }

    public String getSignKey() {
        return SIGN_KEY;
    }

    public String getSaturnVersion() {
        return SATURN_VERSION;
    }

    public BaseApi getApiClient() {
        return apiClient;
    }

    /**
     * The given parameters (may be null) with the community version added.
     */
    public Map<String, String> buildExtraParams(Map<String, String> params) {
        Map<String, String> extraParams = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        extraParams.put("_saturnVersion", getSaturnVersion());
        return extraParams;
    }

    public SaturnItemContainer createItemContainer(ViewGroup parent) {
        return new SaturnItemContainer(parent.getContext());
    }
}
