package location;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.sdk.model.CityInfo;

import app.location.CityLocationManager;

/**
 * 社区使用的当前城市
 */
public class CityManager {

    /**
     * The city the app has located or the user has chosen; null when none is known.
     */
    public static CityInfo getCityInfo() {
        String cityCode = CityLocationManager.getInstance().getCityCode();
        return StringUtils.isEmpty(cityCode) ? null : new CityInfo(cityCode);
    }
}
