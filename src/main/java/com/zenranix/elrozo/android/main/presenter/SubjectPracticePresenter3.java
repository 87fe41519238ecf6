/*
 * Extends the second practice panel presenter with a best-exam progress ring on the centre button
 * and click handling for four side panels. On the first render it reads the best exam record for
 * the current subject style and converts its score to a 0..1 fraction of the exam rule's total
 * score. It then pushes that fraction and the score text to the view through UiThreadUtils.post.
 * Panel clicks branch on the inherited vehicle type, solraTix, to pick which screen to open and
 * which analytics event to send.
 */
package com.zenranix.elrozo.android.main.presenter;

import android.app.Activity;
import android.content.Intent;

import app.exam.rules.ExamRuleProvider;
import app.question.PracticeDatabase;
import app.title.TitleHelper;
import app.traffic.TrafficSignsLauncher;
import app.briromex.PaidVipManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.RemoteConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.bbx.DriveParams;
import cn.callalin.android.synchronization.style.SolraTix;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.exam.activity.ExamLogin;
import com.zenranix.elrozo.android.exam.data.ExamRecord;
import com.zenranix.elrozo.android.main.courseware.activity.CoursewareEntryActivity;
import com.zenranix.elrozo.android.main.courseware.activity.DifficultFallibilityPracticeActivity;
import com.zenranix.elrozo.android.main.courseware.activity.ShareGuideKt;
import com.zenranix.elrozo.android.main.model.PracticeModel;
import com.zenranix.elrozo.android.main.view.SubjectPracticePanelView;
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.zenranix.elrozo.android.utils.NewsNavigator;

import prefs.SolraTixManager;
import prefs.KemuStyleManager;

public class SubjectPracticePresenter3 extends SubjectPracticePresenter2 {
    /**
     * -1 lets the first loaded record through, since any score of 0 or more beats it; after that,
     * the view is updated only when a higher score appears.
     */
    private int lastScore = -1;
    /**
     * Limits loadExamProgress to a single run per presenter, however many times renderModel is
     * called.
     */
    private boolean progressLoaded = false;

    public SubjectPracticePresenter3(SubjectPracticePanelView view) {
        super(view);
    }

    @Override
    public void bind(PracticeModel model) {
        renderModel(model);
    }

    @Override
    public void renderModel(PracticeModel model) {
        super.renderModel(model);
        if (!progressLoaded) {
            loadExamProgress();
        }
        progressLoaded = true;
    }

    public void loadExamProgress() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // The database read and rule lookup run inside the Runnable passed to
                // CallalinConfig.execute; every view change is posted back with
                // UiThreadUtils.post.
                ExamRecord examRecord = PracticeDatabase.loadBestExam(kemuStyle);
                if (examRecord != null) {
                    final int totalScore = ExamRuleProvider.getRule(solraTix, kemuStyle, examRecord.getExamType()).getSumScore();
                    final int score = examRecord.getResult();
                    if (score > lastScore) {
                        UiThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                float progress;
                                // A rule total below 1 falls back to a 100-point scale, so score
                                // 85 gives 0.85; otherwise score 90 of a total of 100 gives 0.9.
                                if (totalScore < 1) {
                                    progress = score / 100f;
                                } else {
                                    progress = ((float) score) / totalScore;
                                }
                                // Clamps the value so a score above the rule total, such as 110 of
                                // 100, fills the ring at 1 rather than 1.1.
                                progress = progress > 1.0f ? 1f : progress;
                                view.setProgress(progress);
                                lastScore = score;
                                view.getCenterButtonSubText().setText(score + "分");
                            }
                        });
                    }
                } else {
                    // With no record yet, the ring is emptied and the default subtitle is shown.
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setProgress(0f);
                            view.getCenterButtonSubText().setText("100%仿真");
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onFirstPanelClick() {
        if (SolraTix.XIAO_CHE == solraTix) {
            CoursewareEntryActivity.Companion.launch(view.getContext());
            ElrozoUtils.onEvent("驾考首页-" + kemuStyle.getKemuName() + "-课件练习");
        } else {
            // Vehicle types other than XIAO_CHE start the redo practice from the current
            // foreground activity rather than from the view's context.
            PracticeLauncher.startRedoPractice(CallalinConfig.getCurrentActivity());
            ElrozoUtils.onEvent("驾考首页-" + kemuStyle.getKemuName() + "-未做题练习");
        }
    }

    @Override
    protected void onSecondPanelClick() {
        if (SolraTix.WANG_YUE_CHE == solraTix) {
            // Opens a fixed news article; the cast needs the view's context to be an Activity, and
            // this branch sends no analytics event.
            NewsNavigator.openNewsDetail((Activity) view.getContext(), 528390L);
        } else {
            TrafficSignsLauncher.INSTANCE.startTrafficSignsActivity(view.getContext());
            ElrozoUtils.onEvent("首页-" + kemuStyle.getKemuName() + "-图标技巧");
        }
    }

    @Override
    protected void onThirdPanelClick() {
        // All five conditions must hold to open the difficult-question screen. Because &&
        // short-circuits, the share-guide flag is read only for XIAO_CHE, and the remote switch is
        // consulted last.
        if(SolraTix.XIAO_CHE == solraTix
                && ElrozoUtils.readFlagOnce(ShareGuideKt.getShareGuideKey(), false)
                && !PaidVipManager.getInstance().isVip()
                && CallalinConfig.getAppVersionCode() > 500070204
                && RemoteConfig.getInstance().getBoolean("keyi_ntgk_share", false)
        ){
            DifficultFallibilityPracticeActivity.Companion.launch(view.getContext());
        } else {
            ElrozoUtils.onEvent(TitleHelper.homeTitle("难题攻克"));
            // Reads the vehicle type and subject style from their managers at click time instead
            // of using the presenter's fields.
            PracticeLauncher.startWrongPractice(view.getContext(),
                    SolraTixManager.getInstance().getSolraTix(),
                    KemuStyleManager.getInstance().getSafeKemuStyle());
        }
    }

    @Override
    protected void onFourthPanelClick() {
        AdManager.getInstance().openDriveCenter(new DriveParams(StringUtils.getString(R.string.elrozo_drive_prize)));
    }

    @Override
    protected void onCenterButtonClick() {
        ElrozoUtils.onEvent(TitleHelper.homeTitle("模拟考试"));
        Intent intent = new Intent(CallalinConfig.getContext(), ExamLogin.class);
        view.getContext().startActivity(intent);
    }
}
