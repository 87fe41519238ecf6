package cn.callalin.android.saturn.core.user.fragment;

import static cn.callalin.android.saturn.CommunityScreens.idle;
import static cn.callalin.android.saturn.CommunityScreens.input;
import static cn.callalin.android.saturn.CommunityScreens.tap;
import static cn.callalin.android.saturn.CommunityScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.saturn.CommunityScreens;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * 我的 → the signed-in user's nickname opens edit profile; an empty nickname is refused, a new one
 * is sent and shown on the 我的 page.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileNicknameTest {

    private CommunityScreens screens;

    @After
    public void close() {
        screens.close();
        AccountManager.getInstance().logout();
    }

    @Test
    public void aNewNicknameIsShownOnTheMinePage() throws Exception {
        screens = new CommunityScreens().answer("/api/open/v2/callalin-user/update.htm", form -> "{\"nickname\":\"" + form.get("nickname") + "\"}");
        MainActivity main = screens.startMain();
        AuthUser user = new AuthUser();
        user.setAuthToken("token-1");
        user.setCallalinId("u9");
        user.setNickname("旧昵称");
        AccountManager.getInstance().saveAuthUser(user);
        idle(500);
        tap(main, "我的");
        idle(1000);
        tap(main, "旧昵称");
        Activity edit = screens.follow(main);
        assertEquals("旧昵称", input(edit, 0).getText().toString());

        input(edit, 0).setText(" ");
        tap(edit, "保存");
        idle(300);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertTrue(screens.requests.isEmpty());

        input(edit, 0).setText("新昵称");
        tap(edit, "保存");
        idle(1500);
        assertTrue(edit.isFinishing());
        assertEquals("新昵称", AccountManager.getInstance().getCurrentUser().getNickname());
        assertTrue(texts(main).contains("新昵称"));
        assertFalse(texts(main).contains("旧昵称"));
    }
}
