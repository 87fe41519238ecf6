package rules;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.synchronization.style.KemuStyle;
import java.util.List;
import knowledge.KnowledgeRule;

/**
 * The knowledge-point rules of one level of the knowledge game: which knowledge points, and which
 * slice of each point's questions. Blocking: call off the UI thread.
 */
public class KnowledgeRuleLoader extends CacheApi {

    @Override
    protected String getApiHost() {
        return "https://knowledge-api.example";
    }

    @Override
    protected String getSignKey() {
        return "*#06#YOUR_KNOWLEDGE_SIGN_KEY";
    }

    /**
     * Null when the request fails.
     */
    public List<KnowledgeRule> loadRules(KemuStyle kemuStyle, int level) {
        try {
            ApiResponse response = httpGet("/api/open/knowledge-game/level-rules.htm?kemu=" + kemuStyle.getValue()
                    + "&level=" + level);
            if (response.isSuccess()) {
                return response.getDataArray(KnowledgeRule.class);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("KnowledgeRuleLoader", e);
        }
        return null;
    }
}
