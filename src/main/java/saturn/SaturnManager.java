package saturn;

import android.content.Context;
import android.view.ViewGroup;

import cn.callalin.android.saturn.sdk.view.SaturnItemContainer;

import java.util.HashMap;
import java.util.Map;

import navigation.UrlRouter;
import saturn.api.BaseApi;

/**
 * 社区组件的入口：社区接口的地址、签名密钥与版本
 */
public class SaturnManager {

    private static final String API_HOST = "https://saturn-api.example";
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";
    private static final String SATURN_VERSION = "11.7";
    private static final String TOPIC_DETAIL_URL = "http://community.routes.example/topic/detail?topicId=";
    private static final String TAG_DETAIL_URL = "http://community.routes.example/tag/detail?tagId=";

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

    /**
     * Opens the topic through the community's topic-detail route.
     */
    public void openTopicDetail(Context context, long topicId) {
        UrlRouter.open(context, TOPIC_DETAIL_URL + topicId);
    }

    /**
     * Opens the tag's page, its topics and questions, through the tag-detail route, which takes the tag id alone.
     */
    public void openTagQuestionList(Context context, long tagId, String tagName, int count) {
        UrlRouter.open(context, TAG_DETAIL_URL + tagId);
    }
}
