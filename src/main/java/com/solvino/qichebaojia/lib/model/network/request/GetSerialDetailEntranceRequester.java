/*
 * Returns the series detail entrance list from a bundled JSON file rather than the network, parsed
 * as a list of EntranceEntity. The constructor sets the file path, and request passes it with the
 * generic list type to getBuildInData. initURL returns null because no HTTP call is made here.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.EntranceEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 * 获取车系详情入口(目前直接返回内置数据)
 */
public class GetSerialDetailEntranceRequester extends McbdCacheRequester<List<EntranceEntity>> {

    /**
     * Set once in the constructor and never changed; it names the bundled JSON that request reads.
     */
    private String builtinDataPath;

    public GetSerialDetailEntranceRequester() {
        builtinDataPath = "builtindata/mcbd_serial_detail_entrance_default_data.json";
    }

    @Override
    protected String initURL() {
        return null;
    }

    @Override
    protected void initParams(Map<String, String> params) {

    }

    @Override
    public void request(McbdRequestCallback<List<EntranceEntity>> callback) {
        this.getBuildInData(new McbdRequestListener<>(callback, new TypeReference<List<EntranceEntity>>() {
        }.getType()), builtinDataPath);
    }
}
