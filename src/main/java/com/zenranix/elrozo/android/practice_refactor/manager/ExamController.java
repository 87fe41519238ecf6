/*
 * Runs one mock exam from each answer through to the stored result. onQuestionAnswered checks
 * after every answer whether the score can still pass, whether to warn about unanswered questions
 * and jump back to them, and whether to submit. submitExam, the early-fail dialog and the pause
 * dialog all lead to finishExam, which opens the result page and then stores the attempt through
 * recordExam. The flags isSubmitting, isExitDialogShowing, errorTipsShown, unansweredToastShown
 * and errorDialogDismissed are shared across these callbacks, so repeated submits are dropped and
 * each one-shot prompt fires at most once per controller. passScore and sumScore are loaded in the
 * constructor and used by every later check.
 */
package com.zenranix.elrozo.android.practice_refactor.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import app.exam.rules.ExamRuleProvider;
import app.exam.rules.PassScoreRules;
import app.exam.settings.ExamSettingStore;
import app.exam.stats.ExamResultStatistics;
import app.practice.chapter.PracticeStatsRecorder;
import app.practice.dialog.ExamPauseDialog;
import app.statistics.PracticeStatisticsManager;
import app.briromex.PaidVipManager;
import app.zalvavo.PaidZalvaVoRemoteUtils;
import answercard.AnswerCardPresenter;
import dialog.result.ExamErrorZalvaVoDialog;
import dialog.result.ExamResultDialog;
import kotlin.jvm.functions.Function0;
import practice.callback.PracticeCallbacks.PageLifecycle;
import practice.callback.PracticeDataSource;
import prefs.SolraTixManager;
import prefs.KemuStyleManager;
import startup.ExamStartHelper;
import app.question.PracticeDatabase;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.Gender;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.exam.activity.ExamResult;
import com.zenranix.elrozo.android.exam.activity.ExamResultLoadingActivity;
import com.zenranix.elrozo.android.exam.data.ExamResultBaseInfo;
import com.zenranix.elrozo.android.exam.data.ExamRuleData;
import com.zenranix.elrozo.android.exam.data.ExamType;
import com.zenranix.elrozo.android.exam.data.PkerInfo;
import com.zenranix.elrozo.android.paid_vip.teacher_course.TeacherCourseHelper;
import com.zenranix.elrozo.android.paid_vip.teacher_course.model.VipCourseStage;
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.ExamErrorTipsData;
import com.zenranix.elrozo.android.practice.activity.FirstPracticeResultActivity;
import com.zenranix.elrozo.android.practice.data.Question;
import com.zenranix.elrozo.android.practice.data.QuestionDataList;
import com.zenranix.elrozo.android.practice.statistics.server.data.QuestionRecord;
import com.zenranix.elrozo.android.practice.statistics.server.data.QuestionStatus;
import com.zenranix.elrozo.android.practice.statistics.server.data.QuestionType;
import com.zenranix.elrozo.android.spurt.SpurtUtils;
import com.zenranix.elrozo.android.system.MyApplication;
import com.zenranix.elrozo.android.utils.CacheUtils;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.zenranix.elrozo.android.utils.TimeFormatUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import kotlin.Unit;

/**
 * 模拟考试控制类
 */
public class ExamController {

    /**
     * Broadcast action that recordExam sends as its last step, after the attempt has been written.
     */
    public static final String ACTION_EXAM = "com.zenranix.elrozo.android.practice_refactor.manager.EXAM";
    /**
     * Prefix of a persisted counter key; the current kemu name is appended, so each subject keeps
     * its own count of early fails that reached the tip check.
     */
    public static final String AUTO_ERROR_EXAM_COUNT_KEY = "auto_error_exam_count";
    /**
     * Length in ms of the window after setCountdownEnabled(true) during which showExitDialog
     * resumes at once instead of pausing.
     */
    private static final long TIME_WINDOW_MS = 10000L;

