package app.finish;

import static app.finish.PracticeScreens.answerPaper;
import static app.finish.PracticeScreens.closeApp;
import static app.finish.PracticeScreens.examRecords;
import static app.finish.PracticeScreens.installQuestionBank;
import static app.finish.PracticeScreens.openMockExam;
import static app.finish.PracticeScreens.previewedCard;
import static app.finish.PracticeScreens.startApp;
import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.fragment;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.zenranix.elrozo.android.dialog.SharePreviewDialogFragment;
import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.practice_refactor.activity.PracticeActivity;

import app.question.PracticeDatabase;
import cn.callalin.android.synchronization.style.KemuStyle;
import prefs.KemuStyleManager;
import dialog.result.ExamResultDialog;
import jiakaokeyi.app.good.R;

import app.start.FromTheStart;

/**
 * From the start: a mock exam (one of its five questions answered wrong) is listed with its score
 * under 成绩排行's 考试记录; 分享成绩 previews the records' card, its texts apart, the avatar on top;
 * 编辑 → 全选 → 删除 asks to clear them all, its message over its two buttons; 全部清空 empties the
 * list, and the bar's button reads 编辑 again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class PracticeExamRecordTest {

    private final FromTheStart app = new FromTheStart();

    @Test
    public void aMockExamIsListedInTheExamRecords() throws Exception {
        installQuestionBank();
        MainActivity main = startApp(app);
        ActivityController<PracticeActivity> exam = openMockExam(app, main);
        for (int i = 0; i < 5; i++) {
            answerPaper(exam.get(), i, i == 0 ? 1 : 0);
        }
        for (Fragment fragment : exam.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExamResultDialog) {
                ((DialogFragment) fragment).getDialog().findViewById(R.id.ok_btn).performClick();
            }
        }
        settle(1000);
        exam.pause().stop().destroy();

        try {
            ListView list = examRecords(app, main);
            // The list's first row is its header; the exam's row follows with its score.
            assertEquals(2, list.getCount());
            View row = list.getChildAt(1);
            assertTrue(row.getHeight() > 0);
            assertNotNull(findText(row, String.valueOf(PracticeDatabase.loadExamRecords().get(0).getResult())));

            // 分享成绩 previews the records' card: a record's title stands at the row's right end.
            FragmentActivity records = (FragmentActivity) list.getContext();
            tap(records, "分享成绩");
            settle(2000);
            Bitmap card = previewedCard(fragment(records.getSupportFragmentManager(), SharePreviewDialogFragment.class));
            boolean right = false;
            for (int y = 0; y < card.getHeight(); y++) {
                right |= card.getPixel(card.getWidth() * 9 / 10, y) != card.getPixel(card.getWidth() - 1, 0);
            }
            assertTrue("nothing at the card's right end", right);
            // The card reads top to bottom: the avatar (the default head's colour) stands over the rows.
            boolean avatarOnTop = false;
            for (int y = 0; y < card.getHeight() / 4; y++) {
                for (int x = 0; x < card.getWidth() / 3; x++) {
                    avatarOnTop |= card.getPixel(x, y) == 0xFF541B3C;
                }
            }
            assertTrue("the avatar is not on top", avatarOnTop);

            // 编辑 → 全选 → 删除 asks through RabbitDialog: its message, then 取消 and 全部清空 side by side.
            tap(records, "编辑");
            settle(300);
            View bar = records.findViewById(R.id.bottom_ll);
            bar.findViewById(R.id.choose_cb).performClick();
            tap(bar, "删除");
            settle(300);
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertEquals(Arrays.asList("您确定要清空所有考试记录吗？", "取消", "全部清空"), FromTheStart.texts(dialog));
            View message = findText(dialog, "您确定要清空所有考试记录吗？");
            View cancel = findText(dialog, "取消");
            View clear = findText(dialog, "全部清空");
            assertTrue("the buttons stand above the message", top(cancel) >= top(message) + message.getHeight());
            assertEquals(top(cancel), top(clear));
            assertTrue(left(clear) >= left(cancel) + cancel.getWidth());

            // 全部清空 empties the list and the bar's 取消 reads 编辑 again.
            tap(clear);
            assertEquals(1, list.getCount());
            assertEquals("编辑", ((TextView) records.findViewById(R.id.btn_right)).getText().toString());
        } finally {
            closeApp(app);
        }
    }

    /**
     * From the start: of two exam records, deleting the one with the best score leaves the other's
     * score as the best shown over the list.
     */
    @Test
    public void deletingTheBestRecordShowsTheNextBestScore() throws Exception {
        installQuestionBank();
        MainActivity main = startApp(app);
        KemuStyle kemu = KemuStyleManager.getInstance().getSafeKemuStyle();
        long now = System.currentTimeMillis();
        PracticeDatabase.insertExamRecord(null, now - 60000, now - 30000, "", "", "", "", "", 90, kemu, null);
        PracticeDatabase.insertExamRecord(null, now - 20000, now, "", "", "", "", "", 60, kemu, null);
        try {
            ListView list = examRecords(app, main);
            FragmentActivity records = (FragmentActivity) list.getContext();
            tap(records, "编辑");
            settle(300);
            for (int i = 1; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if ("90".equals(((TextView) row.findViewById(R.id.record_score)).getText().toString())) {
                    row.findViewById(R.id.choose_del).performClick();
                }
            }
            tap(records.findViewById(R.id.bottom_ll), "删除");
            settle(1000);
            assertEquals("您的历史最高成绩60分",
                    ((TextView) records.findViewById(R.id.tv_best_score)).getText().toString());
        } finally {
            closeApp(app);
        }
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[0];
    }
}
