package app.finish;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;

import app.practice.question.PracticeQuestionLoader;
import app.question.PracticeDatabase;
import app.practice.settings.AutoPagingSettings;
import app.practice.settings.ThemeManager;
import app.toolbar.ToolBarFactory;
import app.zalvavo.PaidZalvaVoDialogManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.zenranix.elrozo.android.my_error.model.ErrorSortType;
import com.zenranix.elrozo.android.practice.data.Question;
import com.zenranix.elrozo.android.practice_refactor.adapter.PracticePagerAdapter;
import com.zenranix.elrozo.android.practice_refactor.data.answer_card.AnswerCardItemData;
import com.zenranix.elrozo.android.practice_refactor.data.answer_card.CardData;
import com.zenranix.elrozo.android.practice_refactor.data.practice.PracticeData;
import com.zenranix.elrozo.android.practice_refactor.manager.ExamController;
import com.zenranix.elrozo.android.practice_refactor.manager.ExamProgress;
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher;
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeListenerHub;
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeProgressSaver;
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeQuestionListeners;
import com.zenranix.elrozo.android.practice_refactor.practice_exit.PracticeExitDialog;
import com.zenranix.elrozo.android.practice_refactor.practice_exit.data.PracticeExitData;
import com.zenranix.elrozo.android.practice_refactor.view.AnswerCardLayoutRefactorView;
import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeViewPager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

import answercard.AnswerCardPresenter;
import jiakaokeyi.app.good.R;
import practice.callback.CompleteListener;
import practice.callback.ErrorSortListener;
import practice.callback.PanelListener;
import practice.callback.PracticeCallbacks;
import practice.callback.PracticeDataSource;
import practice.callback.QuestionCheckListener;
import practice.presenter.ToolBarPresenter;
import ui.list.BaseFragment3;

/**
 * The practice screen: the toolbar for the practice mode over a pager with one page per question,
 * opened at the data's last index, and the answer card sliding up from below. Questions the
 * launcher did not pass are loaded for the mode. The finish page's buttons reach the screen through
 * {@link PracticeListenerHub}.
 */
