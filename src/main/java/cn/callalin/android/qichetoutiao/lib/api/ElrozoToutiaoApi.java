package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.qichetoutiao.lib.mvp.data.homefocus.ElrozoToutiaoHomeData;

/**
 * The news of the driving-test home page.
 */
public class ElrozoToutiaoApi extends BaseToutiaoApi {

    /**
     * @return the card's data, or null when the request fails
     */
    public ElrozoToutiaoHomeData getHomeData() {
        try {
            return httpGetData("/api/open/v3/jiakao/home-focus.htm", ElrozoToutiaoHomeData.class);
        } catch (Exception e) {
            LogUtils.debugThrowable("Toutiao", e);
            return null;
        }
    }
}
