package cn.callalin.android.framework.video.lib.common;

import app.network.ApiCallbackAdapter;
import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import cn.callalin.android.framework.video.lib.common.model.entity.GenericPagingRsp;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the activity video list for a source, tag and size. Both loads send the same request and
 * the same parameters.
 */
public class ActivityVideoListRepository extends VideoListRepository {

    private int size;
    private String source;
    private long tagId;

    public ActivityVideoListRepository(int size, String source, long tagId) {
        super();
        this.size = size;
        this.source = source;
        this.tagId = tagId;
    }

    /**
     * Clone constructor used by makeClone. It copies the request parameters so the clone sends the
     * same request.
     */
    protected ActivityVideoListRepository(ActivityVideoListRepository obj) {
        super(obj);
        this.size = obj.size;
        this.tagId = obj.tagId;
        this.source = obj.source;
    }

    @Override
    public void getVideoList(final Callback callback) {
        // hasMore stays false until a response arrives, and stays false if the request fails.
        setHasMore(false);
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

                List<Video> videoList = pagingRsp.getItemList();
                setData(videoList);

                if (callback != null) {
                    // A null item list would throw when copied. The callback gets a copy, so the
                    // caller cannot change videoList through it.
                    callback.onGetVideoList(new ArrayList<>(videoList));
                }
            }
        });
    }

    @Override
    public void getMoreVideoList(final Callback callback) {
        // No cursor or page is sent, so this repeats the first request and appends whatever comes
        // back.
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

                List<Video> videoList = pagingRsp.getItemList();
                appendData(videoList);

                if (callback != null) {
                    // Only the newly loaded page is passed on, not the whole list.
                    callback.onGetVideoList(new ArrayList<>(videoList));
                }
            }
        });
    }

    @Override
    public ActivityVideoListRepository makeClone() {
        return new ActivityVideoListRepository(this);
    }
}
