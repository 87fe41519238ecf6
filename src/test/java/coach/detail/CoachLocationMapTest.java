package coach.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import bootstrap.RouteRegistry;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel;
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailLocationView;
import cn.callalin.android.mars.uicore.activity.BaiduMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The coach detail page's location row opens the map route registered by RouteRegistry, which
 * shows the training field on the map screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoachLocationMapTest {

    @Test
    public void locationRowOpensTheMap() {
        Application app = RuntimeEnvironment.getApplication();
        CallalinConfig.setApplication(app);
        RouteRegistry.init();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        CoachDetailLocationView view = CoachDetailLocationView.inflate(host);
        CoachDetailModel model = new CoachDetailModel();
        model.setAddress("海淀区学院路");
        model.setLongitude(116.35);
        model.setLatitude(39.99);
        new CoachLocationPresenter(view).bind(model);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull("the location row opened nothing", next);
        assertEquals(new ComponentName(host, BaiduMapActivity.class), next.getComponent());
    }
}
