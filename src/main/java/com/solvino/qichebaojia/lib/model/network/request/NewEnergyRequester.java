/*
 * Searches new-energy car series by selection conditions and city, sorted by one of four orderType
 * codes. initParams merges the condition object's own fields, then the city code, then the order
 * type, and request parses the reply into NewEnergyRsp.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.NewEnergyRsp;

import java.util.Map;

public class NewEnergyRequester extends McbdCacheRequester<NewEnergyRsp> {

    /**
     * Sort codes passed as orderType and sent as their decimal value. For example, SORT_PRICE_UP
     * sends orderType=3.
     */
    public static final int SORT_BRAND = 1;
    public static final int SORT_PRICE_DOWN = 2;
    public static final int SORT_PRICE_UP = 3;
    public static final int SORT_ENDURANCE_MILEAGE = 4;

    /**
     * The SORT_BRAND default is always replaced by the constructor's argument, which is sent
     * unchecked.
     */
    private int orderType = SORT_BRAND;
    private ConditionSelectCarParam param;
    private String cityCode;

    public NewEnergyRequester(ConditionSelectCarParam param, int orderType, String cityCode) {
        this.param = param;
        this.orderType = orderType;
        this.cityCode = cityCode;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/new-energy/search-new-energy-series.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        if (param != null) {
            param.toRequestParamsMap(params);
        }
        if (StringUtils.isNotEmpty(cityCode)) {
            params.put("cityCode", cityCode);
        }
        params.put("orderType", String.valueOf(orderType));
    }

    @Override
    public void request(McbdRequestCallback<NewEnergyRsp> callback) {
        sendRequest(new McbdRequestListener<>(callback, NewEnergyRsp.class));
    }
}
