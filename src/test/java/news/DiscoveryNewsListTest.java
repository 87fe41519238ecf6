package news;

import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.tap;
import static org.junit.Assert.assertNotNull;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.start.FromTheStart;

/**
 * From the start, the main screen's 发现 tab opens on 资讯, the news list, with the server's articles.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryNewsListTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void theNewsTabListsTheServersArticles() throws Exception {
        app.answer("/api/open/v3/jiakao/home-focus.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"itemList\":["
                + "{\"title\":\"新规解读\"},{\"title\":\"考试技巧\"}]}}");
        MainActivity main = app.startMainScreen();
        tap(main, "发现");
        settle();

        assertNotNull(findText(main.getWindow().getDecorView(), "新规解读"));
        assertNotNull(findText(main.getWindow().getDecorView(), "考试技巧"));
    }
}
