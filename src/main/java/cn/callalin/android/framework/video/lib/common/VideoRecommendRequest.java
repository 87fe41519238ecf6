/*
 * Requests a list of recommended videos for a source, rule and video. Before the list reaches the
 * caller, it walks each video so its hard and soft ad objects can parse their item handlers. The
 * query parameters come from whichever fields are set. load starts an asynchronous GET through the
 * base request and hands this object over as its result transformer, which routes the decoded list
 * through parseAds.
 */
package cn.callalin.android.framework.video.lib.common;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.framework.video.lib.common.model.entity.ItemListHolder;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import com.alibaba.fastjson.TypeReference;

import app.network.ApiCallbackAdapter;
import app.network.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class VideoRecommendRequest extends BaseRequest<ItemListHolder<Video>> implements BaseRequest.ResultTransformer {

    private long ruleId;
    private long videoId;
    private String source;
    private int size;

    public VideoRecommendRequest(String source, long ruleId, long videoId, int size) {
        this.source = source;
        this.ruleId = ruleId;
        this.videoId = videoId;
        this.size = size;
    }

    @Override
    protected String initURL() {
        return "/api/open/video/get-recommend-list.htm";
    }

    @Override
    protected Map<String, String> buildParamMap() {
        // A parameter is sent only when set: a null or empty source, and any id or size at or
        // below zero, are left out, so new VideoRecommendRequest("feed", 0, 42, 10) sends source,
        // videoId and size but no ruleId.
        Map<String, String> paramMap = new HashMap<>(4);
        if (StringUtils.isNotEmpty(source)) {
            paramMap.put("source", source);
        }
        if (ruleId > 0) {
            paramMap.put("ruleId", String.valueOf(ruleId));
        }
        if (videoId > 0) {
            paramMap.put("videoId", String.valueOf(videoId));
        }
        if (size > 0) {
            paramMap.put("size", String.valueOf(size));
        }
        return paramMap;
    }

    @Override
    public void load(ApiCallbackAdapter<ItemListHolder<Video>> callback) {
        // The anonymous TypeReference subclass keeps the generic type ItemListHolder<Video> for
        // fastjson decoding, and the third argument hands this request to the callback as its
        // ResultTransformer.
        this.getAsync(new ResponseCallback<ItemListHolder<Video>>(callback, new TypeReference<ItemListHolder<Video>>() {
        }.getType(), this));
    }

    @Override
    public Object transform(Object source) {
        return parseAds((ItemListHolder<Video>) source);
    }

    /**
     * A null holder or null item list is returned as is; otherwise the same holder is returned
     * after each video's non-null ads were parsed in place.
     */
    public ItemListHolder<Video> parseAds(ItemListHolder<Video> videoItemListHolder) {
        if (videoItemListHolder != null && videoItemListHolder.getItemList() != null) {
            for (Video video : videoItemListHolder.getItemList()) {
                if (video.getHardAd() != null) {
                    video.getHardAd().parseAdItemHandler();
                }

                if (video.getSoftAd() != null) {
                    video.getSoftAd().parseAdItemHandler();
                }
            }
        }
        return videoItemListHolder;
    }
}
