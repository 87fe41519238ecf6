package saturn;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.learn.choice.ChoiceFragment;
import cn.callalin.android.saturn.core.topiclist.TopicListFragment;
import cn.callalin.android.saturn.core.user.fragment.UserCenterFragment;
import cn.callalin.android.saturn.sdk.model.EditUserProfileConfig;
import cn.callalin.android.saturn.sdk.model.ShowUserProfileConfig;
import cn.callalin.android.saturn.owners.model.UserLevelData;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.saturn.sdk.model.TopicListItemViewModel;
import cn.callalin.android.saturn.sdk.model.TopicListJsonData;
import cn.callalin.android.saturn.sdk.view.SaturnItemContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import navigation.UrlRouter;
import oilapi.UserLevelApi;
import cn.callalin.android.mars.student.refactor.common.utils.SubjectNewsLauncher;
import saturn.api.BaseApi;
import saturn.api.FavoriteApi;
import saturn.api.UserApi;
import stat.StatLogger;

/**
 * 社区组件的入口：社区接口的地址、签名密钥与版本
 */
public class SaturnManager {

    private static final String API_HOST = "https://saturn-api.example";
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";
    private static final String SATURN_VERSION = "11.7";
    private static final String TOPIC_DETAIL_URL = "http://community.routes.example/topic/detail?topicId=";
    private static final String TAG_DETAIL_URL = "http://community.routes.example/tag/detail?tagId=";

    private static final SaturnManager INSTANCE = new SaturnManager();

    private static final Config CONFIG = new Config();

    private final BaseApi apiClient = new BaseApi();

    private final UserApi userApi = new UserApi();

    private final FavoriteApi favoriteApi = new FavoriteApi();

    private SaturnManager() {
    }

