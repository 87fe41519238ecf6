/*
 * Fetches the entrance list, attaching the signed-in user's auth token when there is one, and
 * parses the reply as EntranceEnterResult.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;

import com.solvino.qichebaojia.lib.model.entity.EntranceEnterResult;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.Map;

/**
 * 拿入口列表信息
 */
public class EntranceEnterRequester extends McbdCacheRequester<EntranceEnterResult> {

    @Override
    protected String initURL() {
        return "/api/open/v3/entrance/enter.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // 未登录时不传token
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user != null) {
            // With no signed-in user, the autoToken key is absent entirely rather than empty.
            params.put("autoToken", user.getAuthToken());
        }
    }

    @Override
    public void request(McbdRequestCallback<EntranceEnterResult> callback) {
        sendRequest(new McbdRequestListener<EntranceEnterResult>(
                callback,
                EntranceEnterResult.class));
    }
}
