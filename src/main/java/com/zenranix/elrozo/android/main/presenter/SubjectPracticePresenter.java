/*
 * Drives the home practice panel on top of SubjectPracticePresenter2, whose practiceModel,
 * solraTix, kemuStyle and view fields it uses. Each bind renders through the parent, sets the four
 * red-point badges, may start the third icon's rotation, and fills the answered/total progress on
 * the first bind only. Panel taps log an event and open a screen chosen from solraTix or the
 * global kemu style. updateErrorRedPoint refreshes the error badge from stored error counts
 * without a full bind.
 */
package com.zenranix.elrozo.android.main.presenter;

import android.view.View;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.main.model.PracticeModel;
import com.zenranix.elrozo.android.main.view.SubjectPracticePanelView;
import com.zenranix.elrozo.android.my_error.activity.ErrorListActivity;
import com.zenranix.elrozo.android.practice.activity.SpecificQuestionActivity;
import com.zenranix.elrozo.android.practice.chapter.ChapterPracticeLauncher;
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher;
import com.zenranix.elrozo.android.ui.common.RedPointView;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import app.practice.dialog.PracticeExtensionDialog;
import error.data.ErrorDataStore;
import app.exam.ui.PracticeGuideDialog;
import practice.Kemu4QuestionLoader;
import prefs.SolraTixManager;
import prefs.KemuStyleManager;
import app.question.PracticeDatabase;
import app.question.QuestionDao;
import app.promo.ShortcutHelper;
import app.title.TitleHelper;
import app.briromex.PaidVipManager;

/**
 * 首页练习面板：刷题进度、四个角标以及各按钮的点击处理
 */

public class SubjectPracticePresenter extends SubjectPracticePresenter2 {

    /**
     * Set after the first renderModel, so progress is computed once per presenter and later binds
     * keep the text already shown.
     */
    private boolean firstBindDone = false;


    public SubjectPracticePresenter(SubjectPracticePanelView view) {
        super(view);
    }

    @Override
    public void bind(PracticeModel model) {
        renderModel(model);
    }

    @Override
    public void renderModel(PracticeModel model) {
        // The parent runs first. loadThreeIconImage and updateProgress then read the inherited
        // practiceModel, not the model argument.
        super.renderModel(model);
        updateRedPoints(model);
        initThreeIcon();
        if (!firstBindDone) {
            // 更新刷题进度
            updateProgress();
        }
        firstBindDone = true;

    }

    private void initThreeIcon() {
        loadThreeIconImage();
    }

    private void updateRedPoints(PracticeModel model) {
        updateRedPoint(view.getFirstRedPointView(), model.isShowFirstRedPoint(), model.getFirstRedPointNumber());
        updateRedPoint(view.getSecondRedPointView(), model.isShowSecondRedPoint(), model.getSecondRedPointNumber());
        updateRedPoint(view.getThirdRedPointView(), model.isShowThirdRedPoint(), model.getThirdRedPointNumber());
        updateRedPoint(view.getFourthRedPointView(), model.isShowFourthRedPoint(), model.getFourthRedPointNumber());
    }

    /**
     * When the badge is hidden, its old text is left in place and GONE frees its space. When it is
     * shown, a count of 0 still displays "0".
     */
    private void updateRedPoint(RedPointView redPointView, boolean show, int number) {
        if (show) {
            redPointView.setText(String.valueOf(number));
            redPointView.setVisibility(View.VISIBLE);
        } else {
            redPointView.setVisibility(View.GONE);

        }
    }

