package api;

import cn.callalin.drunkremind.android.lib.base.ApiCallback;
import cn.callalin.drunkremind.android.lib.model.entity.QueryConfig;

import com.alibaba.fastjson.TypeReference;

import service.BuyCarApi;

/**
 * The inquiry set-up of a city: whether an inquiry opens the form, a web page or a call.
 */
public class QueryConfigRequest {
    private String cityCode;
    private int cityId;

    public QueryConfigRequest requestByCity(String cityCode, int cityId) {
        this.cityCode = cityCode;
        this.cityId = cityId;
        return this;
    }

    public void execute(ApiCallback<QueryConfig> callback) {
        new BuyCarApi().get(BuyCarApi.path("/api/open/query/config.htm", null,
                "cityCode", cityCode, "cityId", String.valueOf(cityId)),
                new TypeReference<QueryConfig>() {
                }).subscribe(callback);
    }
}
