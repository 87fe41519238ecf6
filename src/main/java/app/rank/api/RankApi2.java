/*
 * Requests the signed-in user's ranking from a remote rank service and returns the rank number.
 * fetchMyRank first calls updateHostForKemu, which stores a host and signing key chosen from the
 * current subject in instance fields. The overridden getApiHost and getSignKey hand those fields
 * back, so the request made by httpGet uses the pair picked for that call. Until a fetch runs with
 * a signed-in user, both fields stay null.
 */
package app.rank.api;

import prefs.KemuStyleManager;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.ApiClient;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UrlUtils;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.alibaba.fastjson.JSONObject;

import app.location.CityLocationManager;

public class RankApi2 extends ApiClient {

    public static final String SITE_CODE = "evtetec";
    private String host = null;
    private String signKey = null;
    private KemuStyle kemuStyle;

    /**
     * Returns -1 in three cases: no user is signed in, the response is not a success, or any
     * exception is thrown while requesting or while reading data.myRank.rank. The exception is
     * only logged.
     */
    public int fetchMyRank(String areaScope, String vipToken) {
        int myRank = -1;
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        if (authUser != null) {
            // Runs before the URL is sent so that the host and signing key match the subject
            // selected at this moment.
            updateHostForKemu();

            LocationModel currentLocation = CityLocationManager.getInstance().getCurrentLocation();

            StringBuilder sbUrl = new StringBuilder("/api/open/v2/rank/my-rank.htm");
            sbUrl.append("?cityName=").append(UrlUtils.urlEncode(currentLocation.getCityName(), "utf-8"));
            sbUrl.append("&cityCode=").append(UrlUtils.urlEncodeValue(currentLocation.getCityCode(), "utf-8"));
            sbUrl.append("&areaScope=").append(areaScope);
            // With a VIP token the query asks for the month scope and sends the token as userid.
            // Without one it asks for the week scope and sends the account's auth token instead.
            if (StringUtils.isNotEmpty(vipToken)) {
                sbUrl.append("&timeScope=").append("month");
                sbUrl.append("&userid=").append(vipToken);
            } else {
                sbUrl.append("&timeScope=").append("week");
                sbUrl.append("&authToken=").append(authUser.getAuthToken());
            }
            try {
                ApiResponse apiResponse = httpGet(sbUrl.toString());
                if (apiResponse.isSuccess()) {
                    JSONObject jsonObject = apiResponse.getData();
                    myRank = jsonObject.getJSONObject("myRank").getIntValue("rank");
                }
            } catch (Exception e) {
                LogUtils.debugThrowable("默认替换", e);
            }
        }
        return myRank;
    }

    @Override
    protected String getApiHost() {
        return host;
    }

    @Override
    protected String getSignKey() {
        return this.signKey;
    }

    // 按当前科目选择接口域名和签名密钥
    private void updateHostForKemu() {
        // KEMU_1 and KEMU_4 each get their own host and key; any other style gets the third pair.
        kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();
        if (kemuStyle == KemuStyle.KEMU_1) {
            this.host = "http://subject1.example";
            this.signKey = "SIGN_KEY_KEMU_1_PLACEHOLDER";
        } else if (kemuStyle == KemuStyle.KEMU_4) {
            this.host = "http://subject4.example";
            this.signKey = "SIGN_KEY_KEMU_4_PLACEHOLDER";
        } else {
            this.host = "http://qualification.example";
            this.signKey = "SIGN_KEY_DEFAULT_PLACEHOLDER";
        }
    }
}
