/*
 * Builds the rows of a user profile page for one paging request. getUserCenterData fetches the
 * user record, adds a header, tab bar, counter row and the selected tab's list rows to a
 * KnowledgeGeneralPresenter, queues background tasks, calls execute(), and then copies counts from
 * the user record onto the tab objects. The tab fields are created by appendTabs on a first page
 * and updated on later calls. videoDataList collects fetched videos across pages and is cleared
 * whenever a first page is loaded.
 */
package cn.callalin.android.saturn.core.user.data;

import android.support.annotation.NonNull;

import paging.FetchMoreResponse;
import paging.PageCursorRequest;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.framework.video.lib.api.VideoManager;
import cn.callalin.android.framework.video.lib.common.model.entity.GenericPagingRsp;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.saturn.core.api.data.SchoolInfoJsonData;
import cn.callalin.android.saturn.core.topiclist.mvp.model.SubTabViewModel;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TopicListCommonViewModel;
import cn.callalin.android.saturn.core.topiclist.mvp.subtab.UserProfileTab;
import cn.callalin.android.saturn.core.user.model.UserCusFragmentModel;
import cn.callalin.android.saturn.core.user.model.UserProfileAskEmptyModel;
import cn.callalin.android.saturn.core.user.model.UserProfileEmptyModel;
import cn.callalin.android.saturn.core.user.model.UserProfileExtraModel;
import cn.callalin.android.saturn.core.user.model.UserProfileForbiddenModel;
import cn.callalin.android.saturn.core.user.model.UserProfileTopViewModel;
import cn.callalin.android.saturn.core.user.mvp.viewmodel.UserVideoItemViewModel;
import cn.callalin.android.saturn.sdk.data.UserJsonData;
import cn.callalin.android.saturn.sdk.model.AskTagListData;
import cn.callalin.android.saturn.sdk.model.CityInfo;
import cn.callalin.android.saturn.sdk.model.SchoolInfo;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import api.SchoolInfoApi;
import api.UserProfileApi;

import location.CityManager;
import location.QuestionDbHelper;

import saturn.SaturnManager;

import util.KnowledgeGeneralPresenter;
import util.TopicItemConverter;

public class UserProfileDataService {

    /**
     * Every video fetched since the last first-page load, in fetch order; getVideoDataList hands
     * out this same list.
     */
    private List<Video> videoDataList = new ArrayList<>();

    /**
     * Tab copies made by appendTabs; they are null until a non-forbidden first page has been
     * built, and video stays null while the video tab is disabled.
     */
    private UserProfileTab topic;
    private UserProfileTab ask;
    private UserProfileTab video;

