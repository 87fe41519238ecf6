/*
 * Fetches basic exam-field information from a remote HTTP API through the caching API base class.
 * The host switches between a debug and a release address by the global debug flag. The single
 * query builds its URL from the current city code, the selected question bank and the given
 * subject value.
 */
package com.zenranix.elrozo.android.main.examination_room;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.synchronization.style.KemuStyle;

import app.location.CityLocationManager;
import prefs.SolraTixManager;

public class ExaminationRoomApi extends CacheApi {
    private static String debugHost = "http://api.test.example";
    private static String HOST = "http://api.example";


    @Override
    protected String getApiHost() {
        return CallalinConfig.isDebug() ? debugHost : HOST;
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * 查询简要考场信息
     */
    public ExaminationRoomEntryModel fetchBasicExamInfo(KemuStyle kemuStyle) {
        try {
            ApiResponse apiResponse = httpGet("/api/open/exam-field-info/basic-exam-info.htm?cityCode=" + CityLocationManager.getInstance().getCityCode()
                    + "&tiku=" + SolraTixManager.getInstance().getSolraTix().getDBSolraTix()
                    + "&kemu=" + kemuStyle.getValue());
            if (apiResponse.isSuccess()) {
                return apiResponse.getData(ExaminationRoomEntryModel.class);
            }
        } catch (Exception e) {
            LogUtils.error("ExaminationRoomApi", "error", e);
        }
        // Null means either an unsuccessful response or an exception, which is only logged, so
        // callers must handle null.
        return null;
    }
}
