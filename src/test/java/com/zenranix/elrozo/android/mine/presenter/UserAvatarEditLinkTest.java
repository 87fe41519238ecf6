package com.zenranix.elrozo.android.mine.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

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

/**
 * The mine page's avatar names the profile editor's route under another host than the one the
 * community registers it under; a signed-in user's tap still opens the editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserAvatarEditLinkTest {

    @Test
    public void aSignedInUsersAvatarOpensTheProfileEditor() {
        Application app = RuntimeEnvironment.getApplication();
        CallalinConfig.setApplication(app);
        SaturnLinkRoutes.init(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AuthUser user = new AuthUser();
        user.setNickname("小明");
        AccountManager.getInstance().saveAuthUser(user);

        UserImageClickListener.INSTANCE.onClick(new View(host));

        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull("the avatar opened nothing", started);
        assertEquals(FragmentContainerActivity.class.getName(), started.getComponent().getClassName());
        AccountManager.getInstance().logout();
    }
}