    /**
     * A first page (empty cursor) adds the header, tabs and counters; later pages add only list
     * rows. The rows come back from styleTextPresenter, which the presenter writes into.
     */
    public FetchResult getUserCenterData(final PageModel pageModel, final UserProfileTopViewModel topViewModel, final long tagId)
            throws InternalException, ApiException, HttpException {
        KnowledgeGeneralPresenter.StyleTextPresenter styleTextPresenter = new KnowledgeGeneralPresenter.StyleTextPresenter();
        KnowledgeGeneralPresenter presenter = new KnowledgeGeneralPresenter(styleTextPresenter);
        FetchResult fetchResult = new FetchResult();

        // The parsed tab may be null; then no counter row is added and the list task yields no
        // data.
        UserProfileTab selectedTab = UserProfileTab.parse(topViewModel.getUserProfileModel().getShowUserProfileConfig().getSelectedTabName());
        final String userId = topViewModel.getUserProfileModel().getShowUserProfileConfig().getUserInfo().getCallalinId();
        // Both null and empty cursors count as a first page here, while the list fetchers below
        // test only for null.
        boolean firstTime = StringUtils.isEmpty(pageModel.getCursor());

        // A logged-out host view skips the request, and the top model keeps whatever user record
        // it already holds.
        if (!topViewModel.getUserProfileModel().isHostModeAndLogOut()) {
            UserJsonData userJsonData = SaturnManager.getInstance().getUserApi().getUserJsonData(userId);
            topViewModel.setUserJsonData(userJsonData);
        }

        if (firstTime) {
            presenter.add(topViewModel);
        }

        // A custom fragment replaces the tabs and lists with a single UserCusFragmentModel row on
        // the first page.
        if (topViewModel.getUserProfileModel().getShowUserProfileConfig().getFragment() == null) {
            // Without a user record, only the header is added.
            if (topViewModel.getUserJsonData() != null) {
                // 被封号的话就显示头部和空白tips
                boolean forbidden = topViewModel.getUserJsonData().isForbidden();
                if (firstTime) {
                    if (forbidden) {
                        presenter.add(new UserProfileForbiddenModel());
                    } else {
                        appendTabs(topViewModel, presenter, selectedTab);

                        // --------- 动态数据部分 ----------
                        if (selectedTab != null && selectedTab.getType() == UserProfileTab.TAB_USER_CENTER_TOPIC.getType()) {
                            UserProfileExtraModel model = new UserProfileExtraModel("精华", "主题",
                                    topViewModel.getUserJsonData().getJinghuaCount(), topViewModel.getUserJsonData().getSubjectCount());
                            presenter.add(model);
                        } else if (selectedTab != null && selectedTab.getType() == UserProfileTab.TAB_USER_CENTER_ASK.getType()) {
                            UserProfileExtraModel model = new UserProfileExtraModel("待采纳", "已采纳",
                                    topViewModel.getUserJsonData().getOpenAskCount(), topViewModel.getUserJsonData().getClosedAskCount());
                            presenter.add(model);
                        }
                        // --------- 动态数据部分 ----------
                    }
                }

                // List rows are fetched for every page, not only the first, unless the user is
                // forbidden or this is a logged-out host view.
                if (!forbidden && !topViewModel.getUserProfileModel().isHostModeAndLogOut()) {
                    fetchTabListData(pageModel, presenter, selectedTab, userId, tagId);
                }
            }
        } else {
            if (firstTime) {
                UserCusFragmentModel model = new UserCusFragmentModel(
                        topViewModel.getUserProfileModel().getShowUserProfileConfig().getFragment(),
                        topViewModel.getUserProfileModel().getShowUserProfileConfig().getFragmentData()
                );
                presenter.add(model);
            }
        }

        // The school task sets the city only if it is still empty, and the user record's non-empty
        // city overwrites it after execute().
        if (SaturnManager.getInstance().getConfig().schoolInfoEnabled) {
            presenter.addTask(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    SchoolInfoJsonData schoolInfoJsonData = new SchoolInfoApi().getSchoolInfo(userId);
                    if (schoolInfoJsonData != null) {
                        topViewModel.setSchoolInfoJsonData(schoolInfoJsonData);
                        if (StringUtils.isEmpty(topViewModel.getCity())) {
                            topViewModel.setCity(schoolInfoJsonData.getCityName());
                        }
                    }
                    return null;
                }
            });
        }
        // The code below reads the values that the queued tasks stored on topViewModel, so it
        // comes after execute().
        presenter.execute();

        UserJsonData userJsonData = topViewModel.getUserJsonData();
        if (userJsonData != null) {
            if (StringUtils.isNotEmpty(userJsonData.getCityName())) {
                topViewModel.setCity(userJsonData.getCityName());
            }
            // These are the same objects placed in the tab bar's list by appendTabs, so the counts
            // are set after that row was built.
            if (topic != null) {
                topic.setCount(userJsonData.getTopicCount());
            }
            if (ask != null) {
                ask.setCount(userJsonData.getAskCount());
            }
            if (video != null) {
                video.setCount(userJsonData.getVideoCount());
            }
            topViewModel.getUserProfileModel().getShowUserProfileConfig()
                    .setShowAskEntry((userJsonData.getBusinessIdentity() & 2) != 0);
            topViewModel.getUserProfileModel().getShowUserProfileConfig().getUserInfo()
                    .setNickName(userJsonData.getNickname());
        }

        fetchResult.setDataList(styleTextPresenter.getDataList());

        return fetchResult;
    }

    /**
     * Makes fresh tab copies on each call and replaces the fields. The selection is kept only if
     * the list contains an equal tab, so a selected video tab becomes null while video is
     * disabled.
     */
    private synchronized void appendTabs(UserProfileTopViewModel topViewModel, KnowledgeGeneralPresenter presenter, UserProfileTab tab) {
        List<UserProfileTab> list = new ArrayList<>();

        topic = UserProfileTab.TAB_USER_CENTER_TOPIC.copy();
        list.add(topic);

        ask = UserProfileTab.TAB_USER_CENTER_ASK.copy();
        list.add(ask);

        if (SaturnManager.getInstance().getConfig().videoTabEnabled) {
            video = UserProfileTab.TAB_USER_CENTER_VIDEO.copy();
            list.add(video);
        }

        UserProfileTab selectedTab = tab != null ? (list.contains(tab) ? tab : null) : null;

        presenter.add(new SubTabViewModel(list, selectedTab));
    }

    /**
     * The queued task picks the fetcher by tab equality and returns either a list of rows or a
     * single empty-state model; for a null or unknown tab it returns null.
     */
    private void fetchTabListData(final PageModel pageModel, KnowledgeGeneralPresenter presenter, final UserProfileTab selectedTab, final String userId, final long tagId) {
        presenter.addTask(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                PageCursorRequest request = new PageCursorRequest();
                request.setCursor(pageModel.getCursor());

                Object data = null;
                if (UserProfileTab.TAB_USER_CENTER_TOPIC.equals(selectedTab)) {
                    data = fetchListTopic(request, userId, pageModel);
                } else if (UserProfileTab.TAB_USER_CENTER_ASK.equals(selectedTab)) {
                    data = fetchListAsk(request, userId, pageModel, tagId);
                } else if (UserProfileTab.TAB_USER_CENTER_VIDEO.equals(selectedTab)) {
                    data = fetchListVideo(userId, pageModel);
                }

                return data;
            }
        });
    }

    /**
     * An empty first page shows tag suggestions based on the stored school and city, or a plain
     * empty model when ask tags are skipped. A missing school is passed as "" and a missing city
     * as null.
     */
    private Object fetchListAsk(PageCursorRequest request, String userId, PageModel pageModel, long tagId) throws InternalException, ApiException, HttpException {
        Object data;
        FetchMoreResponse<TopicListJsonData> response = new UserProfileApi().getUserAskList(userId, request);
        // An empty page with a non-null cursor takes the else branch: it still sets the next
        // cursor and converts an empty list.
        if (CollectionUtils.isEmpty(response.getList()) && pageModel.getCursor() == null) {
            if (SaturnManager.getInstance().shouldSkipAskTags()) {
                data = new UserProfileEmptyModel();
            } else {
                SchoolInfo schoolInfo = QuestionDbHelper.getSchoolInfo();
                String schoolCode = schoolInfo != null ? schoolInfo.getSchoolCode() : "";

                CityInfo cityInfo = CityManager.getCityInfo();
                String cityCode = cityInfo != null ? cityInfo.getCityCode() : null;

                AskTagListData tagListData = new UserProfileApi().getAskTagList(tagId, schoolCode, cityCode);
                data = new UserProfileAskEmptyModel(tagListData, tagId);
            }
        } else {
            pageModel.setNextPageCursor(response.getCursor());
            data = TopicItemConverter.convertList(response.getList(), null, 0L, false, true, 0L);
        }
        return data;
    }

    @NonNull
    private Object fetchListTopic(PageCursorRequest request, String userId, PageModel pageModel) throws InternalException, ApiException, HttpException {
        Object data;
        FetchMoreResponse<TopicListJsonData> userTopicList = new UserProfileApi().getUserTopicList(userId, request);
        if (CollectionUtils.isEmpty(userTopicList.getList()) && pageModel.getCursor() == null) {
            data = new UserProfileEmptyModel();
        } else {
            pageModel.setNextPageCursor(userTopicList.getCursor());
            List<TopicListCommonViewModel> list = new ArrayList<>();
            if (!CollectionUtils.isEmpty(userTopicList.getList())) {
                for (int i = 0; i < userTopicList.getList().size(); i++) {
                    TopicListCommonViewModel item = TopicItemConverter.convertItem(userTopicList.getList().get(i), i, null, 0L, false, true, 0L);
                    item.dividerHeight = 1;
                    list.add(item);
                }
            }
            data = list;
        }
        return data;
    }

    @NonNull
    private Object fetchListVideo(String userId, PageModel pageModel) {
        Object data;
        List<UserVideoItemViewModel> list = new ArrayList<>();
        long cursor = 0;
        if (pageModel.getCursor() != null) {
            try {
                cursor = Long.parseLong(pageModel.getCursor());
            } catch (Exception e) {
                LogUtils.e(UserProfileDataService.class.getSimpleName(), e.getMessage());
            }
        }
        GenericPagingRsp<Video> videoListRsp = VideoManager.getInstance().getVideoList(userId, cursor, 12);
        // A null response returns an empty list and leaves the page model's cursor and hasMore
        // unchanged.
        if (videoListRsp == null) {
            data = list;
        } else {
            // An empty result ends paging; on a first page it also clears the collected videos and
            // shows the empty model.
            if (CollectionUtils.isEmpty(videoListRsp.getItemList())) {
                pageModel.setHasMore(false);
                if (pageModel.getCursor() == null) {
                    videoDataList.clear();
                    data = new UserProfileEmptyModel();
                } else {
                    data = list;
                }
            } else {
                // Exactly 12 items set hasMore to true even if nothing follows; the next call then
                // gets an empty list and sets it to false.
                if (videoListRsp.getItemList().size() < 12) {
                    pageModel.setHasMore(false);
                } else {
                    pageModel.setHasMore(true);
                }
                // Clearing on a first page keeps a refresh from adding the same videos twice.
                if (pageModel.getCursor() == null) {
                    videoDataList.clear();
                }
                // The numeric cursor is stored as text and parsed back to a long on the next call.
                pageModel.setNextPageCursor(String.valueOf(videoListRsp.getCursor()));

                List<Video> videoList = videoListRsp.getItemList();
                if (!CollectionUtils.isEmpty(videoList)) {
                    videoDataList.addAll(videoList);

                    // 每三个视频组成一行
                    List<Video> itemList = null;
                    // A new group starts when i % 3 == 0, and a row is emitted at i % 3 == 2 or at
                    // the last index: 7 videos give rows of 3, 3 and 1.
                    for (int i = 0; i < videoList.size(); i++) {
                        if (i % 3 == 0) {
                            itemList = new ArrayList<>();
                        }
                        itemList.add(videoList.get(i));
                        if (i % 3 == 2 || i == videoList.size() - 1) {
                            list.add(new UserVideoItemViewModel(itemList));
                        }
                    }
                }
                data = list;
            }
        }
        return data;
    }

    /**
     * Returns the live list, so callers see later additions and clears.
     */
    public List<Video> getVideoDataList() {
        return videoDataList;
    }
}
