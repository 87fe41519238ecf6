/*
 * Sends user-profile updates, extra key-value data and WeChat user lookups through
 * BaseApi.httpPost. updateUserInfo posts only the fields that are set. updateExtraData packs a map
 * into one JSON parameter. getWeChatUser exchanges an auth token for a WeChat user entity. The
 * last two return a fallback of false or null without posting when their input is empty, and also
 * treat an unsuccessful response as that fallback.
 */
package app.api2;

import http.NameValuePair;
import cn.callalin.android.account.api.data.UpdateUserInfo;
import cn.callalin.android.account.data.WeChatUserEntity;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;

import com.alibaba.fastjson.JSONObject;

import analytics.Analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserApi extends BaseApi {

    private static final String updatePath = "/api/open/v2/callalin-user/update.htm";

    public UpdateUserInfo updateUserInfo(UpdateUserInfo userInfo) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        // Each field is added only when non-null, so the server receives just the fields the
        // caller filled in. A userInfo with every field null posts an empty parameter list.
        if (userInfo.getNickname() != null) params.add(new NameValuePair("nickname", userInfo.getNickname()));
        // Gender is sent as the name() of its value, not as a number.
        if (userInfo.getGender() != null && userInfo.getGender().name() != null)
            params.add(new NameValuePair("gender", userInfo.getGender().name()));
        if (userInfo.getAvatar() != null) params.add(new NameValuePair("avatar", userInfo.getAvatar()));
        if (userInfo.getBirthday() != null) params.add(new NameValuePair("birthday", userInfo.getBirthday()));
        if (userInfo.getCityCode() != null) params.add(new NameValuePair("cityCode", userInfo.getCityCode()));
        if (userInfo.getCityName() != null) params.add(new NameValuePair("cityName", userInfo.getCityName()));
        if (userInfo.getDescription() != null) params.add(new NameValuePair("description", userInfo.getDescription()));
        ApiResponse response = super.httpPost(updatePath, params);
        return response.getData(UpdateUserInfo.class);
    }

    public boolean updateExtraData(Map<String, String> userExtraData) throws InternalException, ApiException, HttpException {
        // Stays false when the map is null or empty, in which case no request is made.
        boolean success = false;
        if (CollectionUtils.isNotEmptyMap(userExtraData)) {
            List<NameValuePair> dataList = new ArrayList<>();
            JSONObject jsonData = new JSONObject();
            for (Map.Entry<String, String> entry : userExtraData.entrySet()) {
                // Entries with a null or empty key are dropped. For example, {a=1, ""=2} posts
                // extraData as {"a":"1"}.
                if (StringUtils.isNotEmpty(entry.getKey())) {
                    jsonData.put(entry.getKey(), entry.getValue());
                }
            }
            // The whole map travels as one JSON string under the single extraData key.
            dataList.add(new NameValuePair("extraData", jsonData.toString()));
            String url = "/api/open/v2/callalin-user/put-user-extra.htm";
            ApiResponse response = super.httpPost(url, dataList);
            // Reports success only when a response came back and its isSuccess flag is set.
            success = response != null && response.isSuccess();
        }

        return success;
    }

    /**
     * 根据authToken获取微信用户信息
     *
     * @param authToken 微信端的authToken
     * @return null, 如果authToken为空或请求未成功
     */
    public WeChatUserEntity getWeChatUser(String authToken) throws InternalException, ApiException, HttpException {
        WeChatUserEntity entity = null;
        if (!StringUtils.isEmpty(authToken)) {
            String url = "/api/open/v3/weixin-user/get.htm";
            List<NameValuePair> params = new ArrayList<>();
            params.add(new NameValuePair("authToken", authToken));
            // The app id is sent with the token on every lookup.
            params.add(new NameValuePair("appId", Analytics.getAppId()));
            ApiResponse response = super.httpPost(url, params);
            if (response != null && response.isSuccess()) {
                entity = response.getData(WeChatUserEntity.class);
            }
        }
        return entity;
    }
}
