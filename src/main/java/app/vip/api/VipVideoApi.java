/*
 * Client for VIP video lessons and question-skill voice lists, on the same test and production
 * host pair as VipApi, chosen by the debug flag. The lesson list, detail, list2 and list3 calls
 * let checked exceptions reach the caller; reportViewed and getVoiceList catch errors and answer
 * false or null instead. list3 also turns an unsuccessful response into null, where list2 unwraps
 * the data without checking success.
 */
package app.vip.api;

import prefs.KemuStyleManager;

import http.NameValuePair;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.paid_vip.video_player.model.VipVideoCourseModel;
import com.zenranix.elrozo.android.paid_vip.video_player.model.VipVideoListResponse;
import com.zenranix.elrozo.android.paid_vip.video_player.model.VipVideoNewListResponse;
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.QuestionSkillVoiceModel;

import java.util.ArrayList;
import java.util.List;

public class VipVideoApi extends CacheApi {

    private static final String DEBUG_HOST = "https://vip-api-test.example";
    private static final String PROD_HOST = "https://vip-api.example";

    @Override
    protected String getApiHost() {
        return CallalinConfig.isDebug() ? DEBUG_HOST : PROD_HOST;
    }

    @Override
    protected String getSignKey() {
        return "VIP_API_SIGN_KEY_PLACEHOLDER";
    }

    public VipVideoListResponse getLessionList() throws InternalException, ApiException, HttpException {

        ApiResponse response = httpGet("/api/open/vip/video/lession-list.htm");
        return response.getData(VipVideoListResponse.class);
    }

    public VipVideoCourseModel getLessionDetail(String id) throws InternalException, ApiException, HttpException {

        // Unlike the list call, the detail is fetched with a POST carrying the lesson id as a form
        // value.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("id", id));

        ApiResponse response = httpPost("/api/open/vip/video/lession-detail.htm", params);
        return response.getData(VipVideoCourseModel.class);
    }


    /**
     * duration is forwarded as the caller formats it; the result is false for an unsuccessful
     * response or any of the three caught exceptions.
     */
    public boolean reportViewed(String lessionId, String duration) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("id", lessionId));
        params.add(new NameValuePair("duration", duration));

        try {

            ApiResponse response = httpPost("/api/open/vip/video/viewed.htm", params);
            return response.isSuccess();
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (InternalException e) {
            e.printStackTrace();
        }
        return false;
    }

    public VipVideoNewListResponse getLessionList2(String kemu) throws InternalException, ApiException, HttpException {

        // An empty kemu drops the query; otherwise it is appended, e.g. kemu "1" requests
        // lession-list2.htm?kemu=1.
        ApiResponse response = httpGet(StringUtils.isEmpty(kemu) ? "/api/open/vip/video/lession-list2.htm" : "/api/open/vip/video/lession-list2.htm?kemu=" + kemu);

        return response.getData(VipVideoNewListResponse.class);
    }

    public VipVideoNewListResponse getLessionList3(String kemu) throws InternalException, ApiException, HttpException {

        ApiResponse response = httpGet(StringUtils.isEmpty(kemu) ? "/api/open/vip/video/lession-list3.htm" : "/api/open/vip/video/lession-list3.htm?kemu=" + kemu);

        // Here an unsuccessful response yields null instead of being unwrapped.
        if (response != null && response.isSuccess()) {

            return response.getData(VipVideoNewListResponse.class);
        }

        return null;
    }

    private static final String VOICE_LIST_PATH = "/api/open/summary-voice/voice-list.htm?kemu=";

    public List<QuestionSkillVoiceModel> getVoiceList() {

        try {

            // The kemu value is 1 when the current style is KEMU_1 and 4 for every other style,
            // including a null style, since the comparison uses ==.
            String urlPath = VOICE_LIST_PATH + (KemuStyleManager.getInstance().getKemuStyle() == KemuStyle.KEMU_1 ? 1 : 4);
            ApiResponse apiResponse = httpGet(urlPath);
            if (apiResponse.isSuccess()) {
                return apiResponse.getDataArray(QuestionSkillVoiceModel.class);
            }
        } catch (Exception e) {
            LogUtils.debug("VipVideoApi", e.toString());
        }

        return null;
    }
}
