/*
 * Singleton registry that holds QuestionCheckListeners through weak references, so a listener can
 * be garbage collected without ever being removed. dispatchQuestion forwards the checked question
 * and the show-right-answer flag to each live listener, pruning cleared references as it goes.
 * Every access synchronizes on the instance.
 */
package com.zenranix.elrozo.android.practice_refactor.manager;

import com.zenranix.elrozo.android.practice.data.Question;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import practice.callback.QuestionCheckListener;

public class PracticeQuestionListeners {
    private static PracticeQuestionListeners INSTANCE = new PracticeQuestionListeners();

    private final Set<WeakReference<QuestionCheckListener>> listeners = new HashSet<>();

    private PracticeQuestionListeners() {
    }

    public static PracticeQuestionListeners getInstance() {
        return INSTANCE;
    }

    /**
     * WeakReference compares by identity, so adding the same listener twice stores two entries and
     * it is notified twice.
     */
    public void addListener(QuestionCheckListener listener) {
        synchronized (this) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * Removes every entry for this listener, compared by identity, and also drops any reference
     * whose listener has already been collected.
     */
    public void removeListener(QuestionCheckListener listener) {
        synchronized (this) {
            Iterator<WeakReference<QuestionCheckListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                WeakReference<QuestionCheckListener> nextRef = iterator.next();
                QuestionCheckListener nextListener = nextRef.get();
                if (nextListener == null || nextListener == listener) {
                    iterator.remove();
                }
            }
        }
    }

    public void dispatchQuestion(Question question, boolean showRightAnswer) {
        synchronized (this) {
            // Iterates a copy so that removing cleared references from the live set mid-loop
            // cannot break the iteration.
            Iterator<WeakReference<QuestionCheckListener>> iterator = new HashSet<>(listeners).iterator();
            while (iterator.hasNext()) {
                WeakReference<QuestionCheckListener> nextRef = iterator.next();
                QuestionCheckListener nextListener = nextRef.get();
                if (nextListener != null) {
                    nextListener.onQuestionChecked(question, showRightAnswer);
                } else {
                    listeners.remove(nextRef);
                }
            }
        }
    }
}
