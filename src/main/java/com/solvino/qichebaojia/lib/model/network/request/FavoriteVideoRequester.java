/*
 * Pages through the videos a user has liked, on the media host with its own sign key, and parses
 * the reply as FavoriteVideoRsp. The token and page size are fixed at construction, while the
 * cursor can be reset between pages.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.FavoriteVideoRsp;

import java.util.Map;

/**
 * 拿喜欢的视频列表
 */
public class FavoriteVideoRequester extends McbdCacheRequester<FavoriteVideoRsp> {
    private String authToken;
    private long cursor;
    private int pageSize;

    public FavoriteVideoRequester(String authToken, long cursor, int pageSize) {
        this.authToken = authToken;
        this.cursor = cursor;
        this.pageSize = pageSize;
    }

    /**
     * Call this before each further request to pass the next offset.
     */
    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    @Override
    protected String getApiHost() {
        return "https://media-host.example";
    }

    @Override
    protected String initURL() {
        return "/api/open/video/get-user-like-video-list.htm";
    }

    @Override
    protected void initParams(Map<String, String> params) {
        // authToken and pageSize are put into the map with no check for null or zero.
        params.put("authToken", authToken);
        params.put("pageSize", String.valueOf(pageSize));

        // Only a positive cursor is sent, so a cursor of 0 from the constructor means the request
        // carries none.
        if (cursor > 0) {
            params.put("cursor", String.valueOf(cursor));
        }
    }

    @Override
    public void request(McbdRequestCallback<FavoriteVideoRsp> callback) {
        sendRequest(new McbdRequestListener<FavoriteVideoRsp>(
                callback,
                FavoriteVideoRsp.class));
    }
}
