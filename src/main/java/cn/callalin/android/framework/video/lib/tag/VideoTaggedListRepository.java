/*
 * Supplies a paged video list for one tag and sort type to the VideoListRepository base.
 * getVideoList resets paging and replaces the data with the first page. getMoreVideoList sends the
 * cursor from the last reply and appends the next page. The cursor field links the two calls, so
 * getMoreVideoList continues from whatever page the last successful reply reached. makeClone
 * copies the tag, sort type and cursor, so a copy continues from the same page.
 */
package cn.callalin.android.framework.video.lib.tag;

import app.network.ApiCallbackAdapter;
import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import cn.callalin.android.framework.video.lib.common.model.entity.GenericPagingRsp;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;

import java.util.ArrayList;

public class VideoTaggedListRepository extends VideoListRepository {
    private long tagId;
    /**
     * Sent as the request type, for example TaggedVideoListRequest.TYPE_HOT or TYPE_LATEST.
     */
    private int sortType;

    private long cursor;

    public VideoTaggedListRepository(long tagId, int sortType) {
        this.tagId = tagId;
        this.sortType = sortType;
    }

    /**
     * Copy constructor used by makeClone; base state is copied through super(source).
     */
    protected VideoTaggedListRepository(VideoTaggedListRepository source) {
        super(source);
        this.tagId = source.tagId;
        this.sortType = source.sortType;
        this.cursor = source.cursor;
    }

    @Override
    public void getVideoList(final Callback callback) {
        // hasMore and cursor are cleared before the request, so after a failure getMoreVideoList
        // asks for the first page again, since a cursor of 0 is not sent.
        setHasMore(false);
        this.cursor = 0;

        final TaggedVideoListRequest request = new TaggedVideoListRequest(tagId, sortType);
        request.setPageSize(getPageSize());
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
                // The cursor from this reply is what the next getMoreVideoList sends.
                setHasMore(rsp.isHasMore());
                cursor = rsp.getCursor();

                setData(rsp.getItemList());
                if (callback != null) {
                    // The callback receives getData(), the repository's list as setData left it.
                    callback.onGetVideoList(getData());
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

                // Stored data grows by this page, while the callback receives only the new page as
                // a fresh list, or an empty list when the reply had none.
                appendData(rsp.getItemList());
                if (callback != null) {
                    callback.onGetVideoList(rsp.getItemList() == null
                            ? new ArrayList<Video>() : new ArrayList<>(rsp.getItemList()));
                }
            }
        });
    }

    @Override
    public VideoTaggedListRepository makeClone() {
        return new VideoTaggedListRepository(this);
    }
}
