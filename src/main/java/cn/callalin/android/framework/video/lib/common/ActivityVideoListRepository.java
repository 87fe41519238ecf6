/*
 * Pages an activity video list for a fixed source, tag and page size through
 * ActivityVideoListRequest. getVideoList fetches the first page and replaces the stored list with
 * setData, while getMoreVideoList sends the cursor saved from the previous response and adds the
 * next page with appendData. The cursor field is the state the two calls share, so
 * getMoreVideoList continues from the right place only after an earlier page has succeeded. Both
 * calls report just the page they received to the callback, not the whole list.
 */
package cn.callalin.android.framework.video.lib.common;

import app.network.ApiCallbackAdapter;
import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import cn.callalin.android.framework.video.lib.common.model.entity.GenericPagingRsp;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the activity video list for a source, tag and size. Loading more continues from the
 * cursor of the last response.
 */
public class ActivityVideoListRepository extends VideoListRepository {

    /**
     * Request parameters passed unchanged to every ActivityVideoListRequest; a size or tagId of
     * zero or less is left out of the request.
     */
    private int size;
    private String source;
    private long tagId;
    /**
     * Cursor from the latest successful response; it is 0 until the first page arrives.
     */
    private long cursor;

    public ActivityVideoListRepository(int size, String source, long tagId) {
        super();
        this.size = size;
        this.source = source;
        this.tagId = tagId;
    }

    /**
     * Clone constructor used by makeClone. It copies the request parameters and the cursor, so the
     * clone sends the same request and continues paging from the same point.
     */
    protected ActivityVideoListRepository(ActivityVideoListRepository obj) {
        super(obj);
        this.size = obj.size;
        this.tagId = obj.tagId;
        this.source = obj.source;
        this.cursor = obj.cursor;
    }

    @Override
    public void getVideoList(final Callback callback) {
        // hasMore is cleared before the request, and only a successful response sets it again, so
        // after a failed first load it stays false.
        setHasMore(false);
        // No cursor is set here, so the request omits it and asks for the first page.
        new ActivityVideoListRequest(source, tagId, size).load(new ApiCallbackAdapter() {
            @Override
            public void onApiSuccess(Object data) {
                handleResponse((GenericPagingRsp<Video>) data);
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

            public void handleResponse(GenericPagingRsp<Video> pagingRsp) {
                setHasMore(pagingRsp.isHasMore());
                // Saved for the next getMoreVideoList call.
                cursor = pagingRsp.getCursor();

                List<Video> videoList = pagingRsp.getItemList();
                setData(videoList);

                if (callback != null) {
                    // The callback gets its own copy of the page, separate from the list handed to
                    // setData.
                    callback.onGetVideoList(new ArrayList<>(videoList));
                }
            }
        });
    }

    @Override
    public void getMoreVideoList(final Callback callback) {
        ActivityVideoListRequest request = new ActivityVideoListRequest(source, tagId, size);
        // Continues after the last page received; a cursor of zero or less is dropped by the
        // request, so before any page has arrived this asks for the first page again.
        request.setCursor(cursor);
        request.load(new ApiCallbackAdapter() {
            @Override
            public void onApiSuccess(Object data) {
                handleResponse((GenericPagingRsp<Video>) data);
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

            public void handleResponse(GenericPagingRsp<Video> pagingRsp) {
                setHasMore(pagingRsp.isHasMore());
                // Each page moves the cursor on, so the next call continues from this response.
                cursor = pagingRsp.getCursor();

                List<Video> videoList = pagingRsp.getItemList();
                // Added to the stored list rather than replacing it; the callback still gets only
                // this page.
                appendData(videoList);

                if (callback != null) {
                    callback.onGetVideoList(new ArrayList<>(videoList));
                }
            }
        });
    }

    @Override
    public ActivityVideoListRepository makeClone() {
        // The copy keeps the parameters and the cursor, so it pages on from the same point.
        return new ActivityVideoListRepository(this);
    }
}
