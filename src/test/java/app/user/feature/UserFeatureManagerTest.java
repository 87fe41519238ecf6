package app.user.feature;

import static org.junit.Assert.assertTrue;

import cn.callalin.android.core.utils.PreferenceUtils2;

import com.zenranix.elrozo.android.utils.UserStatusManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The user's features are read by their own loader, which keeps each value to pair it with the
 * next one.
 */
@RunWith(RobolectricTestRunner.class)
public class UserFeatureManagerTest {

    @Test
    public void theFeaturesAreLoadedAndKeptForTheNextLoad() {
        UserStatusManager.setSuperUser(true);
        UserFeatureManager.getInstance();

        assertTrue(PreferenceUtils2.getBoolean("new_questions_first_login",
                UserFeatureManager.SUPER_REAL_USER_FEATURE, false));
    }
}
