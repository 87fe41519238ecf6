/*
 * Fetches one car series entity by series id, car id or both, parsed into SerialEntity. Each id is
 * added only when positive, so passing 0 leaves that id out.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.Map;

/**
 * 从Api接口获取车系信息
 */
public class GetSerialByIdRequester extends McbdCacheRequester<SerialEntity> {

    private long serialId;
    private long carId;

    public GetSerialByIdRequester(long serialId, long carId) {
        this.serialId = serialId;
        this.carId = carId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-basic/get-serial-by-id.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // With serialId 12 and carId 0, only serialId=12 is sent. With both at 0, the request
        // carries neither id.
        if (serialId > 0) {
            params.put("serialId", "" + serialId);
        }
        if (carId > 0) {
            params.put("carId", "" + carId);
        }
    }

    @Override
    public void request(McbdRequestCallback<SerialEntity> callback) {
        this.sendRequest(new McbdRequestListener<SerialEntity>(callback, SerialEntity.class));
    }
}
