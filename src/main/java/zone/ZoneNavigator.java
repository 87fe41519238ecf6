package zone;

import android.app.Activity;
import android.os.Bundle;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.core.newly.topic.activity.NewTopicFragment;
import cn.callalin.android.saturn.core.newly.topic.activity.NewTopicParams;
import cn.callalin.android.saturn.core.refactor.detail.CommentDetailFragment;
import cn.callalin.android.saturn.core.refactor.detail.TopicDetailFragment;
import cn.callalin.android.saturn.core.refactor.detail.data.CommentDetailParams;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailParams;
import cn.callalin.android.saturn.core.topiclist.TopicListFragment;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TagDetailParams;
import cn.callalin.android.saturn.core.topiclist.mvp.subtab.TagSubTab;
import cn.callalin.android.saturn.core.user.fragment.EditUserProfileFragment;
import cn.callalin.android.saturn.core.user.fragment.UserCenterFragment;
import cn.callalin.android.saturn.learn.zone.activity.MyZoneActivity;
import cn.callalin.android.saturn.learn.zone.data.MyZonePrams;
import cn.callalin.android.saturn.owners.certification.fragment.CertificationFragment;
import cn.callalin.android.saturn.owners.publish.OwnerNewTopicActivity;
import cn.callalin.android.saturn.owners.publish.OwnerNewTopicParams;
import cn.callalin.android.saturn.sdk.learn.home.HomeParams;
import cn.callalin.android.saturn.sdk.model.EditUserProfileConfig;
import cn.callalin.android.saturn.sdk.model.ShowUserProfileConfig;

import medal.MedalManager;
import navigation.UrlRouter;
import saturn.SaturnManager;

/**
 * 打开社区的页面
 */
public class ZoneNavigator {

    public static void open() {
        openMyZone();
    }

    public static void openMyZone() {
        MyZoneActivity.launch(new MyZonePrams(0, true));
    }

    public static void openHome(HomeParams params) {
        FragmentContainerActivity.launch(SaturnManager.getInstance().getHomeFragmentClass(), "车友会", params.toBundle());
    }

    public static void openTagTopics(long tagId) {
        openTagDetailPage(new TagDetailParams(tagId));
    }

    public static void openCarSerial(long tagId, int subTab) {
        TagDetailParams params = new TagDetailParams(tagId);
        if (subTab > 0) {
            params.setSelectedTab(TagSubTab.from(subTab, params.getSchoolCode()));
        }
        openTagDetailPage(params);
    }

    public static void openTagDetailPage(TagDetailParams params) {
        FragmentContainerActivity.launch(TopicListFragment.class, "标签详情", params.toBundle());
    }

    public static void openTopicDetail(TopicDetailParams params) {
        FragmentContainerActivity.launch(TopicDetailFragment.class, "帖子详情", params.toBundle());
    }

    public static void openCommentDetail(CommentDetailParams params) {
        FragmentContainerActivity.launch(CommentDetailFragment.class, "评论详情", params.toBundle());
    }

    public static void openDiary(String callalinId) {
        Bundle args = new Bundle();
        args.putString("callalinId", callalinId);
        FragmentContainerActivity.launch(TopicListFragment.class, "学车日记", args);
    }

    public static void openCertification(String certificatedIds) {
        Bundle args = new Bundle();
        args.putString("certificateCars", certificatedIds);
        FragmentContainerActivity.launch(CertificationFragment.class, "车主认证", args);
    }

    public static void openMedalHome(String userId, String userName, boolean showBack) {
        MedalManager.showMedalHost(userId, userName);
    }

    /**
     * 没有指定用户时为当前登录的用户
     */
    public static void openUserProfile(Activity activity, ShowUserProfileConfig config, EditUserProfileConfig editConfig) {
        FragmentContainerActivity.launch(UserCenterFragment.class, "个人主页", UserCenterFragment.buildBundle(config, editConfig));
    }

    public static void openEditProfile(Activity activity, EditUserProfileConfig config) {
        Bundle args = new Bundle();
        AuthUser currentUser = AccountManager.getInstance().getCurrentUser();
        if (currentUser != null) {
            args.putString("userId", currentUser.getCallalinId());
            args.putString("nickName", currentUser.getNickname());
        }
        args.putInt("hideItem", config.itemType);
        FragmentContainerActivity.launch(EditUserProfileFragment.class, "编辑资料", args);
    }

    public static void publishTopic(NewTopicParams params) {
        if (params.getTopicType() == TOPIC_TYPE_ADVANCE) {
            OwnerNewTopicActivity.launch(OwnerNewTopicParams.from(params));
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable(NewTopicFragment.KEY_PARAMS, params);
        FragmentContainerActivity.launch(NewTopicFragment.class, "发帖", args);
    }

    /**
     * 高级帖的话题类型，由高级帖编辑器发表
     */
    private static final int TOPIC_TYPE_ADVANCE = 111;

    public static void openUserZone(String userId) {
        ShowUserProfileConfig config = new ShowUserProfileConfig();
        config.setHostMode(false);
        config.setUserInfo(new ShowUserProfileConfig.UserInfo(userId, null, null, null));
        openUserProfile(null, config, null);
    }

    public static boolean openUrl(String url, boolean openWebIfUnhandled) {
        return UrlRouter.navigate(url, openWebIfUnhandled);
    }
}
