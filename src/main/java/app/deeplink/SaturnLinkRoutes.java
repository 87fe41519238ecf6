/*
 * Registers deep-link handlers with UrlRouter. Each handler maps a custom-scheme or http URL to a
 * community screen: topic, tag, club, user profile, certification, ranking, income or topic
 * publishing. A handler parses query values through Uri, UrlParams or parseLongOrDefault and
 * returns false when a required id is missing. Otherwise it opens a page through ZoneNavigator or
 * a launch method and returns true. Most handlers also call trackDeepLinkSource, which marks the
 * visit as a deep link when the URL has a non-empty from value. The two publish flows build a
 * NewTopicParams.Builder from the URL and add system tags. They then publish silently on the
 * executor or open the publish page, and the tags flow can first load tag details in the
 * background.
 */
package app.deeplink;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.Gender;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.core.api.data.form.CarForm;
import cn.callalin.android.saturn.core.db.entity.QuoteDataEntity;
import cn.callalin.android.saturn.core.fragment.FansListFragment;
import cn.callalin.android.saturn.core.fragment.FollowListFragment;
import cn.callalin.android.saturn.core.newly.channel.model.TagData;
import cn.callalin.android.saturn.core.newly.topic.activity.NewTopicParams;
import cn.callalin.android.saturn.core.refactor.detail.data.CommentDetailParams;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailParams;
import cn.callalin.android.saturn.core.refactor.hot.HotEventsActivity;
import cn.callalin.android.saturn.core.topic.reply.ReplyActivityChooser;
import cn.callalin.android.saturn.core.topic.report.TopicReporter;
import cn.callalin.android.saturn.core.topiclist.mvp.model.TagDetailParams;
import cn.callalin.android.saturn.core.topiclist.mvp.subtab.TagSubTab;
import cn.callalin.android.saturn.core.ui.LoadingDialog;
import cn.callalin.android.saturn.core.user.activity.UserBigAvatarActivity;
import cn.callalin.android.saturn.core.user.fragment.UserReplyHost;
import cn.callalin.android.saturn.core.utils.DimenUtils;
import cn.callalin.android.saturn.core.utils.ErrorLogger;
import cn.callalin.android.saturn.core.utils.MainTitlePresenter;
import cn.callalin.android.saturn.core.utils.PageOpener;
import cn.callalin.android.saturn.core.utils.UrlParams;
import cn.callalin.android.comment.sdk.data.CommentTopicData;
import cn.callalin.android.saturn.learn.starter.TopicStarter;
import cn.callalin.android.saturn.learn.zone.activity.AddToZoneActivity;
import cn.callalin.android.saturn.learn.zone.activity.MyZoneActivity;
import cn.callalin.android.saturn.learn.zone.data.MyZonePrams;
import cn.callalin.android.saturn.owners.answer.AnswerListActivity;
import cn.callalin.android.saturn.owners.certification.activity.CertificationActivity;
import cn.callalin.android.saturn.owners.certification.activity.CertificationEditActivity;
import cn.callalin.android.saturn.owners.contentgather.ContentGatherActivity;
import cn.callalin.android.saturn.owners.income.fragment.IncomeDetailFragment;
import cn.callalin.android.saturn.owners.income.fragment.IncomeFragment;
import cn.callalin.android.saturn.owners.income.fragment.WithdrawFragment;
import cn.callalin.android.saturn.owners.income.fragment.WithdrawRecordFragment;
import cn.callalin.android.saturn.owners.oil.MyLevelActivity;
import cn.callalin.android.saturn.owners.ranking.RankingTabListActivity;
import cn.callalin.android.saturn.owners.ranking.UserRankingListActivity;
import cn.callalin.android.saturn.owners.subject.SubjectTabListActivity;
import cn.callalin.android.saturn.sdk.learn.home.HomeParams;
import cn.callalin.android.saturn.sdk.model.EditUserProfileConfig;
import cn.callalin.android.saturn.sdk.model.ShowUserProfileConfig;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import format.ImageFormatter;

import api.PracticeCounter;

import publish.TopicPublisher;

import zone.ZoneNavigator;

import medal.MedalManager;

import navigation.ProtocolHub;
import navigation.UrlRouter;

import saturn.SaturnManager;

import stat.StatLogger;

/**
 * A static-only holder. Routes exist only after init has run, and the public helpers at the end
 * build URLs that the registered tag-detail and car-serial handlers accept.
 */
public final class SaturnLinkRoutes {

    /**
     * Prevents instantiation, since every member is static.
     */
    private SaturnLinkRoutes() {
    }

    /**
     * Set by the first init call and never reset in this class, so the routes are registered at
     * most once through init.
     */
    private static boolean initialized = false;

    public static void init(Application app) {
        // Later calls return here at once, before the flag is touched or any register method runs
        // again.
        if (initialized) {
            return;
        }
        initialized = true;
        registerSaturnRoutes();
        registerTopicDetail(app);
        registerClubDetail(app);
        registerTopicListByTag(app);
        registerPublishTopic(app);
        registerLabelPage();
    }

