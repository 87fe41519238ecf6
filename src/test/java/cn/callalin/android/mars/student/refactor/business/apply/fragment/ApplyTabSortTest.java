package cn.callalin.android.mars.student.refactor.business.apply.fragment;

import static app.start.FromTheStart.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.callalin.android.mars.student.refactor.business.apply.ApplyDataManager;
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyFilterView;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import java.util.concurrent.TimeUnit;

import navigation.UrlRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Opens the main screen on its sign-up tab through the app's own route, then taps the distance
 * sort of the school list's filter bar: the list's shared selection must switch to nearest first.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyTabSortTest {

    @Test
    public void distanceTabSortsTheSchoolListByDistance() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(UrlRouter.navigate(app, "http://elrozo.nav.callalin.cn/main-evtetec"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        try {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

            ApplyFilterView filter = find(controller.get().getWindow().getDecorView(), ApplyFilterView.class);
            assertNotNull("the sign-up tab shows no filter bar", filter);
            filter.getOptionDistance().performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(SelectModel.Favor.NEAR, ApplyDataManager.INSTANCE.getSelectModel().getFavor());
        } finally {
            // The main screen keeps app-wide launch state until it is destroyed.
            controller.pause().stop().destroy();
        }
    }
}
