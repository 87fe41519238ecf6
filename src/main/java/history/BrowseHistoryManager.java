package history;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.mars.student.refactor.business.school.activity.BrowseListActivity;
import cn.callalin.android.qichetoutiao.lib.elrozo.entity.ElrozoKuaibaoInfo;
import com.alibaba.fastjson.JSON;
import java.util.ArrayList;

/**
 * The browsing history screen, and the expert-course card read from its remote config.
 */
public class BrowseHistoryManager {

    public static void openHistory() {
        BrowseListActivity.launch(CallalinConfig.getCurrentActivity() != null
                ? CallalinConfig.getCurrentActivity() : CallalinConfig.getContext());
    }

    /**
     * The card's JSON (experts and express lists), each list cut to at most limit items; null when
     * the JSON can't be read.
     */
    public static ElrozoKuaibaoInfo parseKuaibaoInfo(String json, int limit) {
        try {
            ElrozoKuaibaoInfo info = JSON.parseObject(json, ElrozoKuaibaoInfo.class);
            if (info == null) {
                return null;
            }
            if (info.experts != null && info.experts.size() > limit) {
                info.experts = new ArrayList<ElrozoKuaibaoInfo.WeMediaItem>(info.experts.subList(0, limit));
            }
            if (info.express != null && info.express.size() > limit) {
                info.express = new ArrayList<ElrozoKuaibaoInfo.ExpressItem>(info.express.subList(0, limit));
            }
            return info;
        } catch (Exception e) {
            LogUtils.debugThrowable("BrowseHistoryManager", e);
            return null;
        }
    }
}