    public void loadThreeIconImage() {
        // Rotation is posted only when there is no icon or its image URL is null or empty. When a
        // URL is set, nothing is posted here.
        if (practiceModel.getThreeIcon() == null || !StringUtils.isNotEmpty(practiceModel.getThreeIcon().getImageUrl())) {
            // 没有可用的图标地址时，延时播放第三个图标的默认动画
            UiThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.getPracticeImage3().startRotation();
                }
            }, 100);
        }
    }

    public void stopThreeIconAnimation() {
        view.getPracticeImage3().stopRotation();
    }


    public void updateProgress() {
        // 当前科目为科目一或科目四时，只在与全局科目一致时更新
        if (!isKemu1Or4() || KemuStyleManager.getInstance().getSafeKemuStyle() == kemuStyle) {
            int count = 1000;
            int countAnsweredCard = PracticeDatabase.countAnsweredCards(solraTix, kemuStyle, count);

            int totalCount = QuestionDao.getExamRegularCount(kemuStyle);

            String subText = String.format("%d/%d", countAnsweredCard, totalCount);
            practiceModel.setCenterSubButtonName(subText);
            view.getCenterButtonSubText().setText(subText);
            // The cast makes this a float division: 300 answered of 1500 gives the text "300/1500"
            // and a progress of 0.2.
            float percentf = (float) countAnsweredCard / totalCount;
            view.setProgress(percentf);
        }
    }


    /**
     * Reads getKemuStyle, while updateProgress compares against getSafeKemuStyle.
     */
    public boolean isKemu1Or4() {
        KemuStyle style = KemuStyleManager.getInstance().getKemuStyle();
        if (style == KemuStyle.KEMU_1 || style == KemuStyle.KEMU_4) {
            return true;
        }
        return false;
    }


    @Override
    protected void onFirstPanelClick() {

        if (solraTix == SolraTix.XIAO_CHE) {
            SpecificQuestionActivity.launch(view.getContext());
        } else {
            // 非小车，进入章节练习
            ChapterPracticeLauncher.launch(view.getContext());
        }
        // The event name embeds this presenter's kemu name, so each kemu style logs its own event.
        ElrozoUtils.onEvent("首页-" + kemuStyle.getKemuName() + "-专项练习");
    }

    @Override
    protected void onSecondPanelClick() {
        ElrozoUtils.onEvent(TitleHelper.homeTitle("答错题"));
        // The error list gets the badge number held in practiceModel, which updateErrorRedPoint
        // keeps in step with stored errors.
        ErrorListActivity.launch(view.getContext(), practiceModel.getSecondRedPointNumber());
    }

    @Override
    protected void onThirdPanelClick() {
        ElrozoUtils.onEvent(TitleHelper.homeTitle("VIP名师"));
        // This local shadows the inherited kemuStyle, so the VIP page uses the global safe style.
        // Its flag is passed as the string "1" for KEMU_4 and "0" otherwise.
        KemuStyle kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();
        int flag = KemuStyle.KEMU_4 == kemuStyle ? 1 : 0;
        PaidVipManager.getInstance().openVipPage(view.getContext(), SolraTixManager.getInstance().getSolraTix(), kemuStyle, "" + flag);
    }

    @Override
    protected void onFourthPanelClick() {
        ElrozoUtils.onEvent(TitleHelper.homeTitle("随机练习"));
        PracticeLauncher.startCollectedPractice(view.getContext(), null);
    }

    @Override
    protected void onCenterButtonClick() {
        ElrozoUtils.onEvent(TitleHelper.homeTitle("顺序练习"));
        // The dialog path needs a CallalinActivity for its fragment manager. Any other context falls
        // through to starting practice directly.
        if (Kemu4QuestionLoader.isXiaoChe() && view.getContext() != null && (view.getContext() instanceof CallalinActivity)) {
            // The key includes this presenter's kemu style, so each style keeps its own flag. The
            // dialog opens only when readFlagOnce returns true.
            if (ElrozoUtils.readFlagOnce("first_show_extension_practice" + this.kemuStyle.getKemuStyle(), true)) {
                CallalinActivity mayActivity = (CallalinActivity) view.getContext();
                PracticeExtensionDialog.show(mayActivity, mayActivity.getSupportFragmentManager());
            } else {
                // Both start paths pass the same arguments: the global solraTix and safe kemu
                // style, not this presenter's fields.
                PracticeLauncher.resumeOrStartPractice(view.getContext(), null, SolraTixManager.getInstance().getSolraTix(), KemuStyleManager.getInstance().getSafeKemuStyle(), false);
            }

        } else {
            // 这里点击启动刷题页面
            PracticeLauncher.resumeOrStartPractice(view.getContext(), null, SolraTixManager.getInstance().getSolraTix(), KemuStyleManager.getInstance().getSafeKemuStyle(), false);
        }
        // Runs after whichever start path above was taken, so every KEMU_4 tap calls
        // createShortcut, not just the first.
        if (kemuStyle == KemuStyle.KEMU_4) {
            ShortcutHelper.createShortcut();
            ElrozoUtils.onEvent("买车网图标-km4-顺序练习");
        }

        // 标记执行过首页顺序练习
        ElrozoUtils.markEventDone(PracticeGuideDialog.Companion.getEventKey());

    }


    public void updateErrorRedPoint(KemuStyle kemuStyle) {
        // For example, 3 stored errors show the badge with "3", while 0 hides it. The model's
        // kemuStyle is also replaced by the argument.
        int errorCount = ErrorDataStore.getErrorCount(kemuStyle);
        practiceModel.setShowSecondRedPoint(errorCount > 0);
        practiceModel.setSecondRedPointNumber(errorCount);
        practiceModel.setKemuStyle(kemuStyle);
        // Only the second badge is redrawn, and the progress and the other badges stay as they
        // were.
        updateRedPoint(view.getSecondRedPointView(), practiceModel.isShowSecondRedPoint(), practiceModel.getSecondRedPointNumber());
    }
}