    /**
     * Pass threshold from the exam rule; onQuestionAnswered fails the exam early once sumScore
     * minus the lost score drops below it.
     */
    private int passScore;
    /**
     * Maximum score from the same rule, the starting point for the early-fail arithmetic.
     */
    private int sumScore;
    private FragmentActivity activity;
    private PkerInfo opponentInfo;
    /**
     * Passed to the result page and, when true, makes recordExam record the pass result through
     * SpurtUtils.
     */
    private boolean chongci;
    /**
     * Set while a submit dialog or PK exit dialog is pending, so submitExam returns early; the
     * dialog buttons clear it, and so does showExitDialog when it closes the submit dialog.
     */
    private boolean isSubmitting;
    /**
     * True from showing the pause dialog until resumeExam runs; it blocks both a second pause
     * dialog and submitExam.
     */
    private boolean isExitDialogShowing;
    private VipCourseStage vipCourseStage;
    /**
     * Open result dialog, kept so showExitDialog can dismiss it before pausing; set to null when
     * the user picks an action.
     */
    private ExamResultDialog submitDialog;
    private ExamType examType;
    private PracticeDataSource examCallback;
    /**
     * Time at which the countdown was enabled, the start of the TIME_WINDOW_MS window.
     */
    private long startTimeMillis;
    /**
     * Set through setCountdownEnabled and cleared by resumeExam; showExitDialog does nothing while
     * it is false.
     */
    private boolean countdownEnabled;
    /**
     * Set once a tip dialog has been shown, so a later early fail in the same exam goes straight
     * to the fail dialog.
     */
    private boolean errorTipsShown;
    /**
     * Once true, every later answer jumps to the first unfinished question instead of moving on.
     */
    private boolean unansweredToastShown;
    /**
     * Set when the user chooses to continue after an early fail, which switches the early-fail
     * check off for the rest of the exam.
     */
    private boolean errorDialogDismissed;

    public ExamController(FragmentActivity activity,
                          PkerInfo opponentInfo,
                          ExamType examType,
                          boolean chongci,
                          VipCourseStage vipCourseStage,
                          PracticeDataSource examCallback) {
        // The rule is looked up by vehicle type, subject and exam type. The constructor also
        // notifies ExamStartHelper and turns off the application's fragment check, so creating an
        // instance has effects beyond this object.
        this.activity = activity;
        ExamRuleData examRuleData = ExamRuleProvider.getRule(SolraTixManager.getInstance().getSolraTix(), KemuStyleManager.getInstance().getSafeKemuStyle(), examType);
        passScore = examRuleData.getPassScore();
        sumScore = examRuleData.getSumScore();
        this.opponentInfo = opponentInfo;
        this.examType = examType;
        this.chongci = chongci;
        this.examCallback = examCallback;
        this.vipCourseStage = vipCourseStage;
        ExamStartHelper.onExamStart();
        MyApplication.getInstance().setFragmentCheckEnabled(false);
    }

