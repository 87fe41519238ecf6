package oilapi;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.owners.model.AddOilData;

import http.NameValuePair;

import java.util.ArrayList;

import saturn.api.BaseApi;

/**
 * 加油：返回结果与加油后的等级
 */
public class AddOilApi extends BaseApi {

    public AddOilData addOil() throws InternalException, ApiException, HttpException {
        return httpPost("/api/open/oil/add.htm", new ArrayList<NameValuePair>()).getData(AddOilData.class);
    }
}
