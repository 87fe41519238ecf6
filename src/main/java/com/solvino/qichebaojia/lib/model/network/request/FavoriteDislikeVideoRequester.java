/*
 * Asks a separate media host which of the given subjects are in the dislike list, supplying its
 * own sign key and API host in place of the inherited ones, and parses the reply as
 * BooleanResultRsp.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import android.text.TextUtils;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.BooleanResultRsp;

import java.util.List;
import java.util.Map;

/**
 * 筛选不喜欢的视频列表
 */
public class FavoriteDislikeVideoRequester extends McbdCacheRequester<BooleanResultRsp> {
    private int subjectType;//主体类型
    private List<Long> idList;//主体ID

    public FavoriteDislikeVideoRequester(int subjectType, List<Long> idList) {
        this.subjectType = subjectType;
        this.idList = idList;
    }

    /**
     * Supplies the signing key for this host instead of the inherited one.
     */
    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    @Override
    protected String getApiHost() {
        return "http://media-host.example";
    }

    @Override
    protected String initURL() {
        return "/api/open/like/dislike-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // subjectType is always sent, even when 0.
        params.put("subjectType", String.valueOf(subjectType));

        // The ID list is joined with commas, so [3, 8] becomes "3,8"; a null or empty list leaves
        // subjectIds out.
        if (CollectionUtils.isNotEmpty(idList)) {
            params.put("subjectIds", TextUtils.join(",", idList));
        }
    }

    @Override
    public void request(McbdRequestCallback<BooleanResultRsp> callback) {
        sendRequest(new McbdRequestListener<BooleanResultRsp>(
                callback,
                BooleanResultRsp.class));
    }
}
