/*
 * Binds each Video row of a multitype RecyclerView list to a full-screen detail item with cover,
 * player, like/comment/share/follow controls, tags and ad popups, and routes user actions to a
 * VideoItemListener. A per-id cache of VideoState values is merged in by updateVideoStates and
 * copied over each Video when it is bound, so the cache wins over the list item's own counters.
 * The package-level mutators change the cache and the matching list item together, then ask the
 * adapter to redraw that row. Every holder shares one VideoPlayManager: bindVideo installs a new
 * listener and starts playback, and a 500 ms progress poll fires the holder's ad trigger once
 * playback passes the halfway point. Play time is kept in binder-level fields and reported when
 * the player is released.
 */
package cn.callalin.android.framework.video.lib.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.core.config.StatProvider;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.framework.video.lib.R;
import cn.callalin.android.framework.video.lib.common.model.entity.Tag;
import cn.callalin.android.framework.video.lib.common.model.entity.TagActionInfo;
import cn.callalin.android.framework.video.lib.common.model.entity.User;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.framework.video.lib.common.model.entity.VideoState;
import cn.callalin.android.framework.video.lib.utils.ImageDisplayUtils;
import cn.callalin.android.framework.video.lib.utils.VideoFormatUtils;
import cn.callalin.android.framework.video.lib.utils.VideoStatisticUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.List;
import java.util.Locale;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import navigation.UrlRouter;
import video.player.VideoPlayManager;
import video.player.VideoPlayerListener;
import video.detail.presenter.CommentDeletePresenter;

/**
 * One binder instance serves every holder in the list, so boundPosition, playStartTime and
 * playDuration are shared across all rows rather than kept per row.
 */
public class VideoDetailBinder extends ItemViewBinder<Video, VideoDetailBinder.VideoViewHolder> {
    /**
     * 播放器
     */
    private VideoPlayManager player;
    /**
     * Its deleteComment method is called with the video id from onFirstReady, once per playback
     * start; nothing else in this class uses this object.
     */
    private CommentDeletePresenter playCounter = new CommentDeletePresenter();
    /**
     * 缓存已进行的操作
     */
    private final LongSparseArray<VideoState> videoStates = new LongSparseArray<>(20);
    /**
     * 记录当前绑定的是为第几个Item，用于控制广告浮层的显示
     */
    private int boundPosition = -1;
    /**
     * 是否显示“发视频”按钮，默认显示
     */
    private boolean showPublish;
    /**
     * 是否对自己的视频显示设置按钮
     */
    private boolean showSettingForSelf;

    /**
     * Passed as the page to every statistic event sent from clicks, gestures and player callbacks.
     */
    private StatProvider statPage;

    /**
     * Sent as the source with every statistic event, alongside from.
     */
    private String statSource;
    private String from;
    /**
     * 双击爱心上浮的距离
     */
    private static final int hideOffsetY;
    /**
     * Width and height in pixels of the double-tap heart, 64dp, also used to center the heart on
     * the touch point.
     */
    private static final int heartSize;

    /**
     * Several click branches (tags, title, praise, comment, share) and the single-tap handler call
     * this without a null check, so it has to be set before rows can be clicked.
     */
    private VideoItemListener actionListener;

    /**
     * Wall-clock milliseconds when active playback began; 0 means no interval is being timed.
     */
    private long playStartTime;
    /**
     * Accumulated milliseconds of active playback; reportPlayTime turns it into whole seconds,
     * sends it, and resets it to 0.
     */
    private long playDuration;

    static {
        // Pixel sizes are fixed once at class load from the device density via dip2px.
        hideOffsetY = -DimensionUtils.dip2px(150);
        heartSize = DimensionUtils.dip2px(64);
    }

    /**
     * Callbacks to the host screen for every action the binder does not finish on its own.
     */
    public interface VideoItemListener {
        void onVideoLiked(long videoId);

        void onVideoUnliked(long videoId);

        /**
         * A true return means the follow went through; the binder then marks the cached state
         * followed, updates other rows by the same user and hides the button after two seconds.
         */
        boolean onFollowRequested(Video video, VideoState state);

        void onAvatarClicked(Video video);

        void onCommentListRequested(Video video, int position);

        void onCommentRequested(Video video, int position);

        void onDescriptionClicked(String description);

        void onShareRequested(String shareTitle, String shareContent, long id, String url, String imageUrl);

        void onShootClicked();

        /**
         * 点击设置按钮
         */
        void onSettingClicked(Video video, @Nullable VideoState videoState, int position);

        void onTagClicked(@NonNull Tag tag);

        void onVideoTagClicked(Video video, @NonNull Tag tag);

        /**
         * 在非Wifi网络环境播放视频
         */
        void onMobileNetworkPlay(VideoViewHolder holder, int position);
    }

    /**
     * Stores the collaborators used by binds and callbacks; the action listener is supplied
     * separately through setActionListener.
     */
    public VideoDetailBinder(StatProvider statPage, VideoPlayManager player, boolean showSettingForSelf, String statSource, String from) {
        this.statPage = statPage;
        this.player = player;
        this.showSettingForSelf = showSettingForSelf;
        this.statSource = statSource;
        this.from = from;
        showPublish = CallalinConfig.getConfig().getBoolean("video_detail_show_publish", true) && VideoFormatUtils.isRecorderAvailable();
    }

