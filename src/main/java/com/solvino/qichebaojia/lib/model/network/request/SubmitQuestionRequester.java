/*
 * Submits questionnaire answers for a phone number and order number as a JSON post body, through
 * ClueCacheRequester. Empty phone, order number or answer list are left out of the JSON object.
 * The listener is typed Void, so no reply data is modeled.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.model.entity.QuestionAnswerEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.List;
import java.util.Map;

/**
 * 提交调查问卷信息
 */
public class SubmitQuestionRequester extends ClueCacheRequester<Void> {
    private final String phone;
    private final String orderNo;
    private final List<QuestionAnswerEntity> answers;

    public SubmitQuestionRequester(String phone, String orderNo, List<QuestionAnswerEntity> answers) {
        this.phone = phone;
        this.orderNo = orderNo;
        this.answers = answers;
    }

    @Override
    protected String initURL() {
        return "/api/open/user/save-user-question.htm";
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String initPostBody() {
        JSONObject jsonObject = new JSONObject();
        if (StringUtils.isNotEmpty(phone)) {
            jsonObject.put("phone", phone);
        }
        if (StringUtils.isNotEmpty(orderNo)) {
            jsonObject.put("orderNo", orderNo);
        }
        if (CollectionUtils.isNotEmpty(answers)) {
            // The answer list is first turned into a JSON string. The body therefore holds answers
            // as a string value, e.g. "answers":"[{...}]", not as a nested array.
            jsonObject.put("answers", JSONObject.toJSONString(answers));
        }
        return jsonObject.toJSONString();
    }

    /**
     * All data travels in the post body, so no query parameters are added.
     */
    @Override
    protected void initParams(Map<String, String> params) {

    }

    @Override
    public void request(McbdRequestCallback<Void> callback) {
        McbdCacheRequester.McbdRequestListener<Void> listener = new McbdCacheRequester.McbdRequestListener<>(callback, Void.class);
        // Goes through postEncryptRequest instead of sendRequest, which pairs with the body built
        // by initPostBody.
        postEncryptRequest(listener);
    }
}
