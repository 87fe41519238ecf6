package saturn.publish.advance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.newly.topic.activity.NewTopicParams;
import cn.callalin.android.saturn.owners.publish.OwnerNewTopicActivity;
import zone.ZoneNavigator;

/**
 * The advanced editor's guide shows on the first visit only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdvanceGuideOnceTest {

    @Test
    public void theGuideShowsOnTheFirstVisitOnly() {
        Application app = RuntimeEnvironment.getApplication();
        CallalinConfig.setApplication(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        OwnerNewTopicActivity editor = openEditor(host);
        PopupWindow guide = shadowOf(app).getLatestPopupWindow();
        assertNotNull(guide);
        assertEquals(app.getString(R.string.advance_guide_tip1),
                ((TextView) guide.getContentView()).getText().toString());
        guide.dismiss();
        editor.onBackPressed();

        openEditor(host);
        assertSame(guide, shadowOf(app).getLatestPopupWindow());
    }

    private static OwnerNewTopicActivity openEditor(Activity host) {
        ZoneNavigator.publishTopic(new NewTopicParams.Builder(111, 0).build());
        Intent started = shadowOf(host).getNextStartedActivity();
        OwnerNewTopicActivity editor = Robolectric.buildActivity(OwnerNewTopicActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return editor;
    }
}
