/*
 * Sends an image for car-model recognition and decodes the reply as GetCarByImageRsp. The image
 * string given to the constructor is wrapped in a JSON object under the key image and posted
 * through postEncryptRequest, and nothing goes in the query. This requester also replaces the
 * inherited request configuration with its own.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import config.RequestConfig;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.GetCarByImageRsp;

import java.util.Map;

/**
 * 接口描述：根据图片识别车型
 */
public class RecognitionCarGetCarByImageRequester extends McbdCacheRequester<GetCarByImageRsp> {

    private String image;

    public RecognitionCarGetCarByImageRequester(String image) {
        this.image = image;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/recognition-car/get-car-by-image.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {

    }

    @Override
    protected RequestConfig getRequestConfig() {
        return new RequestConfig(20000L, 20000L, 20000L);
    }

    @Override
    protected String initPostBody() {
        // The body is built fresh on each call from the current image field.
        JSONObject jo = new JSONObject();
        jo.put("image", image);

        return jo.toJSONString();
    }

    @Override
    public void request(McbdRequestCallback<GetCarByImageRsp> callback) {
        postEncryptRequest(
                new McbdRequestListener<>(
                        callback,
                        GetCarByImageRsp.class
                )
        );
    }

}
