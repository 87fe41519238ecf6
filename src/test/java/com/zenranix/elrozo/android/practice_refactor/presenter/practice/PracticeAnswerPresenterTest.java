package com.zenranix.elrozo.android.practice_refactor.presenter.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.MatrixCursor;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.zenranix.elrozo.android.practice.data.Question;
import com.zenranix.elrozo.android.practice_refactor.data.practice.page.PracticeAnswerModel;
import com.zenranix.elrozo.android.practice_refactor.data.practice.page.PracticePageDynamicData;
import com.zenranix.elrozo.android.practice_refactor.data.practice.page.PracticePageStaticData;
import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeAnswerPanelView;

import app.question.PracticeDatabase;
import cn.callalin.android.synchronization.style.KemuStyle;
import prefs.KemuStyleManager;

/**
 * One single-choice question answered on its practice panel: tapping a wrong option finishes the
 * question as wrong and puts it on the error list.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeAnswerPresenterTest {

    @Test
    public void aWrongAnswerInKemu4LeavesTheKemu1RecordRight() {
        KemuStyle kemuStyle = KemuStyleManager.getInstance().getKemuStyle();
        try {
            KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_1);
            answer(800002, 1);
            int kemu1Errors = PracticeDatabase.countErrors(KemuStyle.KEMU_1);
            KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_4);
            answer(800002, 1);
            answer(800002, 0);

            assertTrue(PracticeDatabase.isErrorQuestion(800002));
            assertEquals(kemu1Errors, PracticeDatabase.countErrors(KemuStyle.KEMU_1));
        } finally {
            KemuStyleManager.getInstance().setKemuStyle(kemuStyle);
        }
    }

    /**
     * Shows the question on a new panel and taps the option at the given index; B is right.
     */
    private static void answer(int questionId, int option) {
        MatrixCursor row = new MatrixCursor(new String[]{"chapter_id", "option_type", "answer", "question",
                "option_a", "option_b", "option_c", "option_d"});
        row.addRow(new Object[]{101, 1, 1 << 5, "Q", "A", "B", "C", "D"});
        row.moveToFirst();
        Question question = new Question(questionId);
        Question.fillFromCursor(question, row, false, false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PracticeAnswerPanelView panel = PracticeAnswerPanelView.inflateWithParent(new FrameLayout(activity));
        new PracticeAnswerPresenter(panel, new PracticePageStaticData(false, false, 1, false))
                .bindModel(new PracticeAnswerModel(new PracticePageDynamicData().setItemType(0).setQuestion(question)), null);
        panel.getOptionList().get(option).performClick();
    }

    @Test
    public void tappingAWrongOptionSavesTheQuestionAsAnError() {
        MatrixCursor row = new MatrixCursor(new String[]{"chapter_id", "option_type", "answer", "question",
                "option_a", "option_b", "option_c", "option_d"});
        // Option B (bit 5) is right.
        row.addRow(new Object[]{101, 1, 1 << 5, "Q", "A", "B", "C", "D"});
        row.moveToFirst();
        Question question = new Question(800001);
        Question.fillFromCursor(question, row, false, false);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PracticeAnswerPanelView panel = PracticeAnswerPanelView.inflateWithParent(new FrameLayout(activity));
        PracticeAnswerPresenter presenter = new PracticeAnswerPresenter(panel,
                new PracticePageStaticData(false, false, 1, false));
        presenter.bindModel(new PracticeAnswerModel(new PracticePageDynamicData().setItemType(0).setQuestion(question)), null);

        // The user taps option A.
        panel.getOptionList().get(0).performClick();

        assertTrue(question.isFinished());
        assertTrue(question.isWrong());
        assertTrue(PracticeDatabase.isErrorQuestion(800001));
    }
}
