package app.finish;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import app.practice.question.PracticeQuestionLoader;
import app.practice.settings.AutoPagingSettings;
import app.toolbar.ToolBarFactory;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.zenranix.elrozo.android.practice.data.Question;
import com.zenranix.elrozo.android.practice_refactor.adapter.PracticePagerAdapter;
import com.zenranix.elrozo.android.practice_refactor.data.practice.PracticeData;
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeProgressSaver;
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeQuestionListeners;
import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeViewPager;

import java.util.List;

import jiakaokeyi.app.good.R;
import practice.callback.PracticeCallbacks;
import practice.callback.QuestionCheckListener;
import practice.presenter.ToolBarPresenter;
import ui.list.BaseFragment3;

/**
 * The practice screen: the toolbar for the practice mode over a pager with one page per question,
 * opened at the data's last index. Questions the launcher did not pass are loaded for the mode.
 */
public class PracticeFragment extends BaseFragment3 implements QuestionCheckListener {

    private static final String EXTRA_PRACTICE_DATA = "extra_practice_data";

    private PracticeData practiceData;
    private PracticeViewPager viewPager;
    private PracticePagerAdapter adapter;
    private ToolBarPresenter toolBarPresenter;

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
        toolBarPresenter.onBind();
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
        adapter = new PracticePagerAdapter(getChildFragmentManager(), practiceData);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(practiceData.getLastIndex(), false);
        PracticeQuestionListeners.getInstance().addListener(this);
    }

    /**
     * With auto paging on (the theme dialog's switch), a right answer turns to the next question.
     */
    @Override
    public void onQuestionChecked(Question curQuestion, boolean isCorrect) {
        int next = getCurrentIndex() + 1;
        if (!curQuestion.isWrong() && AutoPagingSettings.getInstance().isAutoPagingEnabled()
                && adapter != null && next < adapter.getCount()) {
            viewPager.setCurrentItem(next);
        }
    }

    public int getCurrentIndex() {
        return viewPager == null ? 0 : viewPager.getCurrentItem();
    }

    public void onBack() {
        Activity activity = getActivity();
        if (activity != null) {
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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PracticeQuestionListeners.getInstance().removeListener(this);
        if (adapter != null) {
            adapter.destroy();
        }
    }

    @Override
    public String getStatName() {
        return "做题页";
    }
}
