/*
 * Serves a fixed list given at construction without any network request: getVideoList hands back
 * the stored list, loading more always fails, and canLoadMore is false.
 */
package cn.callalin.android.framework.video.lib.common;

import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;

import java.util.List;

public class SimpleVideoListRepository extends VideoListRepository {

    public SimpleVideoListRepository(List<Video> list, int index) {
        super();
        setData(list);
        setCurrentIndex(index);
        // Marks the list as complete from the start.
        setHasMore(false);
    }

    protected SimpleVideoListRepository(SimpleVideoListRepository obj) {
        super(obj);
    }

    @Override
    public void getVideoList(Callback callback) {
        if (callback != null) {
            callback.onGetVideoList(getData());
        }
    }

    @Override
    public void getMoreVideoList(Callback callback) {
        if (callback != null) {
            // Error code -1 tells the caller there is nothing more to load.
            callback.onGetVideoError(-1, "没更多数据");
        }
    }

    @Override
    public boolean canLoadMore() {
        return false;
    }

    @Override
    public SimpleVideoListRepository makeClone() {
        return new SimpleVideoListRepository(this);
    }
}
