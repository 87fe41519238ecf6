/*
 * Fetches the third-party advert settings that BaseRewardVideoRepository uses to place reward
 * videos.
 */
package cn.callalin.android.framework.video.lib.common;

import app.network.ApiCallbackAdapter;
import app.network.BaseRequest;
import cn.callalin.android.framework.video.lib.common.model.entity.ThirdPartyAdvertInfo;

import java.util.Map;

public class ThirdPartyAdvertInfoRequest extends BaseRequest<ThirdPartyAdvertInfo> {

    @Override
    protected String initURL() {
        return "/api/open/advert/get-third-part-advert-info.htm";
    }

    @Override
    protected Map<String, String> buildParamMap() {
        // No parameters are built; null is returned instead of a map.
        return null;
    }

    @Override
    public void load(ApiCallbackAdapter<ThirdPartyAdvertInfo> apiCallbackAdapter) {
        // Parsed with the plain class, because the type is not generic.
        getAsync(new ResponseCallback<ThirdPartyAdvertInfo>(apiCallbackAdapter, ThirdPartyAdvertInfo.class));
    }
}
