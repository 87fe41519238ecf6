/*
 * Registers handlers with UrlRouter, one for each http page-protocol URL, and each handler opens
 * one app screen. For a ProtocolHandler the router hands over a Context and the raw protocol
 * string; for a UriProtocolHandler it hands over an already parsed Uri. A handler reads query
 * parameters and converts the numeric ones. Where a value is missing it fills a default from the
 * located city, from the school stored in the app module, or from a fixed literal, then calls the
 * target activity's static launcher. The class keeps no state of its own. It reads shared state
 * owned elsewhere: the current activity, the application context, the login status, the stored
 * school and the located city. Routes exist only after init has run.
 */
package bootstrap;

import navigation.ProtocolHub;
import navigation.UrlRouter;

import android.content.Context;
import android.net.Uri;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.ParseUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.mars.student.manager.eo.EnvironmentType;
import cn.callalin.android.mars.student.refactor.business.apply.activity.ChooseCourseActivity;
import cn.callalin.android.mars.student.refactor.business.apply.activity.CourseListActivity;
import cn.callalin.android.mars.student.refactor.business.apply.activity.LeaveMessageActivity;
import cn.callalin.android.mars.student.refactor.business.apply.model.RoleInfo;
import cn.callalin.android.mars.student.refactor.business.apply.type.RoleType;
import cn.callalin.android.mars.student.refactor.business.bind.activity.ZalroNexActivity;
import cn.callalin.android.mars.student.refactor.business.bind.activity.MyCoachListActivity;
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachDetailActivity;
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachVoiceExamDetailActivity;
import cn.callalin.android.mars.student.refactor.business.coach.activity.RewardCoachActivity;
import cn.callalin.android.mars.student.refactor.business.coach.activity.RewardRecordActivity;
import cn.callalin.android.mars.student.refactor.business.comment.activity.CommentBeforeActivity;
import cn.callalin.android.mars.student.refactor.business.comment.model.CoachDetailInfo;
import cn.callalin.android.mars.student.refactor.business.comment.model.SchoolDetailInfo;
import cn.callalin.android.mars.student.refactor.business.course.activity.BookingCourseActivity;
import cn.callalin.android.mars.student.refactor.business.course.activity.BookingStatisticsActivity;
import cn.callalin.android.mars.student.refactor.business.gift.activity.ChooseRewardCoachActivity;
import cn.callalin.android.mars.student.refactor.business.gift.activity.CommentGuideActivity;
import cn.callalin.android.mars.student.refactor.business.gift.activity.PicViewActivity;
import cn.callalin.android.mars.student.refactor.business.my.manager.MySchoolManager;
import cn.callalin.android.mars.student.refactor.business.pay.activity.ApplyConfirmActivity;
import cn.callalin.android.mars.student.refactor.business.taldator.activity.TaldaTorListActivity;
import cn.callalin.android.mars.student.refactor.business.ranking.activity.CitySchoolRankingActivity;
import cn.callalin.android.mars.student.refactor.business.ranking.activity.CoachDetailRankingActivity;
import cn.callalin.android.mars.student.refactor.business.ranking.activity.CoachRankingActivity;
import cn.callalin.android.mars.student.refactor.business.ranking.activity.SchoolDetailRankingActivity;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.IndexType;
import cn.callalin.android.mars.student.refactor.business.school.activity.BrowseListActivity;
import cn.callalin.android.mars.student.refactor.business.school.activity.ElroZoGuideActivity;
import cn.callalin.android.mars.student.refactor.business.school.activity.PraiseSchoolDetailActivity;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolAdviserActivity;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolPkActivity;
import cn.callalin.android.mars.student.refactor.business.school.model.CommercialAdvisorInfo;
import cn.callalin.android.mars.student.refactor.business.upload.activity.CorrectionLocationActivity;
import cn.callalin.android.mars.student.refactor.business.upload.activity.CorrectionNameActivity;
import cn.callalin.android.mars.student.refactor.business.upload.activity.ImageUploadActivity;
import cn.callalin.android.mars.student.refactor.business.wallet.MyWalletActivity;
import cn.callalin.android.mars.student.refactor.common.utils.AppNavigator;
import cn.callalin.android.mars.student.ui.activity.CommentDetailActivity;
import cn.callalin.android.mars.student.ui.activity.CommentListActivity;
import cn.callalin.android.mars.student.ui.activity.IWantTrainActivity;
import cn.callalin.android.mars.student.ui.activity.SchoolEnvironmentActivity;
import cn.callalin.android.mars.student.ui.activity.SendCommentActivity;
import cn.callalin.android.mars.student.ui.activity.TrainInviteActivity;
import cn.callalin.android.mars.student.ui.activity.TrainRecordActivity;
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData;
import cn.callalin.android.mars.uicore.activity.BaiduMapActivity;
import cn.callalin.android.mars.uicore.activity.PhotoGalleryActivity;

import com.alibaba.fastjson.JSON;
import com.zenranix.elrozo.android.core.driveschool.SelectCityAndDriveSchool;
import com.zenranix.elrozo.android.system.MyApplication;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.zenranix.elrozo.android.utils.LoginHelper;

import app.booking.InquiryLauncher;

import java.util.ArrayList;

import jiakaokeyi.app.good.R;

import app.location.CityLocationManager;

import commentsend.EventReporter;

import comment.PlaceTokens;

/**
 * RouteRegistry — 协议路由注册
 */
public class RouteRegistry {

    /**
     * 注册全部协议路由
     */
    public static void init() {
        // All routes below are handed to UrlRouter.register in this single call. This class
        // registers none of them until init has run. The call takes no arguments and stores
        // nothing, so the only effect of running it is on UrlRouter.
        registerRoutes();
    }

