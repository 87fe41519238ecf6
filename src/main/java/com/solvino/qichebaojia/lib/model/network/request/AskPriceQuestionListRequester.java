/*
 * Loads the inquiry questionnaire through sendRequest with no parameters and parses the reply into
 * AskPriceQuestionEntity.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.AskPriceQuestionEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.Map;

/**
 * 询价调研 问卷数据
 */
public class AskPriceQuestionListRequester extends McbdCacheRequester<AskPriceQuestionEntity> {
    @Override
    protected String initURL() {
        return "/api/open/v3/inquiry/get-inquiry-questionnaire.htm";
    }

    /**
     * Nothing is added, so every instance asks for the same URL with an empty parameter map.
     */
    @Override
    protected void initParams(Map<String, String> params) {
    }

    @Override
    public void request(McbdRequestCallback<AskPriceQuestionEntity> callback) {
        sendRequest(new McbdRequestListener<>(callback, AskPriceQuestionEntity.class));
    }
}
