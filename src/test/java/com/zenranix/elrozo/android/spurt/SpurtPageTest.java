package com.zenranix.elrozo.android.spurt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.spurt.view.CountdownView;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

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
import org.robolectric.util.ReflectionHelpers;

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

    @Test
    public void anAwardStillLoadingWhenTheScreenTurnsShowsOnTheTurnedPage() throws Exception {
        CountDownLatch answer = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/open/spurt/award-info.htm", exchange -> {
            try {
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] body = "{\"success\":true,\"errorCode\":0,\"data\":{\"title\":\"冲刺有奖\",\"awardName\":\"驾考礼包\",\"needPassCount\":3}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.setProperty("api.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            ActivityController<SpurtActivity> controller = Robolectric.buildActivity(SpurtActivity.class).setup();
            SpurtActivity turned = controller.get();
            controller.recreate();
            // As a device does when it destroys a screen, the windows it left open (its loading
            // dialog) are closed with it.
            ReflectionHelpers.callInstanceMethod(
                    ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance"),
                    "closeAll",
                    ReflectionHelpers.ClassParameter.from(IBinder.class, ReflectionHelpers.getField(turned, "mToken")),
                    ReflectionHelpers.ClassParameter.from(String.class, SpurtActivity.class.getName()),
                    ReflectionHelpers.ClassParameter.from(String.class, "Activity"));
            answer.countDown();
            TextView award = (TextView) controller.get().findViewById(R.id.spurt_exam_award);
            for (int i = 0; i < 100 && !"驾考礼包".equals(award.getText().toString()); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("驾考礼包", award.getText().toString());
            assertEquals("模拟考试已通过 0/3 次", text(controller.get(), R.id.spurt_exam_progress));
        } finally {
            System.clearProperty("api.server");
            server.stop(0);
        }
    }

    private static String text(SpurtActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