    public static SaturnManager getInstance() {
        return INSTANCE;
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public String getApiHost() {
        return API_HOST;
    }

    public String getSignKey() {
        return SIGN_KEY;
    }

    public String getSaturnVersion() {
        return SATURN_VERSION;
    }

    public BaseApi getApiClient() {
        return apiClient;
    }

    public UserApi getUserApi() {
        return userApi;
    }

    public FavoriteApi getFavoriteApi() {
        return favoriteApi;
    }

    /**
     * The given parameters (may be null) with the community version added.
     */
    public Map<String, String> buildExtraParams(Map<String, String> params) {
        Map<String, String> extraParams = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        extraParams.put("_saturnVersion", getSaturnVersion());
        return extraParams;
    }

    /**
     * The community home tab: the topic list, with HomeParams as its arguments.
     */
    public Class<? extends Fragment> getHomeFragmentClass() {
        return TopicListFragment.class;
    }

    /**
     * The featured tab: the featured list, with ChoiceParams as its arguments.
     */
    public Class<? extends Fragment> getChoiceFragmentClass() {
        return ChoiceFragment.class;
    }

    public SaturnItemContainer createItemContainer(ViewGroup parent) {
        return new SaturnItemContainer(parent.getContext());
    }

    public TopicItemViewModel buildTopicItemViewModel(TopicListJsonData topic) {
        return new TopicListItemViewModel(topic);
    }

    public TopicItemViewModel convertTopic(TopicListJsonData topic) {
        return buildTopicItemViewModel(topic);
    }

    /**
     * A row showing the topic's title, text, author and reply count; tapping it opens the topic.
     */
    public View createTopicView(ViewGroup parent, TopicListJsonData topic) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.saturn__topic_item, parent, false);
        bindTopicView(parent, topic, view, false, false);
        return view;
    }

    /**
     * The host's two display flags change nothing here: a TopicListJsonData row holds only the
     * title, text, author and reply count.
     */
    public View createTopicView(ViewGroup parent, TopicListJsonData topic, boolean flag1, boolean flag2) {
        return createTopicView(parent, topic);
    }

    public void bindTopicView(ViewGroup parent, final TopicListJsonData topic, View view, boolean flag1, boolean flag2) {
        ((TextView) view.findViewById(R.id.saturn_topic_title)).setText(topic.getTitle());
        ((TextView) view.findViewById(R.id.saturn_topic_content)).setText(topic.getContent());
        ((TextView) view.findViewById(R.id.saturn_topic_comment_count)).setText(topic.getCommentCount() + "个回复");
        ((TextView) view.findViewById(R.id.saturn_topic_author)).setText(topic.getAuthor() != null ? topic.getAuthor().getName() : null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTopicDetail(v.getContext(), topic.getTopicId());
            }
        });
    }

    /**
     * The row of a model built by buildTopicItemViewModel or convertTopic.
     */
    public View createTopicAskView(ViewGroup parent, TopicItemViewModel model) {
        return createTopicView(parent, ((TopicListItemViewModel) model).getTopic());
    }

    public void logEvent(String eventName, String... params) {
        StatLogger.onEvent(eventName, params);
    }

    /**
     * Opens the tag's topic list through the tag-detail route, which takes the tag id alone.
     */
    public void openTopicList(Context context, long tagId, long schoolCode, String schoolName, boolean flag, int maxCount) {
        openTagQuestionList(context, tagId, schoolName, maxCount);
    }

    /**
     * Opens the topic through the community's topic-detail route.
     */
    public void openTopicDetail(Context context, long topicId) {
        UrlRouter.open(context, TOPIC_DETAIL_URL + topicId);
    }

    /**
     * Opens the tag's page, its topics and questions, through the tag-detail route, which takes the tag id alone.
     */
    public void openTagQuestionList(Context context, long tagId, String tagName, int count) {
        UrlRouter.open(context, TAG_DETAIL_URL + tagId);
    }

    /**
     * 社区的设置：发帖是否直接提交，用户主页是否显示私信入口
     */
    public static class Config {

        private final Settings settings = new Settings();
        private boolean immediatePublish;

        public Settings getSettings() {
            return settings;
        }

        public boolean isImmediatePublish() {
            return immediatePublish;
        }

        /**
         * Whether the user page shows its video tab, and asks for the user's driving school.
         */
        public boolean videoTabEnabled = true;
        public boolean schoolInfoEnabled = true;
    }

    public static class Settings {

        public boolean chatEntryEnabled;
    }

    /**
     * The ask tab with no questions offers tags to ask under; the app never skips them.
     */
    public boolean shouldSkipAskTags() {
        return false;
    }

    /**
     * The user page, set up by the two configs (either may be null).
     */
    public Fragment createUserProfileFragment(Activity activity, ShowUserProfileConfig showConfig, EditUserProfileConfig editConfig) {
        UserCenterFragment fragment = new UserCenterFragment();
        fragment.setArguments(UserCenterFragment.buildBundle(showConfig, editConfig));
        return fragment;
    }

    /**
     * The community tab a host app puts in its bottom bar: the topic list.
     */
    public Class<? extends Fragment> getCommunityFragmentClass() {
        return TopicListFragment.class;
    }

    /**
     * The host app switched to a tab that shows the community: counted as a community event.
     */
    public void onHostTabSelected() {
        logEvent("宿主切换到社区tab");
    }

    /**
     * The signed-in user's level, gold and change, fetched on the calling thread; null when the
     * request fails.
     */
    public UserLevelData getUserLevelData() {
        try {
            return new UserLevelApi().getUserLevelData();
        } catch (Exception e) {
            LogUtils.debugThrowable("SaturnManager", e);
            return null;
        }
    }

    /**
     * The topics as view models, in order; a null list gives an empty one.
     */
    public List<TopicItemViewModel> toTopicViewModels(List<TopicListJsonData> topics) {
        List<TopicItemViewModel> models = new ArrayList<>();
        if (topics != null) {
            for (TopicListJsonData topic : topics) {
                models.add(buildTopicItemViewModel(topic));
            }
        }
        return models;
    }

    /**
     * Opens the news of the category.
     */
    public void openSubjectNews(Context context, long categoryId) {
        SubjectNewsLauncher.startSubjectNewsActivity(context, categoryId, "资讯");
    }

    /**
     * Opens all the news of the category.
     */
    public void openSubjectNewsAll(Context context, long categoryId) {
        SubjectNewsLauncher.startSubjectNewsActivity(context, categoryId, "全部资讯");
    }
}
