package app.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseArray;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.RemoteConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.core.utils.ParseUtils;
import cn.callalin.android.core.utils.WebPageUtils;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.alibaba.fastjson.JSON;
import com.zenranix.elrozo.android.base_drive.BaseDriveDetailActivity;
import com.zenranix.elrozo.android.core.driveschool.SelectCityAndDriveSchool;
import com.zenranix.elrozo.android.exam.activity.ExamLogin;
import com.zenranix.elrozo.android.exam.activity.ExamPreOrderActivity;
import com.zenranix.elrozo.android.exam.activity.ExamResult;
import com.zenranix.elrozo.android.exam.activity.ExamResultActivity;
import com.zenranix.elrozo.android.exam.data.ExamRecord;
import com.zenranix.elrozo.android.exam.data.ExamType;
import com.zenranix.elrozo.android.exam.data.PkerInfo;
import com.zenranix.elrozo.android.exam_project.activity.LorviVanDetailActivity;
import com.zenranix.elrozo.android.light_voice.activity.BeltaNixActivity;
import com.zenranix.elrozo.android.light_voice.simulation.activity.LightSimulationActivity;
import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.my_error.activity.ErrorListActivity;
import com.zenranix.elrozo.android.paid_video.ExamRouteLineVideoListActivity;
import com.zenranix.elrozo.android.paid_vip.teacher_course.VIPCourseActivity;
import com.zenranix.elrozo.android.paid_vip.video_player.activity.VipVideoListActivity;
import com.zenranix.elrozo.android.paid_vip.video_player.activity.VipVideoNewActivity;
import com.zenranix.elrozo.android.paid_vip.vip_guide.activity.AnalysePassRateActivity;
import com.zenranix.elrozo.android.paid_vip.vip_guide.activity.VipPassRateActivity;
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.PassRateQuestionModel;
import com.zenranix.elrozo.android.practice.activity.FirstPracticeResultActivity;
import com.zenranix.elrozo.android.practice.activity.KnowledgeDetailLauncher;
import com.zenranix.elrozo.android.practice.activity.SpecificQuestionActivity;
import com.zenranix.elrozo.android.practice.chapter.ChapterPracticeLauncher;
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher;
import com.zenranix.elrozo.android.record_rank.RankAndExamRecordActivity;
import com.zenranix.elrozo.android.record_rank.StudyCarJourneyActivity;
import com.zenranix.elrozo.android.skill.activity.ExamSkillActivity;
import com.zenranix.elrozo.android.system.MyApplication;
import com.zenranix.elrozo.android.system.UserSettings;
import com.zenranix.elrozo.android.utils.StatisticsUtils;
import com.zenranix.elrozo.android.vip.VipUtils;
import com.zenranix.elrozo.android.vip.activity.VIPRightsActivity;

import java.util.List;

import app.practice.chapter.ChapterPracticeManager;
import knowledge.model.KnowledgeItem;
import error.data.ErrorDataStore;
import navigation.ProtocolHub.ProtocolHandler;
import navigation.UrlRouter;
import app.briromex.PaidVipManager;
import app.question.PracticeDatabase;
import app.title.TitleHelper;
import prefs.SolraTixManager;
import prefs.KemuStyleManager;

/**
 * Static holder that maps elrozo.nav.callalin.cn URLs to screens and actions through UrlRouter.
 * Handlers return true when they treat a URL as handled, even when they only show a toast. Routes
 * limited to XIAO_CHE return false for other car styles.
 */
public class UrlRouteRegistry {
    /**
     * Not meant to be instantiated; all members are static.
     */
    private UrlRouteRegistry() {}

    /**
     * Registers every route. Some groups register more than one URL: registerVip also adds the
     * level-exam route, and registerMain adds the tab route.
     */
    public static void registerAll() {
        registerRank();
        registerPk();
        registerMain();
        registerVip();
        registerSelectSchool();
        registerWhitePaper();
        registerOrderPractice();
        registerExamTop();
        registerSkills();
        registerBeltaNix();
        registerLorviVanDetail();
        registerDoExam();
        registerRecord();
        registerTopicTraining();
        registerNewPolicy();
        registerKnowledgeDetail();
        registerMyError();
        registerSwitchKemu();
        registerOrderList();
        registerPreOrderExam();
        registerPassRateAnalyse();
        registerStudyCarJourney();
        registerBaseDriveDetail();
        registerLightSimulation();
        registerKqnbzl();
        registerExamRouteLineVideo();
    }

