package app.finish;

import static app.finish.PracticeScreens.closeApp;
import static app.finish.PracticeScreens.installQuestionBank;
import static app.finish.PracticeScreens.startApp;
import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.findTextContaining;
import static app.start.FromTheStart.tap;
import static app.start.FromTheStart.text;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import java.nio.charset.StandardCharsets;

import app.question.QuestionDbFileManager;
import app.start.FromTheStart;
import cn.callalin.android.synchronization.style.SolraTix;

/**
 * From the start: 专项练习 shows each tag of the bank's answer types with its count and its own
 * 去练习, which practises that tag's questions; a tag with no questions is left out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PracticeSpecificTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        closeApp(app);
    }

    @Test
    public void eachTagsButtonPractisesThatTag() throws Exception {
        installQuestionBank();
        // The bank tags 900101 as 1 and 900202 as 2; tag 3 has no question.
        SQLiteDatabase bank = SQLiteDatabase.openDatabase(QuestionDbFileManager.INSTANCE.getDbFileForStyle(SolraTix.XIAO_CHE).getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        bank.execSQL("insert into t_dictionary values(?, ?)", new Object[]{"strengthen_practice.car.kemu1",
                ("{\"nodes\":[{\"nodes\":[{\"label\":\"文字题\",\"action\":\"tag=1\"},{\"label\":\"图片题\",\"action\":\"tag=2\"},"
                        + "{\"label\":\"动画题\",\"action\":\"tag=3\"}]}]}").getBytes(StandardCharsets.UTF_8)});
        bank.close();
        MainActivity main = startApp(app);
        tap(main, "专项练习");
        Activity specific = app.follow(main);

        View screen = specific.getWindow().getDecorView();
        assertTrue("the section title is a row", ((View) text(screen, "答案类型强化").getParent()).getHeight() < screen.getHeight() / 4);
        assertNull(findText(screen, "动画题"));
        View cell = text(screen, "图片题");
        while (findText(cell, "去练习") == null) {
            cell = (View) cell.getParent();
        }
        assertNotNull(findText(cell, "1题"));
        tap(findText(cell, "去练习"));
        Activity practice = app.follow(specific);
        assertNotNull(findTextContaining(practice.getWindow().getDecorView(), "题900202"));
    }
}
