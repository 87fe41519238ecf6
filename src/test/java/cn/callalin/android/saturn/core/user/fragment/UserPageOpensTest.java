package cn.callalin.android.saturn.core.user.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.deeplink.SaturnLinkRoutes;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.sdk.model.ShowUserProfileConfig;
import navigation.UrlRouter;

/**
 * The user page link opens the community user page of the given user; offline its API fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserPageOpensTest {

    @Test
    public void theUserLinkOpensTheUserPageOfThatUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CallalinConfig.setApplication(app);
        SaturnLinkRoutes.init(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(UrlRouter.navigate(SaturnLinkRoutes.userDetailUrl + "?userId=u123&tab=3", false));

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(FragmentContainerActivity.class.getName(), started.getComponent().getClassName());
        FragmentContainerActivity page = Robolectric.buildActivity(FragmentContainerActivity.class, started).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Fragment fragment = page.getSupportFragmentManager().getFragments().get(0);
        assertTrue(fragment instanceof UserCenterFragment);
        assertTrue(fragment.isVisible());
        assertTrue(fragment.getView().getHeight() > 0);
        assertFalse(page.isFinishing());
        ShowUserProfileConfig config = ShowUserProfileConfig.fromBundle(fragment.getArguments());
        assertEquals("u123", config.getUserInfo().getCallalinId());
        assertFalse(config.isHostMode());
        // tab 3 of the link is the user's questions
        assertEquals("ask", config.getSelectedTabName());
    }

    @Test
    public void theUserLinkWithoutAUserOpensTheSignedInUsersOwnPage() {
        Application app = RuntimeEnvironment.getApplication();
        CallalinConfig.setApplication(app);
        SaturnLinkRoutes.init(app);
        AuthUser me = new AuthUser();
        me.setCallalinId("me");
        AccountManager.getInstance().saveAuthUser(me);
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();

            assertTrue(UrlRouter.navigate(SaturnLinkRoutes.userDetailUrl, false));

            Intent started = shadowOf(host).getNextStartedActivity();
            FragmentContainerActivity page = Robolectric.buildActivity(FragmentContainerActivity.class, started).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment fragment = page.getSupportFragmentManager().getFragments().get(0);
            ShowUserProfileConfig config = ShowUserProfileConfig.fromBundle(fragment.getArguments());
            assertEquals("me", config.getUserInfo().getCallalinId());
            assertTrue(config.isHostMode());
        } finally {
            AccountManager.getInstance().logout();
        }
    }
}
