/*
 * Requests the car-recognition feature configuration with no parameters and decodes it as
 * HomeRecognitionCarFuncRsp.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.HomeRecognitionCarFuncRsp;

import java.util.Map;

/**
 * 首页，识别车功能配置请求
 */
public class HomeRecognitionCarFuncRequester extends McbdCacheRequester<HomeRecognitionCarFuncRsp> {

    @Override
    protected String initURL() {
        return "/api/open/v3/config/get-recognition-car-func.htm";
    }

    @Override
    protected void initParams(Map<String, String> reqParamsMap) {

    }

    @Override
    public void request(McbdRequestCallback<HomeRecognitionCarFuncRsp> callback) {
        // A class literal is enough here because the reply type is not generic.
        sendRequest(new McbdRequestListener<HomeRecognitionCarFuncRsp>(callback, HomeRecognitionCarFuncRsp.class));
    }
}
