/*
 * Shows a user profile page: a header built from a shared top view model, above a cursor-paged
 * list of topic items whose video tab opens a video player. onCreate reads the show and edit
 * configs from saved state or arguments into the top view model, decides host mode, and registers
 * four broadcast receivers on the application context, which onDestroy unregisters. The fetcher
 * asks the profile data service for each page and keeps the last PageModel so that openVideoDetail
 * can hand its cursor to the video repository. Tab selection, profile changes, login and video
 * deletion reload the list, logout closes the activity, and a topic deletion removes the matching
 * item in place.
 */
package cn.callalin.android.saturn.core.user.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.framework.video.lib.api.VideoDetailOptions;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.framework.video.lib.detail.VideoDetailActivity;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.topiclist.fragment.TopicListBaseFragment;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TopicListCommonViewModel;
import cn.callalin.android.saturn.core.topiclist.mvp.subtab.SubTab;
import cn.callalin.android.saturn.core.topiclist.mvp.subtab.UserProfileTab;
import cn.callalin.android.saturn.core.user.UserGuestModeBar;
import cn.callalin.android.saturn.core.user.UserHostHelper;
import cn.callalin.android.saturn.core.user.UserVideoRepository;
import cn.callalin.android.saturn.core.user.data.FetchResult;
import cn.callalin.android.saturn.core.user.data.UserProfileDataService;
import cn.callalin.android.saturn.core.user.model.UserProfileModel;
import cn.callalin.android.saturn.core.user.model.UserProfileTopViewModel;
import cn.callalin.android.saturn.core.user.mvp.view.UserVideoItemView;
import cn.callalin.android.saturn.core.utils.SaturnTipsType;
import cn.callalin.android.saturn.core.utils.SaturnTipsUtils;
import cn.callalin.android.saturn.core.utils.DimenUtils;
import cn.callalin.android.saturn.sdk.model.EditUserProfileConfig;
import cn.callalin.android.saturn.sdk.model.ShowUserProfileConfig;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.fetcher.DataFetcher;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import java.util.List;

import tabview.PracticeCounter;
import userview.GuestModeBarBinder;
import userview.UserHeaderBuilder;
import videoview.VideoItemPresenter;
import usermode.HostModeChecker;
import useradapter.UserTabAdapter;
import stat.StatLogger;
import adapter.ItemAdapter;

public class UserCenterFragment extends TopicListBaseFragment<TopicItemViewModel> {
    /**
     * Created with the object and never reassigned, so the header builder, fetcher, receivers and
     * onSaveInstanceState all read and write the same model, including the selected tab name.
     */
    private UserProfileTopViewModel topViewModel = new UserProfileTopViewModel(new UserProfileModel(), null);
    /**
     * Set only by fillUserInfo, in host mode with a logged-in user; while it is null the fetcher
     * skips onFirstPageLoad.
     */
    private UserHostHelper userHostHelper;
    /**
     * Copied from the show config in onCreate and passed unchanged to every getUserCenterData
     * call.
     */
    private long tagId = 0;
    private UserProfileDataService profileDataService;
    private UserGuestModeBar guestModeBar;
    private View loadingContainer;
    /**
     * The page model from the most recent successful fetch; openVideoDetail reads its cursor, and
     * it stays null until the first page loads.
     */
    private PageModel currentPage;

