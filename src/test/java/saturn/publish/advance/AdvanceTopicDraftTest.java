package saturn.publish.advance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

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
 * An advanced topic (type 111) opens the advanced editor; what is typed is kept as a draft on
 * leaving and is back when the editor opens again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdvanceTopicDraftTest {

    @Test
    public void theAdvancedEditorKeepsWhatWasTypedForNextTime() {
        Application app = RuntimeEnvironment.getApplication();
        CallalinConfig.setApplication(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        OwnerNewTopicActivity editor = openEditor(host);
        ((TextView) editor.findViewById(R.id.edt_title)).setText("周末自驾去海边");
        ((TextView) editor.findViewById(R.id.text)).setText("路上风景很好，推荐大家去看看。");
        editor.onBackPressed();

        OwnerNewTopicActivity again = openEditor(host);
        assertEquals("周末自驾去海边", ((TextView) again.findViewById(R.id.edt_title)).getText().toString());
        assertEquals("路上风景很好，推荐大家去看看。", ((TextView) again.findViewById(R.id.text)).getText().toString());
    }

    private static OwnerNewTopicActivity openEditor(Activity host) {
        ZoneNavigator.publishTopic(new NewTopicParams.Builder(111, 0).build());
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(OwnerNewTopicActivity.class.getName(), started.getComponent().getClassName());
        OwnerNewTopicActivity editor = Robolectric.buildActivity(OwnerNewTopicActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        Fragment fragment = editor.getSupportFragmentManager().getFragments().get(0);
        assertTrue(fragment instanceof AdvanceTopicFragment);
        assertTrue(fragment.isVisible());
        return editor;
    }
}
