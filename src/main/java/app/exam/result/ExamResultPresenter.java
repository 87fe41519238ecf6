/*
 * Fills the exam result header with the user's score, a pass or fail label, a background and share
 * wording picked from the score, avatar, best score and rank, a share or VIP-analysis section, an
 * ad and an optional free analysis panel. render is the entry point (bind forwards to it). It
 * stores the model in resultInfo, which bindShareSection, refreshAvatar, loadMaxScore,
 * bindFreeVipView and buildShareScoreData all read later, so render must run before any of them.
 * Best score and rank are loaded off the UI thread and then written back on it into maxScore and
 * rank, which buildShareScoreData hands to the share listener. The host activity is expected to
 * forward onResume, onPause and unbind, and to call setWeakPoint and updateQuestions when that
 * data arrives.
 */
package app.exam.result;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.exam.data.ExamRecord;
import com.zenranix.elrozo.android.exam.data.ExamRuleData;
import com.zenranix.elrozo.android.exam.result.data.ExamResultFreeVipModel;
import com.zenranix.elrozo.android.exam.result.data.ExamResultInfoModel;
import com.zenranix.elrozo.android.exam.result.data.ExamResultShareScoreData;
import com.zenranix.elrozo.android.exam.result.data.ExamResultUserTitle;
import com.zenranix.elrozo.android.exam.result.view.ExamResultHeaderView;
import com.zenranix.elrozo.android.paid_vip.vip_guide.activity.AnalysePassRateActivity;
import com.zenranix.elrozo.android.practice.data.Question;
import com.zenranix.elrozo.android.record_rank.RankAndExamRecordActivity;
import com.zenranix.elrozo.android.record_rank.model.RankInfoModel;
import com.zenranix.elrozo.android.sync.activity.SyncActivity;
import com.zenranix.elrozo.android.utils.AdOptionsProvider;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.zenranix.elrozo.android.utils.LoginHelper;

import java.util.List;

import jiakaokeyi.app.good.R;

import app.question.PracticeDatabase;
import app.rank.api.RankApi;
import app.briromex.PaidVipManager;
import router.ActivityRouter;
import exam.error.stat.ErrorStatistics;
import prefs.SolraTixManager;
import prefs.KemuStyleManager;
import app.exam.rules.ExamRecordService;
import app.exam.rules.ExamRuleProvider;

public class ExamResultPresenter extends BasePresenter {
    /**
     * ARGB colour ints returned by getScoreColor: blue for a highlighted score, orange at or above
     * the pass line, red below it.
     */
    public static final int COLOR_BLUE = -14568900;
    public static final int COLOR_ORANGE = -21494;
    public static final int COLOR_RED = -49103;
    /**
     * Ad slot id passed to the default ad options builder in loadAd.
     */
    private static final int AD_SLOT_ID = 305;
    /**
     * Rank from the server, stored only when it is between 1 and 30 and the best score is at least
     * 80; otherwise it keeps its previous value, which starts at 0.
     */
    private int rank;
    /**
     * Higher of the stored best exam score and the current score; it stays 0 until loadMaxScore's
     * UI-thread callback has run.
     */
    private int maxScore;
    /**
     * Model from the last render call; most methods read it without a null check, so they depend
     * on render having run first.
     */
    private ExamResultInfoModel resultInfo;
    private OnShareListener shareListener;
    /**
     * Created only when the model asks for the analysis panel; the lifecycle and update methods
     * skip it while it is null.
     */
    private ExamResultFreeVipPresenter freeVipPresenter;
    private final ExamResultHeaderView headerView;

    public ExamResultPresenter(ExamResultHeaderView headerView) {
        super(headerView);
        this.headerView = headerView;
    }