    /**
     * Merges both configs into one Bundle and returns null only when both are null; putAll lets
     * edit entries overwrite show entries with the same key, and a null show config with a
     * non-null edit config gives a new Bundle holding only the edit entries.
     */
    public static Bundle buildBundle(ShowUserProfileConfig showUserProfileConfig, EditUserProfileConfig editUserProfileConfig) {
        Bundle configBundle = showUserProfileConfig == null ? null : showUserProfileConfig.toBundle();

        Bundle editConfigBundle = editUserProfileConfig == null ? null : editUserProfileConfig.toBundle();
        if (editConfigBundle != null) {
            if (configBundle == null) {
                configBundle = new Bundle();
            }
            configBundle.putAll(editConfigBundle);
        }
        return configBundle;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.saturn__view_user_center;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any fetch can run; the fetcher and openVideoDetail both use this one
        // instance, which also holds the video list.
        profileDataService = new UserProfileDataService();

        IntentFilter loginOutIntent = new IntentFilter();
        loginOutIntent.addAction("cn.callalin.android.account.ACTION_LOGINED");
        loginOutIntent.addAction("cn.callalin.android.account.ACTION_LOGOUT");
        // Registered on the application context rather than the activity, so each receiver stays
        // live until the matching unregisterReceiver call in onDestroy.
        CallalinConfig.getContext().registerReceiver(loginOutReceiver, loginOutIntent);

        IntentFilter profileChange = new IntentFilter("cn.muacang.android.user.ACTION_USER_PROFILE_CHANGED");
        CallalinConfig.getContext().registerReceiver(profileChangedReceiver, profileChange);

        IntentFilter topicDeleteFilter = new IntentFilter("cn.callalin.android.saturn_ACTION_TOPIC_DELETED");
        CallalinConfig.getContext().registerReceiver(topicDeletedReceiver, topicDeleteFilter);

        IntentFilter videoDeleted = new IntentFilter("action_video_deleted");
        CallalinConfig.getContext().registerReceiver(videoDeletedReceiver, videoDeleted);

        ShowUserProfileConfig config = null;
        EditUserProfileConfig editConfig = null;
        // Saved state wins over arguments because onSaveInstanceState writes the current show
        // config there, so a tab chosen by the user survives recreation.
        if (savedInstanceState != null) {
            config = ShowUserProfileConfig.fromBundle(savedInstanceState);
            editConfig = EditUserProfileConfig.fromBundle(savedInstanceState);
        } else if (getArguments() != null) {
            config = ShowUserProfileConfig.fromBundle(getArguments());
            editConfig = EditUserProfileConfig.fromBundle(getArguments());
        }
        UserProfileModel userProfileModel = topViewModel.getUserProfileModel();
        // A missing show config is replaced by a default so the later getters are never called on
        // null; the edit config may stay null.
        userProfileModel.setShowUserProfileConfig(config == null ? new ShowUserProfileConfig() : config);
        userProfileModel.setEditUserProfileConfig(editConfig);
        // Host mode is computed from the config as read, before the default substitution above.
        userProfileModel.setHostMode(HostModeChecker.isHostMode(config));

        tagId = userProfileModel.getShowUserProfileConfig().getTagId();
        // Must follow setHostMode, because fillUserInfo only copies account data when host mode is
        // on.
        fillUserInfo(topViewModel.getUserProfileModel());

        // With no tab named, the page starts on "topic"; the video-deleted receiver compares this
        // same field with "video".
        if (StringUtils.isEmpty(userProfileModel.getShowUserProfileConfig().getSelectedTabName())) {
            userProfileModel.getShowUserProfileConfig().setSelectedTabName("topic");
        }
        if (StringUtils.hasText(userProfileModel.getShowUserProfileConfig().getFrom())) {
            StatLogger.logEvent("个人中心", userProfileModel.getShowUserProfileConfig().getFrom());
        }

    }

    /**
     * Returns early for a null model or when no account user is logged in; in guest mode the
     * config's user info is left as passed in. Each call in host mode creates a new helper,
     * including the call made by the login receiver.
     */
    private void fillUserInfo(UserProfileModel topModel) {
        if (topModel == null) {
            return;
        }
        ShowUserProfileConfig.UserInfo userInfo = topModel.getShowUserProfileConfig().getUserInfo();

        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        if (authUser == null) {
            return;
        }

        if (topModel.isHostMode()) {
            userInfo.setCallalinId(authUser.getCallalinId());
            userInfo.setAvatar(authUser.getAvatar());
            userInfo.setGender(authUser.getGender());
            userInfo.setNickName(authUser.getNickname());
            userHostHelper = new UserHostHelper();
        }
    }


    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        super.onInflated(rootView, savedInstanceState);
        // Kept final so the scroll listener below can forward every scroll change to the same
        // builder that created the header view.
        final UserHeaderBuilder headerBuilder = new UserHeaderBuilder(this);
        View view = headerBuilder.createView(topViewModel);
        ViewGroup container = (ViewGroup) findViewById(R.id.navContainer);
        container.addView(view);

