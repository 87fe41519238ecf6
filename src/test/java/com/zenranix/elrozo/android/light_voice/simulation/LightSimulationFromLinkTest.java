package com.zenranix.elrozo.android.light_voice.simulation;

import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.success;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jiakaokeyi.app.good.R;
import navigation.UrlRouter;

import app.start.FromTheStart;

/**
 * Light simulation opened by its link: the car type is picked, the server's panel package is
 * downloaded, the guide is gone through, and in practice each spoken situation is shown in turn;
 * five seconds after it is spoken the lamps set are judged right or wrong. The 爱丽舍's guide leads
 * through its lever's swipes and its buttons' taps, each control apart, to 开始练习.
 */
@RunWith(RobolectricTestRunner.class)
public class LightSimulationFromLinkTest {

    private static final String[] IMAGES = {"bg_default", "frame", "meter", "switch", "warn_off", "warn_on",
            "button_close", "button_default", "button_wide", "handle", "meter_left", "meter_right"};
    private static final String[] AILISHE_IMAGES = {"bg_close", "bg_close_f", "bg_far", "bg_far_f", "bg_fog", "bg_wide",
            "meter_Bfog", "meter_Ffog", "meter_close", "meter_far", "meter_wide", "slide_close__Bfog", "slide_close__Ffog",
            "slide_default_Bfog", "slide_default_Ffog", "slide_default_default", "slide_first_close", "slide_first_wide",
            "slide_wide__Bfog", "slide_wide__Ffog", "switch_far", "switch_far_l", "switch_far_r", "switch_flash_l",
            "switch_flash_r", "switch_l", "switch_r", "turn_light_l", "turn_light_r", "meter", "switch", "warn_on", "warn_off"};

    private final FromTheStart app = new FromTheStart();

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void situationsComeOneByOneAndTheLampsSetAreJudged() throws Exception {
        FragmentActivity screen = openSimulation(IMAGES, 8);
        shownDialog(screen).findViewById(R.id.car_sikeda).performClick();
        settle(3000);
        View guide = shownDialog(screen).getWindow().getDecorView();
        for (int id : new int[]{R.id.button_frame, R.id.button_low, R.id.button_fog, R.id.button_fog, R.id.light_high,
                R.id.light_left, R.id.light_right, R.id.light_flash, R.id.start}) {
            guide.findViewById(id).performClick();
        }
        settle(500);

        View view = screen.getWindow().getDecorView();
        TextView question = view.findViewById(R.id.question_view);
        TextView verdict = view.findViewById(R.id.answer_type_view);
        view.findViewById(R.id.start_view).performClick();
        settle(300);
        assertEquals("下面将进行模拟夜间行驶场景灯光使用的考试，请开启前照灯", question.getText().toString());
        view.findViewById(R.id.button_low).performClick();
        settle(10000);
        assertEquals("您的操作: 正确", verdict.getText().toString());

        view.findViewById(R.id.practice_next_view).performClick();
        settle(300);
        assertEquals("夜间在没有路灯、照明不良条件下行驶", question.getText().toString());
        settle(10000);
        assertEquals("您的操作: 错误", verdict.getText().toString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theAilishesGuideTakesEachSwipeAndTapToItsStart() throws Exception {
        FragmentActivity screen = openSimulation(AILISHE_IMAGES, 480);
        shownDialog(screen).findViewById(R.id.car_ailishe).performClick();
        settle(3000);
        Dialog guide = shownDialog(screen);
        View view = guide.getWindow().getDecorView();
        FromTheStart.assertApart(view.findViewById(R.id.slide_left), view.findViewById(R.id.slide_right),
                view.findViewById(R.id.light_low), view.findViewById(R.id.light_high), view.findViewById(R.id.light_flash),
                view.findViewById(R.id.light_left), view.findViewById(R.id.light_right), view.findViewById(R.id.button_emergency_view));
        for (int id : new int[]{R.id.slide_left, R.id.slide_left, R.id.slide_right, R.id.slide_right}) {
            swipeUp(view.findViewById(id));
        }
        for (int id : new int[]{R.id.light_high, R.id.light_flash, R.id.light_low, R.id.light_right, R.id.light_left,
                R.id.button_emergency_view}) {
            view.findViewById(id).performClick();
        }
        settle(300);
        View start = view.findViewById(R.id.start);
        assertEquals(View.VISIBLE, start.getVisibility());
        FromTheStart.assertApart(start);
        start.performClick();
        settle(300);
        assertFalse(guide.isShowing());
    }

    /**
     * The simulator opened by its link, the server's panel package of these images (squares of
     * this many pixels) to download.
     */
    private FragmentActivity openSimulation(String[] images, int size) throws Exception {
        byte[] panel = panelPackage(images, size);
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(panel)) {
            md5.append(String.format("%02x", b));
        }
        app.answer("/light/skd.zip", panel);
        app.answer("/api/open/light-emulator/check.htm", success("{\"needUpdate\":true,\"url\":\""
                + app.base() + "/light/skd.zip\",\"md5\":\"" + md5 + "\",\"version\":1}"));
        MainActivity main = app.startMainScreen();
        UrlRouter.navigate(main, "http://elrozo.nav.callalin.cn/lightSimulation");
        return (FragmentActivity) app.follow(main);
    }

    private static void swipeUp(View lever) {
        lever.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 80, 0));
        lever.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 0, 0));
        lever.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 0, 0));
    }

    /** The dialog the screen's fragment shows now (the car type picker, then the guide). */
    private static Dialog shownDialog(FragmentActivity screen) {
        Fragment fragment = screen.getSupportFragmentManager().getFragments().get(0);
        Dialog shown = null;
        for (Fragment child : fragment.getFragmentManager().getFragments()) {
            if (child instanceof DialogFragment) {
                shown = ((DialogFragment) child).getDialog();
            }
        }
        return shown;
    }

    /** The panel package: config.json naming an image for each part, and the images. */
    private static byte[] panelPackage(String[] images, int size) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", png);
        StringBuilder config = new StringBuilder("{");
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (String image : images) {
                config.append(config.length() > 1 ? "," : "").append('"').append(image).append("\":\"").append(image).append(".png\"");
                out.putNextEntry(new ZipEntry(image + ".png"));
                out.write(png.toByteArray());
                out.closeEntry();
            }
            out.putNextEntry(new ZipEntry("config.json"));
            out.write(config.append('}').toString().getBytes("UTF-8"));
            out.closeEntry();
        }
        return zip.toByteArray();
    }
}
