package com.zenranix.elrozo.android.third.zalvinix.force_login_dialog;

import static app.start.FromTheStart.fragment;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.success;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import app.start.FromTheStart;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.main.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * From the start, with the server asking for a forced login, the main screen shows the login
 * dialog with the server's title and subtitle.
 */
@RunWith(RobolectricTestRunner.class)
public class ZalvinixForceLoginDialogTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void theLoginDialogKeepsItsTextsWhenTheMainScreenIsRecreated() throws Exception {
        app.answer("/api/open/user/check.htm", success("{\"type\":1,\"title\":\"请先登录\",\"subTitle\":\"登录后查看底价\"}"));
        MainActivity main = app.startMainScreen();
        assertNotNull(fragment(main.getSupportFragmentManager(), ZalvinixForceLoginDialog.class));

        // The recreated main screen asks again; this time the server wants no login, so the
        // dialog shown is the one the screen restored.
        app.answer("/api/open/user/check.htm", success("{\"type\":0}"));
        ActivityController<?> controller = app.controller(main);
        controller.recreate();
        settle();
        MainActivity recreated = (MainActivity) controller.get();
        View view = fragment(recreated.getSupportFragmentManager(), ZalvinixForceLoginDialog.class).getView();
        assertEquals("请先登录", ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals("登录后查看底价", ((TextView) view.findViewById(R.id.content)).getText().toString());
    }
}
