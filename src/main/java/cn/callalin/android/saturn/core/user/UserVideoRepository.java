package cn.callalin.android.saturn.core.user;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import cn.callalin.android.framework.video.lib.api.VideoManager;
import cn.callalin.android.framework.video.lib.common.model.entity.GenericPagingRsp;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos of a user's page, as already loaded there; loading more continues from the page's
 * cursor with the user's video list, 12 at a time.
 */
public class UserVideoRepository extends VideoListRepository {

    private static final int PAGE_SIZE = 12;

    private final String userId;
    private long cursor;

    public UserVideoRepository(List<Video> videoList, int currentIndex, String userId, long cursor) {
        super();
        this.userId = userId;
        this.cursor = cursor;
        setData(videoList);
        setCurrentIndex(currentIndex);
        setPageSize(PAGE_SIZE);
        setHasMore(true);
    }

    protected UserVideoRepository(UserVideoRepository from) {
        super(from);
        this.userId = from.userId;
        this.cursor = from.cursor;
    }

    @Override
    public void getVideoList(Callback callback) {
        if (callback != null) {
            callback.onGetVideoList(getData());
        }
    }

    @Override
    public void getMoreVideoList(final Callback callback) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final GenericPagingRsp<Video> rsp = VideoManager.getInstance().getVideoList(userId, cursor, PAGE_SIZE);
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (rsp == null) {
                            if (callback != null) {
                                callback.onGetVideoNetError("网络异常");
                            }
                            return;
                        }
                        List<Video> page = rsp.getItemList() == null ? new ArrayList<Video>() : rsp.getItemList();
                        // A short page is the last one, as on the user's page.
                        setHasMore(page.size() >= PAGE_SIZE);
                        cursor = rsp.getCursor();
                        if (CollectionUtils.isNotEmpty(page)) {
                            appendData(page);
                        }
                        if (callback != null) {
                            callback.onGetVideoList(new ArrayList<>(page));
                        }
                    }
                });
            }
        });
    }

    @Override
    public UserVideoRepository makeClone() {
        return new UserVideoRepository(this);
    }
}
