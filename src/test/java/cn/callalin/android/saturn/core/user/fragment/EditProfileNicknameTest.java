package cn.callalin.android.saturn.core.user.fragment;

import static app.start.FromTheStart.input;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.tap;
import static app.start.FromTheStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.start.FromTheStart;

/**
 * 我的 → the signed-in user's nickname opens edit profile; an empty nickname is refused, a new one
 * is sent and shown on the 我的 page.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileNicknameTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void aNewNicknameIsShownOnTheMinePage() throws Exception {
        app.answer("/api/open/v2/callalin-user/update.htm", form -> success("{\"nickname\":\"" + form.get("nickname") + "\"}"));
        MainActivity main = app.startMainScreen();
        AuthUser user = new AuthUser();
        user.setAuthToken("token-1");
        user.setCallalinId("u9");
        user.setNickname("旧昵称");
        AccountManager.getInstance().saveAuthUser(user);
        settle(500);
        tap(main, "我的");
        settle(1000);
        tap(main, "旧昵称");
        Activity edit = app.follow(main);
        assertEquals("旧昵称", input(edit, 0).getText().toString());

        input(edit, 0).setText(" ");
        tap(edit, "保存");
        settle(300);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(app.asked("/api/open/v2/callalin-user/update.htm"));

        input(edit, 0).setText("新昵称");
        tap(edit, "保存");
        settle(1500);
        assertTrue(edit.isFinishing());
        assertEquals("新昵称", AccountManager.getInstance().getCurrentUser().getNickname());
        assertTrue(texts(main).contains("新昵称"));
        assertFalse(texts(main).contains("旧昵称"));
    }
}
