package ad.util;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import cn.callalin.android.core.config.CallalinConfig;

import navigation.UrlRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A drive link without a title is not handled, and routing it does not crash.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdUrlHandlersTest {

    @Test
    public void driveLinkWithoutTitleIsNotHandled() {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
        Object handlers = AdUrlHandlers.INSTANCE;
        assertFalse(UrlRouter.navigate(RuntimeEnvironment.getApplication(), "http://advert.nav.app.example/ad/drive"));
    }
}