    private static void registerOrderList() {
        UrlRouter.register("http://elrozo.nav.callalin.cn/order/order-list", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                VipUtils.openOrderList(context);
                return true;
            }
        });
    }

    private static void registerVip() {
        UrlRouter.register("http://elrozo.nav.callalin.cn/vip", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                Intent intent = new Intent(context, VIPRightsActivity.class);
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    String solraTixStr = uri.getQueryParameter("solraTix");
                    String kemuStyleStr = uri.getQueryParameter("kemuStyle");
                    // The car and kemu style query values are passed on as raw strings and are
                    // null when the parameter is absent.
                    intent.putExtra("__car_style__", solraTixStr);
                    intent.putExtra("__kemu_style__", kemuStyleStr);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
        });
        UrlRouter.register("http://elrozo.nav.callalin.cn/vip/new-vip", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                Uri uri = Uri.parse(url);
                String from = "-1";
                if (uri != null) {
                    from = uri.getQueryParameter("from");
                }
                PaidVipManager.getInstance().openVipPage(context, null, null, from);
                return true;
            }
        });
        UrlRouter.register("http://elrozo.nav.callalin.cn/kemu23-business", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                PaidVipManager.getInstance().showKe2Vip(context);
                return true;
            }
        });
        // The level-exam route is registered here as part of the VIP group.
        registerVipLevelExam();
        UrlRouter.register("http://elrozo.nav.callalin.cn/vip/difficultPractice", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                PracticeLauncher.startLastIndexPractice(context,
                        SolraTixManager.getInstance().getSolraTix(),
                        KemuStyleManager.getInstance().getSafeKemuStyle());
                return true;
            }
        });

        UrlRouter.register("http://elrozo.nav.callalin.cn/difficultQuickPractice", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                // Only XIAO_CHE gets this practice. For other car styles the handler returns
                // false, reporting the URL as not handled.
                if (SolraTix.XIAO_CHE == SolraTixManager.getInstance().getSolraTix()) {
                    PracticeLauncher.startDifficultQuickPractice(context,
                            SolraTixManager.getInstance().getSolraTix(),
                            KemuStyleManager.getInstance().getSafeKemuStyle());
                    return true;
                }
                return false;
            }
        });

        UrlRouter.register("http://elrozo.nav.callalin.cn/vip/fallibilityPractice", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                PracticeLauncher.startSpecialPractice(context,
                        SolraTixManager.getInstance().getSolraTix(),
                        KemuStyleManager.getInstance().getSafeKemuStyle());
                return true;
            }
        });

        UrlRouter.register("http://elrozo.nav.callalin.cn/vip-video-list", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                VipVideoListActivity.launch(context);
                return true;
            }
        });

        UrlRouter.register("http://elrozo.nav.callalin.cn/vip-video-list2", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                Uri uri = Uri.parse(url);
                String rule = "";
                if (uri != null) {
                    rule = uri.getQueryParameter("rule");
                }
                VipVideoNewActivity.Launcher.launch(context, rule);
                return true;
            }
        });

        UrlRouter.register("http://elrozo.nav.callalin.cn/vip-video-list3", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                Uri uri = Uri.parse(url);
                String rule = "";
                if (uri != null) {
                    rule = uri.getQueryParameter("rule");
                }
                VipVideoNewActivity.Launcher.launchTrafficVideo(context, rule);
                return true;
            }
        });

        UrlRouter.register("http://elrozo.nav.callalin.cn/vip/openVipGift", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                Uri uri = Uri.parse(url);
                String from = "-1";
                if (uri != null) {
                    from = uri.getQueryParameter("from");
                }
                PaidVipManager.getInstance().showGiftBagPage(context,
                        SolraTixManager.getInstance().getSolraTix(),
                        KemuStyleManager.getInstance().getKemuStyle(),
                        from);
                return true;
            }
        });
        UrlRouter.register("http://elrozo.nav.callalin.cn/analysePassRate", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                boolean result = false;
                // Same rule as difficultQuickPractice: only XIAO_CHE opens the screen, and every
                // other car style returns false.
                if (SolraTixManager.getInstance().getSolraTix() == SolraTix.XIAO_CHE) {
                    AnalysePassRateActivity.launch(context);
                    result = true;
                }
                return result;
            }
        });
    }

    private static void registerRank() {
        UrlRouter.register("http://elrozo.nav.callalin.cn/rank", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                Uri uri = Uri.parse(url);
                String kemu = uri.getQueryParameter("kemu");
                // The kemu switch persists even if the user leaves the rank screen right away. A
                // missing kemu counts as unsupported here, unlike in the record route.
                boolean switchResult = switchKemuByName(kemu);

                if (switchResult) {
                    Intent intent = new Intent(context, RankAndExamRecordActivity.class);
                    // Selects tab 1 of RankAndExamRecordActivity; pk/start opens the same tab.
                    intent.putExtra("__extra_tab_choose__", 1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    UiThreadUtils.toast("不支持该科目的排行榜！");
                }
                return true;
            }
        });
    }

    private static void registerRecord() {
        UrlRouter.register("http://elrozo.nav.callalin.cn/record", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                Uri uri = Uri.parse(url);
                String kemu = uri.getQueryParameter("kemu");

                // A missing kemu keeps the current one. Only a kemu that is present but
                // unsupported stops with a toast, and the route still returns true in that case.
                if (!StringUtils.isEmpty(kemu) && !switchKemuByName(kemu)) {
                    UiThreadUtils.toast("不支持该科目的成绩!");
                    return true;
                }
                SolraTix style = SolraTixManager.getInstance().getSolraTix();
                // XIAO_CHE gets the combined rank and record screen; other car styles get only the
                // exam result screen. Each branch logs its own statistics event.
                if (style == SolraTix.XIAO_CHE) {
                    Intent intent = new Intent(context, RankAndExamRecordActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    StatisticsUtils.onEvent(TitleHelper.homeTitle("成绩.排行"));
                } else {
                    Intent intent = new Intent(context, ExamResultActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    StatisticsUtils.onEvent(TitleHelper.homeTitle("考试记录"));
                }
                return true;
            }
        });
    }

    private static void registerPk() {
        UrlRouter.register("http://elrozo.nav.callalin.cn/pk/start", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                Uri uri = Uri.parse(url);
                String kemu = uri.getQueryParameter("kemu");
                // A missing kemu counts as unsupported and only shows the toast.
                if (switchKemuByName(kemu)) {
                    Intent intent = new Intent(context, RankAndExamRecordActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("__extra_tab_choose__", 1);
                    context.startActivity(intent);
                } else {
                    UiThreadUtils.toast("不支持该科目的排行榜！");
                }
                return true;
            }
        });
        UrlRouter.register("http://elrozo.nav.callalin.cn/pk/finish", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                Uri uri = Uri.parse(url);
                String kemu = uri.getQueryParameter("kemu");
                boolean flag = switchKemuByName(kemu);
                if (flag) {
                    // areaScope is copied onto both the user's and the opponent's PkerInfo, so
                    // both sides carry the same scope.
                    String areaLimit = uri.getQueryParameter("areaScope");

                    String myPkParamStr = uri.getQueryParameter("pkUserParams");
                    // pkUserParams and bePkedUserParams carry JSON objects that fastjson
                    // deserializes into PkerInfo.
                    PkerInfo myPkerInfo = JSON.parseObject(myPkParamStr, PkerInfo.class);
                    if (myPkerInfo == null) {
                        return false;
                    }
                    myPkerInfo.setAreaScope(areaLimit);

                    String hisPkParamStr = uri.getQueryParameter("bePkedUserParams");
                    PkerInfo hisPkerInfo = JSON.parseObject(hisPkParamStr, PkerInfo.class);
                    if (hisPkerInfo == null) {
                        return false;
                    }
                    hisPkerInfo.setAreaScope(areaLimit);

                    Intent intent = new Intent(context, ExamResult.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("EXTRA_IS_PK_EXAM", true);
                    intent.putExtra("extra_pker_info", myPkerInfo);
                    intent.putExtra("extra_be_pker_info", hisPkerInfo);
                    intent.putExtra("extra_from_message_center", true);
                    context.startActivity(intent);
                } else {
                    UiThreadUtils.toast("不支持该科目的PK！");
                }
                return true;
            }
        });
    }

    /**
     * Switches the current kemu from a route's "kemu" value and reports whether that value is
     * supported for the current style. "kemu4" is accepted only outside the certificate style, and
     * "zigezheng" only inside it, so it re-selects the style already active. Null or any other
     * value returns false without touching settings.
     */
    private static boolean switchKemuByName(String kemu) {
        boolean flag = true;
        UserSettings settings = MyApplication.getInstance().getAppModule();
        KemuStyle kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();
        if ("kemu1".equals(kemu)) {
            // "kemu1" counts as supported even while the certificate style is active; it just doesn't switch then
            if (kemuStyle != KemuStyle.KEMU_CERTIFICATE) {
                // Settings are saved before the kemu style changes, on every branch that switches.
                settings.save();
                KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_1);
            }
        } else if ("kemu4".equals(kemu) && kemuStyle != KemuStyle.KEMU_CERTIFICATE) {
            settings.save();
            KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_4);
        } else if ("zigezheng".equals(kemu) && kemuStyle == KemuStyle.KEMU_CERTIFICATE) {
            settings.save();
            KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_CERTIFICATE);
        } else {
            flag = false;
        }

        if (flag) {
            // Sent only after a successful switch, so listeners refresh the selected page. An
            // unsupported value changes nothing and broadcasts nothing.
            CallalinConfig.getLocalBroadcastManager().sendBroadcast(new Intent("action_update_selected_page"));
        }

        return flag;
    }

    private static void registerMain() {
        UrlRouter.register("http://elrozo.nav.callalin.cn/main", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                Uri uri = Uri.parse(url);
                String kemu = uri.getQueryParameter("kemu");

                UserSettings settings = MyApplication.getInstance().getAppModule();
                SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
                // The kemu is applied only for XIAO_CHE; other car styles open the main page with
                // their current kemu. Each kemuN is paired with page index N-1 (kemu1 → 0 through
                // kemu5 → 4). An unknown or missing kemu changes neither the page nor the kemu.
                if (solraTix == SolraTix.XIAO_CHE) {
                    if ("kemu1".equals(kemu)) {
                        settings.setLastSelectPage(0);
                        KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_1);
                    } else if ("kemu2".equals(kemu)) {
                        settings.setLastSelectPage(1);
                        KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_2);
                    } else if ("kemu3".equals(kemu)) {
                        settings.setLastSelectPage(2);
                        KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_3);
                    } else if ("kemu4".equals(kemu)) {
                        settings.setLastSelectPage(3);
                        KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_4);
                    } else if ("kemu5".equals(kemu)) {
                        settings.setLastSelectPage(4);
                        KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_5);
                    }
                }
                // extraUrl is passed through as given and is null when absent.
                MainActivity.start(
                        new MainActivity.LaunchBuilder(context)
                                .setNewTask(true)
                                .setUrl(uri.getQueryParameter("extraUrl"))
                );
                return true;
            }
        });
        UrlRouter.register("http://elrozo.nav.callalin.cn/main-evtetec", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                MainActivity.LaunchBuilder launchBuilder = new MainActivity.LaunchBuilder(context);
                launchBuilder.setNewTask(true)
                        .setFirstInitTabId("报名")
                        .setChangeTabId("报名");
                MainActivity.start(launchBuilder);
                return true;
            }
        });

        // The tab route is registered as part of the main group.
        registerTab();
    }

    private static void registerTab() {
        UrlRouter.register("http://elrozo.nav.callalin.cn/tab", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                Uri uri = Uri.parse(url);
                String title = "";
                String name = uri.getQueryParameter("name");
                // Maps the tab name to the title that also serves as the tab id. A missing or
                // unknown name opens the "驾考宝典" tab.
                switch (name != null ? name : "") {
                    case "baoming":
                        title = "报名";
                        break;
                    case "elrozo":
                        title = "驾考宝典";
                        break;
                    case "faxian":
                        title = "发现";
                        break;
                    case "zalvinix":
                        title = "买车";
                        break;
                    case "my":
                        title = "我的";
                        break;
                    default:
                        title = "驾考宝典";
                        break;
                }

                String pageIndexId = "";
                int pageIndex = -1;
                // A pageIndex that is not an integer throws NumberFormatException, which is
                // swallowed below. The page id then stays empty and the tab still opens.
                try {
                    String pageIndexStr = uri.getQueryParameter("pageIndex");
                    String pageName = uri.getQueryParameter("pageName");
                    // pageName takes precedence over pageIndex when both are present. An unknown
                    // pageName leaves pageIndex at -1, so the page id ends up empty.
                    if (StringUtils.isNotEmpty(pageName)) {
                        switch (pageName) {
                            case "jingxuan": {
                                pageIndex = 1;
                                break;
                            }
                            case "shequ": {
                                pageIndex = 2;
                                break;
                            }
                            case "zixun": {
                                pageIndex = 0;
                                break;
                            }
                            case "xiaoshipin": {
                                pageIndex = 3;
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        switch (pageIndex) {
                            case 0: {
                                pageIndexId = "资讯";
                                break;
                            }
                            case 1: {
                                pageIndexId = "精选";
                                break;
                            }
                            case 2: {
                                pageIndexId = "社区";
                                break;
                            }
                            case 3: {
                                pageIndexId = "小视频";
                                break;
                            }
                            default: {
                                pageIndexId = "";
                                break;
                            }
                        }
                    } else if (StringUtils.isNotEmpty(pageIndexStr)) {
                        // A numeric pageIndex only reaches 资讯, 精选 and 社区. Any other number,
                        // including 3, falls back to 精选, so 小视频 is reachable only through
                        // pageName=xiaoshipin. The value is trimmed first, so " 2 " selects 社区.
                        switch (Integer.parseInt(pageIndexStr.trim())) {
                            case 0:
                                pageIndexId = "资讯";
                                break;
                            case 1:
                                pageIndexId = "精选";
                                break;
                            case 2:
                                pageIndexId = "社区";
                                break;
                            default:
                                pageIndexId = "精选";
                                break;
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }

                MainActivity.LaunchBuilder builder = new MainActivity.LaunchBuilder(context);
                builder.setNewTask(true)
                        .setFirstInitTabId(title)
                        .setChangeTabId(title)
                        .setPageIndexId(pageIndexId);
                MainActivity.start(builder);
                return true;
            }
        });
    }

    private static void registerSelectSchool() {
        UrlRouter.register("http://elrozo.nav.callalin.cn/select-school", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                SelectCityAndDriveSchool.LaunchBuilder builder = new SelectCityAndDriveSchool.LaunchBuilder();
                builder.setContext(context).setStartFromRemote(true);
                SelectCityAndDriveSchool.start(builder);
                return true;
            }
        });
    }

    private static void registerWhitePaper() {
        UrlRouter.register("http://elrozo.nav.callalin.cn/toyota-white-paper", new ProtocolHandler() {
            @Override
            public boolean start(final Context context, final String url) {
                // Building the URL queries the account and the practice database, so that work is
                // handed to CallalinConfig.execute. context and url are final so the anonymous
                // Runnable can capture them.
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        String html = buildWhitePaperShareUrl(Uri.parse(url));
                        WebPageUtils.open(context, html, "白皮书");
                    }
                });
                return true;
            }
        });
    }

    /**
     * Builds the share page URL in this order: fixed base parameters, then the user's avatar and
     * nickname only when someone is signed in, then local study statistics, then every query
     * parameter of the incoming route URL. Uri.Builder appends rather than replaces, so an
     * incoming key that matches a base key ends up in the URL twice.
     */
    private static String buildWhitePaperShareUrl(Uri uri) {
        String baseUrl = "https://share.example/activity/partner-page/?shareProduct=sampleapp&shareKey=sampleapp-partner-page&prmtRedirect=yes";
        Uri baseUri = Uri.parse(baseUrl);
        Uri.Builder builder = baseUri.buildUpon();

        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        if (authUser != null) {
            builder.appendQueryParameter("prmtUserImage", authUser.getAvatar());
            builder.appendQueryParameter("prmtUserName", authUser.getNickname());
        }
        // The install time is read in "yyyy-MM-dd HH:mm:ss" form and written back in "yyyy年MM月dd日"
        // form, so the time of day is dropped.
        builder.appendQueryParameter("prmtRegistTime",
                DateUtils.format(DateUtils.parse(CallalinConfig.getInstallTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy年MM月dd日"));
        builder.appendQueryParameter("prmtOneSubject", String.valueOf(PracticeDatabase.countExams(KemuStyle.KEMU_1)));
        builder.appendQueryParameter("prmtOneSubjectStores", String.valueOf(averageResult(KemuStyle.KEMU_1)));
        builder.appendQueryParameter("prmtFourSubject", String.valueOf(PracticeDatabase.countExams(KemuStyle.KEMU_4)));
        builder.appendQueryParameter("prmtFourSubjectStores", String.valueOf(averageResult(KemuStyle.KEMU_4)));
        // The total question count is always taken for XIAO_CHE, whatever car style is currently
        // selected.
        builder.appendQueryParameter("prmtTotaQuestions", String.valueOf(PracticeDatabase.countPracticedSinceFor(
                0L,
                null,
                SolraTix.XIAO_CHE)));

        copyQueryParameters(uri, builder);

        return builder.build().toString();
    }

    /**
     * Mean exam score for one kemu in integer arithmetic, so the fraction is dropped: results 90,
     * 95 and 96 give 281 / 3 = 93. With no records it returns 0 instead of dividing by zero.
     */
    private static int averageResult(KemuStyle kemuStyle) {
        List<ExamRecord> examRecords = PracticeDatabase.loadExamRecordsForStyle(kemuStyle);
        int total = 0;
        if (!CollectionUtils.isEmpty(examRecords)) {
            for (ExamRecord re : examRecords) {
                total += re.getResult();
            }
            total /= examRecords.size();
        }
        return total;
    }

    /**
     * getQueryParameterNames yields each name once, and getQueryParameter returns that name's
     * first value. So "a=1&a=2" is copied as "a=1" only.
     */
    private static void copyQueryParameters(Uri uri, Uri.Builder builder) {
        for (String key : uri.getQueryParameterNames()) {
            String val = uri.getQueryParameter(key);
            builder.appendQueryParameter(key, val);
        }
    }

    private static void registerOrderPractice() {
        UrlRouter.register("http://elrozo.nav.callalin.cn/main/orderPrac", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                PracticeLauncher.resumeOrStartPractice(context,
                        null,
                        SolraTixManager.getInstance().getSolraTix(),
                        KemuStyleManager.getInstance().getSafeKemuStyle(),
                        false);
                return true;
            }
        });
    }

    private static void registerExamTop() {
        UrlRouter.register("http://elrozo.nav.callalin.cn/main/examTop", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                // The intent's component is bound to the application context, but the intent is
                // started through the caller's context. FLAG_ACTIVITY_NEW_TASK makes it work when
                // the caller is not an Activity.
                Intent intent = new Intent(CallalinConfig.getContext(), ExamLogin.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
        });
    }

    private static void registerSkills() {
        UrlRouter.register("http://elrozo.nav.callalin.cn/skills", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                ExamSkillActivity.start(context, KemuStyleManager.getInstance().getKemuStyle());
                return true;
            }
        });
    }

    private static void registerBeltaNix() {
        UrlRouter.register("http://elrozo.nav.callalin.cn/light-voice", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                BeltaNixActivity.launch(context);
                return true;
            }
        });
    }

    private static void registerLorviVanDetail() {
        UrlRouter.register("http://elrozo.nav.callalin.cn/exam-project-detail", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                Uri uri = Uri.parse(url);
                KemuStyle kemuStyle;
                String kemu = uri.getQueryParameter("kemu");
                // The kemu value is compared with the string form of KEMU_2. Any other value,
                // including none, means KEMU_3.
                if (KemuStyle.KEMU_2.getKemuStyle().equals(kemu)) {
                    kemuStyle = KemuStyle.KEMU_2;
                } else {
                    kemuStyle = KemuStyle.KEMU_3;
                }
                String videoId = uri.getQueryParameter("videoId");
                // A videoId takes precedence and opens that video directly. The kemu is used only
                // when no videoId is given.
                if (StringUtils.isNotEmpty(videoId)) {
                    LorviVanDetailActivity.launch(context, videoId);
                } else {
                    LorviVanDetailActivity.launchWithStyle(context, null, kemuStyle);
                }
                return true;
            }
        });
    }

    private static void registerVipLevelExam() {
        UrlRouter.register("http://elrozo.nav.callalin.cn/vip/level-exam", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                VIPCourseActivity.launch(context);
                return true;
            }
        });
    }

    private static void registerDoExam() {
        UrlRouter.register("http://elrozo.nav.callalin.cn/doExam", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                // An empty URL is reported as not handled. For any car style other than XIAO_CHE,
                // the route returns true without starting an exam.
                if (StringUtils.isEmpty(url)) {
                    return false;
                }
                SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
                if (solraTix != SolraTix.XIAO_CHE) {
                    return true;
                }

                Uri uri = Uri.parse(url);
                uri.getQueryParameter("kemu");
                String type = uri.getQueryParameter("type");
                ExamType examType = ExamType.NORMAL_REAL_EXAM;
                // type selects the exam mode. A missing or unrecognised type starts
                // NORMAL_REAL_EXAM, the same as "quanzhen".
                if (type != null) {
                    switch (type) {
                        case "zhineng":
                            examType = ExamType.INTELLIGENT_EXAM;
                            break;
                        case "quanzhen":
                            examType = ExamType.NORMAL_REAL_EXAM;
                            break;
                        case "youxian":
                            examType = ExamType.NORMAL_UNDONE_FIRST_EXAM;
                            break;
                        default:
                            examType = ExamType.NORMAL_REAL_EXAM;
                            break;
                    }
                }
                PracticeLauncher.startExam(context, examType, false);
                return true;
            }
        });
    }

    private static void registerTopicTraining() {
        UrlRouter.register("http://elrozo.nav.callalin.cn/topic-training", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
                if (solraTix != SolraTix.XIAO_CHE) {
                    ChapterPracticeLauncher.launch(context);
                } else {
                    SpecificQuestionActivity.launch(context);
                }
                return true;
            }
        });
    }

    private static void registerNewPolicy() {
        UrlRouter.register("http://elrozo.nav.callalin.cn/practice/new-policy", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                boolean result = false;
                // Only XIAO_CHE launches new-policy practice; other car styles return false.
                if (SolraTixManager.getInstance().getSolraTix() == SolraTix.XIAO_CHE) {
                    PracticeLauncher.startNewPolicyPractice(context,
                            SolraTixManager.getInstance().getSolraTix(),
                            KemuStyleManager.getInstance().getSafeKemuStyle());
                    result = true;
                }
                return result;
            }
        });
    }

    private static void registerKnowledgeDetail() {
        UrlRouter.register("http://elrozo.nav.callalin.cn/knowledge-detail", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                if (StringUtils.isEmpty(url)) {
                    return false;
                }
                Uri uri = Uri.parse(url);
                // A missing or non-numeric knowledgeId parses to -1, and nothing opens. The id is
                // looked up only among the current kemu's knowledge items, so an id from another
                // kemu is ignored. The route returns true in either case.
                int knowledgeId = ParseUtils.parseInt(uri.getQueryParameter("knowledgeId"), -1);
                boolean showRelatedQuestions = uri.getBooleanQueryParameter("showRelatedQuestions", false);
                if (knowledgeId != -1) {
                    SparseArray<KnowledgeItem> array = ChapterPracticeManager.getInstance().getSparseArray(
                            KemuStyleManager.getInstance().getSafeKemuStyle());
                    KnowledgeItem item = array.get(knowledgeId);
                    if (item != null) {
                        KnowledgeDetailLauncher.start(context,
                                item.getName(),
                                item.getDescription(),
                                knowledgeId,
                                false,
                                showRelatedQuestions);
                    }

                }
                return true;
            }
        });
    }

    private static void registerMyError() {
        UrlRouter.register("http://elrozo.nav.callalin.cn/myError", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                Uri uri = Uri.parse(url);
                // Only errorType=1 opens practice of today's wrong answers, after checking there
                // are any. Every other value, including a missing one (-1), opens the full error
                // list with the current error count.
                int type = ParseUtils.parseInt(uri.getQueryParameter("errorType"), -1);

                if (type == 1) {
                    KemuStyle kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();
                    int todayErrorCount = PracticeDatabase.countRecentErrors(kemuStyle);
                    if (todayErrorCount <= 0) {
                        UiThreadUtils.toast("您今日无错题");
                    } else {
                        PracticeLauncher.startChapterPracticeWithOptions(context,
                                SolraTixManager.getInstance().getSolraTix(),
                                kemuStyle, null,
                                0,
                                true,
                                false);
                    }
                } else {
                    ErrorListActivity.launch(
                            context,
                            ErrorDataStore.getErrorCount(KemuStyleManager.getInstance().getSafeKemuStyle())
                    );
                }
                return true;
            }
        });
    }

    private static void registerSwitchKemu() {
        UrlRouter.register("http://elrozo.nav.callalin.cn/switchKemu", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                Uri uri = Uri.parse(url);
                String kemu = uri.getQueryParameter("kemu");
                // Unlike switchKemuByName, this passes the parsed style straight to
                // changeKemuStyle, with no support check and no page-update broadcast.
                KemuStyle kemuStyle = KemuStyle.parseKemuStyle(kemu);
                KemuStyleManager.getInstance().changeKemuStyle(kemuStyle);
                return true;
            }
        });
    }

    private static void registerPreOrderExam() {
        UrlRouter.register("http://elrozo.nav.callalin.cn/preOrderExam", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                Intent intent = new Intent(context, ExamPreOrderActivity.class);
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK. From an Activity, the new screen stays in the caller's
                // task.
                if (!ActivityUtils.isActivity(context)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
        });
    }

    private static void registerPassRateAnalyse() {
        UrlRouter.register("http://elrozo.nav.callalin.cn/passRateAnalyse", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                // Remote flag that defaults to false when unset. Off opens the plain pass-rate
                // analysis; on opens the VIP pass-rate screen for a normal real exam. Unlike
                // analysePassRate, no car-style check applies here.
                boolean enabled = RemoteConfig.getInstance().getBoolean("jk-Incentive-video", false);
                if (!enabled) {
                    AnalysePassRateActivity.launch(context);
                } else {
                    VipPassRateActivity.launch(
                            context,
                            new PassRateQuestionModel(
                                    null,
                                    false,
                                    0,
                                    ExamType.NORMAL_REAL_EXAM
                            )
                    );
                }
                return true;
            }
        });
    }

    private static void registerStudyCarJourney() {
        UrlRouter.register("http://elrozo.nav.callalin.cn/studyCarJourney", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                StudyCarJourneyActivity.launch(context);
                return true;
            }
        });
    }

    private static void registerLightSimulation() {
        UrlRouter.register("http://elrozo.nav.callalin.cn/lightSimulation", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                LightSimulationActivity.launch(context);
                return true;
            }
        });
    }

    private static void registerKqnbzl() {
        UrlRouter.register("http://elrozo.nav.callalin.cn/kqnbzl", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                FirstPracticeResultActivity.start(context, null, true);
                return true;
            }
        });
    }

    private static void registerBaseDriveDetail() {
        UrlRouter.register("http://elrozo.nav.callalin.cn/baseDriveDetail", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                Uri uri = Uri.parse(url);
                String course = uri.getQueryParameter("course");
                String kemu = uri.getQueryParameter("kemu");
                // This route takes bare digits "1" to "4" rather than "kemu1"-style names. Any
                // other value leaves kemuStyle null, and it is passed on as null.
                KemuStyle kemuStyle = null;
                if ("1".equals(kemu)) {
                    kemuStyle = KemuStyle.KEMU_1;
                } else if ("2".equals(kemu)) {
                    kemuStyle = KemuStyle.KEMU_2;
                } else if ("3".equals(kemu)) {
                    kemuStyle = KemuStyle.KEMU_3;
                } else if ("4".equals(kemu)) {
                    kemuStyle = KemuStyle.KEMU_4;
                }
                BaseDriveDetailActivity.startWithCourse(context, course, kemuStyle);
                return true;
            }
        });
    }

    private static void registerExamRouteLineVideo() {
        UrlRouter.register("http://elrozo.nav.callalin.cn/examRouteLineVideo", new ProtocolHandler() {
            @Override
            public boolean start(Context context, String url) {
                Uri uri = Uri.parse(url);
                String from = "未知";
                if (uri != null) {
                    from = uri.getQueryParameter("from");
                }
                ExamRouteLineVideoListActivity.launch(
                        context,
                        from
                );
                return true;
            }
        });
    }
}
