package courseware.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.synchronization.style.KemuStyle;
import com.zenranix.elrozo.android.main.courseware.error_data.CourseWareProjectModel;
import java.util.List;

/**
 * The courseware projects of a kemu, each with its chapters and lectures. Blocking: call off the UI
 * thread.
 */
public class CoursewareApi extends CacheApi {

    @Override
    protected String getApiHost() {
        return "http://api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * Null when the request fails.
     */
    public List<CourseWareProjectModel> fetchKnowledgeList(KemuStyle kemuStyle) {
        try {
            ApiResponse response = httpGet("/api/open/courseware/knowledge-list.htm?kemu=" + kemuStyle.getValue());
            if (response.isSuccess()) {
                return response.getDataArray(CourseWareProjectModel.class);
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("CoursewareApi", e);
        }
        return null;
    }
}
