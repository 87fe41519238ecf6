package app.finish;

import android.database.MatrixCursor;
import android.view.View;
import android.view.ViewGroup;

import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeAnswerPanelView;

import com.zenranix.elrozo.android.practice.data.Question;

/**
 * The practice screen tests' questions (option A right) and their lookup of the answer panel.
 */
final class PracticeScreens {

    private PracticeScreens() {
    }

    static Question question(int id) {
        MatrixCursor row = new MatrixCursor(new String[]{"chapter_id", "option_type", "answer", "question",
                "option_a", "option_b", "option_c", "option_d"});
        // Option A (bit 4) is right.
        row.addRow(new Object[]{101, 1, 1 << 4, "Q" + id, "A", "B", "C", "D"});
        row.moveToFirst();
        Question question = new Question(id);
        Question.fillFromCursor(question, row, false, false);
        return question;
    }

    static PracticeAnswerPanelView findPanel(View view) {
        if (view instanceof PracticeAnswerPanelView) {
            return (PracticeAnswerPanelView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                PracticeAnswerPanelView panel = findPanel(group.getChildAt(i));
                if (panel != null) {
                    return panel;
                }
            }
        }
        return null;
    }
}
