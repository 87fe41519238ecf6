package news;

import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.settle;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
        tap(main.getWindow().getDecorView(), "发现");
        View page = find(main.getSupportFragmentManager()).getView();

        View notice = findText(page, "网络异常，点击重试");
        assertNotNull(notice);
        assertTrue(notice.getHeight() > 0);
        app.answer("/api/open/v3/jiakao/home-focus.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"itemList\":["
                + "{\"title\":\"新规解读\"},{\"title\":\"考试技巧\"}]}}");
        tap(page, "网络异常，点击重试");
        assertNotNull(findText(page, "新规解读"));
        assertNotNull(findText(page, "考试技巧"));
    }

    private static void tap(View screen, String text) throws InterruptedException {
        View view = findText(screen, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    private static NewsFragment find(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            NewsFragment found = fragment instanceof NewsFragment ? (NewsFragment) fragment
                    : find(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
