/*
 * Fetches the videos named in an idList string through an asynchronous GET to the video list
 * endpoint, decoding the reply into an ItemListHolder of Video. No result transformer is passed,
 * so ads in these videos are not parsed by this request.
 */
package cn.callalin.android.framework.video.lib.detail;

import cn.callalin.android.framework.video.lib.common.model.entity.ItemListHolder;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import com.alibaba.fastjson.TypeReference;

import app.network.ApiCallbackAdapter;
import app.network.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 *
 *     获取视频列表
 */
public class VideoListRequest extends BaseRequest<ItemListHolder<Video>> {
    private String idList;

    public VideoListRequest(String idList) {
        this.idList = idList;
    }
    @Override
    protected String initURL() {
        return "/api/open/video/get-video-list.htm";
    }

    @Override
    protected Map<String, String> buildParamMap() {
        Map<String, String> params = new HashMap<>();
        // idList is put without any check, so it is sent even when null or empty.
        params.put("idList", idList);
        return params;
    }

    @Override
    public void load(ApiCallbackAdapter<ItemListHolder<Video>> callback) {
        this.getAsync(new ResponseCallback<ItemListHolder<Video>>(callback, new TypeReference<ItemListHolder<Video>>() {
        }.getType()));
    }


}
