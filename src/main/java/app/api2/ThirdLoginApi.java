/*
 * Posts third-party login and account-binding requests through BaseApi.httpPost and parses the
 * replies into account data types. thirdLogin copies the request's profile and identity fields
 * into form parameters and adds two more by rule. bindAccount posts a single token and returns the
 * bound user.
 */
package app.api2;

import http.NameValuePair;
import cn.callalin.android.account.ThirdLoginPlatform;
import cn.callalin.android.account.api.data.ThirdLoginRequest;
import cn.callalin.android.account.api.data.ThirdLoginResponse;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;

import analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

public class ThirdLoginApi extends BaseApi {
    public ThirdLoginResponse thirdLogin(ThirdLoginRequest request) throws InternalException, ApiException, HttpException {
        List<NameValuePair> parameterList = new ArrayList<>();
        // The nine fields from here to thirdParty are added unconditionally, so a null getter
        // result is still passed on as a parameter value.
        parameterList.add(new NameValuePair("avatar", request.getAvatar()));
        parameterList.add(new NameValuePair("birthday", request.getBirthday()));
        parameterList.add(new NameValuePair("description", request.getDescription()));
        parameterList.add(new NameValuePair("gender", request.getGender()));
        parameterList.add(new NameValuePair("homePage", request.getHomePage()));
        parameterList.add(new NameValuePair("nickname", request.getNickname()));
        parameterList.add(new NameValuePair("openId", request.getOpenId()));
        parameterList.add(new NameValuePair("unionId", request.getUnionId()));
        parameterList.add(new NameValuePair("thirdParty", request.getThirdParty()));
        // from is sent only when non-empty, so a null or empty value leaves the key out instead of
        // posting it blank.
        if (StringUtils.isNotEmpty(request.getFrom())) {
            parameterList.add(new NameValuePair("from", request.getFrom()));
        }
        // Only a WeChat login gets the appId parameter. equals is called on the platform constant,
        // so a null thirdParty just skips this step.
        if (ThirdLoginPlatform.WECHAT.thirdPartyValue.equals(request.getThirdParty())) {
            parameterList.add(new NameValuePair("appId", Analytics.getAppId()));
        }
        ApiResponse response = httpPost("/third/login.htm", parameterList);
        return response.getData(ThirdLoginResponse.class);
    }

    /**
     * 以第三方登录得到的 token 绑定账号, 返回绑定后的用户
     */
    public UserInfoResponse bindAccount(String token) throws InternalException, ApiException, HttpException {
        List<NameValuePair> parameterList = new ArrayList<>();
        parameterList.add(new NameValuePair("token", token));
        // The reply's data is parsed as UserInfoResponse whatever the platform of the original
        // login.
        ApiResponse response = httpPost("/third/bind.htm", parameterList);
        return response.getData(UserInfoResponse.class);
    }
}
