/*
 * Shows a given set of videos first and then extends it with recommendations. getVideoList loads
 * the videos named by idList, makes the one whose id equals initialId current, and records how
 * many came back in trimmedSize. getMoreVideoList runs only when needLoadMore is set; it asks
 * VideoRecommendRequest for a page seeded by the current video id and appends it. trimmedSize
 * shifts the reward video positions counted by BaseRewardVideoRepository so that they start after
 * the initial list.
 */
package cn.callalin.android.framework.video.lib.common;

import android.support.annotation.NonNull;

import app.network.ApiCallbackAdapter;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ParseUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import cn.callalin.android.framework.video.lib.common.model.entity.ItemListHolder;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.framework.video.lib.detail.VideoListRequest;

import java.util.ArrayList;
import java.util.List;

public class VideoListWithRecommendRepository extends BaseRewardVideoRepository {

    private String source;
    /**
     * Controls both hasMore after the first load and whether getMoreVideoList sends any request.
     */
    private boolean needLoadMore;
    private long ruleId;
    /**
     * Passed as it is to VideoListRequest; it must also be non-null before initialId is looked up.
     */
    private String idList;
    /**
     * Id of the video to start on, as a string; it is compared with each loaded id and serves as
     * the fallback current id.
     */
    private String initialId;

    // size of the initial list, offsets the reward video positions
    private int trimmedSize = 0;

    /**
     * trimmedSize is copied. A clone counts reward positions over the copied list like the original
     * until its own getVideoList succeeds.
     */
    public VideoListWithRecommendRepository(@NonNull VideoListWithRecommendRepository repository) {
        super(repository);
        source = repository.source;
        needLoadMore = repository.needLoadMore;
        ruleId = repository.ruleId;
        idList = repository.idList;
        initialId = repository.initialId;
        trimmedSize = repository.trimmedSize;
    }

    public VideoListWithRecommendRepository(String source, boolean needLoadMore, long ruleId, String idList, String initialId) {
        this.source = source;
        this.needLoadMore = needLoadMore;
        this.ruleId = ruleId;
        this.idList = idList;
        this.initialId = initialId;
    }

    @Override
    public void getVideoList(final Callback callback) {
        new VideoListRequest(idList).load(new ApiCallbackAdapter() {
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
                List<Video> videoList = holder.getItemList();

                trimmedSize = CollectionUtils.size(videoList);
                // No further pages are offered when loading more is disabled or the initial list
                // is empty.
                setHasMore(needLoadMore && CollectionUtils.isNotEmpty(videoList));
                setData(videoList);

                if (StringUtils.isNotEmpty(initialId)) {
                    if (idList != null) {
                        // The first match wins; for example, initialId "42" with ids 7, 42, 9 sets
                        // index 1. Without a match the current index stays as it was.
                        for (int i = 0; i < videoList.size(); i++) {
                            if (String.valueOf(videoList.get(i).getId()).equals(initialId)) {
                                setCurrentIndex(i);
                                break;
                            }
                        }
                    }
                }

                if (callback != null) {
                    // The callback receives a copy of the whole initial list.
                    callback.onGetVideoList(new ArrayList<>(holder.getItemList()));
                }
            }
        });
    }

    @Override
    public long getCurrentVideoId() {
        long currentVideoId = super.getCurrentVideoId();
        // Before a current video is known, initialId is used instead; for example, 0 from super
        // and initialId "42" give 42, while an unparsable initialId keeps the value from super.
        if (currentVideoId <= 0) {
            currentVideoId = ParseUtils.parseLong(initialId, currentVideoId);
        }
        return currentVideoId;
    }

    @Override
    public void getMoreVideoList(final Callback callback) {
        // When loading more is disabled, the call ends with error code -1 and sends no request.
        if (!needLoadMore) {
            if (callback != null) {
                callback.onGetVideoError(-1, "Can't load more");
            }
            return;
        }
        // Seeded with the video currently shown, not the last one loaded, plus the page size.
        new VideoRecommendRequest(source, ruleId, getCurrentVideoId(), getPageSize()).load(new ApiCallbackAdapter() {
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
                // An empty page ends paging.
                setHasMore(CollectionUtils.isNotEmpty(holder.getItemList()));
                appendData(holder.getItemList());
                if (callback != null) {
                    // Unlike the first load's copy of its page, this passes getData(), the whole
                    // list so far, not only the new page.
                    callback.onGetVideoList(getData());
                }
            }
        });
    }

    @Override
    public boolean canLoadMore() {
        // Reports the configured flag, whether or not the last page was empty.
        return needLoadMore;
    }

    @Override
    protected int rewardTrimmedSize() {
        // Example: with an initial list of 5, page size 10 and advert position 3, reward videos
        // fall at positions 8 and 18.
        return trimmedSize;
    }

    @Override
    public VideoListRepository makeClone() {
        return new VideoListWithRecommendRepository(this);
    }
}
