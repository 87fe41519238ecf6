package com.zenranix.elrozo.android.skill;

import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.settle;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.start.FromTheStart;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.skill.activity.TrafficSignsAndSkillActivity;

import jiakaokeyi.app.good.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the start, the main screen's 图标技巧 opens the traffic-sign page, which lists the server's
 * groups; an unsuccessful answer shows the page's own empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficSignGroupsTest {

    private static final String GROUPS = "/api/open/traffic-icon/group-list.htm";

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void theServersGroupsAreListed() throws Exception {
        app.answer(GROUPS, "{\"success\":true,\"errorCode\":0,\"data\":["
                + "{\"id\":1,\"name\":\"警告标志\",\"count\":40},{\"id\":2,\"name\":\"禁令标志\",\"count\":30}]}");
        View page = openTrafficSigns();

        assertNotNull(findText(page, "警告标志"));
        assertNotNull(findText(page, "禁令标志"));
        assertNull(findText(page, "暂无数据"));
    }

    @Test
    public void anUnsuccessfulAnswerShowsTheEmptyView() throws Exception {
        app.answer(GROUPS, "{\"success\":false,\"errorCode\":400,\"message\":\"busy\"}");
        View page = openTrafficSigns();

        assertNotNull(findText(page, "暂无数据"));
    }

    private View openTrafficSigns() throws Exception {
        MainActivity main = app.startMainScreen();
        View list = main.findViewById(R.id.recycler_view);
        View label = null;
        for (int i = 0; i < 10 && (label = findText(main.getWindow().getDecorView(), "图标技巧")) == null; i++) {
            list.scrollBy(0, 200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((View) label.getParent()).findViewById(R.id.practice_panel_2).performClick();
        TrafficSignsAndSkillActivity signs = app.open(TrafficSignsAndSkillActivity.class, shadowOf(main).getNextStartedActivity());
        settle();
        return signs.getWindow().getDecorView();
    }
}
