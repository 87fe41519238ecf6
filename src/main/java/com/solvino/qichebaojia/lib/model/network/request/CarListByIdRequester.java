/*
 * Requests grouped car entries for a list of car-model IDs: the constructor stores the list,
 * initParams turns it into one comma-separated carIdList parameter, and request passes the
 * callback and a generic List<CarGroupEntity> type to sendRequest for parsing the reply.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import com.solvino.qichebaojia.lib.model.entity.CarGroupEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 * 根据车型ID列表获取车信
 */
public class CarListByIdRequester extends McbdCacheRequester<List<CarGroupEntity>> {
    private List<Long> ids;

    public CarListByIdRequester(List<Long> ids) {
        this.ids = ids;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-search/get-group-car-list-by-car-id-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // A null or empty list adds no carIdList parameter; otherwise, for example, ids [12, 34]
        // become "12,34".
        if(ids != null && ids.size() > 0) {
            params.put("carIdList", TextUtils.join(",", ids));
        }
    }

    @Override
    public void request(McbdRequestCallback<List<CarGroupEntity>> callback) {
        // The anonymous TypeReference subclass keeps the List element type, which a plain class
        // literal would lose to erasure.
        sendRequest(new McbdRequestListener<List<CarGroupEntity>>(
                callback,
                new TypeReference<List<CarGroupEntity>>() {}.getType()));
    }
}
