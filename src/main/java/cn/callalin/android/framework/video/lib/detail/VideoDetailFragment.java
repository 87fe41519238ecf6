/*
 * Shows a vertical, page-snapping feed of short videos from a VideoListRepository and plays
 * whichever page is in view. The repository reaches the fragment through VideoRepositoryCache,
 * using a key stored in the arguments. initViews builds the RecyclerView, the presenters and the
 * VideoDetailBinder; initData then either renders data the repository already holds or asks
 * VideoListPresenter to fetch it. Scroll listeners record the current index, load more near the
 * end, offer reward videos and call tryAutoPlay. tryAutoPlay plays only while the fragment is
 * resumed and laid out, and only on Wi-Fi until the user accepts mobile data. The fragment is also
 * the callback target for the binder, the list, like and action presenters, and the dialogs, and
 * it pushes their results back into the binder.
 */
package cn.callalin.android.framework.video.lib.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.core.widget.StateLayout;
import cn.callalin.android.framework.video.lib.R;
import cn.callalin.android.framework.video.lib.api.VideoDetailOptions;
import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import cn.callalin.android.framework.video.lib.base.BaseFragment2;
import cn.callalin.android.framework.video.lib.common.BaseRewardVideoRepository;
import cn.callalin.android.framework.video.lib.common.VideoRepositoryCache;
import cn.callalin.android.framework.video.lib.common.model.entity.Tag;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.framework.video.lib.common.model.entity.VideoState;
import cn.callalin.android.framework.video.lib.detail.comment.CommentListDialog;
import cn.callalin.android.framework.video.lib.detail.comment.InputCommentDialog;
import cn.callalin.android.framework.video.lib.detail.comment.VideoDescriptionDialog;
import cn.callalin.android.framework.video.lib.detail.comment.VideoShareDialog;
import cn.callalin.android.framework.video.lib.detail.comment.WifiStateDialog;
import cn.callalin.android.framework.video.lib.tag.VideoTagActivity;
import cn.callalin.android.framework.video.lib.utils.PreferenceUtils2;
import cn.callalin.android.framework.video.lib.utils.TagActionHelper;
import cn.callalin.android.framework.video.lib.utils.VideoFormatUtils;
import cn.callalin.android.framework.video.lib.utils.VideoStatisticUtils;