    /**
     * Registers every evtetec.nav.callalin.cn page protocol. The ProtocolHandler routes share one
     * rule: any exception is logged and turned into false, so a missing or malformed parameter
     * reports failure to the router instead of crashing. The UriProtocolHandler routes near the
     * end have no such guard, except the adviser route.
     */
    private static void registerRoutes() {
        // 全屏查看图片
        UrlRouter.register("http://evtetec.nav.callalin.cn/image/fullsrceen/view",
                new ProtocolHub.ProtocolHandler() {
            // start receives the Context chosen by the router and the raw protocol string. Its
            // boolean result tells the router whether this route handled the request. The handlers
            // below do not all launch from this Context.
            @Override
            public boolean start(Context context, String protocol) {
                try {
                    // Uri.parse followed by getQueryParameter yields the decoded url value, or
                    // null when the query has no url key. Both calls sit inside the try, so a
                    // parsing failure also ends in the catch below.
                    String url = Uri.parse(protocol).getQueryParameter("url");
                    // An empty url skips the launch, yet the method still falls through to return
                    // true. The router therefore sees success even though no viewer opened, e.g.
                    // for a protocol ending in view?url= with nothing after it.
                    if (!StringUtils.isEmpty(url)) {
                        // The viewer is opened from CallalinConfig.getCurrentActivity, not from
                        // the context argument the router supplied.
                        PicViewActivity.launch(CallalinConfig.getCurrentActivity(), url);
                    }
                } catch (Exception e) {
                    // Handlers in this class pass the same fixed tag to LogUtils.debugThrowable.
                    // Failures from different routes are told apart only by the router info line
                    // logged just before, in the handlers that log one.
                    LogUtils.debugThrowable("默认替换", e);
                    return false;
                }
                return true;
            }
        });

        // 我的教练
        UrlRouter.register("http://evtetec.nav.callalin.cn/student/my-coach/view",
                new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String protocol) {
                // The raw protocol is logged before any work, so the line appears even when the
                // launch that follows throws.
                LogUtils.info("router", "protocol = " + protocol);
                try {
                    // This route reads no query parameters. The list opens from
                    // CallalinConfig.getContext, and the router's context is ignored.
                    MyCoachListActivity.start(CallalinConfig.getContext());
                } catch (Exception e) {
                    LogUtils.debugThrowable("默认替换", e);
                    return false;
                }
                return true;
            }
        });


        // 学员-驾校详情
        UrlRouter.register("http://evtetec.nav.callalin.cn/student/school-detail/view",
                new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String protocol) {
                LogUtils.info("router", "protocol = " + protocol);
                try {
                    // The school shown comes from the app module's stored name and id, not from
                    // the query. Any parameters on this protocol are ignored.
                    String schoolName = MyApplication.getInstance().getAppModule().getSchoolName();
                    long schoolId = MyApplication.getInstance().getAppModule().getSchoolId();
                    // There are three ways to reject: an empty stored name, a name equal to the
                    // literal 未报考驾校, or an id of zero or below. For example, a stored name with id
                    // 0 is still rejected. Rejection shows a toast and returns false without
                    // throwing, which is the one non-exception false path in the early handlers.
                    if (StringUtils.isEmpty(schoolName)
                            || schoolName.equals("未报考驾校")
                            || schoolId <= 0) {
                        UiThreadUtils.toast("请选择驾校");
                        return false;
                    } else {
                        // The id is sent as its decimal string, so 1234L becomes "1234". An empty
                        // query or a different context has no effect on which school opens.
                        SchoolDetailActivity.launch(CallalinConfig.getContext(), String.valueOf(schoolId));
                    }

                } catch (Exception e) {
                    LogUtils.debugThrowable("默认替换", e);
                    return false;
                }
                return true;
            }
        });

        UrlRouter.register("http://evtetec.nav.callalin.cn/student/my-school-detail/view",
                new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String protocol) {
                LogUtils.info("router", "protocol = " + protocol);
                try {
                    // Only the stored id chooses the branch. The stored name is read later, and
                    // only to prefill the school chooser.
                    long schoolId = MyApplication.getInstance().getAppModule().getSchoolId();
                    // 负的驾校 id（-2 除外）需要重新选择驾校，其余直接打开驾校详情
                    if (schoolId > 0 || schoolId == 0 || schoolId == -2L) {
                        // Zero and -2 take this branch along with every positive id, so id 0 opens
                        // the detail screen with "0". Ids such as -1 or -5 fall to the chooser
                        // below.
                        SchoolDetailActivity.launch(CallalinConfig.getContext(), String.valueOf(schoolId));
                    } else {
                        // The chooser's city code, name and province all come from this one
                        // LocationModel. Any exception while reading it or building the launcher
                        // ends in the catch, and the route reports false.
                        LocationModel location = CityLocationManager.getInstance().getCurrentLocation();
                        SelectCityAndDriveSchool.LaunchBuilder selectCityBuilder =
                                new SelectCityAndDriveSchool.LaunchBuilder();
                        // The builder is fully configured, including setShowUnsignedSchool(false),
                        // before it is handed to SelectCityAndDriveSchool.start. The school-choise
                        // route below repeats this same chain.
                        selectCityBuilder.setContext(CallalinConfig.getContext())
                                .setLastSchoolName(MyApplication.getInstance().getAppModule().getSchoolName())
                                .setShowUnsignedSchool(false)
                                .setLastCityCode(location.getCityCode())
                                .setLastCityName(location.getCityName())
                                .setLastProvince(location.getProvince());

                        SelectCityAndDriveSchool.start(selectCityBuilder);
                        // The analytics event is sent only on the chooser branch, and only after
                        // start returned without throwing. The detail branch reports nothing.
                        ElrozoUtils.onEvent("侧滑个人中心-我的驾校（切换驾校）");
                    }

                } catch (Exception e) {
                    LogUtils.debugThrowable("默认替换", e);
                    return false;
                }
                return true;
            }
        });

        UrlRouter.register("http://evtetec.nav.callalin.cn/student/guide-comment/view",
                new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String protocol) {
                LogUtils.info("router", "protocol = " + protocol);
                try {
                    // id, name and imageUrl are forwarded as raw strings, and any of them may be
                    // null. No check is made here, so a missing value is left to
                    // CommentGuideActivity.start to handle.
                    Uri uri = Uri.parse(protocol);
                    String id = uri.getQueryParameter("id");
                    String name = uri.getQueryParameter("name");
                    String imageUrl = uri.getQueryParameter("imageUrl");
                    // The guide opens from CallalinConfig.getContext, while the before-comment
                    // route just below uses the current activity.
                    CommentGuideActivity.start(CallalinConfig.getContext(), id, name, imageUrl);
                } catch (Exception e) {
                    LogUtils.debugThrowable("默认替换", e);
                    return false;
                }
                return true;
            }
        });

        UrlRouter.register("http://evtetec.nav.callalin.cn/student/before-comment/view",
                new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String protocol) {
                LogUtils.info("router", "protocol = " + protocol);
                try {
                    // Both values are optional at this level: a missing id or type reaches the
                    // launcher as null and does not throw here.
                    Uri uri = Uri.parse(protocol);
                    String id = uri.getQueryParameter("id");
                    String type = uri.getQueryParameter("type");
                    // The launcher takes type before id, the reverse of the order in which they
                    // are read from the query.
                    CommentBeforeActivity.launch(CallalinConfig.getCurrentActivity(), type, id);
                } catch (Exception e) {
                    LogUtils.debugThrowable("默认替换", e);
                    return false;
                }
                return true;
            }
        });


        UrlRouter.register("http://evtetec.nav.callalin.cn/student/coach-ranking/view",
                new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String protocol) {
                LogUtils.info("router", "protocol = " + protocol);
                try {
                    // Four parameters are read. coachId and evtetecId are passed through
                    // untouched, and only the two city values can be replaced.
                    Uri uri = Uri.parse(protocol);
                    String evtetecId = uri.getQueryParameter("evtetecId");
                    String coachId = uri.getQueryParameter("coachId");
                    String cityCode = uri.getQueryParameter("cityCode");
                    String cityName = uri.getQueryParameter("cityName");

                    // Empty cityCode or cityName falls back to the located city, each value on its
                    // own. The two may therefore come from different sources. coachId and
                    // evtetecId may stay null.
                    if (StringUtils.isEmpty(cityCode)) {
                        cityCode = CityLocationManager.getInstance().getCityCode();
                    }

                    if (StringUtils.isEmpty(cityName)) {
                        cityName = CityLocationManager.getInstance().getCityName();
                    }

                    // Example: coachId=7 with no city values launches with coachId "7", evtetecId
                    // null and both city values from CityLocationManager. The launcher takes
                    // cityName before cityCode.
                    CoachRankingActivity.launch(CallalinConfig.getCurrentActivity(), coachId, evtetecId,
                            cityName, cityCode);
                } catch (Exception e) {
                    LogUtils.debugThrowable("默认替换", e);
                    return false;
                }
                return true;
            }
        });

        UrlRouter.register("http://evtetec.nav.callalin.cn/student/school-ranking/view",
                new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String protocol) {
                LogUtils.info("router", "protocol = " + protocol);
                try {
                    Uri uri = Uri.parse(protocol);
                    String cityCode = uri.getQueryParameter("cityCode");
                    String cityName = uri.getQueryParameter("cityName");
                    // Unlike the coach ranking, this route applies no located-city fallback. An
                    // absent cityCode or cityName reaches the ranking screen as null.
                    CitySchoolRankingActivity.launch(CallalinConfig.getCurrentActivity(), cityCode, cityName);
                } catch (Exception e) {
                    LogUtils.debugThrowable("默认替换", e);
                    return false;
                }
                return true;
            }
        });

        UrlRouter.register("http://evtetec.nav.callalin.cn/student/price/list",
                new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String protocol) {
                LogUtils.info("router", "protocol = " + protocol);
                try {
                    // false is passed unchanged to InquiryLauncher.openPrice. Because return true
                    // sits inside the try, success is reported only after openPrice came back
                    // without throwing.
                    InquiryLauncher.openPrice(CallalinConfig.getCurrentActivity(), false);
                    return true;
                } catch (Exception e) {
                    LogUtils.debugThrowable("默认替换", e);
                    return false;
                }
            }
        });

        UrlRouter.register("http://evtetec.nav.callalin.cn/student/comment/view",
                new ProtocolHub.ProtocolHandler() {
            @Override
            public boolean start(Context context, String protocol) {
                LogUtils.info("router", "protocol = " + protocol);
                try {
                    // The id is the only parameter this route reads.
                    String id = Uri.parse(protocol).getQueryParameter("id");
                    // Long.parseLong throws NumberFormatException for a null or non-numeric id
                    // such as id=abc. Such protocols end in the catch before any screen opens.
                    CommentDetailActivity.start(CallalinConfig.getCurrentActivity(), Long.parseLong(id));
                } catch (Exception e) {
                    LogUtils.debugThrowable("默认替换", e);
                    return false;
                }
                return true;
            }
        });

        UrlRouter.register("http://evtetec.nav.callalin.cn/student/comment-list/view",
                new ProtocolHub.ProtocolHandler() {
                    @Override
                    public boolean start(Context context, String protocol) {
                        LogUtils.info("router", "protocol = " + protocol);
                        try {
                            Uri uri = Uri.parse(protocol);
                            // The ExtraCommentData is built completely before
                            // CommentListActivity.start. A failure at any step, including the id
                            // parse further down, leaves nothing launched.
                            ExtraCommentData extraCommentData = new ExtraCommentData();
                            String type = uri.getQueryParameter("type");
                            String detailInfo = uri.getQueryParameter("detailInfo");
                            // type chooses the place token. coach and school also take a JSON
                            // detailInfo of the matching model. Any other value, including a
                            // missing type, gives OTHER and ignores detailInfo entirely.
                            if ("coach".equals(type)) {
                                extraCommentData.setPlaceToken(PlaceTokens.COACH);
                                if (detailInfo != null) {
                                    // fastjson parses the decoded query text into CoachDetailInfo,
                                    // and malformed JSON throws into the catch. When detailInfo is
                                    // absent, only the place token is set for the coach case.
                                    extraCommentData.setCoachDetailInfo(JSON.parseObject(detailInfo, CoachDetailInfo.class));
                                }
                            } else if ("school".equals(type)) {
                                extraCommentData.setPlaceToken(PlaceTokens.SCHOOL);
                                if (detailInfo != null) {
                                    // This is the same rule for schools, parsed into
                                    // SchoolDetailInfo. A coach-shaped JSON sent with type=school
                                    // is parsed against the school model.
                                    extraCommentData.setSchoolDetailInfo(JSON.parseObject(detailInfo, SchoolDetailInfo.class));
                                }
                            } else {
                                extraCommentData.setPlaceToken(PlaceTokens.OTHER);
                            }
                            // The id is required: Long.valueOf fails on null or non-numeric text.
                            // A list request without a usable id therefore reports false even
                            // though type and detailInfo were already handled.
                            extraCommentData.setTopicId(Long.valueOf(uri.getQueryParameter("id")));
                            extraCommentData.setName(uri.getQueryParameter("name"));
                            // Score display is enabled for every list opened through this route.
                            // The send route below leaves scoreAble untouched.
                            extraCommentData.setScoreAble(true);
                            CommentListActivity.start(CallalinConfig.getCurrentActivity(), extraCommentData);
                        } catch (Exception e) {
                            LogUtils.debugThrowable("默认替换", e);
                            return false;
                        }
                        return true;
                    }
                });

        UrlRouter.register("http://evtetec.nav.callalin.cn/student/comment/send",
                new ProtocolHub.ProtocolHandler() {
                    @Override
                    public boolean start(Context context, String protocol) {
                        LogUtils.info("router", "protocol = " + protocol);
                        try {

                            // Without a login, the handler only starts the login flow and returns
                            // true. The comment page does not open on this call, and the query is
                            // never parsed.
                            if (!AccountManager.getInstance().isLogin()) {
                                LoginHelper.login(CallalinConfig.getContext());
                            } else {
                                Uri uri = Uri.parse(protocol);
                                ExtraCommentData extraCommentData = new ExtraCommentData();
                                // This is the same type-to-token mapping as the list route,
                                // without detailInfo parsing. Unknown or absent types again become
                                // OTHER.
                                String type = uri.getQueryParameter("type");
                                if ("coach".equals(type)) {
                                    extraCommentData.setPlaceToken(PlaceTokens.COACH);
                                } else if ("school".equals(type)) {
                                    extraCommentData.setPlaceToken(PlaceTokens.SCHOOL);
                                } else {
                                    extraCommentData.setPlaceToken(PlaceTokens.OTHER);
                                }

                                // A bad or missing id throws only on the logged-in branch. A
                                // logged-out user following a broken link still gets the login
                                // screen and a true result.
                                extraCommentData.setTopicId(Long.valueOf(uri.getQueryParameter("id")));
                                extraCommentData.setName(uri.getQueryParameter("name"));
                                SendCommentActivity.launchSendComment(CallalinConfig.getCurrentActivity(), extraCommentData);
                            }
                        } catch (Exception e) {
                            LogUtils.debugThrowable("默认替换", e);
                            return false;
                        }
                        return true;
                    }
                });


        UrlRouter.register("http://evtetec.nav.callalin.cn/student/environment/view",
                new ProtocolHub.ProtocolHandler() {
                    @Override
                    public boolean start(Context context, String protocol) {
                        LogUtils.info("router", "protocol = " + protocol);
                        try {
                            Uri uri = Uri.parse(protocol);
                            // The id is parsed before the type is examined, so a missing or
                            // non-numeric id fails whatever the type is. name may stay null.
                            Long id = Long.valueOf(uri.getQueryParameter("id"));
                            String name = uri.getQueryParameter("name");
                            String type = uri.getQueryParameter("type");
                            // coach and trainField share the title 教学环境 with different
                            // EnvironmentType values. Every other type, an absent one included,
                            // opens the SCHOOL type with the title 驾校环境.
                            if ("coach".equals(type)) {
                                SchoolEnvironmentActivity.start(CallalinConfig.getCurrentActivity(), EnvironmentType.COACH, id, "教学环境", name);
                            } else if ("trainField".equals(type)) {
                                SchoolEnvironmentActivity.start(CallalinConfig.getCurrentActivity(), EnvironmentType.TRAIN_FIELD, id, "教学环境", name);
                            } else {
                                SchoolEnvironmentActivity.start(CallalinConfig.getCurrentActivity(), EnvironmentType.SCHOOL, id, "驾校环境", name);
                            }
                        } catch (Exception e) {
                            LogUtils.debugThrowable("默认替换", e);
                            return false;
                        }
                        return true;
                    }
                });

        UrlRouter.register("http://evtetec.nav.callalin.cn/student/photo/view",
                new ProtocolHub.ProtocolHandler() {
                    @Override
                    public boolean start(Context context, String protocol) {
                        LogUtils.info("router", "protocol = " + protocol);
                        try {
                            Uri uri = Uri.parse(protocol);
                            String photoList = uri.getQueryParameter("photoList");
                            String position = uri.getQueryParameter("position");
                            // photoList holds a JSON array, e.g. ["a.jpg","b.jpg"], which fastjson
                            // turns into an ArrayList. position stays a string until the launch.
                            ArrayList<String> photoArray = JSON.parseObject(photoList, ArrayList.class);

                            // When CollectionUtils.isEmpty reports the list empty, the handler
                            // returns false directly. Nothing is logged, unlike the catch path.
                            if (CollectionUtils.isEmpty(photoArray)) {
                                return false;
                            } else {
                                // position must parse as an int. Integer.valueOf throws on null or
                                // on text such as 1.5, and that lands in the catch. The title is
                                // the fixed literal 查看图片.
                                PhotoGalleryActivity.launch(CallalinConfig.getCurrentActivity(), Integer.valueOf(position), "查看图片", photoArray);
                            }

                        } catch (Exception e) {
                            LogUtils.debugThrowable("默认替换", e);
                            return false;
                        }
                        return true;
                    }
                });

        UrlRouter.register("http://evtetec.nav.callalin.cn/student/leave-message/view",
                new ProtocolHub.ProtocolHandler() {
                    @Override
                    public boolean start(Context context, String protocol) {
                        LogUtils.info("router", "protocol = " + protocol);
                        try {
                            Uri uri = Uri.parse(protocol);
                            String type = uri.getQueryParameter("type");
                            String id = uri.getQueryParameter("id");
                            // RoleType.convert maps the raw type string, and the id must parse as
                            // a long or the catch returns false. The RoleInfo name here is the
                            // empty string, while the class-list route passes the query name.
                            LeaveMessageActivity.launch(CallalinConfig.getCurrentActivity(), new RoleInfo(RoleType.convert(type), Long.valueOf(id), ""));
                        } catch (Exception e) {
                            LogUtils.debugThrowable("默认替换", e);
                            return false;
                        }
                        return true;
                    }
                });

        UrlRouter.register("http://evtetec.nav.callalin.cn/student/class-list/view",
                new ProtocolHub.ProtocolHandler() {
                    @Override
                    public boolean start(Context context, String protocol) {
                        LogUtils.info("router", "protocol = " + protocol);
                        try {
                            Uri uri = Uri.parse(protocol);
                            String type = uri.getQueryParameter("type");
                            String id = uri.getQueryParameter("id");
                            String name = uri.getQueryParameter("name");
                            // This builds the same RoleInfo shape as the leave-message route, but
                            // the name comes from the query and is null when absent.
                            CourseListActivity.launch(CallalinConfig.getCurrentActivity(), new RoleInfo(RoleType.convert(type), Long.valueOf(id), name));
                        } catch (Exception e) {
                            LogUtils.debugThrowable("默认替换", e);
                            return false;
                        }
                        return true;
                    }
                });

        UrlRouter.register("http://evtetec.nav.callalin.cn/student/map/view",
                new ProtocolHub.ProtocolHandler() {
                    @Override
                    public boolean start(Context context, String protocol) {
                        LogUtils.info("router", "protocol = " + protocol);
                        try {
                            Uri uri = Uri.parse(protocol);
                            // Double.valueOf throws on a missing or malformed coordinate, so both
                            // longitude and latitude are required. address may be null.
                            Double longitude = Double.valueOf(uri.getQueryParameter("longitude"));
                            Double latitude = Double.valueOf(uri.getQueryParameter("latitude"));
                            String address = uri.getQueryParameter("address");
                            // The launcher takes longitude before latitude, the order in which
                            // they are read. The trailing true is passed unchanged.
                            BaiduMapActivity.startWithTipAndConvert(CallalinConfig.getCurrentActivity(), address, longitude, latitude, true);
                        } catch (Exception e) {
                            LogUtils.debugThrowable("默认替换", e);
                            return false;
                        }
                        return true;
                    }
                });

        UrlRouter.register("http://evtetec.nav.callalin.cn/student/school/view",
                new ProtocolHub.ProtocolHandler() {
                    @Override
                    public boolean start(Context context, String protocol) {
                        LogUtils.info("router", "protocol = " + protocol);
                        try {
                            Uri uri = Uri.parse(protocol);
                            // This route uses the router's context and forwards id and refer as
                            // raw strings. Neither is checked, so a null id reaches
                            // SchoolDetailActivity.launch.
                            SchoolDetailActivity.launch(context, uri.getQueryParameter("id"), uri.getQueryParameter("refer"));
                        } catch (Exception e) {
                            LogUtils.debugThrowable("默认替换", e);
                            return false;
                        }
                        return true;
                    }


                });

        UrlRouter.register("http://evtetec.nav.callalin.cn/student/train-field/view",
                new ProtocolHub.ProtocolHandler() {
                    @Override
                    public boolean start(Context context, String protocol) {
                        LogUtils.info("router", "protocol = " + protocol);
                        try {
                            String id = Uri.parse(protocol).getQueryParameter("id");
                            // The id must be a decimal long, and the page opens through
                            // AppNavigator.openTrainWebPage from the current activity. A parse
                            // failure means false.
                            AppNavigator.openTrainWebPage(CallalinConfig.getCurrentActivity(), Long.parseLong(id));
                        } catch (Exception e) {
                            LogUtils.debugThrowable("默认替换", e);
                            return false;
                        }
                        return true;
                    }


                });

        UrlRouter.register("http://evtetec.nav.callalin.cn/student/coach/view",
                new ProtocolHub.ProtocolHandler() {
                    @Override
                    public boolean start(Context context, String protocol) {
                        LogUtils.info("router", "protocol = " + protocol);
                        try {
                            String id = Uri.parse(protocol).getQueryParameter("id");
                            // This is the same id rule as train-field. The coach page opens
                            // through AppNavigator.openCoachDetail with the parsed id.
                            AppNavigator.openCoachDetail(CallalinConfig.getCurrentActivity(), Long.parseLong(id));
                        } catch (Exception e) {
                            LogUtils.debugThrowable("默认替换", e);
                            return false;
                        }
                        return true;
                    }


                });

        // 绑定教练：打开教练详情
        UrlRouter.register("http://evtetec.nav.callalin.cn/student/bind-coach/view",
                new ProtocolHub.ProtocolHandler() {
                    @Override
                    public boolean start(Context context, String protocol) {
                        LogUtils.info("router", "protocol = " + protocol);
                        try {
                            String id = Uri.parse(protocol).getQueryParameter("id");
                            // This opens CoachDetailActivity directly, whereas coach/view goes
                            // through AppNavigator.openCoachDetail. Both use the current activity
                            // and a long parsed from id.
                            CoachDetailActivity.launch(CallalinConfig.getCurrentActivity(), Long.parseLong(id));
                        } catch (Exception e) {
                            LogUtils.debugThrowable("默认替换", e);
                            return false;
                        }
                        return true;
                    }
                });

        UrlRouter.register("http://evtetec.nav.callalin.cn/student/bind-coach-start/view",
                new ProtocolHub.ProtocolHandler() {
                    @Override
                    public boolean start(Context context, String protocol) {
                        try {
                            // The log call sits inside the try here, while most handlers log
                            // before entering it.
                            LogUtils.info("router", "protocol = " + protocol);
                            // The screen opens from the router's context, not from CallalinConfig.
                            ZalroNexActivity.start(context);
                            // The event is reported only after ZalroNexActivity.start returned
                            // without throwing.
                            EventReporter.onEvent(StringUtils.getString(R.string.mars_student__log_goto_bind));
                            return true;
                        } catch (Exception e) {
                            LogUtils.debugThrowable("Exception", e);
                            return false;
                        }
                    }
                });


        // 学员-训练邀请
        UrlRouter.register("http://evtetec.nav.callalin.cn/student/train/invite",
                new ProtocolHub.ProtocolHandler() {
                    @Override
                    public boolean start(Context context, String protocol) {
                        LogUtils.info("router", "protocol = " + protocol);
                        try {
                            Uri uri = Uri.parse(protocol);
                            String coachStudentId = uri.getQueryParameter("coachStudentId");
                            // coachStudentId must parse as a long, e.g. coachStudentId=42. A
                            // missing value throws and the route reports false.
                            TrainInviteActivity.launch(CallalinConfig.getCurrentActivity(), Long.parseLong(coachStudentId));
                        } catch (Exception e) {
                            LogUtils.debugThrowable("默认替换", e);
                            return false;
                        }
                        return true;
                    }
                });

        // 学员-查看我想练的项目
        UrlRouter.register("http://evtetec.nav.callalin.cn/student/train/i_want",
                new ProtocolHub.ProtocolHandler() {
                    @Override
                    public boolean start(Context context, String protocol) {
                        LogUtils.info("router", "protocol = " + protocol);
                        try {
                            Uri uri = Uri.parse(protocol);
                            String coachStudentId = uri.getQueryParameter("coachStudentId");
                            // This uses the same single coachStudentId rule as the invite route,
                            // for a different screen.
                            IWantTrainActivity.launch(CallalinConfig.getCurrentActivity(), Long.parseLong(coachStudentId));
                        } catch (Exception e) {
                            LogUtils.debugThrowable("默认替换", e);
                            return false;
                        }
                        return true;
                    }
                });

        // 学员-查看正在练的项目的训练记录
        UrlRouter.register("http://evtetec.nav.callalin.cn/student/train/record_for_project",
                new ProtocolHub.ProtocolHandler() {
                    @Override
                    public boolean start(Context context, String protocol) {
                        LogUtils.info("router", "protocol = " + protocol);
                        try {
                            Uri uri = Uri.parse(protocol);
                            String coachStudentId = uri.getQueryParameter("coachStudentId");
                            String itemCode = uri.getQueryParameter("itemCode");
                            // Both values must parse: coachStudentId as a long and itemCode as an
                            // int, e.g. itemCode=3. Either failure ends in the catch with nothing
                            // opened.
                            TrainRecordActivity.launch(CallalinConfig.getCurrentActivity(), Long.parseLong(coachStudentId), Integer.parseInt(itemCode));
                        } catch (Exception e) {
                            LogUtils.debugThrowable("默认替换", e);
                            return false;
                        }
                        return true;
                    }
                });

        UrlRouter.register("http://evtetec.nav.callalin.cn/student/select-subject",
                new ProtocolHub.ProtocolHandler() {
                    @Override
                    public boolean start(Context context, String protocol) {
                        LogUtils.info("router", "protocol = " + protocol);
                        try {
                            // This opens the same ZalroNexActivity as bind-coach-start, but from
                            // the current activity and without reporting any event.
                            ZalroNexActivity.start(CallalinConfig.getCurrentActivity());
                        } catch (Exception e) {
                            LogUtils.debugThrowable("默认替换", e);
                            return false;
                        }
                        return true;
                    }
                });


        UrlRouter.register("http://evtetec.nav.callalin.cn/student/pay/apply-confirm",
                new ProtocolHub.ProtocolHandler() {
                    @Override
                    public boolean start(Context context, String protocol) {
                        LogUtils.info("router", "protocol = " + protocol);
                        try {
                            String goodsId = Uri.parse(protocol).getQueryParameter("goodsId");
                            // goodsId is forwarded as a raw string, null when absent, and the
                            // router's context is used.
                            ApplyConfirmActivity.launch(context, goodsId);
                        } catch (Exception e) {
                            LogUtils.debugThrowable("默认替换", e);
                            return false;
                        }

                        return true;
                    }
                });

        // 礼物打赏：选择教练
        UrlRouter.register("http://evtetec.nav.callalin.cn/student/gift/reward-coach",
                new ProtocolHub.ProtocolHandler() {
                    @Override
                    public boolean start(Context context, String protocol) {
                        LogUtils.info("router", "protocol = " + protocol);
                        try {
                            // Opens the coach chooser unless an id names the coach to reward.
                            String id = Uri.parse(protocol).getQueryParameter("id");
                            if (StringUtils.isEmpty(id)) {
                                ChooseRewardCoachActivity.start(context);
                            } else {
                                // An id that is present but not numeric still reaches this branch.
                                // Its conversion is left entirely to ParseUtils.parseLong.
                                RewardCoachActivity.launch(context, ParseUtils.parseLong(id));
                            }
                        } catch (Exception e) {
                            LogUtils.debugThrowable("默认替换", e);
                            return false;
                        }
                        return true;
                    }
                });

        UrlRouter.register("http://evtetec.nav.callalin.cn/student/school-image/view",
                new ProtocolHub.ProtocolHandler() {
                    @Override
                    public boolean start(Context context, String protocol) {
                        LogUtils.info("router", "protocol = " + protocol);
                        try {
                            String id = Uri.parse(protocol).getQueryParameter("id");
                            // The id goes through as a raw string, and the screen opens from
                            // CallalinConfig.getContext.
                            ImageUploadActivity.launch(CallalinConfig.getContext(), id);
                        } catch (Exception e) {
                            LogUtils.debugThrowable("默认替换", e);
                            return false;
                        }
                        return true;
                    }
                });

        UrlRouter.register("http://evtetec.nav.callalin.cn/student/correct-name/view",
                new ProtocolHub.ProtocolHandler() {
                    @Override
                    public boolean start(Context context, String protocol) {
                        LogUtils.info("router", "protocol = " + protocol);
                        try {
                            Uri uri = Uri.parse(protocol);
                            String target = uri.getQueryParameter("target");
                            String id = uri.getQueryParameter("id");
                            String currentName = uri.getQueryParameter("name");
                            // Boolean.parseBoolean yields true only for the text true in any
                            // letter case. A missing, empty or 1 value means false for both
                            // authenticate and sign.
                            boolean authenticate = Boolean.parseBoolean(uri.getQueryParameter("authenticate"));
                            boolean sign = Boolean.parseBoolean(uri.getQueryParameter("sign"));
                            CorrectionNameActivity.start(CallalinConfig.getContext(), target, id, currentName, authenticate, sign);
                        } catch (Exception e) {
                            LogUtils.debugThrowable("默认替换", e);
                            return false;
                        }
                        return true;
                    }
                });

        UrlRouter.register("http://evtetec.nav.callalin.cn/student/correct-location/view",
                new ProtocolHub.ProtocolHandler() {
                    @Override
                    public boolean start(Context context, String protocol) {
                        LogUtils.info("router", "protocol = " + protocol);
                        try {
                            Uri uri = Uri.parse(protocol);
                            String target = uri.getQueryParameter("target");
                            String id = uri.getQueryParameter("id");
                            String city = uri.getQueryParameter("city");
                            String address = uri.getQueryParameter("address");
                            String latitude = uri.getQueryParameter("latitude");
                            String longitude = uri.getQueryParameter("longitude");
                            // All six values stay strings, latitude and longitude included, so no
                            // numeric parsing can fail here. Nulls are passed on as they are.
                            CorrectionLocationActivity.start(CallalinConfig.getContext(), target, id, city, address, latitude, longitude);
                        } catch (Exception e) {
                            LogUtils.debugThrowable("默认替换", e);
                            return false;
                        }
                        return true;
                    }
                });

        UrlRouter.register("http://evtetec.nav.callalin.cn/student/browsing-history/view",
                new ProtocolHub.ProtocolHandler() {
                    @Override
                    public boolean start(Context context, String protocol) {
                        LogUtils.info("router", "protocol = " + protocol);
                        try {
                            // Parameterless route; the history list opens from
                            // CallalinConfig.getContext.
                            BrowseListActivity.launch(CallalinConfig.getContext());
                        } catch (Exception e) {
                            LogUtils.debugThrowable("默认替换", e);
                            return false;
                        }
                        return true;
                    }
                });

        UrlRouter.register("http://evtetec.nav.callalin.cn/student/my-wallet/view",
                new ProtocolHub.ProtocolHandler() {
                    @Override
                    public boolean start(Context context, String protocol) {
                        LogUtils.info("router", "protocol = " + protocol);
                        try {
                            // Parameterless route; the wallet opens from
                            // CallalinConfig.getContext, not from the router's context.
                            MyWalletActivity.launch(CallalinConfig.getContext());
                        } catch (Exception e) {
                            LogUtils.debugThrowable("默认替换", e);
                            return false;
                        }
                        return true;
                    }
                });

        UrlRouter.register("http://evtetec.nav.callalin.cn/student/school-choise/view",
                new ProtocolHub.ProtocolHandler() {
                    @Override
                    public boolean start(Context context, String protocol) {
                        try {
                            // This repeats the chooser setup of the my-school-detail fallback, but
                            // unconditionally and without the analytics event. The protocol is not
                            // logged here.
                            LocationModel location = CityLocationManager.getInstance().getCurrentLocation();
                            SelectCityAndDriveSchool.LaunchBuilder selectCityBuilder =
                                    new SelectCityAndDriveSchool.LaunchBuilder();
                            selectCityBuilder.setContext(CallalinConfig.getContext())
                                    .setLastSchoolName(MyApplication.getInstance().getAppModule().getSchoolName())
                                    .setShowUnsignedSchool(false)
                                    .setLastCityCode(location.getCityCode())
                                    .setLastCityName(location.getCityName())
                                    .setLastProvince(location.getProvince());

                            SelectCityAndDriveSchool.start(selectCityBuilder);
                        } catch (Exception e) {
                            LogUtils.debugThrowable("默认替换", e);
                            return false;
                        }
                        return true;
                    }
                });



        // 当前城市驾校列表
        UrlRouter.register("http://evtetec.nav.callalin.cn/student/school-list/view",
                new ProtocolHub.ProtocolHandler() {
                    @Override
                    public boolean start(Context context, String protocol) {
                        try {
                            // The list is scoped only by the located city. Any query parameters on
                            // the protocol are ignored.
                            CitySchoolRankingActivity.launch(context,
                                    CityLocationManager.getInstance().getCityCode(),
                                    CityLocationManager.getInstance().getCityName()
                            );
                            return true;
                        } catch (Exception e) {
                            LogUtils.debugThrowable("Exception", e);
                            return false;
                        }
                    }
                });

        // 当前城市教练列表
        UrlRouter.register("http://evtetec.nav.callalin.cn/student/coach-list/view",
                new ProtocolHub.ProtocolHandler() {
                    @Override
                    public boolean start(Context context, String protocol) {
                        try {
                            // coachId and evtetecId are null here, so the list is scoped only by
                            // the located city.
                            CoachRankingActivity.launch(context,
                                    null,
                                    null,
                                    CityLocationManager.getInstance().getCityName(),
                                    CityLocationManager.getInstance().getCityCode()
                            );

                            return true;
                        } catch (Exception e) {
                            LogUtils.debugThrowable("Exception", e);
                            return false;
                        }
                    }
                });

        // 陪练列表
        UrlRouter.register("http://evtetec.nav.callalin.cn/student/taldator-list/view",
                new ProtocolHub.ProtocolHandler() {
                    @Override
                    public boolean start(Context context, String protocol) {
                        try {

                            // Launched through the Kotlin companion object with the router's
                            // context. Return true sits inside the try.
                            TaldaTorListActivity.Companion.start(context);
                            return true;
                        } catch (Exception e) {
                            LogUtils.debugThrowable("Exception", e);
                            return false;
                        }
                    }
                });

        UrlRouter.register("http://evtetec.nav.callalin.cn/student/ask-price/view",
                new ProtocolHub.ProtocolHandler() {
                    @Override
                    public boolean start(Context context, String protocol) {
                        try {
                            Uri uri = Uri.parse(protocol);
                            String refer = uri.getQueryParameter("refer");
                            // An empty refer falls back to the fixed literal. For example,
                            // ask-price/view with no refer starts the inquiry with
                            // xuecheliucheng-botton.
                            if (StringUtils.isEmpty(refer)) {
                                refer = "xuecheliucheng-botton";
                            }
                            // A fresh InquiryLauncher is built for each request, whereas
                            // price/list calls the static openPrice.
                            InquiryLauncher launcher = new InquiryLauncher();
                            launcher.startInquiry(CallalinConfig.getCurrentActivity(), refer);
                            return true;
                        } catch (Exception e) {
                            LogUtils.debugThrowable("默认替换", e);
                            return false;
                        }
                    }
                });

        // 教练绑定学员：按需刷新驾校后打开教练详情
        UrlRouter.register("http://evtetec.nav.callalin.cn/student/coach-bind-student",
                new ProtocolHub.ProtocolHandler() {
                    @Override
                    public boolean start(Context context, String protocol) {
                        try {
                            Uri uri = Uri.parse(protocol);
                            // getBooleanQueryParameter returns the default false when the
                            // parameter is absent, and false for false or 0 in any case. It
                            // returns true for anything else, e.g. updateSchool=1 or
                            // updateSchool=yes.
                            boolean updateSchool = uri.getBooleanQueryParameter("updateSchool", false);
                            if (updateSchool) {
                                // refreshSchool is called before the coach page opens. Only the
                                // order of the two calls is fixed here, and nothing waits on a
                                // result.
                                MySchoolManager.INSTANCE.refreshSchool();
                            }
                            // The coachId query value is converted by ParseUtils.parseLong and
                            // opened from CallalinConfig.getContext.
                            long carId = ParseUtils.parseLong(uri.getQueryParameter("coachId"));
                            CoachDetailActivity.launch(CallalinConfig.getContext(), carId);
                            return true;
                        } catch (Exception e) {
                            LogUtils.debugThrowable("默认替换", e);
                            return false;
                        }
                    }
                });


        UrlRouter.register("http://evtetec.nav.callalin.cn/student/book-class/view",
                new ProtocolHub.ProtocolHandler() {


                    @Override
                    public boolean start(Context context, String protocol) {
                        long coachId;
                        try {
                            Uri uri = Uri.parse(protocol);
                            // 0 is the fallback argument given to ParseUtils.parseLong for the
                            // coachId value.
                            coachId = ParseUtils.parseLong(uri.getQueryParameter("coachId"), 0);
                            // Only a positive id opens booking. Zero or a negative id, e.g.
                            // coachId=0 or coachId=-3, returns true with nothing launched.
                            if (coachId > 0) {
                                BookingCourseActivity.launch(context, coachId);
                            }
                            return true;
                        } catch (Exception e) {
                            LogUtils.debugThrowable("Exception", e);
                            return false;
                        }
                    }
                });

        // 礼物打赏：打赏指定教练
        UrlRouter.register("http://evtetec.nav.callalin.cn/student/gift/reward-coach",
                new ProtocolHub.ProtocolHandler() {
                    @Override
                    public boolean start(Context context, String protocol) {
                        try {
                            Uri uri = Uri.parse(protocol);
                            // The branching matches the reward-coach handler above: an empty id
                            // opens the chooser, any other id opens the reward page. Here it is
                            // written with early returns, and the protocol is not logged.
                            if (StringUtils.isEmpty(uri.getQueryParameter("id"))) {
                                ChooseRewardCoachActivity.start(context);
                                return true;
                            }
                            RewardCoachActivity.launch(context, ParseUtils.parseLong(uri.getQueryParameter("id")));
                            return true;
                        } catch (Exception e) {
                            LogUtils.debugThrowable("Exception", e);
                            return false;
                        }
                    }
                });

        UrlRouter.register("http://evtetec.nav.callalin.cn/student/book-class-statistics/view",
                new ProtocolHub.ProtocolHandler() {
                    @Override
                    public boolean start(Context context, String protocol) {
                        try {
                            // Parameterless launch through the companion object with the router's
                            // context.
                            BookingStatisticsActivity.Companion.launch(context);
                            return true;
                        } catch (Exception e) {
                            LogUtils.debugThrowable("Exception", e);
                            return false;
                        }
                    }
                });

        UrlRouter.register("http://evtetec.nav.callalin.cn/student/gift-record/view",
                new ProtocolHub.ProtocolHandler() {
                    @Override
                    public boolean start(Context context, String protocol) {
                        try {
                            // Parameterless launch through the companion object with the router's
                            // context.
                            RewardRecordActivity.Companion.launch(context);
                            return true;
                        } catch (Exception e) {
                            LogUtils.debugThrowable("Exception", e);
                            return false;
                        }
                    }
                });

        // 驾校PK页面
        UrlRouter.register("http://evtetec.nav.callalin.cn/student/school-versus/view",
                new ProtocolHub.ProtocolHandler() {
                    @Override
                    public boolean start(Context context, String protocol) {
                        try {
                            // The route reads no parameters and passes null as the second
                            // argument, unchanged.
                            SchoolPkActivity.Companion.launch(context, null);
                            return true;
                        } catch (Exception e) {
                            LogUtils.debugThrowable("Exception", e);
                            return false;
                        }
                    }
                });

        //  推荐驾校清单页面
        UrlRouter.register("http://evtetec.nav.callalin.cn/student/recommend-rank/view",
                new ProtocolHub.UriProtocolHandler() {
                    @Override
                    public boolean handle(Context context, Uri uri) {

                        // Only cityCode chooses the branch. When it is present, cityName is
                        // forwarded even if absent, so cityCode=1 alone launches with a null name.
                        if (uri.getQueryParameter("cityCode") != null) {
                            ElroZoGuideActivity.launch(context,
                                    uri.getQueryParameter("cityCode"),
                                    uri.getQueryParameter("cityName"));
                        } else {
                            ElroZoGuideActivity.launch(context);
                        }

                        return true;
                    }
                });

        //  驾校排行榜
        UrlRouter.register("http://evtetec.nav.callalin.cn/student/school-feature-rank/view",
                new ProtocolHub.UriProtocolHandler() {
                    @Override
                    public boolean handle(Context context, Uri uri) {

                        String cityCode = uri.getQueryParameter("cityCode");
                        String cityName = uri.getQueryParameter("cityName");
                        String typeName = uri.getQueryParameter("type");
                        // STUDENT_COUNT is used when type is missing or matches no getTypeName
                        // value. The loop has no break, so if two values shared a name the later
                        // one would win.
                        IndexType.School type = IndexType.School.STUDENT_COUNT;
                        for (IndexType.School value : IndexType.School.values()) {
                            // A null typeName never matches, because equals(null) returns false,
                            // so an absent type keeps the default. cityCode and cityName are
                            // forwarded as is.
                            if (value.getTypeName().equals(typeName)) {
                                type = value;
                            }
                        }
                        SchoolDetailRankingActivity.Companion.start(context, type, cityCode, cityName);
                        return true;
                    }
                });


        //  教练排行榜
        UrlRouter.register("http://evtetec.nav.callalin.cn/student/coach-feature-rank/view",
                new ProtocolHub.UriProtocolHandler() {
                    @Override
                    public boolean handle(Context context, Uri uri) {

                        String cityCode = uri.getQueryParameter("cityCode");
                        String cityName = uri.getQueryParameter("cityName");
                        String typeName = uri.getQueryParameter("type");
                        // SCORE is the coach default, with the same matching rule as the school
                        // ranking. An absent or unknown type gives SCORE.
                        IndexType.Coach type = IndexType.Coach.SCORE;
                        for (IndexType.Coach value : IndexType.Coach.values()) {
                            if (value.getTypeName().equals(typeName)) {
                                type = value;
                            }
                        }
                        CoachDetailRankingActivity.Companion.launch(context, type, cityCode, cityName);
                        return true;
                    }
                });

        //  他人推荐的驾校详情页
        UrlRouter.register("http://evtetec.nav.callalin.cn/student/others_recommend/view",
                new ProtocolHub.UriProtocolHandler() {
                    @Override
                    public boolean handle(Context context, Uri uri) {

                        String cityCode = uri.getQueryParameter("cityCode");
                        String cityName = uri.getQueryParameter("cityName");
                        // Both city values must be present for either to be passed. With one
                        // missing, the page opens without a city, unlike recommend-rank, which
                        // checks only cityCode.
                        if (cityCode != null && cityName != null) {
                            PraiseSchoolDetailActivity.launch(context, cityCode, cityName);
                        } else {
                            PraiseSchoolDetailActivity.launch(context);
                        }

                        return true;
                    }
                });

        // 选课页面
        UrlRouter.register("http://evtetec.nav.callalin.cn/student/class-selection/view",
                new ProtocolHub.UriProtocolHandler() {
                    @Override
                    public boolean handle(Context context, Uri uri) {

                        // The query is ignored, and the page opens from the router's context.
                        ChooseCourseActivity.launch(context);
                        return true;
                    }
                });

        // 路线语音地图

        UrlRouter.register("http://evtetec.nav.callalin.cn/student/route-voice-map/view",
                new ProtocolHub.UriProtocolHandler() {
                    @Override
                    public boolean handle(Context context, Uri uri) {
                        String voiceID = uri.getQueryParameter("voiceID");

                        // voiceID is converted by ParseUtils.parseLong. showCoachInfo defaults to
                        // false when absent and otherwise follows getBooleanQueryParameter's
                        // rules, so showCoachInfo=0 is false.
                        CoachVoiceExamDetailActivity.Companion.startWithInfo(context, ParseUtils.parseLong(voiceID), uri.getBooleanQueryParameter("showCoachInfo", false));
                        return true;
                    }
                });


        // 顾问页面
        UrlRouter.register("http://evtetec.nav.callalin.cn/student/adviser/view",
                new ProtocolHub.UriProtocolHandler() {
                    @Override
                    public boolean handle(Context context, Uri uri) {
                        // This is the only UriProtocolHandler with a try. A caught exception is
                        // printed with printStackTrace instead of LogUtils, and the method still
                        // returns true.
                        try {
                            String commercialAdvisorInfo = uri.getQueryParameter("commercialAdvisorInfo");
                            String refer = uri.getQueryParameter("refer");
                            // An empty refer defaults to the literal
                            // consultant_from_school_detail.
                            if (StringUtils.isEmpty(refer)) {
                                refer = "consultant_from_school_detail";
                            }
                            // commercialAdvisorInfo is JSON text that fastjson parses into
                            // CommercialAdvisorInfo, and malformed text throws into the catch. The
                            // launcher takes info and refer before the context.
                            CommercialAdvisorInfo info = JSON.parseObject(commercialAdvisorInfo, CommercialAdvisorInfo.class);
                            SchoolAdviserActivity.Companion.launch(info, refer, context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                });
    }

}
