/*
 * Fetches voice-broadcast and coach lists over HTTP through the CacheApi base. The base uses
 * getApiHost and getSignKey to address and sign requests. The host is the test server when the app
 * config reports debug, otherwise the main server. Each public method issues a GET to a fixed
 * path, appending its int argument to the query string where the path ends in "=". It parses the
 * response into a list of the given model class. Any exception is caught and logged at debug
 * level, and the method returns null instead of throwing. Callers must therefore treat null as
 * failure, separate from an empty list. getVoiceList and getElrozoCoachVoiceList hit the same path
 * and differ only in the model they parse into.
 */
package app.voice.api;

import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;

import com.zenranix.elrozo.android.light_voice.model.CityListVoiceModel;
import com.zenranix.elrozo.android.light_voice.model.CoachModel;
import com.zenranix.elrozo.android.light_voice.model.ElrozoCoachVoiceModel;
import com.zenranix.elrozo.android.light_voice.model.BeltaNixModel;

import java.util.List;

/**
 * Des：语音播报接口
 */
public class VoiceApi extends CacheApi {
    /**
     * Returned by getSignKey for the base class to sign requests.
     */
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";
    private static final String API_SERVER = "http://api-server.example";
    private static final String DEBUG_API_SERVER = "http://api-test.example";
    /**
     * 接口：语音播报列表
     */
    private static final String VOICE_BROADCAST_LIST_PATH = "/api/open/v3/voice-broadcast/student-voice-broadcast-list.htm?coachId=";

    /**
     * 接口：我的教练列表
     */
    private static final String MY_COACH_PATH = "/api/open/v3/coach-student/my-coach.htm";

    /**
     * 接口：语音包列表
     */
    private static final String VOICE_PACKAGE_LIST_PATH = "/api/open/v3/student-voice-broadcast/list-voice-package.htm";

    /**
     * 接口：语音列表
     */
    private static final String VOICE_LIST_PATH = "/api/open/v3/student-voice-broadcast/list.htm?type=";

    /**
     * 接口：单个订单的语音列表
     */
    private static final String SINGLE_ORDER_LIST_PATH = "/api/open/v3/student-voice-broadcast/list-single-order.htm?type=";

    @Override
    protected String getApiHost() {
        // Checked on every call, so the host follows the debug setting at request time.
        return CallalinConfig.isDebug() ? DEBUG_API_SERVER : API_SERVER;
    }

    @Override
    protected String getSignKey() {
        return SIGN_KEY;
    }

    /**
     * 获取播报的语音列表
     *
     * @param coachId 教练 id
     * @return List<BeltaNixModel>
     */
    public List<BeltaNixModel> getStudentVoiceBroadcastList(int coachId) {
        // Stays null when the request or parsing throws.
        List<BeltaNixModel> modelList = null;
        try {
            // The id is appended as text, so coachId 7 requests "...?coachId=7".
            modelList = httpGetDataList(VOICE_BROADCAST_LIST_PATH + coachId, BeltaNixModel.class);
        } catch (Exception e) {
            LogUtils.d("VoiceApi", e.toString());
        }
        return modelList;
    }

    /**
     * 教练列表
     *
     * @return List<CoachModel>
     */
    public List<CoachModel> getCoachList() {
        List<CoachModel> modelList = null;
        try {
            // Unlike the other methods, this reads the list from the nested "data.itemList" field
            // of the response.
            modelList = httpGet(MY_COACH_PATH).getDataArray("data.itemList", CoachModel.class);
        } catch (Exception e) {
            LogUtils.d("VoiceApi", e.toString());
        }
        return modelList;
    }

    /**
     * 语音包
     *
     * @return List<CityListVoiceModel>
     */
    public List<CityListVoiceModel> getVoiceTypeList() {
        List<CityListVoiceModel> modelList = null;
        try {
            modelList = httpGetDataList(VOICE_PACKAGE_LIST_PATH, CityListVoiceModel.class);
        } catch (Exception e) {
            LogUtils.d("VoiceApi", e.toString());
        }
        return modelList;
    }

    /**
     * 播报列表
     *
     * @return List<BeltaNixModel>
     */
    public List<BeltaNixModel> getVoiceList(int type) {
        List<BeltaNixModel> modelList = null;
        try {
            // For example, type 2 requests "...list.htm?type=2".
            modelList = httpGetDataList(VOICE_LIST_PATH + type, BeltaNixModel.class);
        } catch (Exception e) {
            LogUtils.d("VoiceApi", e.toString());
        }
        return modelList;
    }

    /**
     * 教练播报列表
     *
     * @return List<ElrozoCoachVoiceModel>
     */
    public List<ElrozoCoachVoiceModel> getElrozoCoachVoiceList(int type) {
        List<ElrozoCoachVoiceModel> modelList = null;
        try {
            // Uses the same path as getVoiceList but parses each item as the coach voice model.
            modelList = httpGetDataList(VOICE_LIST_PATH + type, ElrozoCoachVoiceModel.class);
        } catch (Exception e) {
            LogUtils.d("VoiceApi", e.toString());
        }
        return modelList;
    }

    /**
     * 单个订单播报列表
     *
     * @return List<ElrozoCoachVoiceModel>
     */
    public List<ElrozoCoachVoiceModel> getSingleOrderVoiceList(int type) {
        List<ElrozoCoachVoiceModel> modelList = null;
        try {
            // The type value is appended to the single-order path in the same way.
            modelList = httpGetDataList(SINGLE_ORDER_LIST_PATH + type, ElrozoCoachVoiceModel.class);
        } catch (Exception e) {
            LogUtils.d("VoiceApi", e.toString());
        }
        return modelList;
    }
}
