package cn.callalin.android.saturn.learn.choice;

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
 * From the start, on a phone-sized screen: 发现 -> 精选 on a failing server says so over the page, and
 * a tap on the notice loads the list again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ChoiceLoadFailureTest {

    private static final String FAILED = "{\"success\":false,\"errorCode\":500,\"message\":\"服务繁忙\"}";

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void aFailedLoadSaysSoAndATapLoadsAgain() throws Exception {
        app.answer("/api/open/jingxuan/list.htm", FAILED);
        MainActivity main = app.startMainScreen();
        tap(main, "发现");
        tap(main, "精选");
        View page = fragment(main.getSupportFragmentManager(), ChoiceFragment.class).getView();

        assertTrue(text(page, "网络异常，点击重试").getHeight() > 0);
        app.answer("/api/open/jingxuan/list.htm", success("{\"itemList\":["
                + "{\"topicId\":9101,\"title\":\"科目二一次过的经验\",\"commentCount\":12}],\"hasMore\":false}"));
        tap(page, "网络异常，点击重试");
        assertNotNull(findText(page, "科目二一次过的经验"));
    }
}
