package cn.callalin.android.mars.student.refactor.business.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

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
        assertTrue(hasText(root, "口碑驾校"));
        ListView list = find(root, ListView.class);
        assertNotNull(list);
        View header = list.getAdapter().getView(0, null, list);
        assertTrue(header instanceof PraiseSchoolHeaderView);
        assertEquals("发现北京的口碑驾校", ((PraiseSchoolHeaderView) header).getTvTitle().getText().toString());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
