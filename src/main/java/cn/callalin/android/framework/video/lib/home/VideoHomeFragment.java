/*
 * Shows a two-column grid of recommended videos with pull-to-refresh and paging. initViews wires
 * the views and creates a VideoListPresenter over the repository for the given source. The
 * presenter answers through the VideoListView callbacks, which fill the items list that the
 * MultiTypeAdapter draws. Whenever the list is non-empty, one LoadMoreItem footer sits after the
 * videos, and the next page is requested when scrolling stops near the end. The user-center and
 * publish buttons defer their click through pendingLoginAction until a login succeeds.
 */
package cn.callalin.android.framework.video.lib.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.core.config.RemoteConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.framework.video.lib.R;
import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import cn.callalin.android.framework.video.lib.api.VideoManager;
import cn.callalin.android.framework.video.lib.base.BaseFragment2;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.framework.video.lib.detail.VideoDetailActivity;
import cn.callalin.android.framework.video.lib.utils.VideoFormatUtils;
import cn.callalin.android.framework.video.lib.utils.VideoStatisticUtils;
import cn.callalin.android.framework.video.lib.widget.GridSpacingItemDecoration2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import login.AccountLoginListener;
import login.LoginListenerAdapter;

import com.solvino.qichebaojia.lib.app.viewbinder.LoadMoreItem;
import com.solvino.qichebaojia.lib.app.viewbinder.LoadMoreViewBinder;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import navigation.UrlRouter;

import video.list.VideoListPresenter;
import video.list.view.VideoListView;
import cn.callalin.android.core.widget.StateLayout;

public class VideoHomeFragment extends BaseFragment2 implements VideoListView {

    /**
     * Bundle key for the source string, written by newInstance and read by initVariables.
     */
    static final String SOURCE_KEY = "source";

    private String source;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private View userCenterButton;
    private ImageView shootButton;
    private View vBack;

    /**
     * One footer instance is reused for the fragment's whole life. Its state (loading, error, has
     * more) changes in place, and its row is redrawn by looking up its index in items.
     */
    private final LoadMoreItem loadMoreItem = new LoadMoreItem();
    private Items items;
    private MultiTypeAdapter adapter;
    private VideoListRepository videoListRepository;
    private VideoListPresenter presenter;

    // 检查RecyclerView最后一个显示的条目的位置, 决定是否需要加载下一页
    private GridLayoutManager layoutManager;

    /**
     * Click to replay after login. A button sets it just before showing login; onLoginSucceed runs
     * it once and clears it, and logout or cancel simply drops it.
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
        public void onLogout(@NonNull AuthUser authUser) {
            pendingLoginAction = null;
        }

        @Override
        public void onLoginCancelled() {
            pendingLoginAction = null;
        }
    };
    /**
     * Keeps loginListener from being added to AccountManager more than once, and tells onDestroy
     * whether it must be removed.
     */
    private boolean loginRequested = false;

    /**
     * Registers the listener lazily, the first time a login is actually needed, and never after
     * onDestroy has nulled loginListener.
     */
    private void requestLogin() {
        if (!loginRequested && loginListener != null) {
            AccountManager.getInstance().addLoginListener(loginListener);
            loginRequested = true;
        }
    }

    /**
     * The source travels in the fragment arguments, so it is kept when the system recreates the
     * fragment.
     */
    public static VideoHomeFragment newInstance(String source) {
        VideoHomeFragment fragment = new VideoHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SOURCE_KEY, source);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public String getStatName() {
        return "短视频首页";
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        source = savedInstanceState.getString(SOURCE_KEY, source);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.video__video_home_fragment, container, false);
        vBack = root.findViewById(R.id.iv_back);
        userCenterButton = root.findViewById(R.id.iv_user);
        refreshLayout = (SmartRefreshLayout) root.findViewById(R.id.layout_video_list_refresh);
        recyclerView = (RecyclerView) refreshLayout.findViewById(R.id.rv_video_list);
        shootButton = (ImageView) root.findViewById(R.id.iv_video_list_shoot);

        vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        // The personal-center button appears only when user profiles are available; otherwise it
        // is hidden and its click listener cleared.
        if (VideoFormatUtils.isPcAvailable()) {
            userCenterButton.setVisibility(View.VISIBLE);
            userCenterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoStatisticUtils.sendEvent(VideoHomeFragment.this, "点击个人中心");
                    AccountManager manager = AccountManager.getInstance();
                    // When not logged in, the click is stored and replayed with performClick after
                    // login succeeds. The same branch then runs again with a logged-in user and
                    // opens the profile.
                    if (!manager.isLogin()) {
                        requestLogin();
                        pendingLoginAction = new Runnable() {
                            @Override
                            public void run() {
                                userCenterButton.performClick();
                            }
                        };
                        manager.login(v.getContext(), new LoginSmsModel("短视频首页"));
                        return;
                    }
                    AuthUser user = manager.getCurrentUser();
                    VideoFormatUtils.openUserProfile(user.getCallalinId());
                }
            });
        } else {
            userCenterButton.setVisibility(View.GONE);
            userCenterButton.setOnClickListener(null);
        }
        // The publish button needs both recorder support and the remote flag
        // "video_list_show_publish", which defaults to true when the config gives no value.
        if (VideoFormatUtils.isRecorderAvailable() && RemoteConfig.getInstance().getBoolean("video_list_show_publish", true)) {
            shootButton.setVisibility(View.VISIBLE);
            shootButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoStatisticUtils.sendEvent(VideoHomeFragment.this, "点击发布视频");
                    AccountManager manager = AccountManager.getInstance();
                    if (manager.isLogin()) {
                        UrlRouter.navigate("https://dsp.nav.example/video/take");
                    } else {
                        requestLogin();
                        pendingLoginAction = new Runnable() {
                            @Override
                            public void run() {
                                shootButton.performClick();
                            }
                        };
                        manager.login(v.getContext(), new LoginSmsModel("短视频首页"));
                    }
                }
            });
            // 按滑动方向显示或隐藏发布按钮
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                private float currentY;
                private float lastY;
                private float totalDeltaY;
                private boolean scrollingDown;
                private boolean shootButtonShown = true;
                // Accumulated movement smaller than the system touch slop is ignored, so small
                // jitter does not toggle the button.
                private float touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The method always returns false, so the RecyclerView still receives every
                    // event and scrolls normally; this listener only watches the gesture.
                    switch (event.getAction()) {
                        // DOWN, UP and CANCEL all reset the reference point, so the first MOVE of
                        // a new gesture is measured from where the finger now is and not from the
                        // previous gesture.
                        case MotionEvent.ACTION_DOWN:
                            currentY = event.getY();
                            lastY = event.getY();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            currentY = event.getY();
                            lastY = event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            currentY = event.getY();
                            float deltaY = currentY - lastY;
                            // Drags in one direction add up, and a reversal restarts the sum from
                            // this single delta. Example with a slop of 8: moves of -3, -4 and -3
                            // total -10 and hide the button; a following +2 resets the total to 2.
                            boolean toTheSameDirection =
                                    deltaY >= 0 && totalDeltaY >= 0
                                            || deltaY <= 0 && totalDeltaY <= 0;
                            if (toTheSameDirection) {
                                totalDeltaY += deltaY;
                            } else {
                                totalDeltaY = deltaY;
                            }
                            lastY = currentY;
                            scrollingDown = totalDeltaY > 0;
                            // A finger moving down (positive total) brings the button back into
                            // place, and moving up slides it 100dp down out of view. The
                            // shootButtonShown flag keeps the same animation from restarting on
                            // every move event.
                            if (totalDeltaY > touchSlop && !shootButtonShown) {
                                shootButtonShown = true;
                                shootButton.animate().translationY(0).start();
                            } else if (-totalDeltaY > touchSlop && shootButtonShown) {
                                shootButtonShown = false;
                                shootButton.animate().translationY(DimensionUtils.dip2px(100)).start();
                            }
                            break;
                    }
                    return false;
                }
            });
        } else {
            shootButton.setVisibility(View.GONE);
        }

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                VideoStatisticUtils.sendEvent(VideoHomeFragment.this, "下拉刷新");
                initData();
            }
        });

        layoutManager = new GridLayoutManager(recyclerView.getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration2(2, DimensionUtils.dip2px(1), false));
        // The LoadMoreItem row takes both columns so the footer spans the grid, while each video
        // takes one. Positions past the end of items fall back to one span.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position < CollectionUtils.size(items)) {
                    Object o = items.get(position);
                    if (o instanceof LoadMoreItem) {
                        return 2;
                    }
                }
                return 1;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Paging starts only when all of these hold: scrolling has stopped, the footer
                // allows loading, and the last visible position is within six of the item count.
                // Example: 20 videos plus the footer make 21, so a last visible position of 15
                // triggers a load (15 + 6 >= 21) and 14 does not.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && loadMoreItem.canLoadMore() && getLastPosition() + 6 >= adapter.getItemCount()) {
                    // The footer switches to loading and is redrawn before the request, so
                    // progress shows at once.
                    loadMoreItem.setState(StateLayout.STATE_LOADING);
                    int idx = items.indexOf(loadMoreItem);
                    if (idx >= 0) {
                        adapter.notifyItemChanged(idx);
                    }
                    presenter.loadMoreVideoList();
                }
            }
        });

        // The adapter reads this same list, so every change made to items below is followed by a
        // matching notify call.
        items = new Items(20);
        adapter = new MultiTypeAdapter(items);
        recyclerView.setAdapter(adapter);
        adapter.register(LoadMoreItem.class, new LoadMoreViewBinder());
        adapter.register(Video.class, new VideoHomeItemBinder(this, new VideoHomeItemBinder.ItemClickListener() {
            @Override
            public void onItemClick(Video video, int position) {
                // The detail screen receives the very repository object this grid reads from,
                // together with the tapped position.
                VideoDetailActivity.start(getContext(), videoListRepository, position);
            }
        }));
        videoListRepository = VideoManager.getInstance().getVideoRecommendationRepository(source);
        videoListRepository.setPageSize(10);
        presenter = new VideoListPresenter(videoListRepository);
        presenter.setPresenter(this);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fields are null until initViews has run, so nothing is refreshed if the view was
        // never created.
        if (items != null && adapter != null && videoListRepository != null && layoutManager != null) {
            // The repository is shared with the detail screen, so each time the fragment starts,
            // its data and current index are read again instead of trusting the old items.
            items.clear();
            items.addAll(videoListRepository.getData());
            if (!items.isEmpty()) {
                items.add(loadMoreItem);
            }
            adapter.notifyDataSetChanged();
            int currentIndex = videoListRepository.getCurrentIndex();
            // The list scrolls only when the current video is not inside the fully visible range:
            // either the first fully visible position is at or past it, or the last one is before
            // it. Example: with positions 4 to 9 fully visible, index 12 scrolls and index 6
            // leaves the list as it is.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() >= currentIndex
                    || layoutManager.findLastCompletelyVisibleItemPosition() < currentIndex) {
                recyclerView.scrollToPosition(currentIndex);
            }
        }
    }

    /**
     * Also reached from pull-to-refresh and from onLoadViewRefresh; the result arrives in
     * onGetVideoList or in one of the two error callbacks.
     */
    @Override
    protected void initData() {
        presenter.loadVideoList();
    }

    protected int getLastPosition() {
        return layoutManager != null ? layoutManager.findLastVisibleItemPosition() : 0;
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed only if requestLogin added it. Nulling both the listener and the
        // pending action afterwards stops any replay after the fragment is gone and keeps
        // requestLogin from registering again.
        if (loginRequested && loginListener != null) {
            AccountManager.getInstance().removeLoginListener(loginListener);
            loginRequested = false;
        }
        loginListener = null;
        pendingLoginAction = null;
    }

    @Override
    protected void onLoadViewRefresh() {
        // A retry from the load view first shows the loading state, then reloads the first page.
        showLoading();
        initData();
    }

    @Override
    public void onGetVideoList(List<Video> videoList) {
        refreshLayout.finishRefresh();
        items.clear();
        // The footer is added only after a non-empty first page, so an empty result leaves items
        // empty and shows the empty state.
        if (CollectionUtils.isNotEmpty(videoList)) {
            items.addAll(videoList);
            items.add(loadMoreItem);
        }
        adapter.notifyDataSetChanged();
        if (items.isEmpty()) {
            showEmpty();
        } else {
            showContent();
        }
    }

    @Override
    public void onGetVideoError(int errorCode, String message) {
        // A failed first page shows the error state, and any items already in the list are left as
        // they were.
        refreshLayout.finishRefresh();
        showError();
    }

    @Override
    public void onGetVideoNetError(String message) {
        refreshLayout.finishRefresh();
        showNetError();
    }

    @Override
    public void onGetMoreVideoList(List<Video> videoList) {
        // A null or empty page changes nothing here; whether more pages exist is set separately
        // through hasMorePage.
        if (!CollectionUtils.isEmpty(videoList)) {
            int index = items.size();
            int idx = items.indexOf(loadMoreItem);
            // New videos go in front of the footer. index is the size before insertion, so with
            // the footer last, index - 1 is its position: 10 videos plus the footer give size 11,
            // and ten new videos are inserted and notified from position 10.
            if (idx >= 0) {
                items.addAll(idx, videoList);
                adapter.notifyItemRangeInserted(index - 1, videoList.size());
            } else {
                items.addAll(videoList);
                adapter.notifyItemRangeInserted(index, videoList.size());
            }
        }
    }

    @Override
    public void onGetMoreVideoError(int errorCode, String message) {
        // The footer shows the failure in place, and its row is redrawn only if it is in the list.
        loadMoreItem.setState(StateLayout.STATE_ERROR);
        int idx = items.indexOf(loadMoreItem);
        if (idx >= 0) {
            adapter.notifyItemChanged(idx);
        }
    }

    @Override
    public void onGetMoreVideoNetError(String message) {
        loadMoreItem.setState(StateLayout.STATE_NET_ERROR);
        int idx = items.indexOf(loadMoreItem);
        if (idx >= 0) {
            adapter.notifyItemChanged(idx);
        }
    }

    @Override
    public void hasMorePage(boolean hasMorePage) {
        // Records on the shared footer whether more pages exist, then redraws its row if it is
        // present.
        loadMoreItem.setHasMore(hasMorePage);
        int idx = items.indexOf(loadMoreItem);
        if (idx >= 0) {
            adapter.notifyItemChanged(idx);
        }
    }

}
