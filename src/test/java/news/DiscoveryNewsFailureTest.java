package news;

import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.fragment;
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.tap;
import static app.start.FromTheStart.text;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.start.FromTheStart;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * From the start, on a phone-sized screen: the 发现 tab's 资讯 list on a failing server shows the
 * lists' error notice, and a tap on it loads the articles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DiscoveryNewsFailureTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void aFailedLoadSaysSoAndATapLoadsAgain() throws Exception {
        app.answer("/api/open/v3/jiakao/home-focus.htm", "{\"success\":false,\"errorCode\":500,\"message\":\"服务繁忙\"}");
        MainActivity main = app.startMainScreen();
        tap(main, "发现");
        View page = fragment(main.getSupportFragmentManager(), NewsFragment.class).getView();

        assertTrue(text(page, "网络异常，点击重试").getHeight() > 0);
        app.answer("/api/open/v3/jiakao/home-focus.htm", success("{\"itemList\":["
                + "{\"title\":\"新规解读\"},{\"title\":\"考试技巧\"}]}"));
        tap(page, "网络异常，点击重试");
        assertNotNull(findText(page, "新规解读"));
        assertNotNull(findText(page, "考试技巧"));
    }
}
