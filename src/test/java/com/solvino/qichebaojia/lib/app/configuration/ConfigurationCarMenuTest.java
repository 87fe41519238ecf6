package com.solvino.qichebaojia.lib.app.configuration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;
import com.solvino.qichebaojia.lib.app.musicplayer.MusicService;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.callalin.android.core.config.CallalinConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigurationCarMenuTest {

    private static void forgetLastTap() throws Exception {
        Field lastClickTime = OnClickUtils.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        lastClickTime.setLong(null, 0L);
    }

    @Test
    public void theCarConfigurationOpensWithItsMenuClosedAndTheMenuButtonOpensIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CallalinConfig.setApplication(app);
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MusicService.class));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigurationCarActivity.launch(caller, 12345L);
        Intent started = shadowOf(caller).getNextStartedActivity();
        Activity configuration = Robolectric.buildActivity(ConfigurationCarActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();

        View mask = configuration.findViewById(R.id.layout_configuration_car_mask_container);
        View menu = configuration.findViewById(R.id.layout_configuration_car_menu);
        assertEquals(View.GONE, mask.getVisibility());
        assertEquals(View.GONE, menu.getVisibility());

        // the double-tap guard keeps the last tap time in a static field, which outlives the test
        // clock of earlier tests; a device has been up longer than the guard's interval
        forgetLastTap();
        SystemClock.sleep(1000);
        configuration.findViewById(R.id.iv_configuration_car_menu).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.VISIBLE, mask.getVisibility());
    }
}
