/*
 * Builds a tag video list that starts with a list fetched for one initial video and continues with
 * pages of the tag's videos. The first load uses VideoListRequest with initialVideoId and sets
 * hasMore by whether that list has items. Later loads page through TaggedVideoListRequest from a
 * cursor that starts at zero, and the first entry matching initialVideoId is removed from each
 * page. getCurrentVideoId falls back to initialVideoId while the base class reports a negative id.
 */
package cn.callalin.android.framework.video.lib.tag;

import app.network.ApiCallbackAdapter;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import cn.callalin.android.framework.video.lib.common.model.entity.GenericPagingRsp;
import cn.callalin.android.framework.video.lib.common.model.entity.ItemListHolder;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.framework.video.lib.detail.VideoListRequest;

import java.util.ArrayList;
import java.util.List;

public class VideoTaggedWithInitialVideoListRepository extends VideoListRepository {
    private long initialVideoId;
    private long tagId;
    private int sortType;

    private long cursor;

    public VideoTaggedWithInitialVideoListRepository(long initialVideoId, long tagId, int sortType) {
        this.initialVideoId = initialVideoId;
        this.tagId = tagId;
        this.sortType = sortType;
    }

    /**
     * Copy constructor used by makeClone; it copies the initial video id and paging state with the
     * base state.
     */
    protected VideoTaggedWithInitialVideoListRepository(VideoTaggedWithInitialVideoListRepository source) {
        super(source);
        this.initialVideoId = source.initialVideoId;
        this.tagId = source.tagId;
        this.sortType = source.sortType;
        this.cursor = source.cursor;
    }

    @Override
    public void getVideoList(final Callback callback) {
        setHasMore(false);
        // Resetting the cursor makes the first getMoreVideoList ask for the tag's first page,
        // since 0 is not sent.
        this.cursor = 0;

        new VideoListRequest(String.valueOf(initialVideoId)).load(new ApiCallbackAdapter<ItemListHolder<Video>>() {
            @Override
            public void onNetError(String message) {
                if (callback != null) {
                    callback.onGetVideoNetError(message);
                }
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                if (callback != null) {
                    callback.onGetVideoError(errorCode, message);
                }
            }

            @Override
            public void onApiSuccess(ItemListHolder<Video> holder) {
                List<Video> list = holder.getItemList();
                // This reply carries no paging flag, so a non-empty first list is what allows
                // getMoreVideoList to continue.
                setHasMore(CollectionUtils.isNotEmpty(list));
                setData(list);
                if (callback != null) {
                    callback.onGetVideoList(new ArrayList<>(holder.getItemList()));
                }
            }
        });
    }

    @Override
    public void getMoreVideoList(final Callback callback) {
        final TaggedVideoListRequest request = new TaggedVideoListRequest(tagId, sortType);
        request.setPageSize(getPageSize());
        request.setCursor(cursor);
        request.load(new ApiCallbackAdapter<GenericPagingRsp<Video>>() {
            @Override
            public void onNetError(String message) {
                if (callback != null) {
                    callback.onGetVideoNetError(message);
                }
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                if (callback != null) {
                    callback.onGetVideoError(errorCode, message);
                }
            }

            @Override
            public void onApiSuccess(GenericPagingRsp<Video> rsp) {
                setHasMore(rsp.isHasMore());
                cursor = rsp.getCursor();

                List<Video> data = rsp.getItemList();
                // Filtering runs before appendData, so the stored data and the callback's copy
                // both omit the initial video.
                filterInitialVideo(data);
                appendData(data);
                if (callback != null) {
                    callback.onGetVideoList(data == null ? new ArrayList<Video>() : new ArrayList<>(data));
                }
            }
        });
    }

    @Override
    public long getCurrentVideoId() {
        // A negative id from the base class means there is no current video yet; for example, -1
        // yields initialVideoId.
        long videoId = super.getCurrentVideoId();
        return videoId < 0 ? this.initialVideoId : videoId;
    }

    /**
     * Removes at most one entry, the first whose id equals initialVideoId, and changes the reply's
     * list in place; the break stops the scan after that removal.
     */
    private void filterInitialVideo(List<Video> data) {
        if (data == null) return;

        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == initialVideoId) {
                data.remove(i);
                break;
            }
        }
    }

    @Override
    public VideoTaggedWithInitialVideoListRepository makeClone() {
        return new VideoTaggedWithInitialVideoListRepository(this);
    }
}
