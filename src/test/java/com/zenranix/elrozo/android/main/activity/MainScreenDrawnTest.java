package com.zenranix.elrozo.android.main.activity;

import static app.start.FromTheStart.success;
import static app.start.FromTheStart.tap;

import app.start.FromTheStart;

import cn.callalin.android.mars.student.SignUpTab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * From the start, on a phone's screen drawn as a device draws it, with the server's schools and
 * topics: each of the main screen's tabs (驾考, 报名, 发现 with 资讯, 精选 and 社区, 买车, 我的) draws
 * without an exception.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class MainScreenDrawnTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void eachTabDraws() throws Exception {
        app.answer("/api/open/v3/evtetec/list.htm", SignUpTab.SCHOOLS)
                .answer("/api/open/jingxuan/list.htm", success("{\"itemList\":[{\"topicId\":9101,\"title\":\"科目二一次过的经验\","
                        + "\"commentCount\":12},{\"topicId\":9102,\"title\":\"夜间灯光口诀\",\"commentCount\":8}],\"hasMore\":false}"));
        MainActivity main = app.startMainScreen();
        app.draw(main);
        for (String tab : new String[]{"报名", "发现", "资讯", "精选", "社区", "买车", "我的"}) {
            tap(main, tab);
            app.draw(main);
        }
    }
}
