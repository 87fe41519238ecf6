/*
 * Fetches per-user state for a set of videos named by the videoIds string and parses it as an
 * ItemListHolder of VideoState.
 */
package cn.callalin.android.framework.video.lib.common;

import app.network.ApiCallbackAdapter;
import app.network.BaseRequest;
import cn.callalin.android.framework.video.lib.common.model.entity.ItemListHolder;
import cn.callalin.android.framework.video.lib.common.model.entity.VideoState;
import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.Map;

public class VideoStateListRequest extends BaseRequest<ItemListHolder<VideoState>> {

    private String videoIds;

    public VideoStateListRequest(String videoIds) {
        this.videoIds = videoIds;
    }

    @Override
    protected String initURL() {
        return "/api/open/video/get-user-video-info-list.htm";
    }

    @Override
    protected Map<String, String> buildParamMap() {
        Map<String, String> params = new HashMap<>();
        // Put in unconditionally, unlike the other requests here, so a null or empty value still
        // goes into the map.
        params.put("videoIds", videoIds);
        return params;
    }

    @Override
    public void load(ApiCallbackAdapter<ItemListHolder<VideoState>> apiCallbackAdapter) {
        // The TypeReference keeps the nested VideoState type so the items are parsed as
        // VideoState.
        getAsync(new ResponseCallback<ItemListHolder<VideoState>>(apiCallbackAdapter, new TypeReference<ItemListHolder<VideoState>>() {
        }.getType()));
    }
}
