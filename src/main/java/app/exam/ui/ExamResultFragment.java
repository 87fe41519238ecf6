/*
 * Runs the exam result page. It restores the exam's base info from saved state or arguments and
 * renders a header from it at once. The question list is filled later by a background task, which
 * may first load the questions from the practice database. Around this it sets up several prompts:
 * an exam ad whose load failure leads to the score share dialog, which can in turn lead to a
 * monthly review dialog. It also adds a bottom ad view, a high score shortcut and a screenshot
 * share dialog. The header presenter is shared by the title bar buttons, the share actions and the
 * screenshot listener, and scrolling the list fades the title bar in.
 */
package app.exam.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.core.ElrozoBaseFragment;
import com.zenranix.elrozo.android.dialog.HaoPingDialog;
import com.zenranix.elrozo.android.exam.data.ExamResultBaseInfo;
import com.zenranix.elrozo.android.exam.result.data.ExamResultInfoModel;
import com.zenranix.elrozo.android.exam.result.data.ExamResultListModel;
import com.zenranix.elrozo.android.exam.result.view.ExamResultAdController;
import com.zenranix.elrozo.android.exam.result.view.ExamResultHeaderView;
import com.zenranix.elrozo.android.exam.view.SubjectFourView;
import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.practice.data.Question;
import com.zenranix.elrozo.android.practice.data.QuestionDataList;
import com.zenranix.elrozo.android.system.MyApplication;
import com.zenranix.elrozo.android.system.UserSettings;
import com.zenranix.elrozo.android.ui.ElrozoXRecyclerView;
import com.zenranix.elrozo.android.ui.RoundCornerButton;
import com.zenranix.elrozo.android.utils.AdOptionsProvider;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import app.dialog.manager.DialogFragmentShower;
import app.exam.result.ExamResultListPresenter;
import app.exam.result.ExamResultPresenter;
import app.exam.result.ExamResultUploader;
import app.exam.rules.PassScoreRules;
import app.exam.share.ExamResultShareHelperKt;
import app.exam.share.IncentiveVideoKt;
import app.promo.ShortcutHelper;
import app.question.PracticeDatabase;
import app.briromex.CouponHelper;
import app.briromex.PaidVipManager;
import exam.error.stat.ErrorStatistics;
import exam.result.dialog.ExamResultDialogManager;
import exam.result.dialog.ExamResultShareDialog;
import exam.result.dialog.ExamResultShareListener;
import prefs.SolraTixManager;
import prefs.KemuStyleManager;
import screenshot.compat.ScreenshotHelper;
import kotlin.jvm.functions.Function1;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jiakaokeyi.app.good.R;
import kotlin.Unit;

/**
 * 考试结果
 */
public class ExamResultFragment extends ElrozoBaseFragment {

    /**
     * Preference file and key that hold the time, in milliseconds, when the monthly review dialog
     * was last queued.
     */
    private static final String PREF_FILE_NAME = "ExamResultDefaultFragment2.txt";
    private static final String PREF_KEY_MONTH = "qiuhaoping";

    /**
     * Ad position that showSaturnAd loads on a background thread.
     */
    private static final int AD_POSITION_ID = 279;

    private ExamResultAdController adPanelHelper;
    private ExamResultPresenter headerPresenter;
    private ExamResultListPresenter listPresenter;
    private ExamResultBaseInfo baseInfo;
    private boolean passExam;
    private View titleBar, divider;
    private ImageView topBackIcon;
    private TextView textView;
    /**
     * Running sum of every vertical scroll delta seen by mOnScrollListener; together with
     * maxAlphaDistance it sets the title bar alpha.
     */
    int scrollY = 0;
    int maxAlphaDistance = 255;
    private ScreenshotHelper screenshotHelper;