    public void setActionListener(VideoItemListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Merges states into the cache; a later entry with the same id overwrites an earlier one.
     * Returns true when any merged state has the id playId, and false for null or empty input,
     * which leaves the cache untouched. No row is redrawn here; the new values appear when a row
     * is next bound. Example: states for ids 5 and 7 with playId 7 return true.
     */
    public boolean updateVideoStates(List<VideoState> videoStates, long playId) {
        boolean exist = false;
        if (videoStates != null && videoStates.size() > 0) {
            for (VideoState videoState : videoStates) {
                this.videoStates.put(videoState.getVideoId(), videoState);
                // Once a match is found the flag stays true for the rest of the loop.
                exist = videoState.getVideoId() == playId ? true : exist;
            }
        }
        return exist;
    }

    /**
     * Bumps the forward count in the cached state, if any, and in the first list item with this
     * id, then redraws only that row. If the id is not in the list, only the cached state changes.
     */
    void increaseForwardCount(long videoId) {
        VideoState state = videoStates.get(videoId);
        if (state != null) {
            state.setForwardCount(state.getForwardCount() + 1);
        }
        // getAdapter requires this binder to be registered with a multitype adapter before any of
        // these mutators are called.
        List<?> items = getAdapter().getItems();
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof Video) {
                Video video = (Video) item;
                if (video.getId() == videoId) {
                    video.setForwardCount(video.getForwardCount() + 1);
                    getAdapter().notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Out-of-range positions and non-Video items are ignored. With a cached state, the state is
     * updated first and its value copied to the Video, so both agree. Example: state count 4,
     * increase true gives 5 in both the state and the Video.
     */
    void changeCommentCount(int position, boolean increase) {
        List<?> items = getAdapter().getItems();
        if (position < 0 || position >= items.size() || !(items.get(position) instanceof Video)) {
            return;
        }
        Video video = (Video) items.get(position);
        VideoState videoState = videoStates.get(video.getId());
        if (videoState != null) {
            videoState.setCommentCount(videoState.getCommentCount() + (increase ? 1 : -1));
            video.setCommentCount(videoState.getCommentCount());
        } else {
            video.setCommentCount(video.getCommentCount() + (increase ? 1 : -1));
        }
        getAdapter().notifyItemChanged(position);
    }

    /**
     * Same guards as changeCommentCount, but sets an absolute value in both the cached state and
     * the Video instead of adding one.
     */
    void setCommentCount(int position, int commentCount) {
        List<?> items = getAdapter().getItems();
        if (position < 0 || position >= items.size() || !(items.get(position) instanceof Video)) {
            return;
        }
        Video video = (Video) items.get(position);
        VideoState videoState = videoStates.get(video.getId());
        if (videoState != null) {
            videoState.setCommentCount(commentCount);
            video.setCommentCount(commentCount);
        } else {
            video.setCommentCount(commentCount);
        }
        getAdapter().notifyItemChanged(position);
    }

    /**
     * Finds the row for videoId, then applies the change to the cached state when present, falling
     * back to the Video alone.
     */
    void setLiked(long videoId, boolean liked) {
        Video video = null;

        List<?> items = getAdapter().getItems();
        int pos = -1;
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof Video) {
                video = (Video) item;
                if (video.getId() == videoId) {
                    pos = i;
                    break;
                }
            }
        }
        // 列表中没有该视频时，不能改动最后遍历到的视频
        if (pos < 0) {
            video = null;
        }

        VideoState videoState = videoStates.get(videoId);
        if (videoState != null) {
            // An unchanged flag returns before the redraw, so repeating a call with the same value
            // does nothing.
            if (videoState.isLiked() == liked) {
                return;
            }
            videoState.setLiked(liked);
            // The count is clamped at zero. Example: likeCount 0 with liked false gives max(0, -1)
            // = 0. The Video then takes the state's count so both match.
            videoState.setLikeCount(Math.max(0, videoState.getLikeCount() + (liked ? 1 : -1)));
            if (video != null) {
                video.setLiked(liked);
                video.setLikeCount(videoState.getLikeCount());
            }
        } else if (video != null) {
            if (video.isLiked() == liked) {
                return;
            }
            video.setLiked(liked);
            video.setLikeCount(Math.max(0, video.getLikeCount() + (liked ? 1 : -1)));
        }

        // The position is checked against the current item count before redrawing the row.
        if (pos >= 0 && pos < getAdapter().getItemCount()) {
            getAdapter().notifyItemChanged(pos);
        }
    }

    /**
     * Acts only when a cached state exists; without one neither the cache nor the Video changes
     * and no row is redrawn.
     */
    void setOpenState(long videoId, int openState) {
        VideoState videoState = videoStates.get(videoId);
        if (videoState != null) {
            videoState.setOpenState(openState);

            List<?> items = getAdapter().getItems();
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                if (item instanceof Video) {
                    Video video = (Video) item;
                    if (video.getId() == videoId) {
                        video.setOpenState(openState);
                        getAdapter().notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Runs only when the adapter's list is a multitype Items instance; otherwise nothing happens.
     * Only the first item with this id is removed from the list.
     */
    void removeVideo(long videoId) {
        List items = getAdapter().getItems();
        if (items instanceof Items) {
            videoStates.remove(videoId);

            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                if (item instanceof Video) {
                    Video video = (Video) item;
                    if (video.getId() == videoId) {
                        // The item is removed by object, then the adapter is told which index
                        // disappeared so it can animate the removal.
                        items.remove(video);
                        getAdapter().notifyItemRemoved(i);
                        break;
                    }
                }
            }
            videoStates.remove(videoId);
        }
    }

    /**
     * Walks the whole list because one user can own several videos; every row of userId whose
     * cached followed flag differs is updated and redrawn. Videos without a cached state are left
     * alone.
     */
    void setFollowedByUser(boolean followed, String userId) {
        List items = getAdapter().getItems();
        if (items instanceof Items) {
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                if (item instanceof Video) {
                    Video video = (Video) item;
                    if (video.getUser() != null && TextUtils.equals(userId, video.getUser().getUserId())) {
                        VideoState videoState = videoStates.get(video.getId());
                        // The id check guards against a cache entry that does not belong to this
                        // video, and the followed comparison avoids redrawing rows that already
                        // match.
                        if (videoState != null && videoState.getVideoId() == video.getId() && videoState.isFollowed() != followed) {
                            videoState.setFollowed(followed);
                            getAdapter().notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the video id as the row's stable id, which the adapter uses when stable ids are
     * enabled.
     */
    @Override
    protected long getItemId(@NonNull Video item) {
        return item.getId();
    }

    @NonNull
    @Override
    protected VideoViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new VideoViewHolder(inflater.inflate(R.layout.video__video_detail_item, parent, false));
    }

    /**
     * recycle runs whenever a row leaves the window, so its progress poll, pending ad-detail
     * runnable and ad popups do not outlive the visible row.
     */
    @Override
    protected void onViewDetachedFromWindow(@NonNull VideoViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.recycle();
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    protected void onBindViewHolder(@NonNull final VideoViewHolder holder, @NonNull final Video video) {
        // May be null when no state has been cached for this id; the code below handles both
        // cases.
        final VideoState videoState = videoStates.get(video.getId());
        // Must run before any count or flag is read from the Video, so the cached state wins over
        // the list item.
        syncStateToVideo(video, videoState);

        // Chooses how the cover image is loaded below; see isPortraitVideo for the screen and
        // video ratio test.
        final boolean portrait = isPortraitVideo(holder.itemView.getContext(), video);
        // bindAdPopups sets boundPosition to this holder's adapter position. Rebinding that same
        // position skips this call.
        if (holder.getAdapterPosition() != boundPosition) {
            holder.bindAdPopups(video);
        }

        // belongToMe is true only when a user is logged in, the video has an owner and the
        // account's id equals the owner's user id; it hides the follow button and may show the
        // setting button.
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        User user1 = video.getUser();
        final boolean belongToMe = user != null && user1 != null && TextUtils.equals(user.getCallalinId(), user1.getUserId());
        // An empty video URL is treated as a deleted video throughout this bind and in the click
        // checks.
        final boolean videoAvailable = StringUtils.isNotEmpty(video.getVideoUrl());
        // One listener per bind tells views apart by identity; it captures this bind's video and
        // holder, so every bind installs a new one.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first tag is used; the statistic label depends on whether that tag
                // carries action info.
                if (v == holder.tagLayout) {
                    if (CollectionUtils.isNotEmpty(video.getTags())) {
                        if (video.getTags().get(0).getActionInfo() != null) {
                            VideoStatisticUtils.sendVideoEventWithFrom(statPage, "点击活动标签", video, statSource, from);
                        } else {
                            VideoStatisticUtils.sendVideoEventWithFrom(statPage, "点击标签", video, statSource, from);
                        }
                        actionListener.onVideoTagClicked(video, video.getTags().get(0));
                    }
                } else if (v == holder.tagActionText) {
                    // 标签的活动按钮
                    if (CollectionUtils.isNotEmpty(video.getTags())) {
                        Tag tag = video.getTags().get(0);
                        if (tag.getActionInfo() != null) {
                            VideoStatisticUtils.sendVideoEventWithFrom(statPage, "点击活动底部按钮", video, statSource, from);
                            actionListener.onTagClicked(tag);
                        }
                    }
                } else if (v == holder.tvTitle) {
                    // 标题
                    if (CollectionUtils.isNotEmpty(video.getTags())) {
                        // With tags, the title acts only for a tag with action info; without tags,
                        // the description is sent, falling back to the title when the description
                        // is empty.
                        if (video.getTags().get(0).getActionInfo() != null) {
                            VideoStatisticUtils.sendVideoEventWithFrom(statPage, "点击活动标签", video, statSource, from);
                            actionListener.onVideoTagClicked(video, video.getTags().get(0));
                        }
                    } else {
                        // Reached only when the video has no tags.
                        String description = video.getDescription();
                        if (StringUtils.isEmpty(description)) {
                            description = video.getTitle();
                        }
                        actionListener.onDescriptionClicked(description);
                    }
                } else if (v == holder.tvUserName) {
                    // 名字
                    if (CollectionUtils.isNotEmpty(video.getTags())) {
                        // The user name click only reacts to an action tag; in other cases the
                        // click does nothing.
                        if (video.getTags().get(0).getActionInfo() != null) {
                            VideoStatisticUtils.sendVideoEventWithFrom(statPage, "点击活动标签", video, statSource, from);
                            actionListener.onVideoTagClicked(video, video.getTags().get(0));
                        }
                    }
                } else if (v == holder.praiseLayout) {
                    VideoStatisticUtils.sendVideoEventWithFrom(statPage, "点击点赞按钮", video, statSource, from);
                    if (!NetworkUtils.isConnected()) {
                        UiThreadUtils.toast(holder.praiseCount.getContext().getString(R.string.video__action_network_error));
                    } else {
                        // The state is looked up again at click time so a state merged after this
                        // bind is seen.
                        VideoState videoState1 = videoStates.get(video.getId());
                        // Only status 2 lets the action through; without a cached state this check
                        // is skipped entirely.
                        if (videoState1 != null && videoState1.getVideoStatus() != 2) {
                            UiThreadUtils.toast("视频还未审核，暂时不能操作");
                        } else if (!videoAvailable && !video.isLiked()) {
                            UiThreadUtils.toastLong("视频已删除");
                        } else if (AccountManager.getInstance().isLogin()) {
                            // The icon shrinks and fades for 200 ms, the like is toggled in
                            // onAnimationEnd, then the icon grows back with the new image.
                            scaleOut(holder.praiseIcon, new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Only the Video object is changed here; if a state is cached
                                    // for this id, the next bind copies the state's values back
                                    // over these.
                                    if (video.isLiked()) {
                                        video.setLiked(false);
                                        // The count here is adjusted by exactly one in each
                                        // direction, with no clamp.
                                        video.setLikeCount(video.getLikeCount() - 1);

                                        // 取消点赞
                                        actionListener.onVideoUnliked(video.getId());

                                        holder.praiseIcon.setImageResource(R.drawable.video__video_icon_praise_default);
                                    } else {
                                        video.setLiked(true);
                                        video.setLikeCount(video.getLikeCount() + 1);

                                        // 点赞
                                        actionListener.onVideoLiked(video.getId());

                                        holder.praiseIcon.setImageResource(R.drawable.video__video_icon_praise_selected);
                                    }
                                    holder.praiseCount.setText(VideoFormatUtils.formatCount(video.getLikeCount()));
                                    scaleIn(holder.praiseIcon, null);
                                }
                            });
                        } else {
                            AccountManager.getInstance().login(holder.praiseLayout.getContext(), new LoginSmsModel("视频点赞").setCheckType(CheckType.TRUE));
                        }
                    }
                } else if (v == holder.commentLayout) {
                    VideoStatisticUtils.sendVideoEventWithFrom(statPage, "点击评论按钮", video, statSource, from);
                    VideoState videoState1 = videoStates.get(video.getId());
                    if (videoState1 != null && videoState1.getVideoStatus() != 2) {
                        UiThreadUtils.toast("视频还未审核，暂时不能操作");
                    } else if (!videoAvailable) {
                        UiThreadUtils.toast("视频已删除");
                    } else {
                        // With no comments, writing one needs login; once comments exist the list
                        // opens without login.
                        if (video.getCommentCount() == 0) {
                            if (AccountManager.getInstance().isLogin()) {
                                actionListener.onCommentRequested(video, holder.getAdapterPosition());
                            } else {
                                AccountManager.getInstance().login(holder.commentLayout.getContext(), new LoginSmsModel("视频评论").setCheckType(CheckType.TRUE));
                            }
                        } else {
                            // 已经有评论了，哪怕没有登录，也直接显示
                            actionListener.onCommentListRequested(video, holder.getAdapterPosition());
                        }
                    }
                } else if (v == holder.shareLayout) {
                    VideoStatisticUtils.sendVideoEventWithFrom(statPage, "点击分享按钮", video, statSource, from);
                    VideoState videoState1 = videoStates.get(video.getId());
                    if (videoState1 != null && videoState1.getVideoStatus() != 2) {
                        UiThreadUtils.toast("视频还未审核，暂时不能操作");
                    } else if (!videoAvailable) {
                        UiThreadUtils.toast("视频已删除");
                    } else {
                        // Ad videos share the ad's click URL and icon; other videos share a page
                        // URL built from the video id and app name, with a null image.
                        String shareUrl = null;
                        String shareTitle = "@" + video.getDisplayNickName() + "发了一个短视频，我觉得不错，快来看看吧！";
                        String shareContent = video.getDisplayTitle();
                        String imageUrl = null;
                        if (video.isHardAd() || video.isSoftAd()) {
                            // When both ad flags are set, the hard ad wins.
                            AdItemHandler adItemHandler = (video.isHardAd() ? video.getHardAd() : video.getSoftAd()).getAdItemHandler();
                            shareUrl = adItemHandler.getClickUrl();
                            imageUrl = adItemHandler.getIcon();
                        } else {
                            shareUrl = "http://share.app.example/share-video/?shareProduct=app&shareKey=share-video&placeKey=share-video&id=" + video.getId() + "&_appName=" + AppUtils.getAppName();
                        }
                        actionListener.onShareRequested(shareTitle, shareContent, video.getId(), shareUrl, imageUrl);
                    }
                } else if (v == holder.carBrandLayout) {
                    // Tapping the brand does nothing without a series; the series id and name are
                    // placed into the navigation URL as query values.
                    if (video.getSeries() != null) {
                        VideoStatisticUtils.sendVideoEventWithFrom(statPage, "点击车系", video, statSource, from);
                        UrlRouter.navigate("http://car.nav.callalin.cn/car-serial/view?serialId=" + video.getSeries().getId() + "&serialName=" + video.getSeries().getName());
                    }
                } else if (v == holder.shootButton) {
                    if (actionListener != null) {
                        actionListener.onShootClicked();
                    }
                } else if (v == holder.settingButton) {
                    // The cached state may be null and is passed through as is; the current
                    // adapter position is read at click time.
                    if (actionListener != null) {
                        actionListener.onSettingClicked(video, videoStates.get(video.getId()), holder.getAdapterPosition());
                    }
                } else if (v == holder.avatarView) {
                    if (actionListener != null) {
                        actionListener.onAvatarClicked(video);
                    }
                } else if (v == holder.followButton) {
                    if (actionListener != null) {
                        VideoStatisticUtils.sendVideoEventWithFrom(statPage, "点击关注", video, statSource, from);
                        VideoState videoState1 = videoStates.get(video.getId());
                        // The cached state is marked followed before setFollowedByUser runs, so
                        // that call skips this row because its state no longer differs; other rows
                        // by the same user are redrawn.
                        if (actionListener.onFollowRequested(video, videoState1)) {
                            if (videoState1 != null) {
                                videoState1.setFollowed(true);
                            }
                            if (video.getUser() != null) {
                                setFollowedByUser(true, video.getUser().getUserId());
                            }
                            // This row shows the followed icon until the delayed runnable hides
                            // it.
                            holder.followButton.setImageResource(R.drawable.video__ship_yiguanzhu);
                            final Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    holder.followButton.setVisibility(View.GONE);
                                    holder.followButton.setTag(null);
                                }
                            };
                            // The runnable is kept in the view tag so a rebind of this holder can
                            // cancel it before it hides a button belonging to another video.
                            holder.followButton.setTag(runnable);
                            // Hides the button 2000 ms after a successful follow.
                            UiThreadUtils.postDelayed(runnable, 2000);
                        }
                    }
                }
            }
        };

        // 未在播放时重置封面和播放按钮
        holder.playerView.setTag(video.getVideoUrl());
        // While the player is playing in this view, the cover and play icon are left alone, so a
        // rebind during playback does not cover the running video.
        if (!player.isPlayingIn(holder.playerView)) {
            holder.setPlayVisible(false);
            ImageDisplayUtils.displayImage(holder.ivShare, R.drawable.video__share_icon);
            holder.thumbView.setVisibility(View.VISIBLE);
            // Portrait covers load without an animation, others use the placeholder variant; both
            // use the same placeholder image.
            if (portrait) {
                ImageDisplayUtils.displayImageDontAnimate(holder.thumbView, video.getCoverImage(), R.drawable.video__placeholder_detail);
            } else {
                ImageDisplayUtils.displayImageWithPlaceholder(holder.thumbView, video.getCoverImage(), R.drawable.video__placeholder_detail);
            }
        }

        // Applied after the block above, so it overrides any cover loaded there.
        if (!videoAvailable) {
            // 不可播放的时候，清空封面
            ImageDisplayUtils.displayImageWithPlaceholder(holder.thumbView, null, 0);
        }

        // A null URL makes the default avatar show for deleted videos.
        String avatarUrl = videoAvailable ? video.getDisplayAvatar() : null;
        ImageDisplayUtils.displayImage(holder.avatarView, avatarUrl, R.drawable.video__default_avatar);
        // For ads, the avatar only fires the ad's click statistic; for deleted non-ad videos, the
        // avatar click is removed.
        if (video.isHardAd() || video.isSoftAd()) {
            holder.avatarView.setOnClickListener(holder.adClickListener);
        } else {
            holder.avatarView.setOnClickListener(videoAvailable ? listener : null);
        }

        // 关注成功后延迟隐藏按钮的Runnable，重新绑定时取消
        if (holder.followButton.getTag() instanceof Runnable) {
            UiThreadUtils.removeCallbacks((Runnable) holder.followButton.getTag());
        }
        // The follow button shows only when the feature is available, the video is someone else's,
        // playable, not an ad, and not followed according to the cache; with no cached state it
        // counts as not followed.
        if (VideoFormatUtils.isPcAvailable() && !belongToMe && videoAvailable
                && !video.isHardAd() && !video.isSoftAd()
                && (videoState == null || !videoState.isFollowed())) {
            holder.followButton.setVisibility(View.VISIBLE);
            holder.followButton.setImageResource(R.drawable.video__ship_weiguanzhu);
            holder.followButton.setOnClickListener(listener);
        } else {
            // 外部通过点按钮关注后，holder重新绑定的时候隐藏关注图标
            // 硬广，软广都没有关注按钮
            holder.followButton.setImageResource(0);
            holder.followButton.setVisibility(View.GONE);
            holder.followButton.setOnClickListener(null);
        }

        // These counts already reflect the cached state copied in by syncStateToVideo.
        holder.praiseCount.setText(VideoFormatUtils.formatCount(video.getLikeCount()));
        holder.tvMessage.setText(VideoFormatUtils.formatCount(video.getCommentCount()));
        holder.shareCount.setText(VideoFormatUtils.formatCount(video.getForwardCount()));
        if (video.isLiked()) {
            holder.praiseIcon.setImageResource(R.drawable.video__video_icon_praise_selected);
        } else {
            holder.praiseIcon.setImageResource(R.drawable.video__video_icon_praise_default);
        }

        // The bottom info block and the deleted notice are mutually exclusive.
        if (videoAvailable) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.deletedLayout.setVisibility(View.GONE);
            if (video.getSeries() != null) {
                holder.carBrandLayout.setVisibility(View.VISIBLE);
                ImageDisplayUtils.displayImage(holder.carBrandLogo, video.getSeries().getBrandLogo());
                holder.brandNameText.setText(video.getSeries().getName());
            } else {
                holder.carBrandLayout.setVisibility(View.GONE);
            }
            // May be null for non-hard-ad videos; it is only dereferenced inside isHardAd
            // branches.
            Video.AdItem hardAdDetail = video.getHardAd();
            if (video.isHardAd()) {
                holder.tvAdLabel.setText(hardAdDetail.getAdItemHandler().getLabel());
            } else {
                holder.tvAdLabel.setText(null);
            }
            // The label's visibility follows its text, so an empty label from the ad handler also
            // hides it.
            holder.tvAdLabel.setVisibility(TextUtils.isEmpty(holder.tvAdLabel.getText()) ? View.GONE : View.VISIBLE);

            holder.tvUserName.setText("@" + video.getDisplayNickName());
            if (video.isHardAd()) {
                holder.tvUserName.setOnClickListener(holder.adClickListener);
            } else {
                holder.tvUserName.setOnClickListener(listener);
            }
            // Shown only for openState 2; any other value hides the text.
            if (video.getOpenState() == 2) {
                holder.openStateText.setVisibility(View.VISIBLE);
            } else {
                holder.openStateText.setVisibility(View.GONE);
            }
            // Shown only for videoStatus 1; any other value hides the text.
            if (video.getVideoStatus() == 1) {
                holder.videoStatusText.setVisibility(View.VISIBLE);
            } else {
                holder.videoStatusText.setVisibility(View.GONE);
            }

            // As elsewhere in this bind, only the first tag is shown.
            if (CollectionUtils.isEmpty(video.getTags())) {
                holder.tagLayout.setVisibility(View.GONE);
                holder.tagLayout.setOnClickListener(null);
                holder.tagActionText.setVisibility(View.GONE);
                holder.tagActionText.setOnClickListener(null);
            } else {
                Tag tag = video.getTags().get(0);
                holder.tagLayout.setVisibility(View.VISIBLE);
                holder.tvTag.setText(tag.getName());
                holder.tagLayout.setOnClickListener(listener);
                TagActionInfo tagActionInfo = tag.getActionInfo();
                // The action button needs both action info and non-empty action text; otherwise it
                // is hidden and unwired.
                if (tagActionInfo != null && StringUtils.isNotEmpty(tagActionInfo.getActionText())) {
                    holder.tagActionText.setText(tagActionInfo.getActionText());
                    holder.tagActionText.setVisibility(View.VISIBLE);
                    holder.tagActionText.setOnClickListener(listener);
                    holder.tagLayout.setOnClickListener(listener);
                } else {
                    holder.tagActionText.setVisibility(View.GONE);
                    holder.tagActionText.setOnClickListener(null);
                }
            }

            CharSequence text;
            String title = video.getDisplayTitle();
            // For a hard ad with a display link, a space and a dash are appended and an ImageSpan
            // replaces the dash with an icon. Example: title "Car" becomes "Car -" with the span
            // covering index 4 to 5, the dash alone.
            if (video.isHardAd()) {
                if (hardAdDetail.isDisplayLink()) {
                    text = new SpannableString(title + " -");
                    ((SpannableString) text).setSpan(
                            new ImageSpan(holder.itemView.getContext(), R.drawable.video__ic_hard_ad_title_detail),
                            title.length() + 1, ((SpannableString) text).length(),
                            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    text = title;
                }
                holder.tvTitle.setOnClickListener(holder.adClickListener);
                // Hard ads get no top padding above the progress area; other videos get 10dp.
                holder.progressLayout.setPadding(0, 0, 0, 0);
            } else {
                text = title;
                holder.tvTitle.setOnClickListener(listener);
                holder.progressLayout.setPadding(0, DimensionUtils.dip2px(10f), 0, 0);
            }
            // Empty text hides the title view instead of leaving a blank line.
            if (TextUtils.isEmpty(text)) {
                holder.tvTitle.setVisibility(View.GONE);
            } else {
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvTitle.setText(text);
            }

            // Repeats the adDetailText setup done by bindAdPopups, so it also applies when that
            // call was skipped for the same position.
            if (video.isHardAd()) {
                holder.adDetailText.setVisibility(View.VISIBLE);
                holder.adDetailText.setOnClickListener(holder.adClickListener);
            } else {
                holder.adDetailText.setVisibility(View.GONE);
            }
            // Tap gestures are wired only for playable videos.
            setupGestures(holder, video);
        } else {
            // 无法播放就不响应手势
            holder.playLayout.setOnTouchListener(null);
            holder.deletedLayout.setVisibility(View.VISIBLE);
            // The toast shows on every bind of a deleted video, including rebinds of the same row.
            UiThreadUtils.toast("视频已删除");
            holder.bottomLayout.setVisibility(View.GONE);
            // With no trigger, the progress poll cannot open an ad popup for this row.
            holder.adTrigger = null;
        }

        // These four listeners are set for deleted videos too; the click branches do their own
        // deletion checks.
        holder.praiseLayout.setOnClickListener(listener);
        holder.commentLayout.setOnClickListener(listener);
        holder.shareLayout.setOnClickListener(listener);
        holder.carBrandLayout.setOnClickListener(listener);
        // INVISIBLE rather than GONE keeps the button's space in the layout when publishing is
        // off.
        if (showPublish) {
            holder.shootButton.setVisibility(View.VISIBLE);
            holder.shootButton.setOnClickListener(listener);
        } else {
            holder.shootButton.setVisibility(View.INVISIBLE);
            holder.shootButton.setOnClickListener(null);
        }
        // The setting button needs both the constructor flag and ownership of the video.
        if (showSettingForSelf && belongToMe) {
            holder.settingButton.setVisibility(View.VISIBLE);
            holder.settingButton.setOnClickListener(listener);
        } else {
            holder.settingButton.setVisibility(View.GONE);
            holder.settingButton.setOnClickListener(null);
        }
    }

    /**
     * 初始化手势响应策略
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupGestures(@NonNull final VideoViewHolder holder, @NonNull final Video video) {
        // GestureDetector confirms a single tap only after the double-tap window ends, so a double
        // tap does not also toggle play or pause.
        final GestureDetector gestureDetector = new GestureDetector(holder.playLayout.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The heart shows on every double tap; the like is sent only when the video is not
                // yet liked and a user is logged in, so a double tap can like but never unlike. It
                // goes through the praise button's click, so it passes the same network, review
                // and deletion checks.
                VideoStatisticUtils.sendVideoEventWithFrom(statPage, "双击屏幕点赞", video, statSource, from);
                // 显示❤️
                showDoubleTapHeart(holder.playLayout, e);
                // 发送点赞
                if (!video.isLiked() && AccountManager.getInstance().isLogin()) {
                    // 已点赞时不发送
                    // 未登录时不发送
                    holder.praiseLayout.performClick();
                }
                // Returning true marks the double tap as handled.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Offline taps send the statistic but do not change playback.
                VideoStatisticUtils.sendVideoEventWithFrom(statPage, "点击播放/暂停", video, statSource, from);
                // 播放、暂停
                if (NetworkUtils.isConnected()) {
                    if (player.isPlaying()) {
                        player.pause();
                        // The play lock is set together with a user pause; it is not cleared in
                        // this class.
                        player.setPlayLocked(true);
                    } else {
                        // When the detail screen's wifiAutoPlay flag is on and Wi-Fi is not
                        // connected, the host decides whether to play; otherwise playback starts
                        // here.
                        if (VideoDetailFragment.wifiAutoPlay && !NetworkUtils.isWifiConnected()) {
                            actionListener.onMobileNetworkPlay(holder, holder.getAdapterPosition());
                        } else {
                            // bindVideo installs this holder's listener on the shared player, so
                            // later player callbacks update this row.
                            holder.bindVideo(video);
                        }
                    }
                }
                // Single taps are always reported as handled.
                return true;
            }
        });
        holder.playLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Whatever the detector returns is returned as the touch result, so the layout
                // consumes the gestures it recognizes.
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Copies seven fields from the state to the video, only when both are present and the ids
     * match; otherwise the video keeps its own values.
     */
    private void syncStateToVideo(Video video, VideoState state) {
        if (video != null && state != null && video.getId() == state.getVideoId()) {
            video.setLikeCount(state.getLikeCount());
            video.setLiked(state.isLiked());
            video.setCommentCount(state.getCommentCount());
            video.setPlayCount(state.getPlayCount());
            video.setForwardCount(state.getForwardCount());
            video.setOpenState(state.getOpenState());
            video.setVideoStatus(state.getVideoStatus());
        }
    }

    /**
     * Adds a temporary heart at the touch point, floats it up and fades it over a second, then
     * removes it.
     */
    private void showDoubleTapHeart(final RelativeLayout playLayout, MotionEvent e) {
        final ImageView heartView = new ImageView(playLayout.getContext());
        heartView.setImageResource(R.drawable.video__video_icon_praise_selected);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(heartSize, heartSize);
        // Centers the heart horizontally on the touch. Example: touch x 300 with a 192 px heart
        // gives a left margin of 300 - 96 = 204.
        lp.leftMargin = (int) e.getX() - heartSize / 2;
        // The top margin also subtracts the status bar height. Example: touch y 600, heart 192 px,
        // status bar 72 px gives 600 - 96 - 72 = 432.
        lp.topMargin = (int) e.getY() - heartSize / 2 - ScreenUtils.getStatusBarHeight();
        playLayout.addView(heartView, lp);
        // The heart view is removed when the animation ends, so repeated double taps do not leave
        // views behind.
        floatUpAndFade(heartView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                playLayout.removeView(heartView);
            }
        });
    }

    /**
     * Shrinks both axes and fades to transparent together over 200 ms; the optional listener is
     * how the like toggle runs after the icon disappears.
     */
    private void scaleOut(View view, AnimatorListenerAdapter listener) {
        ObjectAnimator scaleXOut = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f);
        ObjectAnimator scaleYOut = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f);
        ObjectAnimator alphaOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(scaleXOut).with(scaleYOut).with(alphaOut);
        animSet.setDuration(200);
        if (listener != null) {
            animSet.addListener(listener);
        }
        animSet.start();
    }

    /**
     * Mirror of scaleOut, growing from zero size and full transparency back to normal over 200 ms.
     */
    private void scaleIn(View view, AnimatorListenerAdapter listener) {
        ObjectAnimator scaleXIn = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
        ObjectAnimator scaleYIn = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f);
        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(scaleXIn).with(scaleYIn).with(alphaIn);
        animSet.setDuration(200);
        if (listener != null) {
            animSet.addListener(listener);
        }
        animSet.start();
    }

    /**
     * Moves the view up by hideOffsetY while fading it out over 1000 ms, both at the same time.
     */
    private void floatUpAndFade(View view, AnimatorListenerAdapter listener) {
        ObjectAnimator alphaOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        ObjectAnimator translateOut = ObjectAnimator.ofFloat(view, "translationY", 0, hideOffsetY);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(translateOut).with(alphaOut);
        animSet.setDuration(1000);
        if (listener != null) {
            animSet.addListener(listener);
        }
        animSet.start();
    }

    /**
     * True only when the screen's height-to-width ratio is at most 1.7 and the video is taller
     * than wide.
     */
    private boolean isPortraitVideo(Context context, Video video) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Example: a 1280x800 screen gives 1.6, which passes; a 1920x1080 screen gives about 1.78,
        // which fails whatever the video's shape.
        final boolean smallerThan169 = (float) ScreenUtils.getScreenHeight(windowManager) / ScreenUtils.getScreenWidth(windowManager) <= 1.7f;
        // A square video counts as not vertical.
        final boolean videoVertical = video.getHeight() > video.getWidth();
        return smallerThan169 && videoVertical;
    }

    /**
     * Of the player's four states, only STATE_READY passes these checks, so this is true only when
     * ready and playWhenReady is set.
     */
    private boolean isActivePlayback(boolean playWhenReady, int playbackState) {
        return playbackState != Player.STATE_ENDED &&
                playbackState != Player.STATE_IDLE &&
                playbackState != Player.STATE_BUFFERING &&
                playWhenReady;
    }

    /**
     * Inner class so it can use the binder's shared player, statistic fields, timing fields and
     * boundPosition.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set by bindAdPopups and bindVideo and cleared by recycle; adClickListener,
         * updateResizeMode and showSoftAdPopup read it.
         */
        private Video video;
        /**
         * Installed by bindAdPopups for hard ads with a display window or for soft ads, and run
         * once by the progress poll at the halfway point.
         */
        private AdTrigger adTrigger;
        ImageView thumbView;
        PlayerView playerView;
        RelativeLayout playLayout;
        ImageView ivPlay;
        /**
         * Polls player position; once playback reaches half the duration it stops polling and
         * fires the ad trigger, otherwise it schedules itself again.
         */
        private Runnable progressChecker = new Runnable() {
            @Override
            public void run() {
                long current = player.getCurrentPosition();
                long duration = player.getDuration();
                LogUtils.d("VideoDetailBinder", String.format(Locale.getDefault(), "Current: %1$d, Duration: %2$d", current, duration));
                // Example: duration 30000 ms and position 15000 ms triggers the popup. A duration
                // of 0 or less, meaning not yet known, keeps polling.
                if (duration > 0 && current >= duration / 2) {
                    // 播放过半: 显示广告弹框
                    cancelProgressCheck();
                    if (adTrigger != null) {
                        adTrigger.trigger();
                    }
                } else {
                    scheduleProgressCheck();
                }
            }
        };
        RelativeLayout rootView;
        ImageView avatarView;
        ImageView followButton;
        LinearLayout praiseLayout;
        ImageView praiseIcon;
        TextView praiseCount;
        View commentLayout;
        TextView tvMessage;
        LinearLayout shareLayout;
        ImageView ivShare;
        TextView shareCount;
        LinearLayout carBrandLayout;
        ImageView carBrandLogo;
        TextView openStateText;
        TextView videoStatusText;
        TextView brandNameText;
        TextView tvUserName;
        TextView tvTitle;
        LinearLayout tagLayout;
        TextView tvTag;
        TextView adDetailText;
        TextView tagActionText;
        View progressLayout;
        ImageView progressBar;
        ImageView shootButton;
        ImageView settingButton;
        View bottomLayout;
        View deletedLayout;
        TextView tvAdLabel;

        ViewGroup adPopupContainer;
        ViewStub hardAdStub;
        ViewStub softAdStub;
        View hardAdPopup;
        TextView hardAdTitle;
        ImageView hardAdImage;
        TextView hardAdDesc;
        ImageView hardAdClose;
        TextView hardAdDetail;
        View softAdPopup;
        TextView softAdTitle;
        ImageView softAdImage;
        TextView softAdDesc;
        ImageView softAdAvatar1;
        ImageView softAdAvatar2;
        ImageView softAdAvatar3;
        TextView softAdReadCount;
        ImageView softAdClose;

        /**
         * Only fires the ad's click statistic, trying the soft ad first; it does nothing when no
         * video is bound.
         */
        View.OnClickListener adClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (video != null) {
                    if (video.isSoftAd()) {
                        video.getSoftAd().getAdItemHandler().fireClickStatistic();
                    } else if (video.isHardAd()) {
                        video.getHardAd().getAdItemHandler().fireClickStatistic();
                    }
                }
            }
        };

        /**
         * Looks up every child view once so binds reuse the references.
         */
        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.img_thumb);
            playerView = itemView.findViewById(R.id.playerView);
            playLayout = itemView.findViewById(R.id.rl_play);
            ivPlay = itemView.findViewById(R.id.img_play);
            rootView = itemView.findViewById(R.id.root_view);
            avatarView = itemView.findViewById(R.id.iv_photo);
            followButton = itemView.findViewById(R.id.iv_follow);
            praiseLayout = itemView.findViewById(R.id.ll_praise);
            praiseIcon = itemView.findViewById(R.id.iv_praise);
            praiseCount = itemView.findViewById(R.id.tv_praise);
            commentLayout = itemView.findViewById(R.id.ll_message);
            tvMessage = itemView.findViewById(R.id.tv_message);
            shareLayout = itemView.findViewById(R.id.ll_share);
            ivShare = itemView.findViewById(R.id.iv_share);
            shareCount = itemView.findViewById(R.id.tv_share);
            carBrandLayout = itemView.findViewById(R.id.ll_car_brand);
            carBrandLogo = itemView.findViewById(R.id.iv_car_brand);
            openStateText = itemView.findViewById(R.id.tv_open_state);
            videoStatusText = itemView.findViewById(R.id.tv_video_status);
            brandNameText = itemView.findViewById(R.id.tv_brand_name);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tagLayout = itemView.findViewById(R.id.ll_tag);
            tvTag = itemView.findViewById(R.id.tv_tag);
            progressLayout = itemView.findViewById(R.id.layout_progress);
            progressBar = itemView.findViewById(R.id.iv_progress);
            shootButton = itemView.findViewById(R.id.iv_shoot);
            settingButton = itemView.findViewById(R.id.iv_setting);
            bottomLayout = itemView.findViewById(R.id.layout_bottom);
            deletedLayout = itemView.findViewById(R.id.layout_deleted);
            tvAdLabel = itemView.findViewById(R.id.tv_ad_flag);
            adDetailText = itemView.findViewById(R.id.tv_ad_detail);
            tagActionText = itemView.findViewById(R.id.tv_tag_action);

            adPopupContainer = itemView.findViewById(R.id.layout_ad_popup_container);
            // The popup stubs are looked up inside the popup container, where they are inflated on
            // first use.
            hardAdStub = adPopupContainer.findViewById(R.id.stub_hard_ad_popup);
            softAdStub = adPopupContainer.findViewById(R.id.stub_soft_ad_popup);

            // Sets a slide-in animation from 290dp left for appearing children but disables every
            // transition type at first; showHardAdPopup and showSoftAdPopup enable APPEARING just
            // before showing a popup, and it stays enabled for this container afterwards.
            LayoutTransition lt = new LayoutTransition();
            // The animator has no target here; LayoutTransition applies it to each child that
            // appears.
            ObjectAnimator animator = ObjectAnimator.ofFloat(null, "translationX", -DimensionUtils.dip2px(290), 0);
            lt.setAnimator(LayoutTransition.APPEARING, animator);
            lt.disableTransitionType(LayoutTransition.APPEARING);
            lt.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
            lt.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
            lt.disableTransitionType(LayoutTransition.DISAPPEARING);
            lt.disableTransitionType(LayoutTransition.CHANGING);
            adPopupContainer.setLayoutTransition(lt);
        }

        /**
         * Precondition: video must already be set, because isPortraitVideo reads its size.
         * Portrait videos fill the height, others fill the width.
         */
        void updateResizeMode() {
            boolean portrait = VideoDetailBinder.this.isPortraitVideo(itemView.getContext(), video);
            if (playerView != null) {
                playerView.setResizeMode(portrait ? AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT : AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
            }
        }

        /**
         * Records the video, then either installs a new listener on the shared player and starts
         * playback in this holder's PlayerView, or, for a missing video or empty URL, pauses and
         * releases the player.
         */
        void bindVideo(final Video video) {
            this.video = video;

            final boolean available = video != null && !StringUtils.isEmpty(video.getVideoUrl());
            // A local copy of the shared player, used inside the listener callbacks.
            VideoPlayManager player = VideoDetailBinder.this.player;
            if (available) {
                // Replaces any listener from the previously played holder, so only this holder
                // reacts to the callbacks that follow.
                player.setListener(new VideoPlayerListener() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onReady() {
                        // Hides the cover once frames are ready, stops the buffering pulse and
                        // starts the halfway poll.
                        thumbView.setVisibility(View.GONE);
                        if (player.isPlaying()) {
                            ivPlay.animate().alpha(0).start();
                        }
                        cancelProgressAnimation();
                        scheduleProgressCheck();
                    }

                    @Override
                    public void onFirstReady() {
                        // Runs only on the first ready of this playback; hard ads also fire a play
                        // statistic and, after 3000 ms, mark the ad detail text selected.
                        playCounter.deleteComment(video.getId());
                        if (video.isHardAd()) {
                            video.getHardAd().getAdItemHandler().firePlayStatistic();

                            if (video.isHardAd()) {
                                Runnable next = new Runnable() {
                                    @Override
                                    public void run() {
                                        adDetailText.setSelected(true);
                                    }
                                };
                                // The runnable is kept in the tag so recycle and bindAdPopups can
                                // remove it before it runs on a reused view.
                                adDetailText.setTag(next);
                                UiThreadUtils.postDelayed(next, 3000);
                            }
                        }
                    }

                    @Override
                    public void onPlay() {
                        ivPlay.animate().alpha(0).start();
                    }

                    @Override
                    public void onPause() {
                        ivPlay.animate().alpha(1).start();
                        // Pausing stops both the buffering pulse and the halfway poll; the poll
                        // restarts from onReady.
                        cancelProgressAnimation();
                        cancelProgressCheck();
                    }

                    @Override
                    public void onBuffering() {
                        startScalePulse(progressBar);
                    }

                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        // Starts timing on entering active playback and adds the elapsed time on
                        // leaving it. Example: start at 10000 ms and stop at 25000 ms adds 15000
                        // ms to playDuration.
                        if (isActivePlayback(playWhenReady, playbackState)) {
                            // 正在播放
                            playStartTime = System.currentTimeMillis();
                        } else if (playStartTime > 0) {
                            // 停止播放
                            playDuration += (System.currentTimeMillis() - playStartTime);
                            playStartTime = 0;
                        }
                    }

                    @Override
                    public void onTracksChanged(int windowIndex) {
                        // Window indexes above 1 on a hard ad fire the play statistic again; index
                        // 3 swaps the share icon; any index other than 1 sends an end event before
                        // the start event.
                        if (windowIndex > 1 && video.isHardAd()) {
                            // 重复播放
                            video.getHardAd().getAdItemHandler().firePlayStatistic();
                        }
                        if (windowIndex == 3) {
                            ivShare.setImageResource(R.drawable.video__share_comment);
                        }
                        if (windowIndex != 1) {
                            VideoStatisticUtils.sendVideoEventWithFrom(statPage, "视频结束播放", video, statSource, from);
                        }
                        VideoStatisticUtils.sendVideoEventWithFrom(statPage, "视频开始播放", video, statSource, from);
                        // The halfway poll is stopped when tracks change; the next onReady starts
                        // it again.
                        cancelProgressCheck();
                    }

                    @Override
                    public void onError() {
                        // Shows an error image on the cover and stops both the pulse and the poll.
                        thumbView.setVisibility(View.VISIBLE);
                        thumbView.setImageResource(R.drawable.video__play_error);
                        cancelProgressAnimation();
                        cancelProgressCheck();
                    }

                    @Override
                    public void onEnded() {
                        thumbView.setVisibility(View.VISIBLE);
                        cancelProgressCheck();
                    }

                    @Override
                    public void onRelease() {
                        thumbView.setVisibility(View.VISIBLE);
                        // Closes any open timing interval so the report includes time up to
                        // release.
                        if (playStartTime > 0) {
                            // 正在播放
                            playDuration += (System.currentTimeMillis() - playStartTime);
                            playStartTime = 0;
                        }
                        // Reported before the poll is canceled; reportPlayTime resets the total
                        // for the next playback.
                        reportPlayTime();
                        cancelProgressCheck();
                    }

                    private void reportPlayTime() {
                        // Integer division drops the remainder. Example: 15500 ms becomes 15 s.
                        playDuration = playDuration / 1000;
                        VideoStatisticUtils.sendVideoEventWithPlayTime(statPage, "播放视频", video, statSource, playDuration, from);
                        playDuration = 0;
                    }
                });
                boolean portrait = VideoDetailBinder.this.isPortraitVideo(itemView.getContext(), video);
                // Portrait is computed for this video and passed to the player along with this
                // holder's PlayerView.
                player.play(itemView.getContext(), playerView, video.getVideoUrl(), portrait);
                // Playback resumes right after play, so no extra call is needed to start it.
                player.resume();
            } else {
                // Reached for a missing video or empty URL; the player is paused and released
                // rather than pointed at an empty source.
                player.pause();
                player.release();
            }
        }

        private void cancelProgressAnimation() {
            // Reads the animator that startScalePulse stored in the tag; canceling it also ends
            // it, which hides the progress bar through the end listener.
            ObjectAnimator animator = (ObjectAnimator) progressBar.getTag();
            if (animator != null) {
                animator.cancel();
            }
        }

        /**
         * Fades the play icon in or out instead of changing its visibility.
         */
        public void setPlayVisible(boolean visible) {
            ivPlay.animate().alpha(visible ? 1f : 0f).start();
        }

        /**
         * Pulses the bar's width from zero to full every 500 ms, repeating up to 1000 times, and
         * keeps it visible only while the animator runs.
         */
        private void startScalePulse(final ImageView progressBar) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(progressBar, "scaleX", 0f, 1f);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    progressBar.setVisibility(View.GONE);
                }
            });
            // With 500 ms per run, the pulse lasts about eight minutes unless it is canceled
            // first.
            animator.setRepeatCount(1000);
            animator.setDuration(500);
            animator.start();
            progressBar.setTag(animator);
        }

        /**
         * Inflates the popup if needed, then fills it and makes it visible; nothing is shown
         * without an ad item and its handler.
         */
        void showHardAdPopup(Video.AdItem hardAdDetail) {
            inflateHardAdPopup();
            if (hardAdPopup != null && hardAdDetail != null && hardAdDetail.getAdItemHandler() != null) {
                // APPEARING is enabled only now, so the popup slides in while earlier layout
                // changes in the container were not animated.
                LayoutTransition lt = adPopupContainer.getLayoutTransition();
                if (lt != null) {
                    lt.enableTransitionType(LayoutTransition.APPEARING);
                }
                hardAdPopup.setVisibility(View.VISIBLE);

                AdItemHandler adItemHandler = hardAdDetail.getAdItemHandler();
                ImageDisplayUtils.displayRoundCornerImage(hardAdImage, adItemHandler.getIcon(),
                        ImageDisplayUtils.DEFAULT_PLACEHOLDER, DimensionUtils.dip2px(1));
                hardAdTitle.setText(adItemHandler.getAdTitle());
                hardAdDesc.setText(adItemHandler.getAdDescription());
            }
        }

        /**
         * Inflates the stub once and keeps the popup hidden until showHardAdPopup is called; after
         * inflation the stub is no longer usable, which is why hardAdPopup is checked first.
         */
        private void inflateHardAdPopup() {
            if (hardAdPopup == null && hardAdStub != null) {
                hardAdPopup = hardAdStub.inflate();
                hardAdPopup.setVisibility(View.GONE);

                hardAdTitle = hardAdPopup.findViewById(R.id.tv_hard_ad_popup_title);
                hardAdImage = hardAdPopup.findViewById(R.id.iv_hard_ad_popup_image);
                hardAdDesc = hardAdPopup.findViewById(R.id.tv_hard_ad_popup_description);
                hardAdClose = hardAdPopup.findViewById(R.id.iv_hard_ad_popup_close);
                hardAdDetail = hardAdPopup.findViewById(R.id.tv_hard_ad_popup_detail);

                // The detail text starts in the selected state in this popup.
                hardAdDetail.setSelected(true);
                // Closing only hides the popup; the inflated views are kept for later reuse.
                hardAdClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hardAdPopup.setVisibility(View.GONE);
                    }
                });
                // The detail text and the popup body both fire the ad click statistic.
                hardAdDetail.setOnClickListener(adClickListener);
                hardAdPopup.setOnClickListener(adClickListener);
            }
        }

        /**
         * Unlike the hard ad popup this does not inflate, so inflateSoftAdPopup must have run
         * first; bindAdPopups does that when it installs a soft ad trigger.
         */
        void showSoftAdPopup(Video.AdItem softAdDetail) {
            if (softAdPopup != null && softAdDetail != null && softAdDetail.getAdItemHandler() != null) {
                LayoutTransition lt = adPopupContainer.getLayoutTransition();
                if (lt != null) {
                    lt.enableTransitionType(LayoutTransition.APPEARING);
                }
                softAdPopup.setVisibility(View.VISIBLE);

                AdItemHandler adItemHandler = softAdDetail.getAdItemHandler();
                String imageUrl = null;
                if (adItemHandler.getImageData() != null) {
                    imageUrl = adItemHandler.getImageData().getImage();
                }
                ImageDisplayUtils.displayRoundCornerImage(softAdImage, imageUrl,
                        ImageDisplayUtils.DEFAULT_PLACEHOLDER, DimensionUtils.dip2px(1));
                softAdTitle.setText(adItemHandler.getAdTitle());
                softAdDesc.setText(adItemHandler.getAdDescription());
                // Up to three avatars are shown; missing slots use the default avatar. Example:
                // two avatars leave the third slot on the default.
                int size = CollectionUtils.size(softAdDetail.getAvatars());
                ImageDisplayUtils.displayImage(softAdAvatar1, size > 0 ? softAdDetail.getAvatars().get(0) : null, R.drawable.video__soft_ad_default_avatar);
                ImageDisplayUtils.displayImage(softAdAvatar2, size > 1 ? softAdDetail.getAvatars().get(1) : null, R.drawable.video__soft_ad_default_avatar);
                ImageDisplayUtils.displayImage(softAdAvatar3, size > 2 ? softAdDetail.getAvatars().get(2) : null, R.drawable.video__soft_ad_default_avatar);
                // Colors only the formatted count; the suffix appended next lies outside the
                // exclusive span and keeps the default color.
                SpannableStringBuilder sb = new SpannableStringBuilder(VideoFormatUtils.formatCount(softAdDetail.getUserCount()));
                sb.setSpan(new ForegroundColorSpan(Color.parseColor("#F03323")), 0, sb.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append("人看过");
                softAdReadCount.setText(sb);
                // The view event is fired through the holder's current video rather than the
                // passed ad item.
                video.getSoftAd().getAdItemHandler().fireViewEvent();
            }
        }

        /**
         * Inflates the stub once and keeps the popup hidden until showSoftAdPopup is called.
         */
        private void inflateSoftAdPopup() {
            if (softAdPopup == null && softAdStub != null) {
                softAdPopup = softAdStub.inflate();
                softAdPopup.setVisibility(View.GONE);

                softAdTitle = softAdPopup.findViewById(R.id.tv_soft_ad_popup_title);
                softAdImage = softAdPopup.findViewById(R.id.iv_soft_ad_popup_image);
                softAdDesc = softAdPopup.findViewById(R.id.tv_soft_ad_popup_desc);
                softAdAvatar1 = softAdPopup.findViewById(R.id.iv_soft_ad_popup_avatar1);
                softAdAvatar2 = softAdPopup.findViewById(R.id.iv_soft_ad_popup_avatar2);
                softAdAvatar3 = softAdPopup.findViewById(R.id.iv_soft_ad_popup_avatar3);
                softAdReadCount = softAdPopup.findViewById(R.id.tv_soft_ad_popup_read_count);
                softAdClose = softAdPopup.findViewById(R.id.iv_soft_ad_popup_close);

                softAdClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        softAdPopup.setVisibility(View.GONE);
                    }
                });
                softAdPopup.setOnClickListener(adClickListener);
            }
        }

        /**
         * Clears the bound video and trigger, stops polling, cancels the delayed ad-detail
         * selection and hides both popups; boundPosition is not reset here.
         */
        void recycle() {
            video = null;
            adTrigger = null;
            // Stopping the poll here keeps a detached row from firing an ad trigger.
            cancelProgressCheck();

            adDetailText.setSelected(false);
            if (adDetailText.getTag() instanceof Runnable) {
                UiThreadUtils.removeCallbacks((Runnable) adDetailText.getTag());
            }
            if (hardAdPopup != null) {
                hardAdPopup.setVisibility(View.GONE);
            }
            if (softAdPopup != null) {
                softAdPopup.setVisibility(View.GONE);
            }
        }

        /**
         * Resets the ad views for a newly bound position and installs the halfway trigger; repeat
         * calls for the same position return at once.
         */
        void bindAdPopups(final Video video) {
            if (getAdapterPosition() == boundPosition) {
                return;
            }
            // Recorded before the reset so onBindViewHolder skips this call for rebinds of the
            // same position.
            boundPosition = getAdapterPosition();
            this.video = video;
            // Clears any earlier selection and pending delayed selection left by a previous video
            // on this holder.
            adDetailText.setSelected(false);
            if (adDetailText.getTag() instanceof Runnable) {
                UiThreadUtils.removeCallbacks((Runnable) adDetailText.getTag());
            }
            if (video.isHardAd()) {
                adDetailText.setVisibility(View.VISIBLE);
                adDetailText.setOnClickListener(adClickListener);
            } else {
                adDetailText.setVisibility(View.GONE);
            }
            if (hardAdPopup != null) {
                hardAdPopup.setVisibility(View.GONE);
            }
            if (softAdPopup != null) {
                softAdPopup.setVisibility(View.GONE);
            }

            // 硬广、软广在播放过半时弹框
            final Video.AdItem hardAd = video.getHardAd();
            // A hard ad gets a trigger only when its item allows a display window; a soft ad
            // always gets one.
            if (video.isHardAd() && hardAd != null && hardAd.isDisplayWindow()) {
                adTrigger = new AdTrigger() {
                    @Override
                    public void trigger() {
                        VideoViewHolder.this.showHardAdPopup(hardAd);
                    }
                };
                // Popups are inflated ahead of time so showing them at the halfway point only
                // fills and reveals views.
                inflateHardAdPopup();
            } else if (video.isSoftAd()) {
                adTrigger = new AdTrigger() {
                    @Override
                    public void trigger() {
                        VideoViewHolder.this.showSoftAdPopup(video.getSoftAd());
                    }
                };
                inflateSoftAdPopup();
            }
        }

        /**
         * Posts the checker 500 ms later only while playback is before the halfway point or the
         * duration is unknown. Example: duration 60000 ms at 20000 ms schedules; at 30000 ms
         * nothing is posted.
         */
        private void scheduleProgressCheck() {
            long duration = player.getDuration();
            long current = player.getCurrentPosition();
            if (duration <= 0 || current < duration / 2) {
                cancelProgressCheck();
                // Removing first keeps at most one pending check at a time.
                UiThreadUtils.postDelayed(progressChecker, 500);
            }
        }

        /**
         * Removes any pending check; safe to call when none is posted.
         */
        private void cancelProgressCheck() {
            UiThreadUtils.removeCallbacks(progressChecker);
        }
    }

    /**
     * One-method hook that progressChecker calls at the halfway point; bindAdPopups provides the
     * hard or soft popup version.
     */
    private interface AdTrigger {
        void trigger();
    }
}
