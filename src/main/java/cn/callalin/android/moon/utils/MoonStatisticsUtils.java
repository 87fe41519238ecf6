package cn.callalin.android.moon.utils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.moon.db.MoonDB;
import cn.callalin.android.moon.db.entity.StatisticEntity;
import cn.callalin.android.moon.httpapi.MoonApi;
import http.NameValuePair;

import com.alibaba.fastjson.JSON;

import java.util.Collections;
import java.util.List;

/**
 * Actions on promoted apps (show, down-start, install, ...): kept in the database until the server has them.
 */
public class MoonStatisticsUtils {

    private static class StatApi extends MoonApi {
        boolean commit(List<StatisticEntity> list) throws Exception {
            return httpPostParams("/api/open/v3/moon/stat.htm", new NameValuePair("data", JSON.toJSONString(list))).isSuccess();
        }
    }

    /**
     * A rule id of 0 or less stands for the one last recorded for that action and app.
     */
    public static void commitMoonStatisticToServer(String action, long ruleId, long appId, int stats) {
        if (ruleId > 0) {
            PreferenceUtils2.putLong("moon__action_rule", action + "-" + appId, ruleId);
        } else {
            ruleId = getRuleIdFromSP(action, appId);
        }
        final StatisticEntity entity = new StatisticEntity();
        entity.setAction(action);
        entity.setRuleId(ruleId);
        entity.setAppId(appId);
        entity.setStats(stats);
        entity.setCreateTime(System.currentTimeMillis());
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                MoonDB.getInstance().insertStatistic(entity);
                commitMoonStatisticToServer(Collections.singletonList(entity), true);
            }
        });
    }

    /**
     * Sends the list (call off the main thread); on success, deletes it from the database when asked.
     */
    public static void commitMoonStatisticToServer(List<StatisticEntity> list, boolean deleteOnSuccess) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        try {
            if (new StatApi().commit(list) && deleteOnSuccess) {
                for (StatisticEntity entity : list) {
                    MoonDB.getInstance().deleteStatistic(entity);
                }
            }
        } catch (Exception e) {
            LogUtils.debugThrowable("Moon", e);
        }
    }

    public static long getRuleIdFromSP(String action, long appId) {
        return PreferenceUtils2.getLong("moon__action_rule", action + "-" + appId, -1L);
    }

    public static void commitAppStatistic() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                commitMoonStatisticToServer(MoonDB.getInstance().listStatisticEntityList(), true);
            }
        });
    }
}