    /**
     * Must assign resultInfo before anything else, because bindShareSection and refreshAvatar read
     * it rather than the parameter.
     */
    public void render(final ExamResultInfoModel model) {
        resultInfo = model;
        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        final ExamResultUserTitle examResultTitle = ExamRecordService.evaluateResult(model.getResult(), model.getExamType());
        headerView.getExamResultCallalinText().setText(examResultTitle.getTitle());
        headerView.getExamResultCallalinSubText().setText(examResultTitle.getSubTitle());

        if (model.isPassExam()) {
            headerView.getExamResultTipsText().setText("合格");
        } else {
            headerView.getExamResultTipsText().setText("不合格");
        }
        // A weak count of 0 gives the plain error-count wording; setWeakPoint calls this again
        // with the real count once error statistics are available.
        bindShareSection(solraTix, 0);

        final ExamRuleData dataRule = ExamRuleProvider.getRule(solraTix, KemuStyleManager.getInstance().getSafeKemuStyle(), model.getExamType());
        if (model.isPassExam()) {
            headerView.getExamResultBgImage().setImageResource(R.drawable.elrozo__ic_exam_result_bg_3);
            headerView.getShareButton().setText("秀战绩");
        } else {
            // A failing score still gets the milder background if it is within 20% of the total
            // score below the pass mark. The product is taken before the division, so with
            // passScore 90 and sumScore 100 the cut-off is 90 - 200/10 = 70: a score of 75 shows
            // bg_2, and 70 or lower shows bg_1.
            if (model.getResult() > dataRule.getPassScore() - dataRule.getSumScore() * 2 / 10) {
                headerView.getExamResultBgImage().setImageResource(R.drawable.elrozo__ic_exam_result_bg_2);
                headerView.getShareButton().setText("表遗憾");
            } else {
                headerView.getExamResultBgImage().setImageResource(R.drawable.elrozo__ic_exam_result_bg_1);
                headerView.getShareButton().setText("求安慰");
            }
        }
        refreshAvatar();
        // The custom avatar and the default avatar get the same handler because refreshAvatar
        // shows only one of them at a time. A logged-out user is sent to login, which also
        // registers the receiver that refreshes the avatar afterwards.
        headerView.getUserAvatar().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthUser authUser = AccountManager.getInstance().getCurrentUser();
                if (authUser == null) {
                    requestLogin();
                } else {
                    ActivityRouter.openUserCenter(headerView.getContext());
                }
                ElrozoUtils.onEvent("首页考试结果页面-个人中心");
            }
        });

        headerView.getUserAvatarDefault().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthUser authUser = AccountManager.getInstance().getCurrentUser();
                if (authUser == null) {
                    requestLogin();
                } else {
                    ActivityRouter.openUserCenter(headerView.getContext());
                }
                ElrozoUtils.onEvent("首页考试结果页面-个人中心");
            }
        });
        headerView.getExamResultUseTimeText().setText(model.getUsedTime());

        headerView.getExamResultScoreText().setText(String.valueOf(model.getResult()));

        headerView.getTopBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = headerView.getContext();
                // A view may be inflated with a ContextWrapper rather than the Activity itself, so
                // one wrapper level is removed before the check. If no Activity is found, the
                // click does nothing.
                if (!(context instanceof Activity) && context instanceof ContextWrapper) {
                    //如果外部传进来的不是Activity，而是ContextWrapper。找到真正的Context
                    ContextWrapper wrapper = (ContextWrapper) v.getContext();
                    context = wrapper.getBaseContext();
                }
                if (context instanceof Activity) {
                    ((Activity) context).onKeyDown(KeyEvent.KEYCODE_BACK, null);
                }
            }
        });
        headerView.getExamResultScoreText().setText(String.valueOf(model.getResult()));

        headerView.getExamResultRankMask().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openRankPage();
                // rank is nonzero only after loadMaxScore saw a top-30 position, so the event name
                // shows whether a best-rank label was on screen.
                if (0 < rank && rank <= 30) {
                    ElrozoUtils.onEvent("考试结果页-最佳排名");
                } else {
                    ElrozoUtils.onEvent("考试结果页-点击查看排名");
                }

            }
        });
        headerView.getExamResultMaxScoreMask().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMockRecord();
            }
        });
        headerView.getExamResultSyncBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                headerView.getContext().startActivity(new Intent(headerView.getContext(), SyncActivity.class));
                ElrozoUtils.onEvent("考试结果页-同步数据");
            }
        });

        headerView.getShareButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareListener != null) {
                    shareListener.onShareClick("考试结果页-分享求安慰");
                }
            }
        });
        // These three run last because they rely on resultInfo and the views set above.
        // loadMaxScore and loadAd finish asynchronously.
        loadMaxScore();
        loadAd();
        bindFreeVipView();
    }

    /**
     * Swaps between the free analysis panel and the normal VIP mask. Each render builds a new
     * child presenter from the current question list, error flag, score and exam type.
     */
    private void bindFreeVipView() {
        if (resultInfo != null) {
            if (resultInfo.isShowAnalyseExam()) {
                headerView.getExamResultFreeVipView().setVisibility(View.VISIBLE);
                headerView.getExamResultVipNormalMask().setVisibility(View.GONE);
                freeVipPresenter = new ExamResultFreeVipPresenter(headerView.getExamResultFreeVipView());
                freeVipPresenter.bindData(new ExamResultFreeVipModel(resultInfo.getQuestionList(),
                        resultInfo.getErrorCount() > 0, resultInfo.getResult(), resultInfo.getExamType()));
            } else {
                headerView.getExamResultFreeVipView().setVisibility(View.GONE);
                headerView.getExamResultVipNormalMask().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Forwarded to the child presenter only when bindFreeVipView created one.
     */
    public void onResume() {
        if (freeVipPresenter != null) {
            freeVipPresenter.onResume();
        }
    }

    /**
     * Pausing triggers the child presenter's refreshOnReturn, so it can update itself when the
     * user returns from a page opened from the panel.
     */
    public void onPause() {
        if (freeVipPresenter != null) {
            freeVipPresenter.refreshOnReturn();
        }
    }

    /**
     * Fills the share or analysis card under the score. For the XIAO_CHE license type, a passed
     * exam by a non-VIP user gets the boast share, and any other case gets an error summary with a
     * weakness-analysis button. Other license types always get the result's share titles and a
     * boast or comfort share button, depending on pass or fail.
     */
    private void bindShareSection(SolraTix solraTix, int weakCount) {
        final ExamResultUserTitle examResultTitle = ExamRecordService.evaluateResult(resultInfo.getResult(), resultInfo.getExamType());

        // Uses the license type passed in, not a stored one; render and setWeakPoint both read it
        // fresh from SolraTixManager.
        if (SolraTix.XIAO_CHE == solraTix) {
            if (resultInfo.isPassExam() && !PaidVipManager.getInstance().isVip()) {
                headerView.getExamResultShareTitle().setText(examResultTitle.getShareTitle());
                headerView.getExamResultShareSubTitle().setText(examResultTitle.getShareSubTitle());
                headerView.getExamResultVipBtn().setText("分享炫耀");

                headerView.getExamResultVipBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (shareListener != null) {
                            shareListener.onShareClick("考试结果页-分享炫耀");
                        }
                    }
                });
            } else {
                // With 3 errors and a weakCount of 2 the title lists both numbers; with a
                // weakCount of 0 it shows only the error count.
                if (weakCount > 0) {
                    headerView.getExamResultShareTitle().setText("做错" + resultInfo.getErrorCount() + "题，" + weakCount + "类未达标");
                } else {
                    headerView.getExamResultShareTitle().setText("你做错" + resultInfo.getErrorCount() + "题");
                }

                // Final so the click listener can log the same wording the button shows.
                final String vipBtnText;
                if (PaidVipManager.getInstance().isVip()) {
                    headerView.getExamResultShareSubTitle().setText("弱点分析，提分更快");
                    vipBtnText = "开始分析";
                } else {
                    headerView.getExamResultShareSubTitle().setText("开通vip进行弱点分析，提分更快");
                    vipBtnText = "开通分析";
                }
                headerView.getExamResultVipBtn().setText(vipBtnText);
                headerView.getExamResultVipBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // VIP status is checked again at click time, so a user who became VIP
                        // after render goes straight to the analysis screen even if the button
                        // still reads as an upgrade prompt.
                        if (!PaidVipManager.getInstance().isVip()) {
                            openVipPage();
                        } else {
                            AnalysePassRateActivity.launch(headerView.getContext());
                        }
                        ElrozoUtils.onEvent("考试结果页" + KemuStyleManager.getInstance().getSafeKemuStyle().getKemuName() + vipBtnText);
                    }
                });
            }
        } else {
            headerView.getExamResultShareTitle().setText(examResultTitle.getShareTitle());
            headerView.getExamResultShareSubTitle().setText(examResultTitle.getShareSubTitle());
            if (resultInfo.isPassExam()) {
                headerView.getExamResultVipBtn().setText("分享炫耀");
                headerView.getExamResultVipBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (shareListener != null) {
                            shareListener.onShareClick("考试结果页-分享炫耀");
                        }
                    }
                });
            } else {
                headerView.getExamResultVipBtn().setText("求安慰");
                headerView.getExamResultVipBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (shareListener != null) {
                            shareListener.onShareClick("考试结果页-求安慰");
                        }
                    }
                });
            }
        }
    }

    /**
     * Reads the best stored exam and calls the rank API on a background executor, then posts the
     * results to the UI thread before touching any view or field. For example, a stored best of 85
     * and a current score of 92 give maxScore 92; a rank of 12 then shows as that place, while a
     * rank of 45 or a null response shows the tap-to-view text.
     */
    private void loadMaxScore() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
                final KemuStyle kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();
                final ExamRecord bestExam = PracticeDatabase.loadBestExam(kemuStyle);
                final RankInfoModel myRankInfo = new RankApi().getMyRank(solraTix, kemuStyle);

                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bestExam != null) {
                            // With no stored best exam, the current result alone is the maximum.
                            if (bestExam.getResult() < resultInfo.getResult()) {
                                maxScore = resultInfo.getResult();
                            } else {
                                maxScore = bestExam.getResult();
                            }
                        } else {
                            maxScore = resultInfo.getResult();
                        }

                        headerView.getExamResultMaxScore().setText(maxScore + "分");
                        // A top-30 rank is shown only when the best score reaches 80, and only
                        // then is the field written, so buildShareScoreData still sends 0
                        // otherwise.
                        if (myRankInfo != null && myRankInfo.getRank() > 0 && myRankInfo.getRank() <= 30 && maxScore >= 80) {
                            rank = myRankInfo.getRank();
                            headerView.getRankText().setText("第" + myRankInfo.getRank() + "名");
                        } else {
                            headerView.getRankText().setText("点击查看");
                        }
                    }
                });

            }
        });
    }

    /**
     * A logged-in user with a non-empty avatar URL sees the loaded image. A logged-out user, or
     * one with no avatar, sees the default image from resultInfo, so resultInfo must already be
     * set.
     */
    private void refreshAvatar() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user != null && StringUtils.isNotEmpty(user.getAvatar())) {
            headerView.getUserAvatar().setVisibility(View.VISIBLE);
            headerView.getUserAvatarDefault().setVisibility(View.GONE);
            headerView.getUserAvatar().displayImage(user.getAvatar(), 0);
        } else {
            headerView.getUserAvatar().setVisibility(View.GONE);
            headerView.getUserAvatarDefault().setVisibility(View.VISIBLE);
            headerView.getUserAvatarDefault().setImageResource(resultInfo.getAvatarResId());
        }
    }

    /**
     * Precondition: the model must be an ExamResultInfoModel, or the cast throws
     * ClassCastException.
     */
    @Override
    public void bind(BaseModel model) {
        render((ExamResultInfoModel) model);
    }

    public void setShareListener(OnShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Unregisters the login receiver that requestLogin registered; the host must call this so the
     * broadcast manager drops its reference to this presenter.
     */
    @Override
    public void unbind() {
        CallalinConfig.getBroadcastManager().unregisterReceiver(loginReceiver);
    }

    /**
     * Registered only from requestLogin; on login or logout it redraws the avatar.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshAvatar();
        }
    };

    /**
     * The receiver is registered before login starts so that the login or logout broadcast
     * refreshes the avatar when it arrives.
     */
    private void requestLogin() {
        IntentFilter filter = new IntentFilter("cn.callalin.android.account.ACTION_LOGINED");
        filter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
        CallalinConfig.getBroadcastManager().registerReceiver(loginReceiver, filter);
        LoginHelper.login(headerView.getContext());
    }

    /**
     * Reads maxScore and rank as they are at call time; before loadMaxScore's callback both are
     * still 0.
     */
    public ExamResultShareScoreData buildShareScoreData() {
        return new ExamResultShareScoreData(resultInfo.getResult(), maxScore, rank, resultInfo.getAvatarResId(), resultInfo.getExamType());
    }

    public ExamResultHeaderView getHeaderView() {
        return headerView;
    }

    /**
     * Implemented by the host to run the actual sharing; the argument is the analytics event name
     * for the button that was tapped.
     */
    public interface OnShareListener {
        void onShareClick(String buriedEvent);
    }

    /**
     * Opens the ranking page on tab 1. It starts from CallalinConfig's current activity rather
     * than the header view's context, with FLAG_ACTIVITY_NEW_TASK set.
     */
    private void openRankPage() {
        Intent intent = new Intent(CallalinConfig.getCurrentActivity(), RankAndExamRecordActivity.class);
        intent.putExtra("__extra_tab_choose__", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CallalinConfig.getCurrentActivity().startActivity(intent);
    }

    /**
     * Opens the same ranking screen on tab 0, the exam record list, and logs the event under the
     * current subject's name.
     */
    private void openMockRecord() {
        Context context = headerView.getContext();
        Intent intent = new Intent(context, RankAndExamRecordActivity.class);
        intent.putExtra("__extra_tab_choose__", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        headerView.getContext().startActivity(intent);

        ElrozoUtils.onEvent("模拟考试结果页-" + KemuStyleManager.getInstance().getSafeKemuStyle().getKemuName() + "-最佳成绩");
    }

    /**
     * KEMU_1 gets its own source code and event name; every other subject falls into the second
     * branch.
     */
    private void openVipPage() {
        String from;
        KemuStyle currentKemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();
        if (currentKemuStyle == KemuStyle.KEMU_1) {
            from = "25";
            ElrozoUtils.onEvent("科目一-模拟考试-考试结果-VIP顶部按钮");
        } else {
            from = "26";
            ElrozoUtils.onEvent("科目四-模拟考试-考试结果-VIP顶部按钮");
        }
        PaidVipManager.getInstance().openVipPage(CallalinConfig.getContext(), SolraTixManager.getInstance().getSolraTix(), currentKemuStyle, from);
    }

    /**
     * The ad view and its mask are shown only when the load returns a non-empty list, and both are
     * hidden on error. An empty list leaves their visibility as it was.
     */
    private void loadAd() {
        final AdView adView = headerView.getAdView();
        AdOptions.AdOptionsBuilder builder = AdOptionsProvider.getDefault().createDefaultAdOptionsBuilder2(AD_SLOT_ID).setStyle(AdOptions.Style.TEXT);

        AdManager.getInstance().showAdInView(adView, builder.build(), new AdListener() {
            @Override
            public void onAdDismiss() {

            }

            @Override
            public void onAdLoaded(List<AdItemHandler> list) {
                if (CollectionUtils.isNotEmpty(list)) {
                    adView.setVisibility(View.VISIBLE);
                    headerView.getExamResultAdMask().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLeaveApp() {

            }

            @Override
            public void onReceiveError(Throwable throwable) {
                adView.setVisibility(View.GONE);
                headerView.getExamResultAdMask().setVisibility(View.GONE);
            }
        });
    }

    //成绩颜色
    public static int getScoreColor(boolean isHighlight, int score) {
        // When byTen is false, the pass line is 80; when it is true, the line is 70. So a score of
        // 75 is red for a normal license or XIAO_CHE but orange for other license types.
        boolean byTen;
        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        if (solraTix.isNormalLicense() || SolraTix.XIAO_CHE == solraTix) {
            byTen = false;
        } else {
            byTen = true;
        }
        // Highlighting overrides the score check and always returns blue.
        if (isHighlight) {
            return COLOR_BLUE;
        } else if ((!byTen && score >= 80) || (byTen && score >= 70)) {
            return COLOR_ORANGE;
        }
        return COLOR_RED;
    }

    /**
     * A null statistics object is ignored, so the card keeps the wording from render.
     */
    public void setWeakPoint(ErrorStatistics errorStatistics) {
        if (errorStatistics != null) {
            bindShareSection(SolraTixManager.getInstance().getSolraTix(), errorStatistics.getUnpassedCount());
        }
    }

    /**
     * 更新面板内题目
     */
    public void updateQuestions(List<Question> updatedQuestions) {
        // Does nothing for an empty or null list, or when no analysis panel was created. Otherwise
        // resultInfo's list is kept in step with the panel, so a later render or bindFreeVipView
        // gets the updated questions.
        if (CollectionUtils.isNotEmpty(updatedQuestions) && freeVipPresenter != null) {
            if (resultInfo != null) {
                resultInfo.setQuestionList(updatedQuestions);
            }

            freeVipPresenter.updateQuestions(updatedQuestions);
        }
    }
}
