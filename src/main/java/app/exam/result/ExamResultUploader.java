/*
 * Reports a "first finished exam" summary to CoachStudentApi, for subject-four only.
 * uploadExamResult returns at once for other subject styles; otherwise it does the work on
 * CallalinConfig.execute. Nothing is sent when the question list is missing or empty, or when
 * ElrozoUtils.readFlagOnce returns false for a key built from the subject style. The counts come
 * from info, except the right count, which countRightAnswers derives from the questions.
 */
package app.exam.result;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.exam.data.ExamFinishInfo;
import com.zenranix.elrozo.android.exam.data.ExamResultBaseInfo;
import com.zenranix.elrozo.android.practice.data.Question;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import api.exam.CoachStudentApi;
import prefs.KemuStyleManager;

public class ExamResultUploader {
    /**
     * Private so the class is used only through its static methods.
     */
    private ExamResultUploader() {
    }

    public static void uploadExamResult(final ExamResultBaseInfo info) {
        KemuStyle kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();
        if (kemuStyle == KemuStyle.KEMU_4) {
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    if (info.getQuestionDataList() == null || CollectionUtils.isEmpty(info.getQuestionDataList().getQuestionList())) {
                        return;
                    }
                    // The style is read again on the worker thread to build the flag key for the
                    // current subject.
                    String key = "first_exam" + KemuStyleManager.getInstance().getSafeKemuStyle().getKemuStyle();
                    if (ElrozoUtils.readFlagOnce(key, true)) {
                        ExamFinishInfo finishInfo = new ExamFinishInfo();
                        finishInfo.setRightCount(countRightAnswers(info))
                                .setScore(info.getExamScore())
                                .setUsedSecond(info.getUsedSecond())
                                .setQuestionCount(info.getQuestionDataList().getQuestionList().size())
                                .setErrorCount(info.getErrorCount());
                        new CoachStudentApi()
                                .submitFirstFinish(finishInfo);
                    }
                }
            });
        }
    }

    /**
     * Counts only finished questions that are not wrong; unanswered ones count as neither right
     * nor wrong. Example: 50 questions with 45 finished and 3 of those wrong give 42.
     */
    private static int countRightAnswers(ExamResultBaseInfo info) {
        int rightCount = 0;
        for (Question question : info.getQuestionDataList().getQuestionList()) {
            if (question.isFinished() && !question.isWrong()) {
                rightCount++;
            }
        }
        return rightCount;
    }
}