    // 打开车友会详情
    private static void registerClubDetail(Application app) {
        UrlRouter.register("mc-saturn://club-detail", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                Uri uri = Uri.parse(url);
                // The id parameter is required. A missing or non-numeric value parses to -1
                // through parseLongOrDefault, and the handler then declines with false.
                long tagId = parseLongOrDefault(uri.getQueryParameter("id"), -1L);
                if (tagId == -1L) {
                    return false;
                }

                // The analytics event is recorded before the current-activity check, so it fires
                // even when the handler then returns false because no activity is in front.
                DimenUtils.onEvent("ActivityStarter-打开车友会详情");
                if (CallalinConfig.getCurrentActivity() == null) {
                    return false;
                }

                // Tracking runs only after both checks pass, just before navigation, so a declined
                // URL never marks a deep-link visit.
                trackDeepLinkSource(url);
                ZoneNavigator.openTagTopics(tagId);
                return true;
            }
        });
    }

    // 打开话题详情
    private static void registerTopicDetail(Application app) {
        UrlRouter.register("mc-saturn://topic-detail", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                Uri uri = Uri.parse(url);
                // Same id rule as club-detail. The 0 passed to TopicDetailParams matches the value
                // used by the http topic-detail and share routes below.
                long topicId = parseLongOrDefault(uri.getQueryParameter("id"), -1L);
                if (topicId == -1L) {
                    return false;
                }

                DimenUtils.onEvent("ActivityStarter-打开帖子详情");
                trackDeepLinkSource(url);
                ZoneNavigator.openTopicDetail(new TopicDetailParams(topicId, 0));
                return true;
            }
        });
    }

    // 打开话题列表
    private static void registerTopicListByTag(Application app) {
        UrlRouter.register("mc-saturn://topic-list-by-tag", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                Uri uri = Uri.parse(url);
                // clubId is required. tagId falls back to clubId when absent. Example: clubId=7
                // with no tagId opens tag 7, and clubId=7&tagId=12 opens tag 12. A missing tagId
                // still logs a parse error inside parseLongOrDefault before the fallback is used.
                long clubId = parseLongOrDefault(uri.getQueryParameter("clubId"), -1L);
                if (clubId == -1L) {
                    return false;
                }

                long tagId = parseLongOrDefault(uri.getQueryParameter("tagId"), clubId);
                // This rejects only an explicit tagId of -1 or an unparseable tagId when clubId
                // itself is -1. The clubId check above has already ruled out the second case.
                if (tagId == -1L) {
                    return false;
                }

                trackDeepLinkSource(url);
                ZoneNavigator.openTagTopics(tagId);
                return true;
            }
        });
    }

    // 发帖
    private static void registerPublishTopic(Application app) {
        UrlRouter.register("mc-saturn://publish-topic", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                // Tracking runs before publishing, so it happens even when the publish feature
                // switch is off. publishTopicWithTags returns true in both cases.
                trackDeepLinkSource(url);
                return publishTopicWithTags(url);
            }
        });
    }

    /**
     * These base URLs are shared by a registration and a builder method. buildTagDetailUrl and
     * buildCarSerialUrl therefore start with the same strings that are registered. subjectHomeUrl
     * and userDetailUrl are public.
     */
    private static final String tagDetailUrl = "http://community.routes.example/tag/detail";
    private static final String carSerialUrl = "http://community.routes.example/club/carSerial";
    public static final String subjectHomeUrl = "http://community.routes.example/subject/home";
    public static final String userDetailUrl = "http://profile.routes.example/user/detail";

    /**
     * 社区
     */
    private static void registerSaturnRoutes() {

        // 加入圈子
        UrlRouter.register("http://community.routes.example/circle/join", new ProtocolHub.ProtocolHandler() {
            // The query is ignored. The zone list opens directly and this route does not call
            // trackDeepLinkSource.
            @Override
            public boolean start(Context context, String url) {
                // 圈子列表
                AddToZoneActivity.launch();
                return true;
            }
        });

        // 我的圈子列表
        UrlRouter.register("http://community.routes.example/zone/myZone", new ProtocolHub.ProtocolHandler() {
            // Fixed MyZonePrams values are used and no query parameter is read. Like the join
            // route, it skips deep-link tracking.
            @Override
            public boolean start(Context context, String url) {
                // 跳转我的圈子列表
                MyZoneActivity.launch(new MyZonePrams(0, true));
                return true;
            }
        });

        // This path and the next registered path both open the same page through
        // ZoneNavigator.openMyZone, with no parameters and no tracking.
        UrlRouter.register("http://community.routes.example/zone/showMyone", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                // 跳转我的圈子列表
                ZoneNavigator.openMyZone();
                return true;
            }
        });

        UrlRouter.register("http://community.routes.example/zone/showMyZone", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                // 跳转我的圈子列表
                ZoneNavigator.openMyZone();
                return true;
            }
        });

        // 评论详情
        UrlRouter.register("http://community.routes.example/comment/detail", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                UrlParams urlParams = UrlParams.fromUrl(url);
                // A null result from UrlParams.fromUrl makes the handler decline before any
                // parameter is read.
                if (urlParams == null) {
                    return false;
                }
                // topicId is rejected only when it is -1, the absent default. commentId must be
                // positive, so 0 also fails. tagId is optional and passes on as -1. Example:
                // topicId=5&commentId=9 opens comment 9 of topic 5 with tagId -1.
                long topicId = urlParams.getLong("topicId", -1);
                if (topicId == -1) {
                    return false;
                }
                long commentId = urlParams.getLong("commentId", -1);
                if (commentId <= 0) {
                    return false;
                }
                long tagId = urlParams.getLong("tagId", -1);

                // The 1 given to CommentDetailParams is fixed for every URL on this route. The
                // tagId is set afterwards through its setter.
                CommentDetailParams params = new CommentDetailParams(topicId, commentId, 1);
                params.setTagId(tagId);
                trackDeepLinkSource(url);
                ZoneNavigator.openCommentDetail(params);
                return true;
            }
        });

        // 查看大图头像
        UrlRouter.register("http://community.routes.example/user/avatar", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                UrlParams urlParams = UrlParams.fromUrl(url);
                if (urlParams == null) {
                    return false;
                }
                // All three values are optional and may reach UserBigAvatarActivity as null. Only
                // a missing current activity makes this handler decline, and it does not call
                // trackDeepLinkSource.
                String userId = urlParams.getString("userId", null);
                String avatarUrl = urlParams.getString("avatarUrl", null);
                String widgetUrl = urlParams.getString("widgetUrl", null);

                Activity activity = CallalinConfig.getCurrentActivity();
                if (activity == null) {
                    return false;
                }

                UserBigAvatarActivity.launch(activity, userId, avatarUrl, widgetUrl);
                return true;
            }
        });

        // 车系看点页
        UrlRouter.register(carSerialUrl, new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                UrlParams urlParams = UrlParams.fromUrl(url);
                if (urlParams == null) {
                    return false;
                }
                // The key is carSerialID with this exact capitalisation, the same one
                // buildCarSerialUrl writes. Zero, negative and absent ids are all rejected.
                final long carSerialId = urlParams.getLong("carSerialID", -1L);
                if (carSerialId <= 0) {
                    return false;
                }
                final Activity activity = CallalinConfig.getCurrentActivity();
                if (activity == null) {
                    return false;
                }
                // subTab defaults to -1 and is narrowed to int only when passed to openCarSerial.
                final long subTab = urlParams.getLong("subTab", -1L);
                // The dialog is shown on the calling thread before the background task is queued.
                // The finally block dismisses it whether the lookup succeeds or throws.
                final LoadingDialog loadingDialog = new LoadingDialog(activity);
                loadingDialog.showLoading("载入中...");
                // The car-serial detail is fetched on CallalinConfig's executor, so start returns
                // true before the page opens. A failed lookup only logs and shows a toast.
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            PracticeCounter counter = new PracticeCounter();
                            // fetchDetail turns the car-serial id into a tag id, which
                            // openCarSerial takes together with the sub tab.
                            ZoneNavigator.openCarSerial(counter.fetchDetail(carSerialId).getTagId(), (int) subTab);
                        } catch (InternalException e) {
                            ErrorLogger.logError(e);
                            UiThreadUtils.toast("打开失败");
                        } catch (ApiException e) {
                            ErrorLogger.logError(e);
                            UiThreadUtils.toast(e.getMessage());
                        } catch (HttpException e) {
                            ErrorLogger.logError(e);
                            UiThreadUtils.toast("网络异常");
                        } catch (Exception e) {
                            ErrorLogger.logError(e);
                            UiThreadUtils.toast("打开失败");
                        } finally {
                            loadingDialog.dismiss();
                        }
                    }
                });
                // This runs right after the task is scheduled, regardless of whether the
                // background lookup later succeeds.
                trackDeepLinkSource(url);
                return true;
            }
        });

        // 用户首页
        UrlRouter.register(userDetailUrl, new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                UrlParams params = UrlParams.fromUrl(url);
                if (params == null) {
                    return false;
                }

                // tagId and tab default to -1 when the URL omits them. The tagId goes straight
                // into the config, and the tab is used by the switch below.
                long tagId = params.getLong("tagId", -1);
                String userId = params.getString("userId", null);

                // The gender value 0 maps to Male and 1 to Female. The default 2 and any other
                // number leave gender null. Example: gender=1 gives Female and gender=5 gives
                // null.
                final int genderSign = (int) params.getLong("gender", 2L);
                Gender gender = null;
                if (genderSign == 0) {
                    gender = Gender.Male;
                } else if (genderSign == 1) {
                    gender = Gender.Female;
                }
                long tabId = params.getLong("tab", -1);
                // 有传userId就不认为是自己，没有userId就是自己
                boolean hostMode = StringUtils.isEmpty(userId);
                // hostMode is computed before userId is replaced, so it reflects whether the URL
                // itself named a user. Moving it after the fallback would make every self view
                // look like a visitor view. Without a logged-in user the page is reported
                // unavailable and the handler declines.
                if (StringUtils.isEmpty(userId)) {
                    AuthUser currentUser = AccountManager.getInstance().getCurrentUser();
                    if (currentUser == null) {
                        PageOpener.showNotAvailable("个人中心");
                        return false;
                    }

                    userId = currentUser.getCallalinId();
                }

                ShowUserProfileConfig config = new ShowUserProfileConfig();
                config.setTagId(tagId);
                config.setHostMode(hostMode);
                config.setBackIconVisible(true);
                // showMenu defaults to true. showChatEntry defaults to the global chat setting
                // from SaturnManager when the URL omits it.
                config.setShowMenu(params.getBoolean("showMenu", true));
                config.setShowChatEntry(params.getBoolean("showChatEntry",
                        SaturnManager.getConfig().getSettings().chatEntryEnabled));
                // The avatar and nickName values are optional and may be null. userId is never
                // empty here, because the branch above either kept a given id or substituted the
                // current user's.
                ShowUserProfileConfig.UserInfo userInfo = new ShowUserProfileConfig.UserInfo(userId,
                        params.getString("avatar", null),
                        params.getString("nickName", null),
                        gender);
                config.setUserInfo(userInfo);

                // tab=0 selects topic, 3 selects ask and 4 selects video. Any other value,
                // including the default -1, leaves the selected tab unset.
                switch ((int) tabId) {
                    case 0:
                        config.setSelectedTabName("topic");
                        break;
                    case 3:
                        config.setSelectedTabName("ask");
                        break;
                    case 4:
                        config.setSelectedTabName("video");
                        break;
                    default:
                        // do nothing
                        break;
                }

                // In this route tracking runs after navigation, the reverse of the car-serial
                // route.
                ZoneNavigator.openUserProfile(CallalinConfig.getCurrentActivity(), config, null);
                trackDeepLinkSource(url);
                return true;
            }
        });

        // 编辑用户资料
        UrlRouter.register("http://community.routes.example/user/edit", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                Activity activity = CallalinConfig.getCurrentActivity();
                if (activity != null) {
                    // The handler declines when no activity is in front or when this named feature
                    // is switched off. Both cases fall through to the final return false.
                    if (!DimenUtils.isFeatureDisabled("木仓协议编辑页面")) {
                        int hideItem = 0;
                        UrlParams urlParams = UrlParams.fromUrl(url);
                        if (urlParams != null) {
                            try {
                                // hideItem defaults to 0. A read failure is logged and leaves 0,
                                // which becomes config.itemType.
                                hideItem = (int) urlParams.getLong("hideItem", 0);
                            } catch (Exception e) {
                                ErrorLogger.logError(e.getMessage());
                            }
                        }
                        EditUserProfileConfig config = new EditUserProfileConfig();
                        config.itemType = hideItem;
                        ZoneNavigator.openEditProfile(activity, config);
                        trackDeepLinkSource(url);
                        return true;
                    }
                }
                return false;
            }
        });

        // 用户主页
        UrlRouter.register("http://community.routes.example/user/detail", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                UrlParams urlParams = UrlParams.fromUrl(url);
                if (urlParams == null) {
                    return false;
                }
                final Activity activity = CallalinConfig.getCurrentActivity();
                if (activity != null) {
                    // This community-host profile route opens a visitor view only. userId is
                    // required, hostMode is forced to false, and avatar, nickname and gender are
                    // left null.
                    String userId = urlParams.getString("userId", null);
                    if (!StringUtils.isEmpty(userId)) {
                        ShowUserProfileConfig config = new ShowUserProfileConfig();
                        config.setBackIconVisible(true);
                        config.setHostMode(false);
                        config.setShowChatEntry(SaturnManager.getConfig().getSettings().chatEntryEnabled);
                        config.setUserInfo(new ShowUserProfileConfig.UserInfo(userId, null, null, null));
                        ZoneNavigator.openUserProfile(activity, config, null);
                        trackDeepLinkSource(url);
                        return true;
                    }
                }
                return false;
            }
        });

        // 用户帖子话题列表
        UrlRouter.register("http://community.routes.example/user/topicList", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                // Opening requires the feature switch on, a logged-in user and a current activity.
                // The config carries only the topic tab and no user info.
                if (!DimenUtils.isFeatureDisabled("我的话题")) {
                    AuthUser authUser = AccountManager.getInstance().getCurrentUser();
                    if (authUser != null && CallalinConfig.getCurrentActivity() != null) {
                        ShowUserProfileConfig config = new ShowUserProfileConfig();
                        config.setSelectedTabName("topic");
                        ZoneNavigator.openUserProfile(CallalinConfig.getCurrentActivity(), config, null);
                        trackDeepLinkSource(url);
                        return true;
                    }
                }
                return false;
            }
        });

        // 我的收藏
        UrlRouter.register("http://community.routes.example/user/favorite", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                // Only the feature switch is checked before the favorites tab opens. There is no
                // login or activity check in this handler.
                if (!DimenUtils.isFeatureDisabled("我的收藏")) {
                    ShowUserProfileConfig config = new ShowUserProfileConfig();
                    config.setSelectedTabName("favor");
                    ZoneNavigator.openUserProfile(CallalinConfig.getCurrentActivity(), config, null);
                    trackDeepLinkSource(url);
                    return true;
                }
                return false;
            }
        });

        // 回复列表
        UrlRouter.register("http://community.routes.example/user/replyList", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                // When the URL names a user, neither the feature switch nor login is consulted.
                // Only the fallback to the current user needs the feature enabled and someone
                // logged in. This route does not call trackDeepLinkSource.
                Uri uri = Uri.parse(url);
                String userId = uri.getQueryParameter("userId");
                if (StringUtils.isEmpty(userId)) {
                    if (!DimenUtils.isFeatureDisabled("回复列表")) {
                        AuthUser currentUser = AccountManager.getInstance().getCurrentUser();
                        if (currentUser != null) {
                            userId = currentUser.getCallalinId();
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }

                UserReplyHost.instance.showReplies(userId);
                return true;
            }
        });

        // 我的收入
        UrlRouter.register("http://community.routes.example/user/my_income", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                Uri uri = Uri.parse(url);
                String tabIndex = uri.getQueryParameter("tabIndex");
                String fromWhere = uri.getQueryParameter("fromWhere");
                // The tab index falls back to 0 when it is absent or not a number, because
                // Integer.parseInt throws on null or text like abc and the catch only logs.
                // Example: tabIndex=2 selects position 2.
                int index = 0;
                try {
                    index = Integer.parseInt(tabIndex);
                } catch (Exception e) {
                    LogUtils.debug("saturn", e.getMessage());
                }

                // tabPosition is copied into a final local for the Runnable to capture. fromWhere
                // is captured directly and may be null.
                final int tabPosition = index;

                // PageOpener.openPage receives the page title and a Runnable that launches the
                // income fragment. The handler returns true without tracking.
                PageOpener.openPage("我的收入", new Runnable() {
                    @Override
                    public void run() {
                        FragmentContainerActivity.launch(IncomeFragment.class, "我的收入",
                                IncomeFragment.createArgs(tabPosition, fromWhere));
                    }
                });

                return true;
            }
        });

        // 勋章馆
        UrlRouter.register("http://community.routes.example/medal/host", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                // This returns true even when the feature switch is off, and in that case nothing
                // opens. It returns false only when the switch is on and nobody is logged in.
                if (!DimenUtils.isFeatureDisabled("勋章馆")) {
                    AuthUser authUser = AccountManager.getInstance().getCurrentUser();
                    if (authUser == null) {
                        return false;
                    }
                    MedalManager.showMedalHost(authUser.getCallalinId(),
                            authUser.getNickname());
                    trackDeepLinkSource(url);
                }
                return true;
            }
        });
        UrlRouter.register("http://community.routes.example/medal/home", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                UrlParams urlParams = UrlParams.fromUrl(url);
                if (urlParams == null) {
                    return false;
                }
                // userId and username must both be non-empty, with the lower-case key username.
                // The third argument to openMedalHome is always false from this route.
                String userId = urlParams.getString("userId", null);
                if (StringUtils.isEmpty(userId)) {
                    return false;
                }
                String userName = urlParams.getString("username", null);
                if (StringUtils.isEmpty(userName)) {
                    return false;
                }
                ZoneNavigator.openMedalHome(userId, userName, false);
                trackDeepLinkSource(url);
                return true;
            }
        });

        // 社区活动首页
        UrlRouter.register("http://community.routes.example/activity/home", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                // The router's context is used directly and no parameters are read.
                HotEventsActivity.launch(context);
                trackDeepLinkSource(url);
                return true;
            }
        });

        // 车主认证列表
        UrlRouter.register("http://community.routes.example/certification/list", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                // This route and certification/add behave identically: each opens certification
                // with no preselected ids and tracks the visit.
                ZoneNavigator.openCertification(null);
                trackDeepLinkSource(url);
                return true;
            }
        });
        // 添加车辆
        UrlRouter.register("http://community.routes.example/certification/add", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                ZoneNavigator.openCertification(null);
                trackDeepLinkSource(url);
                return true;
            }
        });

        // 打开标签详情
        UrlRouter.register(tagDetailUrl, new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                // tagId is read from the raw Uri for the required check, while the whole UrlParams
                // goes to openTagDetail for the optional display values. The club flag is false
                // here and true for club/detail. Tracking runs even when openTagDetail declines.
                long tagId = parseLongOrDefault(Uri.parse(url).getQueryParameter("tagId"), -1);
                if (tagId == -1) {
                    return false;
                }

                boolean opened = openTagDetail(UrlParams.fromUrl(url), tagId, false);
                trackDeepLinkSource(url);
                return opened;
            }
        });

        // 打开学车日记
        UrlRouter.register("http://community.routes.example/diary", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                // The event fires before the activity check. callalinId may be null when absent,
                // and only a missing activity makes the handler decline.
                DimenUtils.onEvent("ActivityStarter-打开学车日记");

                Uri uri = Uri.parse(url);
                String callalinId = uri.getQueryParameter("callalinId");

                if (CallalinConfig.getCurrentActivity() == null) {
                    return false;
                }

                ZoneNavigator.openDiary(callalinId);
                trackDeepLinkSource(url);
                return true;
            }
        });

        // 打开问答区标签页
        UrlRouter.register("http://community.routes.example/club/ask_detail", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                // This opens the tag id supplied by TagData.getAskTagId. The URL is not read and
                // this route does not call trackDeepLinkSource.
                ZoneNavigator.openTagTopics(TagData.getAskTagId());
                return true;
            }
        });

        // 打开车友会首页
        UrlRouter.register("http://community.routes.example/club/home", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                DimenUtils.onEvent("ActivityStarter-打开车友会首页");

                // clearTop is false and showBack is true, with no tag preselected. The evtetec
                // route below uses the same settings plus a fixed selected tag id.
                HomeParams params = new HomeParams();
                params.setClearTop(false);
                params.setShowBack(true);
                ZoneNavigator.openHome(params);
                trackDeepLinkSource(url);
                return true;
            }
        });

        // 打开车友会详情
        UrlRouter.register("http://community.routes.example/club/detail", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                UrlParams urlParams = UrlParams.fromUrl(url);
                if (urlParams == null) {
                    return false;
                }

                // Unlike tag/detail, the tag id comes from the id parameter through UrlParams.
                // Only the absent default of -1 is rejected.
                long tagId = urlParams.getLong("id", -1);
                if (tagId == -1) {
                    return false;
                }

                boolean opened = openTagDetail(urlParams, tagId, true);
                trackDeepLinkSource(url);
                return opened;
            }
        });

        // 打开标签下的话题
        UrlRouter.register("http://community.routes.example/topic/list-by-tag", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                UrlParams urlParams = UrlParams.fromUrl(url);
                if (urlParams == null) {
                    return false;
                }
                // The same clubId and tagId rule as the mc-saturn topic-list-by-tag route, but
                // read through UrlParams, where the fallback needs no parse-error log.
                long clubId = urlParams.getLong("clubId", -1L);
                if (clubId == -1) {
                    return false;
                }

                long tagId = urlParams.getLong("tagId", clubId);
                if (tagId == -1) {
                    return false;
                }

                ZoneNavigator.openTagTopics(tagId);
                trackDeepLinkSource(url);
                return true;
            }
        });

        // 发帖
        UrlRouter.register("http://community.routes.example/topic/publish", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                trackDeepLinkSource(url);
                // The global config decides the flow. publishTopicImmediately applies every URL
                // field at once, including the single tag, asked users, images and cars.
                // publishTopicWithTags may first load tag details in the background. Both return
                // true.
                return SaturnManager.getConfig().isImmediatePublish() ? publishTopicImmediately(url) : publishTopicWithTags(url);
            }
        });

        // 打开帖子详情
        UrlRouter.register("http://community.routes.example/topic/detail", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                UrlParams urlParams = UrlParams.fromUrl(url);
                if (urlParams == null) {
                    return false;
                }

                long topicId = urlParams.getLong("topicId", -1);
                if (topicId == -1) {
                    return false;
                }

                // commentId, entranceName and entranceChannelId are optional. Their defaults of
                // -1, null and 0 pass straight into TopicDetailParams.
                long commentId = urlParams.getLong("commentId", -1);
                String entranceName = urlParams.getString("entranceName", null);
                long entranceChannelId = urlParams.getLong("entranceChannelId", 0);

                DimenUtils.onEvent("ActivityStarter-打开帖子详情");
                String from = urlParams.getString("from", null);
                // A from value of messageBox logs an extra stat event. Any non-empty from value
                // also marks the deep link in trackDeepLinkSource.
                if ("messageBox".equals(from)) {
                    StatLogger.log("话题列表-点击话题");
                }
                TopicDetailParams params = new TopicDetailParams(topicId, 0);
                params.setChannelEntranceName(entranceName);
                params.setCommentId(commentId);
                params.setChannelEntranceId(entranceChannelId);
                ZoneNavigator.openTopicDetail(params);
                trackDeepLinkSource(url);
                return true;
            }
        });

        // 打开直播详情
        UrlRouter.register("http://community.routes.example/topic/live/detail", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                UrlParams urlParams = UrlParams.fromUrl(url);
                if (urlParams == null) {
                    return false;
                }

                long topicId = urlParams.getLong("topicId", -1);
                if (topicId == -1) {
                    return false;
                }

                DimenUtils.onEvent("ActivityStarter-打开直播详情");
                // This passes -1 as the second TopicDetailParams argument where the other
                // topic-detail routes pass 0. Only topicId is read.
                ZoneNavigator.openTopicDetail(new TopicDetailParams(topicId, -1));
                trackDeepLinkSource(url);
                return true;
            }
        });
        // 打开帖子详情
        UrlRouter.register("http://share.topics.example/web/topic.htm", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                UrlParams urlParams = UrlParams.fromUrl(url);
                if (urlParams == null) {
                    return false;
                }

                // This share-page URL names the topic with id, not topicId. Otherwise it matches
                // the plain topic-detail route without the optional extras.
                long topicId = urlParams.getLong("id", -1);
                if (topicId == -1) {
                    return false;
                }
                DimenUtils.onEvent("ActivityStarter-打开帖子详情");
                ZoneNavigator.openTopicDetail(new TopicDetailParams(topicId, 0));
                trackDeepLinkSource(url);
                return true;
            }
        });

        // 帖子回复
        UrlRouter.register("http://community.routes.example/topic/reply", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                UrlParams urlParams = UrlParams.fromUrl(url);
                if (urlParams == null) {
                    return false;
                }

                // topicType is required. A commentId other than -1 replies to that comment.
                // Otherwise a topicId other than -1 replies to the topic with comment -1. With
                // neither, the handler declines. An empty hint falls back to a default prompt.
                // Example: topicType=1&topicId=8 takes the topic branch.
                int topicType = (int) urlParams.getLong("topicType", -1);
                if (topicType == -1) {
                    return false;
                }

                long topicId = urlParams.getLong("topicId", -1);
                long commentId = urlParams.getLong("commentId", -1);
                String hint = urlParams.getString("hint", null);
                if (commentId != -1) {
                    // 回复回帖
                    ReplyActivityChooser.launch(StringUtils.isEmpty(hint) ? "回复回帖" : hint, "",
                            topicId, topicType, commentId);
                } else if (topicId != -1) {
                    // 回复主贴
                    ReplyActivityChooser.launch(StringUtils.isEmpty(hint) ? "回复主贴" : hint, "",
                            topicId, topicType, -1);
                } else {
                    return false;
                }

                trackDeepLinkSource(url);
                return true;
            }
        });

        // 学员(驾校)tab
        UrlRouter.register("http://community.routes.example/club/home/evtetec", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                // This opens the same home page as club/home but preselects a fixed tag id, and it
                // reads no query parameters.
                HomeParams params = new HomeParams();
                params.setClearTop(false);
                params.setShowBack(true);
                params.setSelectTagId(-10004);
                ZoneNavigator.openHome(params);
                trackDeepLinkSource(url);
                return true;
            }
        });

        // 车主认证页面
        UrlRouter.register("http://owners.routes.example/owners-certification/view", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                // This owners-host route opens certification with the router's context and no ids.
                // The community-host variant below instead forwards certificateCars.
                CertificationActivity.launch(context);
                trackDeepLinkSource(url);
                return true;
            }
        });

        // 车主认证页面
        UrlRouter.register("http://community.routes.example/owners-certification/view", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                // certificateCars is passed on as raw text and may be null. The try guards parsing
                // and reading, and a failure is logged and leaves null.
                String certificatedIds = null;
                try {
                    Uri uri = Uri.parse(url);
                    certificatedIds = uri.getQueryParameter("certificateCars");
                } catch (Exception e) {
                    LogUtils.debug("Saturn", "Parse url error: " + url);
                }

                ZoneNavigator.openCertification(certificatedIds);
                trackDeepLinkSource(url);
                return true;
            }
        });

        // 车辆编辑页面
        UrlRouter.register("http://owners.routes.example/owners-certification-edit/view", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                // certificateId may be null when it is absent or parsing fails, and the launch
                // happens either way. The community-host route below is identical.
                String carId = null;
                try {
                    Uri uri = Uri.parse(url);
                    carId = uri.getQueryParameter("certificateId");
                } catch (Exception e) {
                    LogUtils.debug("Saturn", "Parse url error: " + url);
                }

                CertificationEditActivity.launch(context, carId);
                trackDeepLinkSource(url);
                return true;
            }
        });
        // 车辆编辑页面
        UrlRouter.register("http://community.routes.example/owners-certification-edit/view", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                String carId = null;
                try {
                    Uri uri = Uri.parse(url);
                    carId = uri.getQueryParameter("certificateId");
                } catch (Exception e) {
                    LogUtils.debug("Saturn", "Parse url error: " + url);
                }

                CertificationEditActivity.launch(context, carId);
                trackDeepLinkSource(url);
                return true;
            }
        });

        // 主题聚合页
        UrlRouter.register(subjectHomeUrl, new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                // subjectId falls back to the empty string when UrlParams is null or reading
                // fails. The stat event and the launch still run with that value.
                String subjectId = "";
                try {
                    UrlParams urlParams = UrlParams.fromUrl(url);
                    if (urlParams != null) {
                        subjectId = urlParams.getString("subjectId", "");
                    }
                } catch (Exception e) {
                    LogUtils.debug("Saturn", "Parse url error: " + url);
                }

                StatLogger.log("主题聚合页-Tab选中", "3", subjectId);
                SubjectTabListActivity.launch(context, subjectId);
                trackDeepLinkSource(url);
                return true;
            }
        });

        // 打开采集版块列表
        UrlRouter.register("http://community.routes.example/content-board/list", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                String boardId = "";
                String boardName = "";
                try {
                    UrlParams urlParams = UrlParams.fromUrl(url);
                    if (urlParams != null) {
                        boardId = urlParams.getString("boardId", "");
                        boardName = urlParams.getString("boardName", "");
                    }
                } catch (Exception e) {
                    LogUtils.debug("Saturn", "Parse url error: " + url);
                }

                ContentGatherActivity.launch(context, boardId, boardName);
                trackDeepLinkSource(url);
                return true;
            }
        });

        // 社区排行主协议
        UrlRouter.register("http://community.routes.example/ranking/home", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                // type is read as text and parsed. When parseInt throws, the assignment never
                // happens and tabIndex stays -1. Example: type=2 gives 2, and type=x or a missing
                // type gives -1.
                int tabIndex = -1;
                try {
                    UrlParams urlParams = UrlParams.fromUrl(url);
                    if (urlParams != null) {
                        tabIndex = Integer.parseInt(urlParams.getString("type", "-1"));
                    }
                } catch (Exception e) {
                    LogUtils.debug("Saturn", "Parse url error: " + url);
                }

                RankingTabListActivity.launch(context, tabIndex);
                trackDeepLinkSource(url);
                return true;
            }
        });

        // 我的等级
        UrlRouter.register("http://community.routes.example/user/mylevel", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                // The launch is deferred through PageOpener.openPage with a title, and the
                // Runnable captures the router's context.
                PageOpener.openPage("我的等级", new Runnable() {
                    @Override
                    public void run() {
                        MyLevelActivity.launch(context);
                    }
                });
                return true;
            }
        });


        // 我的关注
        UrlRouter.register("http://community.routes.example/user/follow", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                // userId stays null only when UrlParams is null or reading fails. Otherwise an
                // absent value gives the empty string. The key_user_ID entry is added only for a
                // non-empty id.
                String userId = null;
                try {
                    UrlParams urlParams = UrlParams.fromUrl(url);
                    if (urlParams != null) {
                        userId = urlParams.getString("userId", "");
                    }
                } catch (Exception e) {
                    LogUtils.debug("Saturn", "Parse url error: " + url);
                }

                Bundle bundle = new Bundle();
                if (StringUtils.isNotEmpty(userId)) {
                    bundle.putString("key_user_ID", userId);
                }

                // The self title is chosen only when the given id equals the logged-in user's id.
                // An empty id or no login gives the other-user title, even though an empty id
                // leaves the bundle without a user.
                String title = StringUtils.isNotEmpty(userId)
                        && AccountManager.getInstance().getCurrentUser() != null
                        && userId.equals(AccountManager.getInstance().getCurrentUser().getCallalinId())
                        ? "我关注的人" : "TA关注的人";

                FragmentContainerActivity.launch(FollowListFragment.class, title, bundle);
                return true;
            }
        });

        // 我的粉丝
        UrlRouter.register("http://community.routes.example/user/fans", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                String userId = null;
                try {
                    UrlParams urlParams = UrlParams.fromUrl(url);
                    if (urlParams != null) {
                        userId = urlParams.getString("userId", "");
                    }
                } catch (Exception e) {
                    LogUtils.debug("Saturn", "Parse url error: " + url);
                }

                Bundle bundle = new Bundle();
                if (StringUtils.isNotEmpty(userId)) {
                    bundle.putString("key_user_ID", userId);
                }
                // This uses the same title rule as the follow route: the self title only for a
                // non-empty id equal to the current user's id.
                String title = StringUtils.isNotEmpty(userId)
                        && AccountManager.getInstance().getCurrentUser() != null
                        && userId.equals(AccountManager.getInstance().getCurrentUser().getCallalinId())
                        ? "我的粉丝" : "TA的粉丝";

                FragmentContainerActivity.launch(FansListFragment.class, title, bundle);

                return true;
            }
        });

        // 答案列表
        UrlRouter.register("http://community.routes.example/answer-list/home", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                int tabId = 0;
                try {
                    UrlParams urlParams = UrlParams.fromUrl(url);
                    if (urlParams != null) {
                        // tabId defaults to 0 both when it is absent and when reading fails, and
                        // the long value is narrowed to int.
                        tabId = (int) urlParams.getLong("tabId", 0);
                    }
                } catch (Exception e) {
                    LogUtils.debug("Saturn", "Parse url error: " + url);
                }
                AnswerListActivity.launch(context, tabId);
                return true;
            }
        });

        // 用户排行榜
        UrlRouter.register("http://community.routes.example/user-ranking-list", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                String type = null;
                try {
                    Uri uri = Uri.parse(url);
                    type = uri.getQueryParameter("type");
                } catch (Exception e) {
                    LogUtils.debug("Saturn", "Parse url error: " + url);
                }

                // An empty or missing type launches the ranking list without a tab. A numeric type
                // selects that tab. A non-numeric type is logged and falls back to the no-argument
                // launch.
                if (StringUtils.isEmpty(type)) {
                    UserRankingListActivity.launch(context);
                } else {
                    try {
                        UserRankingListActivity.launch(context, Integer.parseInt(type));
                    } catch (Exception e) {
                        LogUtils.debug("Saturn", e.getMessage());
                        UserRankingListActivity.launch(context);
                    }
                }
                return true;
            }
        });

        // 收入详情
        UrlRouter.register("http://community.routes.example/user/show_income", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                // No parameters are read and nothing is tracked. The withdraw-record route below
                // works the same way.
                IncomeDetailFragment.launch();
                return true;
            }
        });

        // 零钱提现
        UrlRouter.register("http://community.routes.example/user/withdraw", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                // Like the income route, the fragment launch is deferred through
                // PageOpener.openPage with the page title.
                PageOpener.openPage("零钱提现", new Runnable() {
                    @Override
                    public void run() {
                        FragmentContainerActivity.launch(WithdrawFragment.class, "零钱提现");
                    }
                });
                return true;
            }
        });

        // 提现记录
        UrlRouter.register("http://community.routes.example/user/withdrawRecord", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                WithdrawRecordFragment.launch();
                return true;
            }
        });
    }

    // 打开标签详情
    private static boolean openTagDetail(UrlParams params, long tagId, boolean clubId) {
        // openTagDetail is shared by tag/detail and club/detail, and here clubId is a flag, not an
        // id. It returns false only when no activity is in front. Otherwise it fills
        // TagDetailParams from optional query values and opens the page.
        if (CallalinConfig.getCurrentActivity() == null) {
            return false;
        }

        DimenUtils.onEvent("ActivityStarter-打开车友会详情");

        TagDetailParams detailParams = new TagDetailParams(tagId);
        detailParams.setClubId(clubId);
        // isHiddenPublishButton hides the button for any value above 0. enableBackProtocol turns
        // on only for exactly 1. schoolCode defaults to -1 and schoolName to null.
        detailParams.setHidePublishButton(params.getLong("isHiddenPublishButton", -1) > 0);
        detailParams.setSchoolCode(params.getLong("schoolCode", -1));
        detailParams.setSchoolName(params.getString("schoolName", null));
        detailParams.setEnableBackRedirectProtocol(params.getLong("enableBackProtocol", 0) == 1);
        detailParams.setHideTabs(params.getFlag("hideTabs"));

        // selectTab is applied only when it is positive. Its mapping through TagSubTab.from uses
        // schoolCode, so schoolCode must be set before this step. Example:
        // selectTab=2&schoolCode=-1 passes 2 and -1.
        int selectTab = (int) params.getLong("selectTab", -1);
        if (selectTab > 0) {
            detailParams.setSelectedTab(TagSubTab.from(selectTab, detailParams.getSchoolCode()));
        }

        ZoneNavigator.openTagDetailPage(detailParams);
        return true;
    }

    /**
     * Registers label-page. It requires a numeric clubId and opens the tag detail page for that id
     * with the club flag set. No other parameters are read and the visit is not tracked.
     */
    private static void registerLabelPage() {
        // 标签页
        UrlRouter.register("http://community.routes.example/label-page", new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                long clubId = parseLongOrDefault(Uri.parse(url).getQueryParameter("clubId"), -1);
                if (clubId == -1) {
                    return false;
                } else {
                    TagDetailParams params = new TagDetailParams(clubId);
                    params.setClubId(true);
                    ZoneNavigator.openTagDetailPage(params);
                    return true;
                }
            }
        });
    }

    /**
     * Returns the parsed value, or def when parsing throws. A missing parameter (null) also throws
     * inside Long.parseLong, so it is logged as an error before def is returned. Example: "42"
     * gives 42, while "4x" or null gives def.
     */
    private static long parseLongOrDefault(String longStr, long def) {
        try {
            def = Long.parseLong(longStr);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
        return def;
    }

    /**
     * With a null uri, the string form of def is parsed back, giving def. With a uri, the raw
     * query value is parsed, so an absent key yields null and therefore false, whatever def is.
     */
    private static boolean getBooleanParam(Uri uri, String key, boolean def) {
        String param = String.valueOf(def);
        if (uri != null) {
            param = uri.getQueryParameter(key);
        }

        return parseBooleanOrDefault(param, def);
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case, and false for null or
     * any other text. Example: "TRUE" gives true and "1" gives false.
     */
    private static boolean parseBooleanOrDefault(String longStr, boolean def) {
        try {
            def = Boolean.parseBoolean(longStr);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
        return def;
    }

    /**
     * Builds the topic params from the URL in one pass on the calling thread. It then publishes
     * silently on the executor in hideMode, or opens the publish page otherwise. Each optional
     * JSON field has its own try, so a malformed one is logged without stopping the rest. It
     * returns true even when the feature switch is off.
     */
    private static boolean publishTopicImmediately(String url) {
        Uri uri = Uri.parse(url);
        int topicType = (int) parseLongOrDefault(uri.getQueryParameter("topicType"), -1);
        // A missing, non-numeric or non-positive topicType becomes 100. Example: topicType=0 gives
        // 100, and topicType=3 stays 3.
        if (topicType <= 0) {
            topicType = 100;
        }
        if (!DimenUtils.isFeatureDisabled("木仓协议-发帖")) {
            DimenUtils.onEvent("ActivityStarter-发表话题");
            NewTopicParams.Builder builder = new NewTopicParams.Builder(topicType, 0)
                    .title(uri.getQueryParameter("title"))
                    .content(uri.getQueryParameter("content"))
                    .titleHint(uri.getQueryParameter("titleHint"))
                    .quote(uri.getQueryParameter("quote"))
                    .contentHint(uri.getQueryParameter("contentHint"))
                    .redirect(NewTopicParams.RedirectLocation.from(uri.getQueryParameter("redirect")));

            try {
                TagDetailJsonData tagDetailJsonData = new TagDetailJsonData();
                // tagId and tagType default to 0, which fails the positive checks below. A URL
                // without them therefore adds no single tag.
                tagDetailJsonData.setTagId(parseLongOrDefault(uri.getQueryParameter("tagId"), 0L));
                tagDetailJsonData.setTagType(parseLongOrDefault(uri.getQueryParameter("tagType"), 0L));
                tagDetailJsonData.setTagName(uri.getQueryParameter("tagName"));
                tagDetailJsonData.setLabelName(uri.getQueryParameter("tagLabName"));
                tagDetailJsonData.setLogo(uri.getQueryParameter("tagLogo"));

                // The single tag is added when it has a positive id, or a positive type together
                // with a name. Example: tagId=0&tagType=2&tagName=x adds it, while tagType=2 with
                // no name does not.
                if (tagDetailJsonData.getTagId() > 0 || (tagDetailJsonData.getTagType() > 0 && StringUtils.isNotEmpty(tagDetailJsonData.getTagName()))) {
                    builder.addTag(tagDetailJsonData);
                }
            } catch (Exception e) {
                ErrorLogger.logError(e.getMessage());
            }

            try {
                String askedUsersJson = uri.getQueryParameter("askedUserList");
                if (StringUtils.isNotEmpty(askedUsersJson)) {
                    // askedUserList is a JSON array parsed by fastjson into AskUser objects. It is
                    // read only when non-empty.
                    builder.askedUsers(JSON.parseArray(askedUsersJson, NewTopicParams.AskUser.class));
                }
            } catch (Exception e) {
                ErrorLogger.logError(e.getMessage());
            }

            try {
                String imagesJson = uri.getQueryParameter("imgList");
                if (StringUtils.isNotEmpty(imagesJson)) {
                    // imgList is a JSON array of strings. It passes through
                    // ImageFormatter.formatImages before the builder takes it.
                    builder.images(ImageFormatter.formatImages(JSON.parseArray(imagesJson, String.class)));
                }
            } catch (Exception e) {
                ErrorLogger.logError(e.getMessage());
            }

            try {
                // linkData is a JSON object converted to QuoteDataEntity. Any exception here is
                // logged and the remaining fields are still processed.
                builder.setLinkData(JSON.toJavaObject(JSON.parseObject(uri.getQueryParameter("linkData")), QuoteDataEntity.class));
            } catch (Exception e) {
                ErrorLogger.logError(e.getMessage());
            }

            try {
                // carList is a JSON array of CarForm. Any parse failure is logged in the same way.
                builder.cars(JSON.parseArray(uri.getQueryParameter("carList"), CarForm.class));
            } catch (Exception e) {
                ErrorLogger.logError(e.getMessage());
            }

            // The comment data parsed here feeds both tag-id parsing and startPublish.
            final CommentTopicData commentData = TopicStarter.parseCommentData(uri);
            // 允许静默发送
            final boolean hideMode = getBooleanParam(uri, "hideMode", false);
            // TopicStarter.parseTagIds turns the tagIds value, together with the comment data,
            // into ids. Each id becomes a TagDetailJsonData holding only the id, with no
            // background load as in the tags flow.
            Long[] tagIds = TopicStarter.parseTagIds(uri.getQueryParameter("tagIds"), commentData);
            if (tagIds != null) {
                List<TagDetailJsonData> tags = new ArrayList<>();
                for (int i = 0; i < tagIds.length; i++) {
                    TagDetailJsonData tag = new TagDetailJsonData();
                    tag.setTagId(tagIds[i]);
                    tags.add(tag);
                }
                builder.tags(tags);
            }

            // System tags from the systemTag parameters are added after the regular tags.
            applyTopicSystemTags(uri, builder);

            // The report and startPublish run before the builder is built. Both publish flows keep
            // this order.
            TopicReporter.getInstance().getReporter().report(2);
            TopicStarter.startPublish(commentData, builder);
            // In hideMode, TopicPublisher publishes on the executor without showing a page.
            // Otherwise the publish page opens with the built params.
            if (hideMode) {
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        TopicPublisher publisher = new TopicPublisher();
                        publisher.publish(builder.build(), 2);
                    }
                });
            } else {
                ZoneNavigator.publishTopic(builder.build());
            }
        }
        return true;
    }

    // 发帖, 含有tags参数
    private static boolean publishTopicWithTags(String url) {
        // Like publishTopicImmediately, but reads fewer fields: no single tag, asked users, images
        // or cars. It adds successAction, which defaults to 3. Publishing is wrapped in a Runnable
        // so it can run at once or after loadTagsThenPublish fills in the tags.
        Uri uri = Uri.parse(url);
        int topicType = (int) parseLongOrDefault(uri.getQueryParameter("topicType"), -1);
        if (topicType <= 0) {
            topicType = 100;
        }
        if (!DimenUtils.isFeatureDisabled("木仓协议-发帖")) {
            DimenUtils.onEvent("ActivityStarter-发表话题");
            final NewTopicParams.Builder builder = new NewTopicParams.Builder(topicType, 0)
                    .title(uri.getQueryParameter("title"))
                    .content(uri.getQueryParameter("content"))
                    .titleHint(uri.getQueryParameter("titleHint"))
                    .quote(uri.getQueryParameter("quote"))
                    .contentHint(uri.getQueryParameter("contentHint"))
                    .successAction((int) parseLongOrDefault(uri.getQueryParameter("successAction"), 3))
                    .redirect(NewTopicParams.RedirectLocation.from(uri.getQueryParameter("redirect")));


            final CommentTopicData commentData = TopicStarter.parseCommentData(uri);
            // 允许静默发送
            final boolean hideMode = getBooleanParam(uri, "hideMode", false);

            // builder is captured here and built only when the Runnable runs. Link data, system
            // tags and loaded tags set later are therefore included, even though the Runnable is
            // created first.
            final Runnable publishRunnable = new Runnable() {
                @Override
                public void run() {
                    TopicReporter.getInstance().getReporter().report(2);
                    TopicStarter.startPublish(commentData, builder);
                    if (hideMode) {
                        CallalinConfig.execute(new Runnable() {
                            @Override
                            public void run() {
                                TopicPublisher publisher = new TopicPublisher();
                                publisher.publish(builder.build(), 2);
                            }
                        });
                    } else {
                        ZoneNavigator.publishTopic(builder.build());
                    }
                }
            };

            try {
                builder.setLinkData(JSON.toJavaObject(JSON.parseObject(uri.getQueryParameter("linkData")), QuoteDataEntity.class));
            } catch (Exception e) {
                ErrorLogger.logError(e.getMessage());
            }

            // The ids are parsed before the system tags are added. The regular tags reach the
            // builder only later, inside loadTagsThenPublish.
            Long[] tagIds = TopicStarter.parseTagIds(uri.getQueryParameter("tagIds"), commentData);

            applyTopicSystemTags(uri, builder);

            // With tag ids, publishing waits for the background load. With none, it runs now on
            // the calling thread. loadTagsThenPublish does nothing, so nothing is published, when
            // no activity is in front.
            if (tagIds != null && tagIds.length > 0) {
                loadTagsThenPublish(builder, tagIds, uri, publishRunnable);
            } else {
                publishRunnable.run();
            }
        }
        return true;
    }

    /**
     * Builds system tags from parallel comma-separated lists. systemTagTypes and systemTagNames
     * are required, and systemLabelNames, when present, must have the same count; otherwise each
     * label repeats its name. A count mismatch drops all system tags, while a single non-numeric
     * type skips only that entry. Example: types 1,2 with names a,b give (a,1,a) and (b,2,b).
     */
    private static void applyTopicSystemTags(Uri uri, NewTopicParams.Builder builder) {
        // 添加系统标签
        String tagTypes = uri.getQueryParameter("systemTagTypes");
        String tagNames = uri.getQueryParameter("systemTagNames");
        String labelNames = uri.getQueryParameter("systemLabelNames");
        String systemTagNotRemovable = uri.getQueryParameter("systemTagNotRemovable");

        List<TagDetailJsonData> tags = new ArrayList<>();
        if (StringUtils.isNotEmpty(tagTypes) && StringUtils.isNotEmpty(tagNames)) {
            String[] typeArray = tagTypes.split(",");
            String[] nameArray = tagNames.split(",");

            if (StringUtils.isEmpty(labelNames)) {
                if (typeArray.length == nameArray.length) {
                    for (int i = 0; i < typeArray.length; i++) {
                        try {
                            tags.add(new TagDetailJsonData(nameArray[i], Long.parseLong(typeArray[i]), nameArray[i]));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                String[] labelArray = labelNames.split(",");
                if (typeArray.length == nameArray.length && nameArray.length == labelArray.length) {
                    for (int i = 0; i < typeArray.length; i++) {
                        try {
                            tags.add(new TagDetailJsonData(nameArray[i], Long.parseLong(typeArray[i]), labelArray[i]));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // systemTagNotRemovable lists name-type pairs, matched case-insensitively against each
            // built tag, and a match locks that tag. Example: a-1 locks the tag named a with type
            // 1.
            if (StringUtils.isNotEmpty(systemTagNotRemovable)) {
                String[] tagNotRemovables = systemTagNotRemovable.split(",");
                for (String s : tagNotRemovables) {
                    for (TagDetailJsonData t : tags) {
                        if (s.equalsIgnoreCase(t.getTagName() + "-" + t.getTagType())) {
                            t.setRemovable(false);
                        }
                    }
                }

            }

        }

        // Tags are added in list order through addSystemTag.
        for (int i = 0; i < tags.size(); i++) {
            builder.addSystemTag(tags.get(i));
        }
    }

    /**
     * Loads full tag details for tagIds on the executor, marks which ones cannot be removed,
     * stores them on the builder, then runs onComplete on that same background thread. With no
     * activity in front it returns without loading. If loading throws, onComplete is skipped and
     * only the stack trace is printed, though the dialog is still dismissed.
     */
    private static void loadTagsThenPublish(final NewTopicParams.Builder builder, final Long[] tagIds, final Uri uri, final Runnable onComplete) {
        final Activity activity = CallalinConfig.getCurrentActivity();
        if (activity != null) {
            // pinTagIds lists ids that must stay attached. It is null when absent or when no part
            // parses.
            final Long[] pinTagIds = parseIdList(uri.getQueryParameter("pinTagIds"));

            final boolean hideMode = getBooleanParam(uri, "hideMode", false);
            final LoadingDialog loadingDialog;
            // In hideMode no dialog is shown. loadingDialog then stays null and the finally block
            // skips dismissing it.
            if (!hideMode) {
                loadingDialog = new LoadingDialog(activity);
                loadingDialog.showLoading("准备发帖数据中...");
            } else {
                loadingDialog = null;
            }
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The lookup runs inside the executor task, so the calling thread is not
                        // blocked while tags load.
                        PracticeCounter counter = new PracticeCounter();
                        List<TagDetailJsonData> tagData = counter.loadTags(tagIds);
                        builder.tags(tagData);
                        // The first loaded tag becomes the primary tag. With no pin list it is
                        // also locked; with a pin list only the pinned ids are locked. Example:
                        // loaded tags 5 and 9 with pin 9 lock only 9, and with no pins lock only
                        // 5.
                        if (CollectionUtils.isNotEmpty(tagData)) {
                            builder.setPrimaryTagId(tagData.get(0).getTagId());
                            // 如果置顶的ID为空,设置第一个为不可移除
                            if (pinTagIds == null || pinTagIds.length == 0) {
                                tagData.get(0).setRemovable(false);
                            }
                        }

                        // 如果有置顶
                        if (pinTagIds != null && pinTagIds.length > 0 && CollectionUtils.isNotEmpty(tagData)) {
                            for (long pinTagId : pinTagIds) {
                                for (TagDetailJsonData tag : tagData) {
                                    if (tag.getTagId() == pinTagId) {
                                        tag.setRemovable(false);
                                    }
                                }
                            }
                        }

                        // onComplete is the publish Runnable. It runs after the tags are set, so
                        // the built params include them.
                        if (onComplete != null) {
                            onComplete.run();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                }
            });
        }
    }

    /**
     * Splits on commas, trims each part and skips any part that fails to parse, logging each
     * failure. Returns null for empty input or when no part parses. Example: " 3, x ,7" gives 3
     * and 7.
     */
    private static Long[] parseIdList(String idListStr) {
        if (StringUtils.isEmpty(idListStr)) {
            return null;
        }

        String[] idStrList = idListStr.split(",");
        List<Long> result = new ArrayList<>();
        for (String idStr : idStrList) {
            try {
                result.add(Long.parseLong(idStr.trim()));
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
        }

        if (CollectionUtils.isEmpty(result)) {
            return null;
        }

        Long[] ids = new Long[result.size()];
        result.toArray(ids);
        return ids;
    }

    /**
     * Calls MainTitlePresenter.markFromDeepLink when the URL carries a non-empty from parameter.
     * An empty URL does nothing, and a parse failure is only logged.
     */
    private static void trackDeepLinkSource(String url) {
        if (!StringUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                if (!StringUtils.isEmpty(uri.getQueryParameter("from"))) {
                    MainTitlePresenter.markFromDeepLink();
                }
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
        }
    }

    /**
     * Appends the id as the carSerialID parameter that the car-serial route reads, without
     * URL-encoding it. Example: "12" gives carSerialUrl followed by ?carSerialID=12.
     */
    public static String buildCarSerialUrl(String carSerialId) {
        return carSerialUrl + "?carSerialID=" + carSerialId;
    }

    /**
     * Builds a URL with the numeric tagId parameter that the tag-detail route checks before
     * opening.
     */
    public static String buildTagDetailUrl(long tagId) {
        return tagDetailUrl + "?tagId=" + tagId;
    }
}
