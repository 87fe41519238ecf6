/*
 * Requests the image summary grouping for a car series, optionally narrowed to one car and one
 * color, through the cached request base and parses the reply into ImageConditionGroupRsp. The
 * three ids are fixed by the constructor and read by initParams.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ImageConditionGroupRsp;

import java.util.Map;

/**
 * 用于查询图片分类的分组信息
 */
public class ImageConditionGroupRequester extends McbdCacheRequester<ImageConditionGroupRsp> {
    //车型id
    private long serialId;
    //具体车的id
    private long carId;
    //颜色ID
    private long colorId;

    @Override
    protected String initURL() {
        return "/api/open/v3/car-image/get-image-summary.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // Each id is sent only when positive, so passing 0 drops that filter; note the series id
        // goes out as "seriesId" and the car id as "modelId".
        if (serialId > 0) {
            params.put("seriesId", String.valueOf(serialId));
        }
        if (carId > 0) {
            params.put("modelId", String.valueOf(carId));
        }
        if (colorId > 0) {
            params.put("colorId", String.valueOf(colorId));
        }
    }

    public ImageConditionGroupRequester(long serialId, long carId, long colorId) {
        this.serialId = serialId;
        this.carId = carId;
        this.colorId = colorId;
    }

    @Override
    public void request(McbdRequestCallback<ImageConditionGroupRsp> callback) {
        sendRequest(new McbdRequestListener<>(callback, ImageConditionGroupRsp.class));
    }
}
