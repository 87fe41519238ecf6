package com.zenranix.elrozo.android.utils;

import cn.callalin.android.core.config.CallalinConfig;

import com.zenranix.elrozo.android.exam.data.QuestionCounter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.question.PracticeDatabase;

/**
 * Right and error counts per question id for the current car and kemu style, kept in memory.
 */
public class CacheUtils {
    private static Map<String, QuestionCounter> answerCache = new HashMap<>();
    private static boolean valid;

    private CacheUtils() {
    }

    public static void init() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
    }

    private static synchronized void load() {
        answerCache = PracticeDatabase.loadQuestionCounts();
        valid = true;
    }

    public static synchronized void clearAll() {
        answerCache = new HashMap<>();
        valid = false;
    }

    public static synchronized void invalidate() {
        valid = false;
    }

    /**
     * Counts one more error for each id in wrongIds and one more right answer for each in rightIds.
     */
    public static synchronized void updateAnswerCache(List<Integer> wrongIds, List<Integer> rightIds) {
        if (!valid) {
            load();
            return;
        }
        for (Integer id : wrongIds) {
            counter(id).setErrorCount(counter(id).getErrorCount() + 1);
        }
        for (Integer id : rightIds) {
            counter(id).setRightCount(counter(id).getRightCount() + 1);
        }
    }

    private static QuestionCounter counter(Integer id) {
        QuestionCounter counter = answerCache.get(String.valueOf(id));
        if (counter == null) {
            counter = new QuestionCounter();
            answerCache.put(String.valueOf(id), counter);
        }
        return counter;
    }
}
