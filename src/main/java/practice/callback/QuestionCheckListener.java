/*
 * Reports a checked question together with whether its answer was correct.
 */
package practice.callback;

import com.zenranix.elrozo.android.practice.data.Question;

public interface QuestionCheckListener {
    void onQuestionChecked(Question curQuestion, boolean isCorrect);
}