    /**
     * Computed once, when the fragment instance is created, and copied into both the header model
     * and the list model.
     */
    private boolean showAnalyse = SolraTixManager.getInstance().getSolraTix() == SolraTix.XIAO_CHE
            && IncentiveVideoKt.isIncentiveVideoEnabled();

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);

        // Saved state is checked first because onSaveInstanceState writes baseInfo under the same
        // key. The page cannot render without a Bundle or without that info, so in either case the
        // activity is finished.
        Bundle args = savedInstanceState;
        if (args == null) {
            args = getArguments();
        }
        if (args == null) {
            finishActivity();
            return;
        }

        baseInfo = args.getParcelable("ExamResult_BASE_INFO");
        if (baseInfo == null) {
            finishActivity();
            return;
        }

        // Sets passExam, which buildResultModel, the coupon check and the monthly review read, so
        // this call must come before rendering.
        initSelf();

        ElrozoXRecyclerView recyclerView = (ElrozoXRecyclerView) findViewById(R.id.exam_result_list_layout);

        ExamResultHeaderView headerView = ExamResultHeaderView.create(getActivity());

        titleBar = findViewById(R.id.title_bar);
        topBackIcon = (ImageView) findViewById(R.id.top_back);
        textView = (TextView) findViewById(R.id.exam_result_sync_btn);
        divider = findViewById(R.id.divider);

        recyclerView.addOnScrollListener(mOnScrollListener);

        headerPresenter = new ExamResultPresenter(headerView);
        // The back icon and the sync text in the title bar do no work of their own. Each forwards
        // its click to the matching button inside the header view, so both places behave the same.
        topBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerPresenter != null) {
                    headerPresenter.getHeaderView().getTopBack().performClick();
                }
            }
        });

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerPresenter != null) {
                    headerPresenter.getHeaderView().getExamResultSyncBtn().performClick();
                }
            }
        });
        headerPresenter.setShareListener(new ExamResultPresenter.OnShareListener() {
            @Override
            public void onShareClick(String from) {
                shareByChannel(from);
            }
        });
        // The header is added to the list first and rendered now from whatever questions baseInfo
        // holds. loadResultList later pushes the full question list and the error statistics into
        // the same presenter.
        recyclerView.addHeaderView(headerView);
        headerPresenter.render(buildResultModel());

        listPresenter = new ExamResultListPresenter(recyclerView);
        listPresenter.setMoreListener(new ExamResultListPresenter.ExamResultMoreListener() {
            @Override
            public void onMoreAds(List<AdItemHandler> data) {
                showAdPanel(data);
            }
        });
        loadResultList();

        // The upload, the exam ad, the high score shortcut and the bottom ad are started one after
        // another. The score share and monthly review dialogs are reached only through the exam ad
        // path.
        ExamResultUploader.uploadExamResult(baseInfo);
        showExamAd();
        showHighScoreBadge();

        showSaturnAd();

        // This check relies on passExam having been set by initSelf.
        if (passExam) {
            CouponHelper.checkAndShowCoupon();
        }
        // The listener opens the share dialog with the current header data on each screenshot.
        // onDestroy releases the helper.
        screenshotHelper = ScreenshotHelper.getInstance();
        screenshotHelper.init();

        screenshotHelper.setScreenshotListener(new ScreenshotHelper.ScreenshotListener() {
            @Override
            public void onScreenshot(String filePath) {

                ElrozoUtils.onEvent("考试结果页-截屏");
                if (headerPresenter == null) {
                    return;
                }
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager == null) {
                    return;
                }
                ExamResultShareDialog.show(getActivity(), fragmentManager,
                        headerPresenter.buildShareScoreData());
            }
        });
    }

    /**
     * 修改顶部栏颜色
     *
     * @param alpha 渐变色
     */
    public void updateTitleAlpha(int alpha) {
        // A value of 255 or more switches the title bar to its opaque look and is clamped, so the
        // color call below never gets an alpha above 255. For example, 300 becomes 255, with the
        // dark back icon, black text and a visible divider.
        if (alpha >= 255) {
            topBackIcon.setImageResource(R.drawable.core__title_bar_back_icon);
            textView.setTextColor(Color.BLACK);
            divider.setVisibility(View.VISIBLE);
            alpha = 255;
        } else {
            topBackIcon.setImageResource(R.drawable.core__title_bar_back_icon_baise);
            textView.setTextColor(Color.WHITE);
            divider.setVisibility(View.GONE);
        }


        titleBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
    }

    private void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (headerPresenter != null) {
            headerPresenter.onResume();
        }
    }

    /**
     * 成绩分享
     */
    private void showScoreShare() {
        // Runs only for results that were not opened from the exam list. If the result dialog
        // manager reports that it showed nothing, the monthly review dialog gets a chance instead.
        if (!baseInfo.isFromExamList()) {
            ExamResultDialogManager.INSTANCE.showResult(baseInfo.getExamScore(), baseInfo.getUsedSecond(), new ExamResultShareListener() {
                @Override
                public void onShare() {
                    shareByChannel("考试结果页-成绩分享");
                }
            }, new ExamResultDialogManager.ResultCallback() {
                @Override
                public void onResult(boolean isShow) {
                    if (!isShow) {
                        showMonthlyReminder();
                    }
                }
            });
        }
    }

    public void shareByChannel(String from) {
        // Without a header presenter there is no score data to draw, so the user only sees a
        // toast.
        if (headerPresenter == null) {
            UiThreadUtils.toast("分享失败，请重试");
        } else {
            ExamResultShareHelperKt.shareResultImage(getActivity(), headerPresenter.buildShareScoreData(), from);
        }
    }

    /**
     * 初始化
     */
    private void initSelf() {
        // The pass state is derived from the score and the exam type, and it is kept for the life
        // of the fragment.
        passExam = PassScoreRules.isPassed(baseInfo.getExamScore(), baseInfo.getExamType());
        adPanelHelper = new ExamResultAdController();
    }

    /**
     * 打开广告面板
     */
    private void showAdPanel(@Nullable List<AdItemHandler> data) {
        final RoundCornerButton shareButton = (RoundCornerButton) findViewById(R.id.share_button);
        // Whether the panel was showing is read before show runs. When show succeeds, a panel that
        // was showing moves the share button to a 2 dp offset after 400 ms; otherwise the offset
        // is reset to zero at once. onBack calls this with null while the panel is showing.
        boolean hasShow = adPanelHelper.isShowing();
        boolean done = adPanelHelper.show((ViewGroup) findViewById(R.id.ad_panel_view), data);
        if (done) {
            if (hasShow) {
                shareButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shareButton.setOffset(ElrozoUtils.dipToPx(2.0f));
                    }
                }, 400);
            } else {
                shareButton.setOffset(0.0f);
            }
        }
    }


    /**
     * 每月提醒
     */
    private void showMonthlyReminder() {
        // Only passed exams qualify, and only while the activity is not finishing and a fragment
        // manager exists.
        if (passExam) {
            FragmentManager fragmentManager = getFragmentManager();
            if (getActivity() != null && !getActivity().isFinishing() && fragmentManager != null) {
                // A missing entry reads as 0, which falls in a different year from the current
                // clock, so the first passing result shows the dialog. After that, another pass in
                // the same calendar month skips it.
                final long lastShowTime = PreferenceUtils2.getLong(PREF_FILE_NAME, PREF_KEY_MONTH, 0L);
                Calendar now = Calendar.getInstance();
                Calendar last = Calendar.getInstance();
                last.setTimeInMillis(lastShowTime);
                // The year and month fields are compared. The show time is saved right after the
                // dialog is queued.
                if (now.get(Calendar.YEAR) != last.get(Calendar.YEAR)
                        || now.get(Calendar.MONTH) != last.get(Calendar.MONTH)) {
                    HaoPingDialog dialog = new HaoPingDialog();
                    DialogFragmentShower.show(getContext(), dialog, fragmentManager);
                    PreferenceUtils2.putLong(PREF_FILE_NAME, PREF_KEY_MONTH, System.currentTimeMillis());
                }
            }
        }
    }


    /**
     * 显示考试广告
     */
    private void showExamAd() {
        // Subject one and VIP users skip the ad and go straight to the score share. Everyone else
        // loads ad options for position 138 as a dialog ad.
        if (KemuStyleManager.getInstance().getSafeKemuStyle() != KemuStyle.KEMU_1
                && !PaidVipManager.getInstance().isVip()) {
            AdOptionsProvider.Companion.getDefault().loadAdOptions(138, new Function1() {
                @Override
                public Unit invoke(Object o) {
                    AdOptions adOptions = (AdOptions) o;
                    // With no options, no ad is created, and this path does not go on to the score
                    // share.
                    if (adOptions == null) return null;
                    adOptions.setStyle(AdOptions.Style.DIALOG);
                    AdManager.getInstance().createFragmentAdView(ExamResultFragment.this, adOptions, new AdListener() {
                        @Override
                        public void onAdLoaded(List<AdItemHandler> list) {
                        }

                        // Only a failed ad load continues to the score share dialog. A loaded or
                        // dismissed ad does not trigger it from here.
                        @Override
                        public void onReceiveError(Throwable throwable) {
                            showScoreShare();
                        }

                        @Override
                        public void onAdDismiss() {
                        }

                        @Override
                        public void onLeaveApp() {
                        }
                    });

                    return null;
                }
            });

        } else {
            showScoreShare();
        }
    }

    /**
     * km1考试结果页显示显示高分标
     */
    private void showHighScoreBadge() {
        // Both conditions must hold: a subject one exam and a score of at least 90. So 90
        // qualifies and 89 does not, and the event is logged before the shortcut is created.
        if (KemuStyleManager.getInstance().getSafeKemuStyle() == KemuStyle.KEMU_1
                && baseInfo.getExamScore() >= 90) {
            ElrozoUtils.onEvent("买车网图标-km1-mnks90分");
            ShortcutHelper.createShortcut();
        }
    }


    /**
     * 土星广告接入
     */
    private void showSaturnAd() {
        // The flag and the exam list check must both pass before the background load starts.
        if (ElrozoUtils.readFlagOnce("showSaturnSubjectFourViewIfNeed", false)) {
            if (!baseInfo.isFromExamList()) {
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The load runs through CallalinConfig.execute. Any Throwable is only
                        // logged, so a failed load leaves the page unchanged.
                        try {
                            AdOptions adOptions = new AdOptions.AdOptionsBuilder(AD_POSITION_ID).build();
                            AdManager.AdResult adResult = AdManager.getInstance().loadAdResult(adOptions);
                            // The view is added only when the result has at least one handler and
                            // the first handler carries an image.
                            if (adResult != null && !CollectionUtils.isEmpty(adResult.getAdItemHandlers())
                                    && adResult.getAdItemHandlers().get(0).getFirstImage() != null) {
                                showSubjectFourView(adResult);
                            }
                        } catch (Throwable throwable) {
                            LogUtils.debugThrowable("默认替换", throwable);
                        }

                    }
                });
            }
        }
    }

    private void showSubjectFourView(final AdManager.AdResult adResult) {
        // Switches back to the UI thread because showSaturnAd calls this from its background task.
        // A null context means the fragment is no longer attached, so nothing is added.
        UiThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                final Context context = getContext();
                if (context == null) {
                    return;
                }
                SubjectFourView subjectFourView = new SubjectFourView(context, adResult);
                // The view spans the full display width, is 130 dp tall and is pinned to the
                // bottom of the content view.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CloseUtils.getDisplayMetrics().widthPixels, DimensionUtils.dip2px(130.0f));
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                ((ViewGroup) contentView).addView(subjectFourView, params);
            }
        });
    }

    /**
     * 构建结果
     */
    private ExamResultInfoModel buildResultModel() {
        // Null question data becomes an empty list, so the header can render before loadResultList
        // restores the questions.
        QuestionDataList data = baseInfo.getQuestionDataList();
        List<Question> questionList;
        if (data == null) {
            questionList = new ArrayList<>();
        } else {
            questionList = data.getQuestionList();
        }
        UserSettings appModule = MyApplication.getInstance().getAppModule();

        ExamResultInfoModel model = new ExamResultInfoModel();
        model.setAvatarResId(R.drawable.elrozo__ic_exam_result_default_head);
        model.setPassExam(passExam)
                .setExamId(baseInfo.getExamId())
                .setResult(baseInfo.getExamScore())
                .setSchoolName(appModule.getSchoolName())
                .setExamRank(baseInfo.getExamRank())
                .setUsedTime(baseInfo.getUsedSecond())
                .setErrorCount(baseInfo.getErrorCount())
                .setExamType(baseInfo.getExamType())
                .setShowAnalyseExam(showAnalyse)
                .setQuestionList(questionList);
        return model;
    }

    /**
     * 加载结果
     */
    private void loadResultList() {
        // The question data may have to come from PracticeDatabase, so this work goes through
        // CallalinConfig.execute. The model is then handed back through UiThreadUtils.post.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // When no question list can be produced, nothing is posted and the list stays
                // empty.
                final boolean bool = ensureQuestionData();
                if (bool) {
                    // 初始化错题统计
                    final ErrorStatistics errorStatistics = new ErrorStatistics(baseInfo.getQuestionDataList().getQuestionList(), baseInfo.isFromExamList());
                    // The error statistics and the list model are both built on the background
                    // thread from the same question list.
                    final ExamResultListModel listModel = new ExamResultListModel();
                    listModel.setExamId(baseInfo.getExamId())
                            .setDataList(baseInfo.getQuestionDataList().getQuestionList())
                            .setDoneCount(baseInfo.getDoneCount())
                            .setErrorCount(baseInfo.getErrorCount())
                            .setFromExamList(baseInfo.isFromExamList())
                            .setPassExam(passExam)
                            .setScore(baseInfo.getExamScore())
                            .setExamType(baseInfo.getExamType())
                            .setErrorTagService(errorStatistics)
                            .setShowAnalyseExam(showAnalyse)
                            .setVipCourseStage(baseInfo.getVipCourseStage());
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // The posted task updates the list first. It then gives the header
                            // presenter the same questions and the error statistics.
                            if (listPresenter != null) {
                                listPresenter.showResult(listModel);
                            }
                            if (headerPresenter != null) {
                                headerPresenter.updateQuestions(baseInfo.getQuestionDataList().getQuestionList());
                                headerPresenter.setWeakPoint(errorStatistics);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 确保试题数据不为空
     *
     * @return 不为空时返回true
     */
    private boolean ensureQuestionData() {
        QuestionDataList questionDataList = baseInfo.getQuestionDataList();
        // Returns false when the list is missing and cannot be loaded from the database for a
        // positive exam id. A loaded list is stored back into baseInfo, so later saves
        // carry it.
        List<Question> questionList = questionDataList == null ? null : questionDataList.getQuestionList();
        if (questionList == null) {
            // For example, a missing list with an exam id of 0 skips the database entirely. The
            // final check then returns false without a toast.
            if (baseInfo.getExamId() > 0) {
                List<Question> dbQuestions = PracticeDatabase.loadExamQuestions(baseInfo.getExamId());
                if (CollectionUtils.isEmpty(dbQuestions)) {
                    UiThreadUtils.toast("从试卷还原题目的时候，发现数据不一致！");
                    return false;
                } else {
                    baseInfo.setQuestionDataList(new QuestionDataList(dbQuestions));
                }
            }
        }
        // This check also returns false when the data list exists but holds a null question list
        // and the id is not positive.
        return baseInfo.getQuestionDataList() != null
                && baseInfo.getQuestionDataList().getQuestionList() != null;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the key that onViewCreated reads first, so a recreated fragment restores
        // the same result, including any questions that were loaded from the database.
        outState.putParcelable("ExamResult_BASE_INFO", baseInfo);
    }

    @Override
    public String getStatName() {
        return "考试结果页";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds the header presenter, then releases the screenshot helper set up in
        // onViewCreated.
        if (headerPresenter != null) {
            headerPresenter.unbind();
        }

        if (screenshotHelper != null) {
            screenshotHelper.release();
        }
    }

    @Override
    public void onBack() {
        FragmentActivity activity = getActivity();
        // Back handling goes by priority. isKaoQianChongCi and paid VIP exams simply close. An
        // open ad panel is passed to showAdPanel with null and the page stays. A launch from a
        // notification returns to the main screen. A result opened from the exam list closes
        // unless isLaunchMainActivityWhenFinish is set. Everything else returns to the main
        // screen.
        if (baseInfo.isKaoQianChongCi() || baseInfo.isPaidVipExam()) {
            finishActivity();
            return;
        }
        if (adPanelHelper.isShowing()) {
            showAdPanel(null);
            return;
        }
        if (baseInfo.isFromNotification()) {
            MainActivity.launch(activity);
            finishActivity();
            return;
        }

        if (baseInfo.isFromExamList() && !baseInfo.isLaunchMainActivityWhenFinish()) {
            finishActivity();
            return;
        }
        MainActivity.launch(activity);
        finishActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.exam_result_layout;
    }


    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // With maxAlphaDistance at 255, the formula reduces to roughly the scroll total. After
            // 128 px of downward scrolling the alpha is about 128, and from 255 px on the title
            // bar is fully opaque.
            scrollY += dy;
            int distance = (int) (scrollY * 1.0f / maxAlphaDistance * 255);


            updateTitleAlpha(distance);

        }
    };
}
