package app.finish;

import static app.finish.PracticeScreens.closeApp;
import static app.finish.PracticeScreens.scrollMainTo;
import static app.finish.PracticeScreens.startApp;
import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.tap;
import static app.start.FromTheStart.text;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.record_rank.view.ExamRankItemView;
import com.zenranix.elrozo.android.record_rank.view.RankHeaderView;

import app.start.FromTheStart;

/**
 * From the start: 成绩排行's 排行榜 lists the server's ranks under the user's own header, each a
 * row of its own; a rank with no distance shows none.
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

    private static String rank(int rank, String nickname, int score, long distance) {
        return "{\"rank\":" + rank + ",\"callalinId\":\"u" + rank + "\",\"nickname\":\"" + nickname + "\",\"score\":" + score
                + ",\"elapsed\":" + (600 + rank * 60) + ",\"gender\":1,\"zanCount\":3,\"distance\":" + distance + "}";
    }
}