public class PracticeFragment extends BaseFragment3 implements QuestionCheckListener, PracticeDataSource, ErrorSortListener,
        PanelListener {

    private static final String EXTRA_PRACTICE_DATA = "extra_practice_data";

    private PracticeData practiceData;
    private PracticeViewPager viewPager;
    private PracticePagerAdapter adapter;
    private ToolBarPresenter toolBarPresenter;
    private ExamController examController;
    private ExamProgress examProgress;
    private AnswerCardPresenter answerCardPresenter;
    /**
     * The exam time left when the screen was last left, for the pause dialog on coming back.
     */
    private String pausedTimeText;
    /**
     * The questions answered since the screen opened, and when it opened, for the exit dialog.
     */
    private final List<Question> doneQuestions = new ArrayList<>();
    private final long openedAt = System.currentTimeMillis();
    /**
     * The exam countdown as the exam controller pauses and resumes it: each time it runs again the
     * controller's 10 s window starts anew (posted, as the controller clears it after resuming).
     */
    private final PracticeCallbacks.PageLifecycle examTimer = new PracticeCallbacks.PageLifecycle() {
        @Override
        public String getTitle() {
            return toolBarPresenter.getTimerCallback().getTitle();
        }

        @Override
        public int getCurrentIndex() {
            return toolBarPresenter.getTimerCallback().getCurrentIndex();
        }

        @Override
        public void onResume() {
            toolBarPresenter.getTimerCallback().onResume();
            UiThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    examController.setCountdownEnabled(true);
                }
            });
        }

        @Override
        public void onDestroy() {
            toolBarPresenter.getTimerCallback().onDestroy();
        }

        @Override
        public long getElapsedTime() {
            return toolBarPresenter.getTimerCallback().getElapsedTime();
        }
    };

    public static PracticeFragment newInstance(PracticeData practiceData) {
        PracticeFragment fragment = new PracticeFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(EXTRA_PRACTICE_DATA, practiceData);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.practice_fragment;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        practiceData = getArguments().getParcelable(EXTRA_PRACTICE_DATA);
        if (practiceData == null) {
            onBack();
            return;
        }
        toolBarPresenter = ToolBarFactory.create(new ToolBarFactory.Builder()
                .setViewStub((ViewStub) findViewById(R.id.practice_tool_bar_stub))
                .setPracticeMode(practiceData.getPracticeMode())
                .setExamType(practiceData.getExamType())
                .setTitle(practiceData.getCustomTitleName()));
        toolBarPresenter.setBackListener(new PracticeCallbacks.BackListener() {
            @Override
            public void onBackPressed() {
                onBack();
            }
        });
        if (practiceData.getPracticeMode() == 7) {
            // A mock exam: the toolbar's countdown ends the exam when the time is up.
            examController = new ExamController(getActivity(), practiceData.getPkerInfo(), practiceData.getExamType(),
                    practiceData.isChongciExam(), practiceData.getVipCourseStage(), this);
            toolBarPresenter.setTimerListener(new PracticeCallbacks.ActionListener() {
                @Override
                public void onAction() {
                    examController.finishExam(examProgress);
                }
            });
        }
        // The toolbar's 答题/背题 switch: 背题 shows each question's answer and explanation.
        toolBarPresenter.setSwitchListener(new PracticeCallbacks.StateListener() {
            @Override
            public void onStateChanged(int state) {
                if (adapter != null) {
                    adapter.setForceShowingKeyPoint(state == STATE_ON);
                }
            }
        });
        toolBarPresenter.onBind();
        // The toolbar hears theme changes from now on; it shows the theme chosen before at once.
        toolBarPresenter.onThemeChanged(ThemeManager.getInstance().getThemeStyle());
        if (examController != null) {
            // The exam's countdown has started.
            examController.setCountdownEnabled(true);
        }
        viewPager = findViewById(R.id.practice_view_pager);

        if (CollectionUtils.isNotEmpty(practiceData.getQuestionList())) {
            showQuestions();
            return;
        }
        // Launchers that pass no questions leave them to be loaded here, for the practice mode.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                List<Question> loaded = null;
                try {
                    loaded = PracticeQuestionLoader.loadQuestions(practiceData.getPracticeMode(),
                            practiceData.getChapter(), practiceData.getKnowledgeId(), practiceData.getExamType(),
                            practiceData.getVipCourseStage(), practiceData.getKnowledgeGameLevel(),
                            practiceData.getKnowledgeIdList(), practiceData.isTodayMyError());
                    PracticeQuestionLoader.applyErrorSort(practiceData.getPracticeMode(), loaded);
                } catch (IllegalArgumentException e) {
                    // Modes 6 and 8 only practise the questions their launcher passes.
                    LogUtils.w("PracticeFragment", e.getMessage());
                }
                final List<Question> questions = loaded;
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) {
                            return;
                        }
                        practiceData.setQuestionList(questions);
                        showQuestions();
                    }
                });
            }
        });
    }

    /**
     * Without questions there is nothing to practise, and the screen closes.
     */
    private void showQuestions() {
        if (CollectionUtils.isEmpty(practiceData.getQuestionList())) {
            onBack();
            return;
        }
        if (practiceData.getAnswerCardDataList() == null) {
            practiceData.setAnswerCardDataList(PracticeQuestionLoader.buildAnswerCards(
                    practiceData.getQuestionList(), practiceData.getPracticeMode(), practiceData.getAnswerTagId(), false));
        }
        restoreAnswers();
        adapter = new PracticePagerAdapter(getChildFragmentManager(), practiceData);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(practiceData.getLastIndex(), false);
        if (examController != null) {
            examProgress = new ExamProgress(7, practiceData.getQuestionList().size(), practiceData.getExamType());
        }
        // The answer card shares the data's card list, which the finish page counts.
        answerCardPresenter = new AnswerCardPresenter((AnswerCardLayoutRefactorView) findViewById(R.id.practice_answer_card));
        answerCardPresenter.bind(new CardData().setPracticeMode(practiceData.getPracticeMode())
                .setDataList(practiceData.getAnswerCardDataList()).setAnswerTagId(practiceData.getAnswerTagId())
                .setGroupByChapter(practiceData.isCardDataGroupByChapter())
                .setShowClearButton(practiceData.isShowClearAnswerCardButton())
                .setCurrentIndex(getCurrentIndex()).setAnswerCardCallback(this));
        // The card's bar hears theme changes from now on, as the toolbar and the pages do.
        ThemeManager.getInstance().addCallback(answerCardPresenter);
        onPageSelected(getCurrentIndex());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                PracticeFragment.this.onPageSelected(position);
            }
        });
        PracticeQuestionListeners.getInstance().addListener(this);
        PracticeListenerHub.getInstance().addListener(this);
    }

    /**
     * A question its card keeps as answered shows the choice kept, and so its explanation.
     */
    private void restoreAnswers() {
        List<AnswerCardItemData> cards = practiceData.getAnswerCardDataList();
        List<Question> questions = getQuestionList();
        for (int i = 0; i < cards.size() && i < questions.size(); i++) {
            AnswerCardItemData card = cards.get(i);
            Question question = questions.get(i);
            if (card.isFinished() && !question.isFinished() && card.getQuestionId() == question.getQuestionId()) {
                question.setSelectedIndex(card.getAnswerIndex());
                question.setCorrect(card.isLastError());
                question.setFinished(true);
            }
        }
    }

    /**
     * With auto paging on (the theme dialog's switch), a right answer turns to the next question.
     */
    @Override
    public void onQuestionChecked(Question curQuestion, boolean isCorrect) {
        if (!doneQuestions.contains(curQuestion)) {
            doneQuestions.add(curQuestion);
        }
        answerCardPresenter.recordAnswer(getQuestionList().indexOf(curQuestion), curQuestion.getSelectedIndex(),
                !curQuestion.isWrong());
        if (adapter.getCurrentFragment() != null) {
            adapter.getCurrentFragment().onQuestionChecked(curQuestion, isCorrect);
        }
        int next = getCurrentIndex() + 1;
        if (!curQuestion.isWrong() && AutoPagingSettings.getInstance().isAutoPagingEnabled()
                && adapter != null && next < adapter.getCount()) {
            viewPager.setCurrentItem(next);
        }
        // In a mock exam the answer is counted; the exam may turn to an open question or submit.
        if (examController != null) {
            examProgress.onAnswered(!curQuestion.isWrong(), curQuestion.getQuestionType());
            examController.onQuestionAnswered(examProgress, next - 1);
        }
    }

    public int getCurrentIndex() {
        return viewPager == null ? 0 : viewPager.getCurrentItem();
    }

    @Override
    public AnswerCardPresenter getPracticeRecord() {
        return answerCardPresenter;
    }

    @Override
    public List<Question> getQuestionList() {
        return practiceData.getQuestionList();
    }

    @Override
    public void clearAnswers() {
    }

    @Override
    public void resetProgress() {
    }

    /**
     * The exam countdown's start time.
     */
    @Override
    public long getElapsedTime() {
        return toolBarPresenter.getTimerCallback().getElapsedTime();
    }

    /**
     * The answer card follows the question on screen, with its favourite state.
     */
    @Override
    public void onPageSelected(int position) {
        if (answerCardPresenter != null && position < getQuestionList().size()) {
            Question question = getQuestionList().get(position);
            answerCardPresenter.updateItemFavor(position, question.isFavorite(), question.getConciseExplain());
        }
    }

    @Override
    public void selectPage(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public int getUsedSeconds() {
        return toolBarPresenter.getTimerCallback().getCurrentIndex();
    }

    /**
     * In a mock exam back stops the countdown and goes through the exam controller: its pause
     * dialog, or within 10 s of the countdown (re)starting the exam goes on. Elsewhere, where the
     * launcher asks for it, leaving after answering shows the exit dialog (this visit's counts and
     * time), and the screen closes once the dialog does, telling the main tab it is back from
     * practice.
     */
    public void onBack() {
        if (examController != null && examProgress != null) {
            String timeText = examTimer.getTitle();
            examController.showExitDialog(getFragmentManager(), examTimer, examProgress, timeText);
            return;
        }
        final Activity activity = getActivity();
        if (activity != null && !doneQuestions.isEmpty() && practiceData.isShowPracticeExitDialog()) {
            int errorCount = 0;
            for (Question question : doneQuestions) {
                if (question.isWrong()) {
                    errorCount++;
                }
            }
            PracticeExitDialog.Companion.showDialog(getFragmentManager(), new PracticeExitData(practiceData.getPracticeMode(),
                    errorCount, doneQuestions, doneQuestions.size(), 0, System.currentTimeMillis() - openedAt), new CompleteListener() {
                @Override
                public void onCompleted() {
                    PaidZalvaVoDialogManager.INSTANCE.notifyBackToMain(practiceData.getPracticeMode());
                    activity.finish();
                }
            });
            return;
        }
        if (activity != null) {
            if (practiceData != null) {
                PaidZalvaVoDialogManager.INSTANCE.notifyBackToMain(practiceData.getPracticeMode());
            }
            activity.finish();
        }
    }

    /**
     * The page on screen is saved as the mode's last index; leaving the screen also refreshes the
     * home page's progress and error count.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (practiceData != null && adapter != null) {
            practiceData.setLastIndex(getCurrentIndex());
            Activity activity = getActivity();
            new PracticeProgressSaver().savePosition(practiceData, activity != null && activity.isFinishing());
        }
        // Leaving a mock exam stops its countdown and starts the exam controller's window.
        if (examController != null && examProgress != null) {
            pausedTimeText = toolBarPresenter.getTimerCallback().getTitle();
            examController.setCountdownEnabled(true);
        }
    }

    /**
     * Coming back to a mock exam, the exam controller goes on with the countdown, or after a while
     * away shows the pause dialog (done counts, the time left) and goes on or hands in on its close.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (examController != null && examProgress != null) {
            examController.showExitDialog(getFragmentManager(), examTimer, examProgress, pausedTimeText);
        }
    }

    @Override
    public void onRefreshStart() {
    }

    @Override
    public void onRefreshEnd() {
    }

    @Override
    public void onSortShow() {
    }

    @Override
    public void onSortHide() {
    }

    @Override
    public void onSortReset() {
    }

    /**
     * The error questions are put in the new order, and the pages and the card rebuilt.
     */
    @Override
    public void onSortTypeChanged(ErrorSortType type) {
        PracticeDatabase.sortByErrorOrder(type, getQuestionList());
        practiceData.setAnswerCardDataList(PracticeQuestionLoader.buildAnswerCards(getQuestionList(),
                practiceData.getPracticeMode(), practiceData.getAnswerTagId(), false));
        adapter.destroy();
        adapter = new PracticePagerAdapter(getChildFragmentManager(), practiceData);
        viewPager.setAdapter(adapter);
        answerCardPresenter.setDataList(practiceData.getAnswerCardDataList(), false);
        answerCardPresenter.enableSort();
    }

    @Override
    public void onEditModeChanged(boolean isEditMode) {
    }

    /**
     * The card's favourite switch marks or unmarks the question on screen.
     */
    @Override
    public void onFavorChanged(final boolean favor) {
        final Question question = getQuestionList().get(getCurrentIndex());
        question.setFavorite(favor);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                PracticeDatabase.setFavorite(question.getQuestionId(), question.getChapter(), favor);
            }
        });
    }

    @Override
    public void onCommentClick() {
    }

    /**
     * The card's clear button forgets the answers kept for this practice.
     */
    @Override
    public void onClearClick() {
        final int tag = practiceData.getAnswerTagId();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                PracticeDatabase.resetAnswerCards(tag);
            }
        });
        answerCardPresenter.setDataList(null, false);
        // The pages are built again with their questions unanswered.
        for (Question question : getQuestionList()) {
            question.setSelectedIndex(0);
            question.setCorrect(false);
            question.setFinished(false);
        }
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
    }

    /**
     * Removing from the error list clears the question's error mark and drops its page.
     */
    @Override
    public void onRemoveErrorClick() {
        final Question question = removeCurrentPage();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                PracticeDatabase.clearErrorQuestion(question.getQuestionId());
            }
        });
    }

    /**
     * Removing from the favourites unmarks the question and drops its page.
     */
    @Override
    public void onRemoveClick() {
        final Question question = removeCurrentPage();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                PracticeDatabase.setFavorite(question.getQuestionId(), question.getChapter(), false);
            }
        });
    }

    /**
     * The card removes the question's own item; the list closes once no question is left.
     */
    private Question removeCurrentPage() {
        int index = getCurrentIndex();
        Question question = getQuestionList().remove(index);
        adapter.removePage(index);
        adapter.notifyDataSetChanged();
        if (getQuestionList().isEmpty()) {
            UiThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    onBack();
                }
            });
        }
        return question;
    }

    @Override
    public void onSubmitClick() {
        examController.submitExam(examProgress, examProgress.getDoneCount() == examProgress.getQuestionCount());
    }

    /**
     * A question tapped on the card is turned to, and the card slides down.
     */
    @Override
    public void onCardItemClick(int position) {
        viewPager.setCurrentItem(position, false);
        ((SlidingUpPanelLayout) findViewById(R.id.practice_sliding_layout)).setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    /**
     * The finish page's 查看错题: this practice's questions answered wrong, with their answers.
     * Only the screen on top acts: the hub also holds screens left below.
     */
    @Override
    public void onShowAnswer() {
        if (!isResumed()) {
            return;
        }
        List<Question> wrongQuestions = new ArrayList<>();
        for (Question question : getQuestionList()) {
            if (question.isFinished() && question.isWrong()) {
                wrongQuestions.add(question);
            }
        }
        if (wrongQuestions.isEmpty()) {
            UiThreadUtils.toast("当前无错题");
            return;
        }
        PracticeLauncher.startTagPractice(getActivity(), "我的错题", wrongQuestions);
    }

    /**
     * The finish page's 做未做的题: the questions not answered yet.
     */
    @Override
    public void onHideAnswer() {
        if (isResumed()) {
            PracticeLauncher.startRedoPractice(getActivity());
        }
    }

    /**
     * The finish page's 重新做题: the kept answers are forgotten and the practice starts again.
     */
    @Override
    public void onNext() {
        if (isResumed()) {
            onClearClick();
        }
    }

    /**
     * The finish page's 返回 leaves the screen as back does.
     */
    @Override
    public void onPrevious() {
        if (isResumed()) {
            onBack();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PracticeQuestionListeners.getInstance().removeListener(this);
        PracticeListenerHub.getInstance().removeListener(this);
        // The exam countdown stops with the screen.
        if (toolBarPresenter != null && toolBarPresenter.getTimerCallback() != null) {
            toolBarPresenter.getTimerCallback().onDestroy();
        }
        if (answerCardPresenter != null) {
            answerCardPresenter.unbind();
        }
        if (adapter != null) {
            adapter.destroy();
        }
    }

    @Override
    public String getStatName() {
        return "做题页";
    }
}