        refreshView.getViewTreeObserver()
                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        // Passes the inner refreshable view, not the refresh wrapper, so the
                        // header reacts to the list's own scrolling.
                        headerBuilder.onScroll(refreshView.getRefreshableView());
                    }
                });
        // Looked up here, so tip calls made before inflation would receive null.
        loadingContainer = findViewById(R.id.loadingContainer);
    }


    @Override
    public void onResume() {
        super.onResume();
        topViewModel.getUserProfileModel().setContextVisible(true);
        StatLogger.logPageView("个人主页");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Logs the page exit on every stop, so one page visit can produce several exit events.
        reportPageExit();
    }

    private void reportPageExit() {
        // Falls back to an empty id while no user data is present, for example before the first
        // page has loaded.
        String callalinId = topViewModel == null || topViewModel.getUserJsonData() == null ? "" : topViewModel.getUserJsonData().getCallalinId();
        if (topViewModel != null && topViewModel.getUserProfileModel() != null && topViewModel.getUserProfileModel().getShowUserProfileConfig() != null) {
            StatLogger.logPageExit("个人主页", topViewModel.getUserProfileModel().getShowUserProfileConfig().getFrom(), callalinId);
        } else {
            StatLogger.logPageExit("个人主页", "", callalinId);
        }
    }


    //启动视频播放器
    private void openVideoDetail(Video video) {
        if (video == null) {
            return;
        }
        // The clicked video is located in the service's list, which the fetches have filled; an
        // empty list means nothing is opened.
        List<Video> videoDataList = profileDataService.getVideoDataList();
        if (CollectionUtils.isEmpty(videoDataList)) {
            return;
        }
        // Counts the items before the first one whose id equals the clicked id; with ids [5, 8, 9]
        // and a click on 8, startIndex ends at 1.
        int startIndex = 0;
        for (Video v : videoDataList) {
            if (v.getId() != video.getId()) {
                startIndex++;
            } else {
                break;
            }
        }
        // Stays 0 when no page has loaded yet or the cursor cannot be parsed; Long.parseLong
        // throws NumberFormatException for null, empty and non-numeric text, and that case is only
        // logged.
        long cursor = 0;
        if (currentPage != null) {
            try {
                cursor = Long.parseLong(currentPage.getCursor());
            } catch (NumberFormatException e) {
                LogUtils.error("UserVideoRepository", e.getMessage());
            }
        }
        // The repository gets the list, the start position, the profile owner's id and the numeric
        // cursor, so the player can continue paging from where the list stopped.
        UserVideoRepository videoListRepository = new UserVideoRepository(videoDataList, startIndex,
                topViewModel.getUserJsonData().getCallalinId(), cursor);
        VideoDetailActivity.start(getActivity(),
                videoListRepository,
                startIndex,
                new VideoDetailOptions.Builder().setFrom("社区-个人主页").setShowSettingForSelf(true).build());
    }

    // 暂存 pageModel 以供跳转视频播放器时使用
    private void setCurrentPage(PageModel pageModel) {
        this.currentPage = pageModel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CallalinConfig.getContext().unregisterReceiver(loginOutReceiver);
        CallalinConfig.getContext().unregisterReceiver(profileChangedReceiver);
        CallalinConfig.getContext().unregisterReceiver(topicDeletedReceiver);
        CallalinConfig.getContext().unregisterReceiver(videoDeletedReceiver);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Combines the current show config, with the tab the user selected, with the edit config
        // read again from the arguments; onCreate reads both back with fromBundle.
        Bundle configBundle = buildBundle(topViewModel.getUserProfileModel().getShowUserProfileConfig(),
                getArguments() == null ? null : EditUserProfileConfig.fromBundle(getArguments()));
        if (configBundle != null) {
            outState.putAll(configBundle);
        }
    }

    @Override
    protected DataFetcher<TopicItemViewModel> createFetcher() {
        return new DataFetcher<TopicItemViewModel>() {
            @Override
            protected List<TopicItemViewModel> fetchData(PageModel pageModel) {
                List<TopicItemViewModel> resultList = null;
                try {
                    // 首页请求（游标为空）且为主人模式时
                    if (TextUtils.isEmpty(pageModel.getCursor()) && userHostHelper != null) {
                        userHostHelper.onFirstPageLoad();
                    }
                    FetchResult data = profileDataService.getUserCenterData(pageModel, topViewModel, tagId);

                    // When the first item is the profile top model with user data, its name color
                    // is cleared to an empty string before the list is returned.
                    if (CollectionUtils.isNotEmpty(data.getDataList())
                            && data.getDataList().get(0) instanceof UserProfileTopViewModel
                            && ((UserProfileTopViewModel) data.getDataList().get(0)).getUserJsonData() != null) {
                        ((UserProfileTopViewModel) data.getDataList().get(0)).getUserJsonData().setNameColor("");
                    }

                    // Recorded only after getUserCenterData succeeds, so a failed fetch keeps the
                    // previous page for openVideoDetail.
                    setCurrentPage(pageModel);
                    resultList = data.getDataList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return resultList;
            }
        };
    }


    @Override
    protected void showLoadingState() {
        super.showLoadingState();
        // Hides the loading tip that tab selection and the video-deleted receiver show on
        // loadingContainer.
        SaturnTipsUtils.hideTips(loadingContainer, SaturnTipsType.LOADING);
    }

    @Override
    protected ItemAdapter<TopicItemViewModel> createAdapter() {
        // Changing tab stores the parsed tab name in the show config, which saved state and the
        // video receiver both read, then shows the loading tip and reloads; onDataFetched hides
        // the tip again.
        return new UserTabAdapter(false, new PracticeCounter.OnTabSelectedListener() {
            @Override
            public void onTabSelected(SubTab tab, int position) {
                UserProfileModel d = topViewModel.getUserProfileModel();
                d.getShowUserProfileConfig().setSelectedTabName(UserProfileTab.parse(tab));
                SaturnTipsUtils.showTips(loadingContainer, SaturnTipsType.LOADING);
                refreshList();
            }
        }) {
            @Override
            protected MvpPresenter createItemPresenter(View itemView, int viewType) {
                // The view type is an ordinal of TopicItemType; video items get a presenter whose
                // click opens the player, and every other type uses the default presenter.
                if (TopicItemViewModel.TopicItemType.values()[viewType] == TopicItemViewModel.TopicItemType.USER_TAB_VIDEO) {
                    return new VideoItemPresenter((UserVideoItemView) itemView, new VideoItemPresenter.Listener() {
                        @Override
                        public void onVideoClick(Video video) {
                            openVideoDetail(video);
                        }
                    });
                }

                return super.createItemPresenter(itemView, viewType);
            }

            @Override
            protected MvpView onCreateItemView(ViewGroup parent, int itemType) {
                // Must agree with createItemPresenter, which casts the item view to
                // UserVideoItemView for the same type.
                if (TopicItemViewModel.TopicItemType.values()[itemType] == TopicItemViewModel.TopicItemType.USER_TAB_VIDEO) {
                    return new UserVideoItemView(parent.getContext());
                }
                return super.onCreateItemView(parent, itemType);
            }
        };
    }

    @Override
    protected void onDataFetched(PageModel pageModel, List<TopicItemViewModel> receiveDataList) {
        super.onDataFetched(pageModel, receiveDataList);
        SaturnTipsUtils.hideTips(loadingContainer, SaturnTipsType.LOADING);

        // The guest bar is set up once, on the first fetched page, because the field is null only
        // until then.
        if (guestModeBar == null) {
            guestModeBar = (UserGuestModeBar) findViewById(R.id.guestModeBar);
            // The bar is shown only when viewing someone else's profile with the menu enabled; the
            // list then gets a bottom margin equal to the bar height so its last items are not
            // hidden behind it.
            if (!topViewModel.getUserProfileModel().isHostMode()
                    && topViewModel.getUserProfileModel().getShowUserProfileConfig().isShowMenu()) {
                guestModeBar.setVisibility(View.VISIBLE);
                new GuestModeBarBinder(guestModeBar).bind(topViewModel.getUserProfileModel());

                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) refreshView.getLayoutParams();
                if (params != null) {
                    params.bottomMargin = DimenUtils.getPixelSize(R.dimen.saturn__user_guest_mode_bar_height);
                    refreshView.setLayoutParams(params);
                }
            } else {
                guestModeBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected PageModel.PageMode getPageMode() {
        // Cursor paging matches fetchData's empty-cursor first-page check and the numeric cursor
        // parsed in openVideoDetail.
        return PageModel.PageMode.CURSOR;
    }

    @Override
    public String getStatName() {
        return "个人中心";
    }

    public void scrollToTop() {
        scrollToHead();
    }

    private BroadcastReceiver profileChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any profile change reloads the list, whichever user's profile changed.
            refreshList();
        }
    };

    /**
     * 帖子删除广播，需要根据topicId，删除帖子
     */
    private BroadcastReceiver topicDeletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Nothing to remove when the adapter or its data is missing or empty.
            if (adapter == null || CollectionUtils.isEmpty(adapter.getData())) {
                return;
            }
            // A missing extra yields -1, so both absent and non-positive ids are ignored.
            long topicId = intent.getLongExtra("__topic_id__", -1);
            if (topicId <= 0) {
                return;
            }
            for (TopicItemViewModel itemViewModel : adapter.getData()) {
                if (itemViewModel instanceof TopicListCommonViewModel) { // 帖子
                    if (((TopicListCommonViewModel) itemViewModel).topicData.getTopicId() == topicId) {
                        // Only the first matching item is removed, and breaking right after the
                        // removal stops the loop before it touches the list it is iterating again.
                        adapter.getData().remove(itemViewModel);
                        break;
                    }
                }
            }
            // Runs whether or not an item was removed.
            adapter.notifyDataSetChanged();
        }
    };

    // 视频删除时重新拉取一次列表，以保证页面刷新
    private BroadcastReceiver videoDeletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String tab = topViewModel.getUserProfileModel().getShowUserProfileConfig().getSelectedTabName();
            // Only the video tab is reloaded; the comparison ignores case, and any other tab
            // ignores the broadcast.
            if ("video".equalsIgnoreCase(tab)) {
                SaturnTipsUtils.showTips(loadingContainer, SaturnTipsType.LOADING);
                refreshList();
            }
        }
    };

    private BroadcastReceiver loginOutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UserProfileModel userProfileModel = topViewModel.getUserProfileModel();
            // A login reloads the page only in host mode, after copying the new account's details
            // into the config.
            if ("cn.callalin.android.account.ACTION_LOGINED".equalsIgnoreCase(intent.getAction())) {
                if (userProfileModel != null && userProfileModel.isHostMode()) {
                    fillUserInfo(userProfileModel);
                    refreshList();
                }
            }
            // A logout closes the hosting activity unless it is already gone or finishing.
            if ("cn.callalin.android.account.ACTION_LOGOUT".equalsIgnoreCase(intent.getAction())) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }
        }
    };
}
