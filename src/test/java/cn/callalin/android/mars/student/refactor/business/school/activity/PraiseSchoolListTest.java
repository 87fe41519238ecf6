package cn.callalin.android.mars.student.refactor.business.school.activity;

import static app.start.FromTheStart.find;
import static app.start.FromTheStart.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.refactor.business.school.view.PraiseSchoolHeaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Opens the praised-schools list of a city as the app does, through PraiseSchoolActivity's
 * launcher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PraiseSchoolListTest {

    @Test
    public void schoolListOpensForTheGivenCity() {
        Application app = RuntimeEnvironment.getApplication();
        CallalinConfig.setApplication(app);
        PraiseSchoolActivity.launch(app, "110000", "北京市");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);

        PraiseSchoolActivity activity = Robolectric.buildActivity(PraiseSchoolActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        assertNotNull(findText(root, "口碑驾校"));
        ListView list = find(root, ListView.class);
        assertNotNull(list);
        View header = list.getAdapter().getView(0, null, list);
        assertTrue(header instanceof PraiseSchoolHeaderView);
        assertEquals("发现北京的口碑驾校", ((PraiseSchoolHeaderView) header).getTvTitle().getText().toString());
    }
}