import video.detail.presenter.CommentLikePresenter;
import video.detail.presenter.VideoDetailPresenter;
import video.detail.view.CommentView2;
import video.detail.view.VideoDetailView;
import video.list.VideoListPresenter;
import video.list.view.VideoListView;
import video.player.VideoPlayManager;
import com.solvino.qichebaojia.lib.app.viewbinder.LoadMoreItem;
import com.solvino.qichebaojia.lib.app.viewbinder.LoadMoreViewBinder;
import login.AccountLoginListener;
import login.LoginListenerAdapter;
import navigation.UrlRouter;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class VideoDetailFragment extends BaseFragment2
        implements VideoDetailBinder.VideoItemListener, VideoListView, CommentView2, VideoDetailView {
    /**
     * Argument keys shared by newInstance and initVariables. REPOSITORY_KEY holds a cache key, not
     * the repository itself, and OPTIONS_KEY is present only when options were given.
     */
    static final String REPOSITORY_KEY = "repository_key";
    static final String OPTIONS_KEY = "options";

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private MultiTypeAdapter adapter;
    private Items items;
    private VideoDetailBinder itemBinder;
    private VideoListRepository repository;

    /**
     * Static, so the value is shared by every instance for the life of the class. True means
     * mobile-data playback has not yet been confirmed. The continue button of the mobile-data
     * dialog sets it to false, after which canAutoPlay and the connectivity receiver no longer
     * hold playback back on mobile networks.
     */
    public static boolean wifiAutoPlay = true;
    /**
     * Created once on the first mobile-data prompt and reused afterwards, so the video size it
     * shows comes from that first call.
     */
    private WifiStateDialog nonWifiDialog;
    private ConnectivityReceiver connectivityReceiver;

    // view
    private ImageView guideImage;

    // 帮助播放
    private final VideoPlayManager playController = new VideoPlayManager();

    /**
     * Non-null only while tryAutoPlay waits for the first layout. The null check in tryAutoPlay
     * relies on this so that only one layout listener is registered at a time.
     */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * Source label used in statistics and passed to the binder and comment dialogs. It keeps this
     * default unless options supply a value.
     */
    private String from = "未知";
    private boolean showSettingForSelf;
    private VideoDetailOptions options;
    private final LoadMoreItem loadMoreItem = new LoadMoreItem();
    private VideoListPresenter listPresenter;
    private VideoDetailPresenter actionPresenter;
    private CommentLikePresenter likePresenter;
    /**
     * One random id per fragment instance, shared by the binder and the entry statistic so events
     * from one visit can be grouped.
     */
    private String sessionId = UUID.randomUUID().toString();
    /**
     * Action deferred until a login succeeds. The listener runs it at most once and then clears
     * it; a logout or a cancelled login drops it without running it.
     */
    private Runnable pendingLoginAction;
    private AccountLoginListener loginListener = new LoginListenerAdapter() {
        @Override
        public void onLoginSucceed(@NonNull AuthUser authUser) {
            if (pendingLoginAction != null) {
                pendingLoginAction.run();
                pendingLoginAction = null;
            }
        }

        @Override
        public void onLogout(@NonNull AuthUser current) {
            pendingLoginAction = null;
        }

        @Override
        public void onLoginCancelled() {
            pendingLoginAction = null;
        }
    };
    /**
     * Guards registerLoginListener so the listener is added to AccountManager at most once, and
     * tells onDestroy whether it has to be removed.
     */
    private boolean loginListenerRegistered = false;
    private AnimationDrawable animationDrawable;
    /**
     * Set in onResume and cleared in onPause. canAutoPlay requires it, so nothing starts playing
     * while the fragment is in the background.
     */
    private boolean resumed = false;

    /**
     * The repository is not put into the Bundle. It is stored in VideoRepositoryCache, and the key
     * returned by put is saved instead; initVariables later reads that key as a long, so the two
     * methods must stay in step.
     */
    public static VideoDetailFragment newInstance(VideoListRepository repository, VideoDetailOptions options) {
        VideoDetailFragment fragment = new VideoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(REPOSITORY_KEY, VideoRepositoryCache.getInstance().put(repository));
        if (options != null) {
            bundle.putSerializable(OPTIONS_KEY, options);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Despite the name, the flag is written to the player's user-paused state. Passing true pauses
     * a playing video, and passing false resumes playback if canAutoPlay allows it. Nothing
     * happens when the value does not change, so repeated calls do not restart or re-pause
     * playback.
     */
    public void setAutoPlay(boolean flag) {
        if (playController.isUserPaused() != flag) {
            playController.setUserPaused(flag);
            if (flag && playController.isPlaying()) {
                playController.pause();
            } else if (!flag && canAutoPlay()) {
                tryAutoPlay();
            }
        }
    }

    @Override
    public void initVariables(Bundle bundle) {
        // The default of -1 is used when the argument is absent, for example when newInstance was
        // not used. The fields from, showSettingForSelf and options stay at their defaults when no
        // options were passed.
        repository = VideoRepositoryCache.getInstance().take(bundle.getLong(REPOSITORY_KEY, -1));
        options = (VideoDetailOptions) bundle.getSerializable(OPTIONS_KEY);
        if (options != null) {
            showSettingForSelf = options.isShowSettingForSelf();
            from = options.getFrom();
        }
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds a placeholder Video that carries only the current id, or -1 when there is no
        // repository, just so the entry statistic can be sent before any data loads.
        Video video = new Video();
        video.setId(repository != null ? repository.getCurrentVideoId() : -1);
        VideoStatisticUtils.sendVideoEventWithFrom(this, "进入短视频详情页", video, sessionId, from);

        View view = inflater.inflate(R.layout.video__video_detail_fragment, container, false);
        loadView = (StateLayout) view.findViewById(R.id.loadView);
        guideImage = (ImageView) view.findViewById(R.id.iv_guide);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Change animations are off, so notifyItemChanged on a full-screen page does not
        // cross-fade the player view.
        recyclerView.setItemAnimator(null); // 关闭动画
        // Snaps scrolling to exactly one item per page. The idle-state logic in initListeners
        // depends on this: after a snap, a single child is laid out.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        initListeners();

        // listPresenter exists only when a repository was found. initData and loadMoreIfNeeded
        // reach the presenter only on paths that depend on the repository.
        if (repository != null) {
            listPresenter = new VideoListPresenter(repository);
            listPresenter.setPresenter(this);
        }
        actionPresenter = new VideoDetailPresenter();
        actionPresenter.setPresenter(this);
        likePresenter = new CommentLikePresenter();
        likePresenter.setPresenter(this);
        items = new Items(20);
        adapter = new MultiTypeAdapter(items);
        recyclerView.setAdapter(adapter);
        // The adapter renders two item types: the load-more footer, which is kept last when
        // present, and Video pages drawn by itemBinder.
        adapter.register(LoadMoreItem.class, new LoadMoreViewBinder());
        itemBinder = new VideoDetailBinder(this, playController, showSettingForSelf, sessionId, from);
        itemBinder.setActionListener(this);
        adapter.register(Video.class, itemBinder);
        connectivityReceiver = new ConnectivityReceiver();
        // The state layout's retry action reruns initData, which reloads from the repository.
        loadView.setOnRefreshListener(new StateLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        return view;
    }

    private void initListeners() {
        // 切换
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // findFirstVisibleItemPosition returns -1 when nothing is visible, so the
                    // index is saved only when it is zero or more.
                    int currentIndex = layoutManager.findFirstVisibleItemPosition();
                    if (repository != null && CollectionUtils.isNotEmpty(items)) {
                        if (currentIndex >= 0) {
                            repository.setCurrentIndex(currentIndex);
                        }
                    }

                    // Exactly one laid-out child means the snap has settled on a single page. Only
                    // then are the ad popups bound and playback tried, so nothing starts halfway
                    // through a swipe.
                    if (layoutManager.getChildCount() == 1) {
                        if (currentIndex >= 0 && currentIndex < adapter.getItemCount()) {
                            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(currentIndex);
                            if (holder instanceof VideoDetailBinder.VideoViewHolder) {
                                VideoDetailBinder.VideoViewHolder viewHolder = (VideoDetailBinder.VideoViewHolder) holder;
                                if (items.get(currentIndex) instanceof Video) {
                                    viewHolder.bindAdPopups((Video) items.get(currentIndex));
                                }
                            }
                        }

                        tryAutoPlay();
                    }
                }
                // 加载更多
                loadMoreIfNeeded(newState);
            }
        });

        // 激励视频
        addRewardVideoScrollListener();
    }

    /**
     * Added only when the repository supports reward videos at construction time. Each callback
     * checks the type again before casting.
     */
    private void addRewardVideoScrollListener() {
        if (repository instanceof BaseRewardVideoRepository) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (repository instanceof BaseRewardVideoRepository) {
                        BaseRewardVideoRepository rewardVideoRepository = (BaseRewardVideoRepository) repository;
                        int first = layoutManager.findFirstVisibleItemPosition();
                        int last = layoutManager.findLastVisibleItemPosition();

                        // The reward check runs against the last visible position, which is the
                        // page coming into view. For example, with a 1000 px list and the first
                        // page's top at -300, the rate is 0.3, so the reward video is tried for
                        // that incoming page.
                        if (rewardVideoRepository.isRewardVideoPosition(last)) {
                            // 第一个可见项滑出至少 30% 时尝试显示激励视频
                            View view = layoutManager.findViewByPosition(first);
                            if (view != null && recyclerView.getHeight() > 0) {
                                float rate = Math.abs(view.getTop()) * 1.0f / recyclerView.getHeight();
                                if (rate >= 0.3f) {
                                    rewardVideoRepository.tryShowRewardVideo(getActivity(), last);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // When scrolling stops, the settled first page is offered as a reward position
                    // as well. This covers swipes that ended before the 30% test fired.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int first = layoutManager.findFirstVisibleItemPosition();
                        if (repository instanceof BaseRewardVideoRepository) {
                            ((BaseRewardVideoRepository) repository).tryShowRewardVideo(getActivity(), first);
                        }
                    }
                }
            });
        }
    }

    /**
     * Loads the next page only when idle, when both the footer and the repository allow it, and
     * when the last visible item is within four of the end. For example, with 10 adapter items and
     * the last visible at index 6, 6 + 4 >= 10 triggers a load. The footer is switched to loading
     * and redrawn first, so the user sees progress before the request starts.
     */
    private void loadMoreIfNeeded(int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (loadMoreItem.canLoadMore() && repository.canLoadMore()) {
                if (layoutManager.findLastVisibleItemPosition() + 4 >= adapter.getItemCount()) {
                    loadMoreItem.setState(StateLayout.STATE_LOADING);
                    int index = items.indexOf(loadMoreItem);
                    if (index >= 0) {
                        adapter.notifyItemChanged(index);
                    }
                    if (listPresenter != null) {
                        listPresenter.loadMoreVideoList();
                    }
                }
            }
        }
    }

    /**
     * Nothing is done once the host activity is finishing or the fragment is not attached, because
     * the view holders and the child fragment manager used below are no longer valid.
     */
    private void tryAutoPlay() {
        if (getActivity() == null || getActivity().isFinishing()
                || isDetached() || !isAdded()) {
            return;
        }
        if (recyclerView.isLaidOut()) {
            int first = layoutManager.findFirstVisibleItemPosition();
            if (first >= 0 && first < adapter.getItemCount()) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(first);
                if (holder instanceof VideoDetailBinder.VideoViewHolder) {
                    VideoDetailBinder.VideoViewHolder itemHolder = (VideoDetailBinder.VideoViewHolder) holder;
                    // On a live non-Wi-Fi connection before mobile playback is confirmed, the
                    // confirmation dialog is shown instead of starting playback. Otherwise the
                    // video is bound only when canAutoPlay passes. The display statistic is sent
                    // either way.
                    if (wifiAutoPlay && NetworkUtils.isNetworkAvailable() && !NetworkUtils.isWifiConnected()) {
                        handleNonWifiPlay(itemHolder, first);
                    } else if (items.get(first) instanceof Video && canAutoPlay()) {
                        itemHolder.bindVideo((Video) items.get(first));
                    }
                    VideoStatisticUtils.sendEvent(this, "视频展示");
                } else {
                    // A first visible row that is not a video page, when it is the only item,
                    // means there is nothing to play, so the activity is closed.
                    if (adapter.getItemCount() == 1 && getActivity() != null) {
                        getActivity().finish();
                    }
                }
            } else {
                // 无法播放，退出
                if (adapter.getItemCount() == 0 ||
                        adapter.getItemCount() == 1 && !(adapter.getItems().get(0) instanceof Video)) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        } else {
            // 等待界面布局完成之后，开始自动播放
            if (globalLayoutListener == null) {
                // A one-shot listener that removes itself, clears the field and retries once the
                // RecyclerView reports it is laid out. Layout passes that happen before that are
                // ignored.
                globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (recyclerView.isLaidOut()) {
                            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            globalLayoutListener = null;
                            tryAutoPlay();
                        }
                    }
                };
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            }
        }
    }

    /**
     * Shared by autoplay, the binder's mobile-play callback and the Wi-Fi-lost path. The page's
     * play button is shown so the user can still start playback manually if they close the dialog.
     */
    private void handleNonWifiPlay(final VideoDetailBinder.VideoViewHolder holder, final int position) {
        int videoSize = 0;
        if (items.get(position) instanceof Video) {
            videoSize = ((Video) items.get(position)).getVideoSize();
        }
        holder.setPlayVisible(true);
        if (nonWifiDialog == null) {
            nonWifiDialog = WifiStateDialog.newInstance(videoSize);
        }
        // Pending transactions are run first, so a dialog whose earlier show() has not committed
        // yet is found by its tag, and a second copy is not stacked on top of it.
        getChildFragmentManager().executePendingTransactions();
        if (getChildFragmentManager().findFragmentByTag("非wifi播放") == null
                && !nonWifiDialog.isAdded()) {
            nonWifiDialog.setListener(new WifiStateDialog.ContinueListener() {
                @Override
                public void onContinue() {
                    // Confirming mobile playback clears the static flag for every instance, shows
                    // the guide animation that onResume skipped while the prompt was pending, and
                    // binds the video at the position captured when the prompt was opened.
                    wifiAutoPlay = false;
                    nonWifiDialog.dismiss();
                    showGuideAnimation();
                    if (items.get(position) instanceof Video) {
                        holder.bindVideo((Video) items.get(position));
                    }
                }
            });
            // The player is paused before the prompt appears, so video never keeps playing on
            // mobile data while the dialog waits for an answer.
            playController.pause();
            nonWifiDialog.show(getChildFragmentManager(), "非wifi播放");
        }
    }

    private boolean canAutoPlay() {
        return playController.isPlayable()
                && layoutManager != null
                && adapter != null
                // 界面处于前台时才可播放
                && resumed
                // 未确认移动网络播放时，只在 wifi 下播放
                && (!wifiAutoPlay || NetworkUtils.isWifiConnected());
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumed must be set before tryAutoPlay, because canAutoPlay rejects playback while the
        // flag is false.
        resumed = true;
        if (layoutManager != null && adapter != null) {
            if (playController.isPlayable()) {
                tryAutoPlay();
            }
        }
        // The guide is skipped here while a mobile-data prompt may be pending. In that case the
        // dialog's continue button shows it instead.
        if (!wifiAutoPlay || NetworkUtils.isWifiConnected()) {
            showGuideAnimation();
        }
    }

    /**
     * Shows the swipe guide once: the preference flag is written before the animation starts, so
     * later calls on any path do nothing. The drawable is hidden after twice the sum of its frame
     * durations. For example, frames of 200, 200 and 400 ms give 800, so it is hidden after 1600
     * ms.
     */
    private void showGuideAnimation() {
        boolean guideDisplay = PreferenceUtils2.getBoolean("video_guide", false);
        if (!guideDisplay) {
            PreferenceUtils2.putBoolean("video_guide", true);
            animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.video__video_guide);
            guideImage.setBackground(animationDrawable);
            guideImage.setVisibility(View.VISIBLE);
            int animDuration = 0;
            int animationCount = animationDrawable.getNumberOfFrames();
            for (int i = 0; i < animationCount; i++) {
                animDuration += animationDrawable.getDuration(i);
            }
            animationDrawable.start();
            UiThreadUtils.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    animationDrawable.stop();
                    guideImage.setVisibility(View.GONE);
                }
            }, animDuration * 2);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        //暂停播放
        playController.abandonAudioFocus();
        // The player is paused without the normal pause side effects, and audio focus is released.
        // The player itself is released only when the activity is finishing, so a plain background
        // and return can resume the same player.
        playController.pauseSilently();
        if (getActivity() != null && getActivity().isFinishing()) {
            playController.release();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The connectivity receiver is registered only between onStart and onStop, so network
        // changes are not handled while the fragment is stopped.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getContext().registerReceiver(connectivityReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (connectivityReceiver != null && getContext() != null) {
            getContext().unregisterReceiver(connectivityReceiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the account listener if it was added, then nulls it and the pending action. With
        // the listener null, registerLoginListener will not register anything after destruction.
        if (loginListenerRegistered) {
            AccountManager.getInstance().removeLoginListener(loginListener);
            loginListenerRegistered = false;
        }
        loginListener = null;
        pendingLoginAction = null;
        if (actionPresenter != null) {
            actionPresenter.detach();
        }
    }

    @Override
    protected void initData() {
        // With no repository nothing is shown. With an empty repository the fragment shows loading
        // and waits for onGetVideoList or an error callback; otherwise the cached data is rendered
        // at once.
        if (repository != null) {
            List<Video> list = repository.getData();
            if (CollectionUtils.isEmpty(list)) {
                showLoading();
                listPresenter.loadVideoList();
            } else {
                refreshItems();
            }
        }
    }

    /**
     * Rebuilds the whole item list from the repository, in the order: videos, then state lookup,
     * then footer, then notify, then scroll. The footer is appended only when the repository can
     * load more. The state request takes ids joined with commas, for example "12,34,56"; its
     * result arrives in onItemListLoaded.
     */
    private void refreshItems() {
        items.clear();
        List<Video> videoList = repository.getData();
        if (videoList != null) {
            items.addAll(videoList);

            List<String> videoIds = new LinkedList<>();
            for (Video video : videoList) {
                videoIds.add(String.valueOf(video.getId()));
            }
            actionPresenter.loadItemList(TextUtils.join(",", videoIds));
        }
        loadMoreItem.setHasMore(repository.hasMore());
        if (repository.canLoadMore()) {
            items.add(loadMoreItem);
        }
        adapter.notifyDataSetChanged();

        // Clamped to zero, so an unset index of -1 opens on the first page.
        int currentIndex = Math.max(repository.getCurrentIndex(), 0);
        recyclerView.scrollToPosition(currentIndex);
        if (repository instanceof BaseRewardVideoRepository) {
            BaseRewardVideoRepository repository = (BaseRewardVideoRepository) this.repository;
            // A reward video is tried only when the restored page is not itself a reward position.
            if (!repository.isRewardVideoPosition(currentIndex)) {
                //不是激励视频广告的位置，尝试显示广告
                repository.tryShowRewardVideo(getActivity(), currentIndex);
            }
        }

        showContent();
        // Checks for more pages right away using the current scroll state, so a short first page
        // fetches the next one without waiting for a swipe.
        loadMoreIfNeeded(recyclerView.getScrollState());
    }

    @Override
    public String getStatName() {
        return "短视频详情页";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After rotation or resize, only the visible page recomputes its player's resize mode.
        // Off-screen holders pick up the change when they are bound.
        if (recyclerView.isLaidOut()) {
            int first = layoutManager.findFirstVisibleItemPosition();
            if (first >= 0 && first < adapter.getItemCount()) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(first);
                if (holder instanceof VideoDetailBinder.VideoViewHolder) {
                    ((VideoDetailBinder.VideoViewHolder) holder).updateResizeMode();
                }
            }
        }
    }

    @Override
    public void onDescriptionClicked(String content) {
        VideoDescriptionDialog.newInstance(content).show(getChildFragmentManager(), "视频详情");
    }

    @Override
    public void onCommentListRequested(Video video, final int position) {
        CommentListDialog.newInstance(position, video.getId(), from)
                .setListener(new CommentListDialog.OnCommentChangeListener() {
                    @Override
                    public void onCommentChanged(int position, boolean remove) {
                        setCommentLike(position, remove);
                    }

                    @Override
                    public void onCountChanged(int current, int total) {
                        updateCommentStats(current, total);
                    }
                }).show(getChildFragmentManager(), "评论列表");
    }

    @Override
    public void onCommentRequested(Video video, final int position) {
        InputCommentDialog.newInstance(1, video.getId(), 0, "")
                .setListener(new InputCommentDialog.OnCommentPostListener() {
                    @Override
                    public void onCommentPosted(String content, int comment) {
                        // The page's comment count is changed only when the post callback reports
                        // the value 2; any other value leaves the counter untouched.
                        if (comment == 2) {
                            setCommentLike(position, true);
                        }
                    }
                }).show(getChildFragmentManager(), "视频评论");
    }

    @Override
    public void onVideoLiked(long videoId) {
        // Video likes go through the comment-like presenter with type 1. Its callbacks below
        // update the binder and broadcast the change.
        likePresenter.likeComment(1, videoId);
    }

    @Override
    public void onVideoUnliked(long videoId) {
        likePresenter.dislikeComment(1, videoId);
    }

    @Override
    public void onShareRequested(String imageUrl, String description, long id, String url, String from) {
        VideoShareDialog.newInstance(imageUrl, description, id, url, from)
                .setShareCallback(new VideoShareDialog.ShareCallback() {
                    @Override
                    public void onShared(long id) {
                        notifyShared(id);
                    }
                }).show(getChildFragmentManager(), "视频分享");
    }

    @Override
    public void onMobileNetworkPlay(VideoDetailBinder.VideoViewHolder holder, int position) {
        handleNonWifiPlay(holder, position);
    }

    @Override
    public void onShootClicked() {
        VideoStatisticUtils.sendEvent(this, "点击发布视频");
        AccountManager accountManager = AccountManager.getInstance();
        if (accountManager.isLogin()) {
            UrlRouter.navigate("https://dsp.nav.example/video/take");
        } else {
            // When the user is not logged in, the navigation is stored as the pending action, so
            // it runs once the login succeeds.
            registerLoginListener();
            pendingLoginAction = new Runnable() {
                @Override
                public void run() {
                    UrlRouter.navigate("https://dsp.nav.example/video/take");
                }
            };
            accountManager.login(getContext(), new LoginSmsModel("视频详情"));
        }
    }

    @Override
    public void onSettingClicked(final Video video, @Nullable final VideoState state, int position) {
        // The menu is not built once the activity is gone or the action presenter is missing,
        // because it needs both.
        if (getActivity() == null || getActivity().isFinishing() || actionPresenter == null) {
            return;
        }
        VideoStatisticUtils.sendEvent(this, "点击右上角更多");
        // An open state of 2 makes the first item request type 1, and any other state, including
        // null, requests type 2. onUserActionSucceeded and onUserActionFailed receive that same
        // type.
        final boolean publicNow = state != null && state.getOpenState() == 2;
        CharSequence[] items = new CharSequence[]{publicNow ? "设为公开" : "设为私密", "删除"};
        new AlertDialog.Builder(getActivity())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            VideoStatisticUtils.sendEvent(VideoDetailFragment.this, "点击设为公开/私密");
                            actionPresenter.requestUserAction(video.getId(), publicNow ? 1 : 2);
                        } else if (which == 1) {
                            VideoStatisticUtils.sendEvent(VideoDetailFragment.this, "点击删除");
                            new AlertDialog.Builder(getActivity())
                                    .setMessage("是否删除此视频”")
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Deletion runs through requestFavorite; success
                                            // arrives in onFavorited and failure in onUnfavorited.
                                            actionPresenter.requestFavorite(video.getId());
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .show();
                        }
                    }
                })
                .show();
    }

    @Override
    public void onAvatarClicked(final Video video) {
        // Does nothing without a user, or when VideoFormatUtils.isPcAvailable is false.
        if (video == null || video.getUser() == null || !VideoFormatUtils.isPcAvailable()) return;

        AccountManager accountManager = AccountManager.getInstance();
        if (accountManager.isLogin()) {
            VideoFormatUtils.openUserProfile(video.getUser().getUserId());
        } else {
            registerLoginListener();
            // The pending action re-enters this method instead of opening the profile directly, so
            // the null and availability checks run again after login.
            pendingLoginAction = new Runnable() {
                @Override
                public void run() {
                    onAvatarClicked(video);
                }
            };
            accountManager.login(getContext(), new LoginSmsModel("视频详情"));
        }
    }

    @Override
    public boolean onFollowRequested(Video video, VideoState state) {
        if (video == null || video.getUser() == null) {
            return false;
        }

        AccountManager accountManager = AccountManager.getInstance();
        if (accountManager.isLogin()) {
            actionPresenter.requestUserInfo(accountManager.getCurrentUser().getAuthToken(), video, state);
            return true;
        }
        accountManager.login(getContext(), new LoginSmsModel("视频详情"));
        return false;
    }

    @Override
    public void onTagClicked(@NonNull Tag tag) {
        if (getActivity() == null) {
            return;
        }
        TagActionHelper.handleTagAction(getActivity(), tag.getActionInfo(), tag.getId());
    }

    @Override
    public void onVideoTagClicked(Video video, @NonNull Tag tag) {
        VideoTagActivity.start(getContext(), tag);
    }

    @Override
    public void hasMorePage(boolean hasMorePage) {
        loadMoreItem.setHasMore(hasMorePage);
        int index = items.indexOf(loadMoreItem);
        if (index >= 0) {
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onGetVideoList(List<Video> videoList) {
        // Ignored once the fragment or activity is gone, because refreshItems touches views and
        // adapters that may already be torn down.
        if (getActivity() == null || getActivity().isFinishing() || isDetached() || !isAdded()) {
            return;
        }
        refreshItems();
    }

    @Override
    public void onGetVideoError(int errorCode, String message) {
        showError();
    }

    @Override
    public void onGetVideoNetError(String message) {
        showError();
    }

    @Override
    public void onGetMoreVideoList(List<Video> videoList) {
        if (getActivity() == null || getActivity().isFinishing() || isDetached() || !isAdded()) {
            return;
        }

        int count = items.size();
        int index = items.indexOf(loadMoreItem);
        if (index >= 0) {
            items.addAll(index, videoList);
            adapter.notifyItemRangeInserted(count - 1, videoList.size());
        } else {
            items.addAll(videoList);
            adapter.notifyItemRangeInserted(count, videoList.size());
        }

        // States are fetched only for the newly added ids, and onItemListLoaded merges them into
        // the binder.
        List<String> videoIds = new LinkedList<>();
        for (Video video : videoList) {
            videoIds.add(String.valueOf(video.getId()));
        }
        actionPresenter.loadItemList(TextUtils.join(",", videoIds));
    }

    @Override
    public void onGetMoreVideoError(int errorCode, String message) {
        // A server error puts the footer in STATE_ERROR, and a network error puts it in STATE_NET_ERROR.
        loadMoreItem.setState(StateLayout.STATE_ERROR);
        int index = items.indexOf(loadMoreItem);
        if (index >= 0) {
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onGetMoreVideoNetError(String message) {
        loadMoreItem.setState(StateLayout.STATE_NET_ERROR);
        int index = items.indexOf(loadMoreItem);
        if (index >= 0) {
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onCommentLiked(long id) {
        Intent intent = new Intent();
        intent.setAction("action_video_like");
        intent.putExtra("extra_video_id", id);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        setLikeState(id, true);
    }

    @Override
    public void onCommentLikeFailed(long id, String message) {
        UiThreadUtils.toast("点赞失败!");
        setLikeState(id, false);
    }

    @Override
    public void onCommentLikeNetError(long id, String rawData) {
        UiThreadUtils.toast("点赞失败，请检查网络!");
        setLikeState(id, false);
    }

    @Override
    public void onCommentDisliked(long id) {
        Intent intent = new Intent();
        intent.setAction("action_video_dislike");
        intent.putExtra("extra_video_id", id);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        setLikeState(id, false);
    }

    @Override
    public void onCommentDislikeFailed(long id, String message) {
        UiThreadUtils.toast("取消点赞失败!");
        setLikeState(id, true);
    }

    @Override
    public void onCommentDislikeNetError(long id, String message) {
        UiThreadUtils.toast("取消点赞失败，请检查网络!");
        setLikeState(id, true);
    }

    /**
     * These helpers forward to itemBinder and do nothing before initViews has created it.
     */
    public void setLikeState(long id, boolean liked) {
        if (itemBinder != null) {
            itemBinder.setLiked(id, liked);
        }
    }

    public void setCommentLike(int position, boolean removePosted) {
        if (itemBinder != null) {
            itemBinder.changeCommentCount(position, removePosted);
        }
    }

    public void updateCommentStats(int current, int total) {
        if (itemBinder != null) {
            itemBinder.setCommentCount(current, total);
        }
    }

    private void notifyShared(long videoId) {
        if (itemBinder != null) {
            itemBinder.increaseForwardCount(videoId);
        }
    }

    @Override
    public void onItemListLoaded(List<VideoState> videoList) {
        if (itemBinder != null && videoList != null) {
            // The id of the visible page is captured before the states are applied, so that page
            // is redrawn only when updateVideoStates reports a change.
            int current = layoutManager.findFirstVisibleItemPosition();
            long oldId = current >= 0 && current < adapter.getItemCount() ? adapter.getItemId(current) : -1;
            if (itemBinder.updateVideoStates(videoList, oldId)) {
                adapter.notifyItemChanged(current);
            }
        }
    }

    @Override
    public void onFavorited(long id) {
        // The video is removed from the repository and the binder, and the same position is then
        // restored. If that position now holds the footer, it steps back one so a video page stays
        // in view.
        UiThreadUtils.toast("删除成功");
        if (repository != null) {
            repository.remove(id);
        }
        if (itemBinder != null) {
            int current = -1;
            if (layoutManager != null) {
                current = layoutManager.findFirstVisibleItemPosition();
            }
            itemBinder.removeVideo(id);
            if (layoutManager != null && adapter != null && current < adapter.getItemCount()) {
                if (adapter.getItems().get(current) instanceof LoadMoreItem) {
                    layoutManager.scrollToPosition(current - 1);
                } else {
                    layoutManager.scrollToPosition(current);
                }
            }
            // Autoplay is retried after 100 ms, giving the adapter time to lay out the page that
            // moved into the deleted slot.
            UiThreadUtils.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    tryAutoPlay();
                }
            }, 100);
        }

        if (getActivity() != null) {
            // The deletion is sent both as a local broadcast and as a system-wide broadcast
            // carrying the same action and id, so listeners registered either way receive it.
            Intent intent = new Intent();
            intent.setAction("action_video_deleted");
            intent.putExtra("extra_video_id", id);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            getActivity().sendBroadcast(intent);
        }
    }

    @Override
    public void onUnfavorited(long id) {
        UiThreadUtils.toast("删除失败");
    }

    @Override
    public void onUserActionSucceeded(long id, int type) {
        if (itemBinder != null) {
            itemBinder.setOpenState(id, type);
        }
    }

    @Override
    public void onUserActionFailed(long id, int type) {
        // Type 2 is the request sent to make a video private, so its failure gets the private
        // message; any other type gets the public one.
        if (type == 2) {
            UiThreadUtils.toast("设为私密失败");
        } else {
            UiThreadUtils.toast("设为公开失败");
        }
    }

    @Override
    public void onVideoStateChanged(Video item, VideoState videoState) {
    }

    @Override
    public void onVideoStateError(Video item, VideoState videoState, String key) {
        // After a follow state error, the binder marks that user as not followed, so the follow
        // control matches the failed request.
        if (itemBinder != null && item != null && item.getUser() != null) {
            itemBinder.setFollowedByUser(false, item.getUser().getUserId());
        }
    }

    private void registerLoginListener() {
        if (!loginListenerRegistered && loginListener != null) {
            AccountManager.getInstance().addLoginListener(loginListener);
            loginListenerRegistered = true;
        }
    }

    /**
     * Registered in onStart. Only real connectivity changes are handled, never the sticky
     * broadcast delivered at registration. With a network available, a playable but idle player
     * gets an autoplay attempt, and video playing on a non-Wi-Fi network before confirmation
     * brings up the prompt.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isInitialStickyBroadcast()) {
                return;
            }
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                    && NetworkUtils.isNetworkAvailable()) {
                if (!playController.isPlaying() && playController.isPlayable()) {
                    tryAutoPlay();
                }
                if (playController.isPlaying() && !NetworkUtils.isWifiConnected() && wifiAutoPlay) {
                    playOnWifiLost();
                }
            }
        }

        /**
         * The prompt is routed through handleNonWifiPlay for the visible page. That method pauses
         * the player before showing the dialog, so playback stops until the user confirms mobile
         * data.
         */
        private void playOnWifiLost() {
            if (layoutManager == null || adapter == null || recyclerView == null) {
                return;
            }

            int first = layoutManager.findFirstVisibleItemPosition();
            if (first >= 0 && first < adapter.getItemCount()) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(first);
                if (holder instanceof VideoDetailBinder.VideoViewHolder) {
                    VideoDetailBinder.VideoViewHolder itemHolder = (VideoDetailBinder.VideoViewHolder) holder;
                    handleNonWifiPlay(itemHolder, first);
                }
            }
        }
    }
}
