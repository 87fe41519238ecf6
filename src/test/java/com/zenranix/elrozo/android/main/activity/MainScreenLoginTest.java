package com.zenranix.elrozo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.Gender;
import cn.callalin.android.account.data.AuthUser;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import prefs.UserGenderManager;

/**
 * The main screen is open when the user signs in: it takes the new account's profile (its gender
 * is kept for the question pages).
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenLoginTest {

    @Test
    public void signingInReachesTheOpenMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity.launch(app, true);
        Intent start = shadowOf(app).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, start).setup();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        AuthUser user = new AuthUser();
        user.setNickname("小明");
        user.setGender(Gender.Female);
        AccountManager.getInstance().saveAuthUser(user);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Gender.Female, UserGenderManager.getGender());
        main.destroy();
        AccountManager.getInstance().logout();
    }
}