    //答完一题后
    public void onQuestionAnswered(final ExamProgress progress, int currentIndex) {
        // 某些情况下,提前结束考试
        if (examType != ExamType.PK_EXAM
                && !errorDialogDismissed
                && (sumScore - progress.getWrongScore() < passScore)) {
            // The exam can no longer pass: with sumScore 100 and passScore 90, a wrong score of 11
            // leaves 89, below 90. PK exams skip this check. If a tip is shown, its dismissal
            // opens the fail dialog; otherwise the fail dialog opens here. Returning skips the
            // jump and submit steps.
            if (!showErrorTipsIfNeeded(progress)) {
                showFailedSubmitDialog(progress);
            }
            return;
        }

        // 考试准备交卷，跳题功能关闭后自动跳到未答题目页面
        if (!unansweredToastShown && shouldWarnUnanswered(progress, currentIndex)) {
            int restQuestionCount = progress.getQuestionCount() - progress.getDoneCount();
            // Warns only when at most 10 percent of the questions are left, using integer
            // division: 50 questions with 5 left gives 500 / 50 = 10 and warns, while 6 left gives
            // 12 and does not.
            if (restQuestionCount * 100 / progress.getQuestionCount() <= 10) {
                unansweredToastShown = true; // 有漏题 只弹出一次toast
                UiThreadUtils.toast("还有" + restQuestionCount + "题未答");
                KemuStyle kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();
                // The event name uses the KEMU_1 name for subject one and the KEMU_4 name for
                // every other style.
                ElrozoUtils.onEvent("模拟考试" +
                        "-" + (kemuStyle == KemuStyle.KEMU_1 ? KemuStyle.KEMU_1 : KemuStyle.KEMU_4).getKemuName() +
                        "-" + "漏题toast");
            }
        }

        if (examCallback != null) {
            // After the warning has fired, each answer jumps to the first unfinished question and
            // returns. Only when none is left does jumpToQuestion get -1 and return false, so
            // control falls through to the submit check.
            if (unansweredToastShown) {
                // 如果toast显示 则需要跳转到 漏题的第一题
                if (jumpToQuestion(findFirstUnfinishedIndex(examCallback.getQuestionList()))) {
                    return;
                }
            } else {
                examCallback.clearAnswers();
            }
        }

        // 判断是否交卷
        if (progress.getDoneCount() == progress.getQuestionCount() || currentIndex + 1 == progress.getQuestionCount()) {
            // Runs 500 ms later. The counters are first rebuilt from the question list if they
            // disagree with the answer card.
            UiThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (examCallback != null) {
                        // 确保答题卡统计统计数据和Controller保存数据一致，双重保险
                        syncAnswerCounters(progress, examCallback.getPracticeRecord(), examCallback.getQuestionList());
                    }
                    // examFinish is worked out after the sync, so it uses the rebuilt done count.
                    submitExam(progress, progress.getDoneCount() == progress.getQuestionCount());
                }
            }, 500L);
        }
    }

    /**
     * True only for non-PK exams with the close-exam setting off, when the last question was just
     * answered but some are still open.
     */
    private boolean shouldWarnUnanswered(ExamProgress progress, int currentIndex) {
        return examType != ExamType.PK_EXAM
                && !ExamSettingStore.isCloseExam()
                && progress.getDoneCount() != progress.getQuestionCount()
                && currentIndex + 1 == progress.getQuestionCount();
    }

    /**
     * Returns true only when a page was selected; a negative index or a missing data source
     * returns false, so the caller carries on.
     */
    private boolean jumpToQuestion(int position) {
        if (examCallback != null && position >= 0) {
            examCallback.selectPage(position);
            return true;
        }
        return false;
    }

    /**
     * Index of the first question whose isFinished is false, or -1 when all are finished or the
     * list is empty.
     */
    private int findFirstUnfinishedIndex(List<Question> questionList) {
        for (int i = 0, n = questionList.size(); i < n; i++) {
            if (!questionList.get(i).isFinished()) {
                return questionList.indexOf(questionList.get(i));
            }
        }
        return -1;
    }

    // 处理小车模拟考试错误tips
    private boolean showErrorTipsIfNeeded(final ExamProgress progress) {
        // Tips are only for non-VIP users of the XIAO_CHE vehicle type, and only once per
        // controller. Returning false tells the caller to show the fail dialog itself.
        if (PaidVipManager.getInstance().isVip()
                || SolraTixManager.getInstance().getSolraTix() != SolraTix.XIAO_CHE
                || errorTipsShown) {
            return false;
        }

        // The per-subject counter is incremented before it is read, so the first qualifying early
        // fail reads 1.
        ElrozoUtils.incrementCount(AUTO_ERROR_EXAM_COUNT_KEY
                + KemuStyleManager.getInstance().getSafeKemuStyle().getKemuName());
        int examCount = ElrozoUtils.getCount(AUTO_ERROR_EXAM_COUNT_KEY
                + KemuStyleManager.getInstance().getSafeKemuStyle().getKemuName());
        // 前端模拟考试只展示2次错误tip
        if (examCount != 1 && examCount != 3) {
            return false;
        }

        // Remote tip content. Missing content, or an empty title or subtitle for the chosen round,
        // falls back to the fail dialog.
        ExamErrorTipsData data = PaidZalvaVoRemoteUtils.INSTANCE.getExamErrorTipsData();
        if (data == null) {
            return false;
        }

        if (examCount == 1) {
            if (StringUtils.isEmpty(data.getFirstTitle()) || StringUtils.isEmpty(data.getFirstSubtitle())) {
                return false;
            }
            // setFirst picks which text pair the dialog uses: the first pair on count 1, the
            // second on count 3.
            data.setFirst(true);
        }

        if (examCount == 3) {
            if (StringUtils.isEmpty(data.getSecondTitle()) || StringUtils.isEmpty(data.getSecondSubtitle())) {
                return false;
            }
            data.setFirst(false);
        }
        // Set before the dialog is shown, so any later early fail in this exam skips the tip.
        errorTipsShown = true;
        ExamErrorZalvaVoDialog.show(
                activity,
                activity.getSupportFragmentManager(),
                data
        ).setDismissListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Dismissing the tip still leads to the fail dialog, so the user always gets the
                // submit or continue choice.
                showFailedSubmitDialog(progress);
                return null;
            }
        });
        return true;
    }

    //同步数据
    public void syncAnswerCounters(ExamProgress progress, AnswerCardPresenter answerCardPresenter, List<Question> questionList) {
        // Works only with non-null progress and card and a non-empty list. Example: the card shows
        // 8 right and 2 wrong but progress has 9 done, so progress is cleared and then replayed
        // from each finished question, right when isWrong is false.
        if (progress != null
                && answerCardPresenter != null
                && !CollectionUtils.isEmpty(questionList)) {
            boolean unSync = progress.getDoneCount() != answerCardPresenter.getCorrectCount() + answerCardPresenter.getWrongCount()
                    || progress.getErrorCount() != answerCardPresenter.getWrongCount()
                    || progress.getRightCount() != answerCardPresenter.getCorrectCount();
            if (unSync) {
                ElrozoUtils.onEvent("答题卡数据和counter数据不一致");
                // Cleared first so that replaying onAnswered starts from zero instead of adding to
                // the old counts.
                progress.clear();
                for (Question question : questionList) {
                    if (question.isFinished()) {
                        progress.onAnswered(!question.isWrong(), question.getQuestionType());
                    }
                }
            }
        }
    }

    //真正交卷
    public void finishExam(ExamProgress progress) {
        // Does nothing without a data source, or when the activity is missing or finishing.
        if (examCallback == null
                || activity == null
                || activity.isFinishing()) {
            return;
        }

        int time = examCallback.getUsedSeconds();
        // The result page opens before recording. Recording takes getElapsedTime() as the start
        // and adds the used seconds in ms for the end: 1500 seconds adds 1,500,000.
        openResultPage(progress, time, examCallback.getQuestionList());
        if (examType == ExamType.VIP_SPRINT) {
            // VIP sprint exams also report the score to TeacherCourseHelper with the course stage
            // given at construction.
            TeacherCourseHelper.onSprintExamFinished(KemuStyleManager.getInstance().getSafeKemuStyle(), vipCourseStage, progress.getExamScore());
        }
        recordExam(progress.getExamScore(), examCallback.getElapsedTime(), examCallback.getElapsedTime() + time * 1000);
    }

    //点击交卷按钮
    public void submitExam(final ExamProgress progress, boolean examFinish) {
        // 防止 短时间内 快速点击两次交卷按钮
        // Nor over the pause dialog: its close goes on or hands in (back right on the last answer).
        if (isSubmitting || isExitDialogShowing) return;
        // Set before any dialog is shown, so a second call from the delayed submit or a button is
        // dropped until a dialog action clears it.
        isSubmitting = true;

        // PK exams skip the result dialog: a finished PK exam ends at once, and an unfinished one
        // asks for confirmation first.
        if (examType == ExamType.PK_EXAM) {
            if (examFinish) {
                finishExam(progress);
            } else {
                showPkExitDialog(progress);
            }
        } else {
            // Choosing submit clears isSubmitting and finishes the exam. Choosing to continue only
            // clears the dialog and flag, so the user can keep answering and submit again later.
            submitDialog = ExamResultDialog.showResult(
                    new ExamResultDialog.ExamProgress(
                            progress.getQuestionCount(),
                            progress.getErrorCount(),
                            progress.getDoneCount(),
                            progress.getExamScore(),
                            true,
                            progress.getExamType()),
                    new ExamResultDialog.ResultActionListener() {
                        @Override
                        public void onSubmit() {
                            isSubmitting = false;
                            KemuStyle kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();
                            if (kemuStyle == KemuStyle.KEMU_1) {
                                ElrozoUtils.onEvent("驾考首页-科目一-模拟考试-交卷");
                            } else {
                                ElrozoUtils.onEvent("驾考首页-科目四-模拟考试-交卷");
                            }
                            submitDialog = null;
                            finishExam(progress);
                        }

                        @Override
                        public void onContinueExam() {
                            submitDialog = null;
                            isSubmitting = false;
                        }
                    },
                    activity.getSupportFragmentManager()
            );
        }
    }

    /**
     * Pauses the exam with a dialog when the user leaves the page. It does nothing until
     * setCountdownEnabled(true) has been called, or while a pause dialog is already showing.
     */
    public void showExitDialog(FragmentManager fragmentManager,
                               final PageLifecycle lifecycle,
                               final ExamProgress progress,
                               String text) {
        // 第一次进入后 返回 不暂停
        if (!countdownEnabled || isExitDialogShowing) {
            return;
        }

        // 10s内再进入 也不暂停 继续计时
        if (System.currentTimeMillis() - startTimeMillis < TIME_WINDOW_MS) {
            // If the user comes back within 10 s of enabling the countdown, for example 4 s later,
            // the exam resumes at once; from 10 s on, the pause dialog is shown.
            resumeExam(lifecycle);
        } else {
            if (submitDialog != null) {
                // A pending submit dialog is closed and its flag reset, so after the pause
                // submitExam can run again.
                submitDialog.dismissAllowingStateLoss();
                submitDialog = null;
                isSubmitting = false;
            }
            isExitDialogShowing = true; // 关闭 才能再次弹
            new ExamPauseDialog().showPauseDialog(
                    fragmentManager,
                    progress.getQuestionCount(),
                    progress.getDoneCount(),
                    text,
                    new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // 做完题 不暂停 直接交卷
                            if (progress.getDoneCount() == progress.getQuestionCount()) {
                                finishExam(progress);
                            } else {
                                resumeExam(lifecycle);
                            }
                        }
                    }
            );
        }
    }

    /**
     * With a null lifecycle nothing changes, so isExitDialogShowing stays true. Otherwise the page
     * resumes and countdownEnabled is cleared, so showExitDialog stays inactive until
     * setCountdownEnabled(true) is called again.
     */
    private void resumeExam(PageLifecycle lifecycle) {
        if (lifecycle == null) {
            return;
        }
        lifecycle.onResume();
        //恢复上次暂停标志
        isExitDialogShowing = false;
        countdownEnabled = false;
    }

    /**
     * Enabling stamps the start of the 10 s window; disabling leaves startTimeMillis as it was.
     */
    public void setCountdownEnabled(boolean countdownEnabled) {
        this.countdownEnabled = countdownEnabled;
        if (countdownEnabled) {
            startTimeMillis = System.currentTimeMillis();
        }
    }

    /**
     * Continuing sets errorDialogDismissed, so this dialog is not reached again from
     * onQuestionAnswered in the same exam. Submitting finishes the exam directly.
     */
    private void showFailedSubmitDialog(final ExamProgress progress) {
        // 当前题数正确数已经不满足通过的分数要求时 直接弹框
        submitDialog = ExamResultDialog.showResult(
                new ExamResultDialog.ExamProgress(
                        progress.getQuestionCount(),
                        progress.getErrorCount(),
                        progress.getDoneCount(),
                        progress.getExamScore(),
                        false,
                        progress.getExamType()),
                new ExamResultDialog.ResultActionListener() {
                    @Override
                    public void onSubmit() {
                        KemuStyle kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();
                        if (kemuStyle == KemuStyle.KEMU_1) {
                            ElrozoUtils.onEvent("驾考首页-科目一-模拟考试-错了11题（交卷）");
                        } else {
                            ElrozoUtils.onEvent("驾考首页-科目四-模拟考试-错了11题（交卷）");
                        }
                        submitDialog = null;
                        finishExam(progress);
                    }

                    @Override
                    public void onContinueExam() {
                        errorDialogDismissed = true; // 继续考试
                        submitDialog = null;
                        if (examCallback != null) {
                            examCallback.clearAnswers();
                        }
                    }
                },
                activity.getSupportFragmentManager()
        );
    }

    /**
     * 提交一战到底挑战
     */
    private void showPkExitDialog(final ExamProgress progress) {
        // The dialog cannot be cancelled, so only its two buttons close it, and both clear
        // isSubmitting.
        final Dialog dialog = new Dialog(activity, R.style.elrozo__dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        View contentView = View.inflate(activity, R.layout.pk_exam_dialog, null);
        contentView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finishExam(progress);
                isSubmitting = false;
                ElrozoUtils.onEvent(String.format("首页驾考-%s-排行榜-弹框-退出比赛", KemuStyleManager.getInstance().getSafeKemuStyle()));
            }
        });
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                isSubmitting = false;
            }
        });
        // Width is the screen width minus 60 dp; the height is MATCH_PARENT.
        dialog.setContentView(contentView,
                new ViewGroup.LayoutParams((int) (CloseUtils.getDisplayMetrics().widthPixels - ElrozoUtils.dipToPx(60.0F)), ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    /**
     * 启动考试结果页
     */
    private void openResultPage(ExamProgress progress, int usedTime, List<Question> questionList) {
        // Checked before the intent is built. Only non-VIP XIAO_CHE users with the remote flag on
        // get the loading page.
        boolean shouldLaunchLoadingPage = shouldShowLoadingPage();
        QuestionDataList questionDataList = new QuestionDataList(questionList);
        Intent intent;
        // Non-PK exams open FirstPracticeResultActivity when readFlagOnce returns true for its
        // key, otherwise ExamResult; PK exams always open ExamResult.
        if (opponentInfo == null
                && ElrozoUtils.readFlagOnce(FirstPracticeResultActivity.Launcher.getShowOnceKey(), true)) {
            intent = new Intent(activity, FirstPracticeResultActivity.class);
        } else {
            intent = new Intent(activity, ExamResult.class);
        }
        // Non-PK results travel as one ExamResultBaseInfo. PK results carry the player's own
        // PkerInfo together with the opponent's.
        if (opponentInfo == null) {
            ExamResultBaseInfo examResultBaseInfo = new ExamResultBaseInfo();
            examResultBaseInfo
                    .setUsedSecond(TimeFormatUtils.formatTime(usedTime))
                    .setQuestionDataList(questionDataList)
                    .setErrorCount(progress.getErrorCount())
                    .setDoneCount(progress.getDoneCount())
                    .setExamScore(progress.getExamScore())
                    .setLaunchMainActivityWhenFinish(examType != ExamType.INTELLIGENT_EXAM)
                    .setPaidVipExam(examType == ExamType.VIP_SPRINT)
                    .setKaoQianChongCi(chongci)
                    .setExamType(examType)
                    .setVipCourseStage(vipCourseStage);

            intent.putExtra("ExamResult_BASE_INFO", examResultBaseInfo);
        } else {
            // The player's PK entry is built from the signed-in account, with gender 1 for male
            // and 0 otherwise, plus the score and used seconds of this exam.
            intent.putExtra("EXTRA_IS_PK_EXAM", true);
            PkerInfo pkerInfo = new PkerInfo();

            AuthUser authUser = AccountManager.getInstance().getCurrentUser();
            pkerInfo.setAvatar(authUser.getAvatar());
            pkerInfo.setElapsed(usedTime);
            if (examCallback != null) {
                pkerInfo.setExamTime(examCallback.getElapsedTime());
            }
            pkerInfo.setGender(authUser.getGender() == Gender.Male ? 1 : 0);
            pkerInfo.setCallalinId(authUser.getCallalinId());
            pkerInfo.setNickname(authUser.getNickname());
            pkerInfo.setScore(progress.getExamScore());
            pkerInfo.setUserId(TimeFormatUtils.getUserId());

            intent.putExtra("extra_pker_info", pkerInfo);
            intent.putExtra("extra_be_pker_info", opponentInfo);
        }

        activity.startActivity(intent);
        // The loading page is started after the result page, so it sits above it in the task.
        if (shouldLaunchLoadingPage) {
            activity.startActivity(new Intent(activity, ExamResultLoadingActivity.class));
        }
        // Progress is reset only after both activities have been started.
        if (examCallback != null) {
            examCallback.resetProgress();
        }
    }

    private boolean shouldShowLoadingPage() {
        return SolraTixManager.getInstance().getSolraTix() == SolraTix.XIAO_CHE
                && !PaidVipManager.getInstance().isVip()
                && PaidZalvaVoRemoteUtils.INSTANCE.isVipExamLoading();
    }

    private void recordExam(final int examScore, final long startTime, final long endTime) {
        // The pass result is recorded right away. Everything else runs inside the Runnable passed
        // to CallalinConfig.execute, which reads the question list when it runs.
        if (chongci) {
            SpurtUtils.recordPassResult(PassScoreRules.isPassed(examScore, examType));
        }

        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // 记录练习
                long currentTimeMillis3 = System.currentTimeMillis();
                List<Integer> listRight = new LinkedList<>();
                List<Integer> listExamWrong = new LinkedList<>();
                List<Integer> listAll = new LinkedList<>();
                List<Question> rightPracticeList = new LinkedList<>();
                List<Question> wrongPracticeList = new LinkedList<>();
                List<Integer> selectedList = new LinkedList<>();
                List<String> doList = new LinkedList<>();
                List<Question> questionList = examCallback.getQuestionList();
                List<QuestionRecord> historyList = new ArrayList<>();

                // Each question goes into listAll, selectedList and doList whether answered or
                // not. Only finished ones are sorted into the right or wrong lists and history
                // records.
                for (Question question : questionList) {
                    listAll.add(question.getQuestionId());
                    if (question.isFinished()) {
                        if (question.isWrong()) {
                            listExamWrong.add(question.getQuestionId());
                            wrongPracticeList.add(question);
                            historyList.add(new QuestionRecord(
                                    question.getQuestionId(),
                                    QuestionType.Exam,
                                    QuestionStatus.Error)
                            );
                        } else {
                            listRight.add(question.getQuestionId());
                            rightPracticeList.add(question);
                            historyList.add(new QuestionRecord(
                                    question.getQuestionId(),
                                    QuestionType.Exam,
                                    QuestionStatus.Right)
                            );
                        }
                    }
                    selectedList.add(question.getSelectedIndex());
                    doList.add(question.getAnswerRecord());
                }
                // Right and wrong questions are stored in the practice tables, and then the
                // history records go to PracticeStatisticsManager.
                PracticeDatabase.recordRightQuestions(rightPracticeList);
                PracticeDatabase.recordWrongQuestions(wrongPracticeList);

                // 记录历史
                PracticeStatisticsManager.getInstance().addQuestions(historyList);
                LogUtils.i("devtag", "use time1 : " + (System.currentTimeMillis() - currentTimeMillis3));

                currentTimeMillis3 = System.currentTimeMillis();
                // Id lists are joined into strings for the exam record, each in question-list
                // order.
                String wrongListString = TimeFormatUtils.joinIntegers(listExamWrong);
                String rightListString = TimeFormatUtils.joinIntegers(listRight);
                String listAllString = TimeFormatUtils.joinIntegers(listAll);
                String selectedListString = TimeFormatUtils.joinIntegers(selectedList);
                String doListString = TimeFormatUtils.joinStrings(doList);

                PracticeDatabase.insertExamRecord(
                        examType,
                        startTime,
                        endTime,
                        wrongListString,
                        rightListString,
                        listAllString,
                        selectedListString,
                        doListString,
                        examScore,
                        KemuStyleManager.getInstance().getSafeKemuStyle(),
                        null
                );
                LogUtils.i("devtag", "use time2 : " + (System.currentTimeMillis() - currentTimeMillis3));

                // The cache is invalidated first and then updated with this exam's wrong and right
                // ids.
                CacheUtils.invalidate();
                long currentTimeMillis = System.currentTimeMillis();
                LogUtils.i("devtag", "use time3 : " + (System.currentTimeMillis() - currentTimeMillis));

                currentTimeMillis3 = System.currentTimeMillis();
                CacheUtils.updateAnswerCache(listExamWrong, listRight);
                LogUtils.i("devtag", "use time4 : " + (System.currentTimeMillis() - currentTimeMillis3));

                // Counts come from finished questions only. The duration is passed in seconds to
                // reportMockExam, so 1,500,000 ms gives 1500, and in ms to
                // recordPracticeStatistics.
                int rightCount = listRight.size();
                int wrongCount = listExamWrong.size();
                ExamResultStatistics.reportMockExam(
                        SolraTixManager.getInstance().getSolraTix(),
                        KemuStyleManager.getInstance().getSafeKemuStyle(),
                        rightCount + wrongCount,
                        rightCount,
                        examScore,
                        (endTime - startTime) / 1000
                );
                PracticeStatsRecorder.recordPracticeStatistics(
                        7,
                        endTime - startTime,
                        wrongCount + rightCount,
                        rightCount
                );

                // 发广播
                Context context = CallalinConfig.getContext();
                // Sent last, after every write in this Runnable.
                Intent intent = new Intent(ACTION_EXAM);
                context.sendBroadcast(intent);
            }
        });
    }
}
