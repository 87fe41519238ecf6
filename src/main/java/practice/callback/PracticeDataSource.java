package practice.callback;

import answercard.AnswerCardPresenter;

import com.zenranix.elrozo.android.practice.data.Question;

import java.util.List;

public interface PracticeDataSource {
    /**
     * Record backing the answer card.
     */
    AnswerCardPresenter getPracticeRecord();

    List<Question> getQuestionList();

    void clearAnswers();

    int getCurrentIndex();

    void resetProgress();

    //记录当前答题卡的已用时间
    long getElapsedTime();

    /**
     * Receives the index of the newly selected page.
     */
    void onPageSelected(int position);

    /**
     * Turns to the question at this index.
     */
    void selectPage(int position);

    /**
     * Seconds the exam has taken so far.
     */
    int getUsedSeconds();
}
