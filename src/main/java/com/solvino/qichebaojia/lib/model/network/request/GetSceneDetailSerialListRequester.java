/*
 * Fetches a page of car series for one scene, optionally narrowed to a price range, parsed into
 * GetSceneDetailSerialListRsp. Filter and paging values are strings set in the constructor.
 * setCursor and setLimit replace the paging values, so one instance can ask for later pages.
 * initParams always sends the scene id and sends each string only when non-empty.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.GetSceneDetailSerialListRsp;

import java.util.Map;

/**
 * 场景详情页--获取车系列表
 */
public class GetSceneDetailSerialListRequester extends McbdCacheRequester<GetSceneDetailSerialListRsp> {
    private long sceneId;
    private String priceMin;
    private String priceMax;
    private String cursor;
    private String limit;

    public GetSceneDetailSerialListRequester(long sceneId, String priceMin, String priceMax, String cursor, String limit) {
        this.sceneId = sceneId;
        this.priceMin = priceMin;
        this.priceMax = priceMax;
        this.cursor = cursor;
        this.limit = limit;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/scene/get-serial-list-by-scene-new.htm";
    }

    @Override
    protected void initParams(Map<String, String> map) {
        // sceneId is sent as decimal text with no range check.
        map.put("sceneId", sceneId+"");
        // Null and empty strings both mean absent. For example, priceMin "10" with priceMax null
        // sends priceMin=10 and no upper bound.
        if (!TextUtils.isEmpty(priceMin)) {
            map.put("priceMin", priceMin);
        }
        if (!TextUtils.isEmpty(priceMax)) {
            map.put("priceMax", priceMax);
        }
        if (!TextUtils.isEmpty(cursor)) {
            map.put("cursor", cursor);
        }
        if (!TextUtils.isEmpty(limit)) {
            map.put("limit", limit);
        }
    }


    @Override
    public void request(McbdRequestCallback<GetSceneDetailSerialListRsp> callback) {
        this.sendRequest(new McbdRequestListener<>(callback, GetSceneDetailSerialListRsp.class));
    }

    /**
     * Only the field changes; the new value appears in the map filled by the next initParams call.
     */
    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }
}
