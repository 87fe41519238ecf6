/*
 * Callbacks VideoDetailPresenter invokes with request results. Most come as success and failure
 * pairs; onItemListLoaded has no failure counterpart because failed list loads are retried rather
 * than reported.
 */
package video.detail.view;

import cn.callalin.android.framework.video.lib.base.BaseView;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.framework.video.lib.common.model.entity.VideoState;

import java.util.List;

public interface VideoDetailView extends BaseView {

    void onItemListLoaded(List<VideoState> itemList);

    void onVideoStateError(Video video, VideoState state, String msg);

    void onFavorited(long id);

    void onUnfavorited(long id);

    void onVideoStateChanged(Video video, VideoState state);

    void onUserActionSucceeded(final long userId, final int action);

    void onUserActionFailed(final long userId, final int action);
}
