package app.zan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.core.model.ZanUserModel;
import cn.callalin.android.saturn.core.user.fragment.UserCenterFragment;
import cn.callalin.android.saturn.core.view.ZanUserView;
import cn.callalin.android.saturn.sdk.model.ShowUserProfileConfig;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;

/**
 * A tap on a liker's avatar on the like wall opens that liker's page, as a visitor, also when
 * someone else is signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LikerAvatarOpensHisPageTest {

    @Test
    public void aLikersAvatarOpensHisPageNotTheSignedInUsersOwn() {
        Application app = RuntimeEnvironment.getApplication();
        CallalinConfig.setApplication(app);
        AuthUser me = new AuthUser();
        me.setCallalinId("me");
        AccountManager.getInstance().saveAuthUser(me);
        try {
            Activity topic = Robolectric.buildActivity(Activity.class).setup().get();
            ZanUserView wall = new ZanUserView(topic);
            List<UserSimpleJsonData> likers = new ArrayList<>();
            UserSimpleJsonData liker = new UserSimpleJsonData();
            liker.setUserId("u1");
            likers.add(liker);
            new ZanUserPresenter(wall).bind(new ZanUserModel(77L, 5L, "话题详情", 1, likers));

            wall.getZanContainer().getChildAt(0).performClick();

            Intent started = shadowOf(topic).getNextStartedActivity();
            assertEquals(FragmentContainerActivity.class.getName(), started.getComponent().getClassName());
            FragmentContainerActivity page = Robolectric.buildActivity(FragmentContainerActivity.class, started).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment fragment = page.getSupportFragmentManager().getFragments().get(0);
            assertTrue(fragment instanceof UserCenterFragment);
            ShowUserProfileConfig config = ShowUserProfileConfig.fromBundle(fragment.getArguments());
            assertFalse(config.isHostMode());
            assertEquals("u1", config.getUserInfo().getCallalinId());
        } finally {
            AccountManager.getInstance().logout();
        }
    }
}
