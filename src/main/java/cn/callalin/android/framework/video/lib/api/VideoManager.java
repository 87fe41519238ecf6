/*
 * Single entry point that hands out the detail screen, list repositories and blocking data
 * requests. Each repository getter builds a new VideoListRepository subclass on every call, and a
 * caller can pass it to getVideoDetailFragment. The list, comment and delete methods return the
 * fetched result directly rather than through a callback. The class also holds the extra and
 * action keys and the two sort orders for tagged lists.
 */
package cn.callalin.android.framework.video.lib.api;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.framework.video.lib.common.MyVideoListRequest;
import cn.callalin.android.framework.video.lib.common.UserVideoListRequest;
import cn.callalin.android.framework.video.lib.common.MyCommentListRequest;
import cn.callalin.android.framework.video.lib.common.VideoListWithRecommendRepository;
import cn.callalin.android.framework.video.lib.common.VideoRecommendationRepository;
import cn.callalin.android.framework.video.lib.common.model.entity.GenericPagingRsp;
import cn.callalin.android.framework.video.lib.common.model.entity.MyComment;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.framework.video.lib.detail.VideoDetailFragment;
import cn.callalin.android.framework.video.lib.detail.comment.CommentDeleteRequest;
import cn.callalin.android.framework.video.lib.tag.VideoTaggedListRepository;
import cn.callalin.android.framework.video.lib.tag.TaggedVideoListRequest;

/**
 * 视频功能引擎类
 */
public class VideoManager {

    private static volatile VideoManager INSTANCE;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance. The second check inside the lock stops two threads that both saw null from
     * creating two instances.
     */
    public static VideoManager getInstance() {
        if (INSTANCE == null) {
            synchronized (VideoManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new VideoManager();
                }
            }
        }
        return INSTANCE;
    }

    public static final String EXTRA_VIDEO_ID = "extra_video_id";

    public static final String ACTION_VIDEO_LIKE = "action_video_like";
    public static final String ACTION_VIDEO_DISLIKE = "action_video_dislike";
    public static final String ACTION_VIDEO_DELETED = "action_video_deleted";

    /**
     * These reuse the tagged-list request's type values, so either constant can be passed as
     * orderType to getVideoByTagRepository.
     */
    public static final int SORT_HOT = TaggedVideoListRequest.TYPE_HOT;             // 最热
    public static final int SORT_NEWEST = TaggedVideoListRequest.TYPE_LATEST;       // 最新

    /**
     * 获取视频详情界面
     * @param repository 用于初始化VideoDetailFragment的数据
     */
    public VideoDetailFragment getVideoDetailFragment(@NonNull VideoListRepository repository, VideoDetailOptions videoDetailOptions) {
        return VideoDetailFragment.newInstance(repository, videoDetailOptions);
    }

    /**
     * 通过视频ID获取视频推荐列表
     */
    public VideoListRepository getVideoRecommendationRepository(String videoId) {
        // Passes -1 for both levels when the caller has none.
        return getVideoRecommendationRepository(videoId, -1, -1);
    }

    /**
     * 通过视频ID获取视频推荐列表
     */
    public VideoListRepository getVideoRecommendationRepository(String videoId, long level0, long level1) {
        return new VideoRecommendationRepository(videoId, level0, level1);
    }

    /**
     * 获取相关视频列表
     */
    public VideoListRepository getVideoRelevantRepository(String videoId, long carTypeId, long tagCarId) {
        // tagCarId is turned into text and passed as both of the last two arguments, and the
        // boolean argument is always true.
        return new VideoListWithRecommendRepository(
                videoId,
                true,
                carTypeId,
                String.valueOf(tagCarId),
                String.valueOf(tagCarId));
    }

    /**
     * 通过标签ID获取视频列表
     */
    public VideoListRepository getVideoByTagRepository(long tagId, int orderType) {
        return new VideoTaggedListRepository(tagId, orderType);
    }

    /**
     * 同步获取我的视频或用户的视频
     */
    public GenericPagingRsp<Video> getVideoList(String viewingUserId, long cursor, int pageSize) {
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();

        // TextUtils.equals treats two nulls as equal, so a signed-in user with no Callalin id and a
        // null viewingUserId also counts as me.
        boolean isMe = authUser != null && TextUtils.equals(authUser.getCallalinId(), viewingUserId);

        // A signed-out user has isMe false and a null token, so the request still goes out, as
        // another user's list.
        String accessToken = authUser != null ? authUser.getAuthToken() : null;

        // For example, viewing id "42" while signed in as "7" uses UserVideoListRequest, while
        // viewing "7" uses MyVideoListRequest.
        return isMe ?
                new MyVideoListRequest(accessToken, cursor, pageSize).fetchMyVideoListSync() :
                new UserVideoListRequest(accessToken, viewingUserId, cursor, pageSize).fetchUserVideoListSync();
    }

    /**
     * 我的评论列表
     */
    public GenericPagingRsp<MyComment> getMyCommentList(long cursor, int pageSize) {
        // Unlike getVideoList, no user id or token is passed here.
        return new MyCommentListRequest(cursor, pageSize).fetchMyCommentListSync();
    }

    /**
     * 同步删除评论
     */
    public boolean deleteComment(long commentId) {
        return new CommentDeleteRequest(commentId).deleteSync();
    }
}
