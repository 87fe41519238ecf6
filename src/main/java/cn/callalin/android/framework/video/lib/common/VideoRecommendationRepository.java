/*
 * Loads recommendations for one fixed video id through VideoRecommendRequest. getVideoList
 * replaces the stored list and reports all of it. getMoreVideoList sends the same request again,
 * because source, ruleId, videoId and page size never change after construction; it appends the
 * result and reports only the new page. An empty page sets hasMore to false in both cases.
 * BaseRewardVideoRepository places reward videos with no position offset.
 */
package cn.callalin.android.framework.video.lib.common;

import android.support.annotation.NonNull;

import app.network.ApiCallbackAdapter;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.framework.video.lib.common.model.entity.ItemListHolder;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;

import java.util.ArrayList;

public class VideoRecommendationRepository extends BaseRewardVideoRepository {

    private String source;
    private long ruleId;
    /**
     * Seed video for every request; it is never changed after construction.
     */
    private long videoId;

    public VideoRecommendationRepository(String source, long ruleId, long videoId) {
        super();
        this.source = source;
        this.ruleId = ruleId;
        this.videoId = videoId;
    }

    protected VideoRecommendationRepository(@NonNull VideoRecommendationRepository obj) {
        // Copies the seed parameters, so the clone sends the same requests.
        super(obj);
        this.source = obj.source;
        this.ruleId = obj.ruleId;
        this.videoId = obj.videoId;
    }

    @Override
    public void getVideoList(final Callback callback) {
        new VideoRecommendRequest(source, ruleId, videoId, getPageSize()).load(new ApiCallbackAdapter() {
            @Override
            public void onApiSuccess(Object data) {
                handleHolder((ItemListHolder<Video>) data);
            }

            @Override
            public void onNetError(String message) {
                if (callback != null) {
                    callback.onGetVideoNetError(message);
                }
            }

            @Override
            public void onFailLoaded(int code, String message) {
                if (callback != null) {
                    callback.onGetVideoError(code, message);
                }
            }

            public void handleHolder(ItemListHolder<Video> holder) {
                // Paging stops when the first page is empty.
                setHasMore(CollectionUtils.isNotEmpty(holder.getItemList()));
                setData(holder.getItemList());
                if (callback != null) {
                    // Reports the list as stored by setData rather than the raw response.
                    callback.onGetVideoList(getData());
                }
            }
        });
    }

    @Override
    public void getMoreVideoList(final Callback callback) {
        // Same parameters as the first load; nothing here tracks what has already been received.
        new VideoRecommendRequest(source, ruleId, videoId, getPageSize()).load(new ApiCallbackAdapter() {
            @Override
            public void onApiSuccess(Object data) {
                handleHolder((ItemListHolder<Video>) data);
            }

            @Override
            public void onNetError(String message) {
                if (callback != null) {
                    callback.onGetVideoNetError(message);
                }
            }

            @Override
            public void onFailLoaded(int code, String message) {
                if (callback != null) {
                    callback.onGetVideoError(code, message);
                }
            }

            public void handleHolder(ItemListHolder<Video> holder) {
                setHasMore(CollectionUtils.isNotEmpty(holder.getItemList()));
                // Added after the existing items.
                appendData(holder.getItemList());
                if (callback != null) {
                    // A null item list is passed on as an empty page.
                    callback.onGetVideoList(holder.getItemList() == null
                            ? new ArrayList<Video>() : new ArrayList<Video>(holder.getItemList()));
                }
            }
        });
    }

    @Override
    public VideoRecommendationRepository makeClone() {
        return new VideoRecommendationRepository(this);
    }
}
