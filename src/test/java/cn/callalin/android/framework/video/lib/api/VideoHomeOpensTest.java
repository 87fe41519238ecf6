package cn.callalin.android.framework.video.lib.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.framework.video.lib.R;
import cn.callalin.android.framework.video.lib.home.VideoHomeActivity;
import cn.callalin.android.framework.video.lib.home.VideoHomeFragment;
import cn.callalin.android.framework.video.lib.utils.VideoUrlRouter;
import navigation.UrlRouter;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoHomeOpensTest {

    @Before
    public void setUp() {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theHomeUrlOpensTheVideoHomeWithItsList() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoInitializer.initForeground();
        assertTrue(UrlRouter.navigate(VideoUrlRouter.HOME_URL + "?source=test"));

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoHomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("test", started.getStringExtra("source"));

        VideoHomeActivity home = Robolectric.buildActivity(VideoHomeActivity.class, started).setup().get();
        Fragment fragment = home.getSupportFragmentManager().findFragmentById(R.id.layout_frag_container);
        assertTrue(fragment instanceof VideoHomeFragment);
        assertTrue(fragment.isVisible());
        assertNotNull(home.findViewById(R.id.rv_video_list));
    }
}
