package com.zenranix.elrozo.android.spurt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.spurt.view.CountdownView;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.callalin.android.core.config.CallalinConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpurtPageTest {

    private TimeZone zone;

    @Before
    public void setUp() {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private SpurtActivity openAndLetTheApiFail() throws InterruptedException {
        SpurtActivity activity = Robolectric.buildActivity(SpurtActivity.class).setup().get();
        TextView award = (TextView) activity.findViewById(R.id.spurt_exam_award);
        for (int i = 0; i < 300 && !"活动信息加载失败".equals(award.getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void opensOfflineWithTheDatePromptAndTheFailedAwardNotice() throws Exception {
        SpurtActivity activity = openAndLetTheApiFail();
        assertEquals("活动信息加载失败", text(activity, R.id.spurt_exam_award));
        assertEquals("考前冲刺", text(activity, R.id.spurt_exam_title));
        assertEquals("去模拟考试", text(activity, R.id.spurt_exam_button));
        assertEquals("设置考试日期，开始考前冲刺", text(activity, R.id.days_exam));
        assertEquals("设置考试日期", text(activity, R.id.btn_set_data));
        assertEquals("模拟考试已通过 0 次", text(activity, R.id.pass_exam_times));
        assertEquals(View.GONE, activity.findViewById(R.id.countdown_view_content).getVisibility());
    }

    @Test
    public void aDatePickedOnTheButtonShowsTheDaysLeft() throws Exception {
        SpurtActivity activity = openAndLetTheApiFail();
        activity.findViewById(R.id.btn_set_data).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 12);
        ((DatePicker) dialog.findViewById(R.id.date_picker))
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.findViewById(R.id.dialog_btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.countdown_view_content).getVisibility());
        assertEquals("距离考试还有(天)", text(activity, R.id.days_exam));
        assertEquals("修改考试日期", text(activity, R.id.btn_set_data));
        CountdownView countdown = (CountdownView) activity.findViewById(R.id.countdown_view);
        assertEquals(2, countdown.getChildCount());
        assertEquals("1", ((TextView) countdown.getChildAt(0)).getText().toString());
        assertEquals("2", ((TextView) countdown.getChildAt(1)).getText().toString());
    }

    @Test
    public void turningTheScreenShowsOnePageNotTwoOnTopOfEachOther() {
        ActivityController<SpurtActivity> controller = Robolectric.buildActivity(SpurtActivity.class).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.fragment_content)).getChildCount());
    }

    private static String text(SpurtActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
