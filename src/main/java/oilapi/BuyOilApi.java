package oilapi;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.owners.model.UserLevelData;

import http.NameValuePair;

import java.util.ArrayList;

import saturn.api.BaseApi;

/**
 * 用金币买油：返回购买后的等级
 */
public class BuyOilApi extends BaseApi {

    public UserLevelData buyOil() throws InternalException, ApiException, HttpException {
        return httpPost("/api/open/oil/buy.htm", new ArrayList<NameValuePair>()).getData(UserLevelData.class);
    }
}
