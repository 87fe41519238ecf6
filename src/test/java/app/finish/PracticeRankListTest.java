package app.finish;

import static app.finish.PracticeScreens.answerPaper;
import static app.finish.PracticeScreens.closeApp;
import static app.finish.PracticeScreens.installQuestionBank;
import static app.finish.PracticeScreens.scrollMainTo;
import static app.finish.PracticeScreens.startApp;
import static app.start.FromTheStart.assertApart;
import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.findTextContaining;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.tap;
import static app.start.FromTheStart.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.callalin.android.mars.student.SignUpTab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.zenranix.elrozo.android.exam.activity.ExamResult;
import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.practice_refactor.activity.PracticeActivity;
import com.zenranix.elrozo.android.record_rank.view.ExamRankItemView;
import com.zenranix.elrozo.android.record_rank.view.RankHeaderView;

import app.start.FromTheStart;
import jiakaokeyi.app.good.R;

/**
 * From the start: 成绩排行's 排行榜 lists the server's ranks under the user's own header, each a
 * row of its own; a rank with no distance shows none. A row's PK opens the PK page, whose exam's
 * 交卷 asks before it hands in and whose result sets both scores side by side.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PracticeRankListTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        closeApp(app);
    }

    @Test
    public void theRanksShowOneRowEach() throws Exception {
        app.answer("/api/open/v2/rank/list.htm", success("{\"areaScope\":\"nearby\",\"rankList\":[" + rank(1, "小王", 100, 700)
                + "," + rank(2, "小李", 98, 1400) + "," + rank(3, "小赵", 96, -1) + "]}"));
        MainActivity main = startApp(app);
        tap(scrollMainTo(main, "成绩排行"));
        Activity ranks = app.follow(main);
        tap(ranks, "排行榜");

        View screen = ranks.getWindow().getDecorView();
        int height = screen.getHeight();
        View header = FromTheStart.find(screen, RankHeaderView.class);
        assertTrue("the header takes " + header.getHeight() + " of " + height, header.getHeight() < height / 2);
        for (String name : new String[]{"小王", "小李", "小赵"}) {
            View row = text(screen, name);
            while (!(row instanceof ExamRankItemView)) {
                row = (View) row.getParent();
            }
            assertTrue(name + "'s row takes " + row.getHeight(), row.getHeight() > 0 && row.getHeight() < height / 5);
        }
        assertNotNull(findText(screen, "1.4km"));
        assertNull(findText(screen, "<200m"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void aPkAsksBeforeHandingInAndShowsBothScores() throws Exception {
        installQuestionBank();
        app.answer("/api/open/v2/rank/list.htm", success("{\"areaScope\":\"nearby\",\"rankList\":[" + rank(1, "小王", 98, 700)
                + "," + rank(2, "小李", 96, 1400) + "]}"));
        MainActivity main = startApp(app);
        SignUpTab.signIn("小明", "13900000000");
        tap(scrollMainTo(main, "成绩排行"));
        Activity ranks = app.follow(main);
        tap(ranks, "排行榜");
        View row = text(ranks, "小王");
        while (!(row instanceof ExamRankItemView)) {
            row = (View) row.getParent();
        }
        tap(row.findViewById(R.id.btn_pk));
        Activity pk = app.follow(ranks);
        app.draw(pk);
        assertApart(pk.findViewById(R.id.pk_head_left), pk.findViewById(R.id.pk_head_right), text(pk, "小明"), text(pk, "小王"));
        assertEquals(SignUpTab.bounds(text(pk, "第1名")).centerY(), SignUpTab.bounds(text(pk, "98分")).centerY());

        tap(pk.findViewById(R.id.pk_start_button));
        PracticeActivity exam = (PracticeActivity) app.follow(pk);
        answerPaper(exam, 0, 0);
        exam.findViewById(R.id.practice_answer_card_super_btn).performClick();
        settle(500);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(FromTheStart.texts(dialog).toString(), findTextContaining(dialog, "确定交卷吗"));
        tap(dialog.findViewById(R.id.confirm));
        Activity result = app.follow(exam);
        assertEquals(ExamResult.class, result.getClass());
        app.draw(result);
        assertApart(text(result, "20"), result.findViewById(R.id.pk_exam_result_my_score_image),
                result.findViewById(R.id.pk_exam_result_others_score_image), text(result, "98"));
    }

    @Test
    public void theRanksShowOnceAfterTheScreenIsRebuilt() throws Exception {
        app.answer("/api/open/v2/rank/list.htm", success("{\"areaScope\":\"nearby\",\"rankList\":[" + rank(1, "小王", 100, 700) + "]}"));
        MainActivity main = startApp(app);
        tap(scrollMainTo(main, "成绩排行"));
        Activity ranks = app.follow(main);
        tap(ranks, "排行榜");
        FragmentActivity rebuilt = (FragmentActivity) app.controller(ranks).recreate().get();
        settle(1500);
        int shown = 0;
        for (Fragment each : rebuilt.getSupportFragmentManager().getFragments()) {
            if (each.getId() == R.id.fragment_content && !each.isHidden()) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    private static String rank(int rank, String nickname, int score, long distance) {
        return "{\"rank\":" + rank + ",\"callalinId\":\"u" + rank + "\",\"nickname\":\"" + nickname + "\",\"score\":" + score
                + ",\"elapsed\":" + (600 + rank * 60) + ",\"gender\":1,\"zanCount\":3,\"distance\":" + distance + "}";
    }
}
