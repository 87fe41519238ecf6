package com.zenranix.elrozo.android.splash;

import static app.start.FromTheStart.assertApart;
import static app.start.FromTheStart.all;
import static app.start.FromTheStart.find;
import static app.start.FromTheStart.fragment;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.text;
import static app.start.FromTheStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.content.pm.PackageManager;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.permission.mvp.PermissionGuideItemView;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.system.MyApplication;

import java.util.List;

import jiakaokeyi.app.good.R;

import app.analyse.PaidVipOrderToPayDialog;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import app.zalvavo.PaidZalvaVoDialogManager;
import permission.guide.PermissionGuideDialog;
import java.util.concurrent.TimeUnit;

import app.start.FromTheStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host does: the manifest's application, then the launcher screen, whose
 * first-launch guide is closed with its own button and whose timers are let run. Prints the screen
 * it reaches, the texts shown on the way and those of the main screen with its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginStartTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        // Closed, so that the next test's launcher is not taken for a second launch.
        app.close();
    }

    @Test
    public void launcherGoesOnFromTheSplash() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);

        Login login = app.launch().get();
        System.out.println("start: " + Login.class.getName() + " " + texts(login.getWindow().getDecorView()));

        DialogFragment guide = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("launch_guide");
        assertNotNull("the first start shows no guide", guide);
        View guideView = laidOut(guide);
        System.out.println("guide: " + texts(guideView));
        LaunchGuideImage page = find(guideView, LaunchGuideImage.class);
        assertEquals("开始使用", page.getOkBtn().getText().toString());
        assertApart(page.getLaunchImg(), page.getOkBtn());
        page.getOkBtn().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull("the splash opened no screen", next);
        System.out.println("reached: " + next.getComponent().getClassName());
        assertTrue(login.isFinishing());

        MainActivity main = app.open(MainActivity.class, next);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        List<String> shown = texts(main.getWindow().getDecorView());
        System.out.println("main: " + shown);
        assertTrue(!shown.isEmpty());
    }

    /** The splash turned while its first-launch guide shows opens the main screen once, not twice. */
    @Test
    public void aSplashTurnedOnTheGuideOpensTheMainScreenOnce() {
        Login login = app.launch().get();
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag("launch_guide"));
        app.controller(login).recreate();
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);

        int mainScreens = 0;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                mainScreens++;
            }
        }
        assertEquals(1, mainScreens);
    }

    @Test
    public void aSecondStartGuidesToThePermissionsRefusedForGood() throws Exception {
        app.startMainScreen();
        app.closeScreens();
        MainActivity main = app.startMainScreen();
        String[] asked = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // the system's answer: each refused, none to be asked again
        main.getSupportFragmentManager().findFragmentByTag("permission_request").onRequestPermissionsResult(1, asked, refused);
        settle();

        View guide = laidOut(fragment(main.getSupportFragmentManager(), PermissionGuideDialog.class));
        List<PermissionGuideItemView> rows = all(guide, PermissionGuideItemView.class);
        assertEquals("定位信息", rows.get(0).getPermissionItemName().getText().toString());
        assertApart(guide.findViewById(R.id.permission_title), guide.findViewById(R.id.permission_desc),
                rows.get(0).getPermissionItemImg(), rows.get(0).getPermissionItemName(), rows.get(0).getPermissionItemDesc(),
                rows.get(1).getPermissionItemName(), rows.get(1).getPermissionItemDesc(), guide.findViewById(R.id.permission_btn));
        assertTrue(guide.findViewById(R.id.permission_title).getBottom() <= guide.findViewById(R.id.permission_btn).getTop());
        assertEquals("去开启", ((TextView) guide.findViewById(R.id.permission_btn)).getText().toString());
    }

    /** The permission guide, shown when the main screen turns (recreated), still lists the refused permissions. */
    @Test
    public void thePermissionGuideKeepsItsRowsWhenTheMainScreenIsRecreated() throws Exception {
        app.startMainScreen();
        app.closeScreens();
        MainActivity main = app.startMainScreen();
        String[] asked = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        main.getSupportFragmentManager().findFragmentByTag("permission_request").onRequestPermissionsResult(1, asked, refused);
        settle();
        assertNotNull(fragment(main.getSupportFragmentManager(), PermissionGuideDialog.class));

        MainActivity rebuilt = (MainActivity) app.controller(main).recreate().get();
        settle();
        View guide = laidOut(fragment(rebuilt.getSupportFragmentManager(), PermissionGuideDialog.class));
        List<PermissionGuideItemView> rows = all(guide, PermissionGuideItemView.class);
        assertEquals("定位信息", rows.get(0).getPermissionItemName().getText().toString());
        assertEquals("去开启", ((TextView) guide.findViewById(R.id.permission_btn)).getText().toString());
    }

    /**
     * An order left unpaid (its number kept by the VIP page): the main screen's reminder reads its
     * text, the coupon with its 元立减券, then 关闭 and 去支付 side by side (they stood above the
     * text).
     */
    @Test
    public void theMainScreenRemindsOfAnUnpaidOrder() throws Exception {
        app.answer("/api/open/goods/get-order-status.htm", success("{\"status\":0}"))
                .answer("/api/open/vip/not-pay.htm", success("{\"show\":true,\"kemu\":1,\"couponPrice\":1000}"));
        PaidZalvaVoDialogManager.INSTANCE.saveOrderNumberToPay("A1001");
        MainActivity main = app.startMainScreen();
        DialogFragment reminder = null;
        for (int i = 0; i < 20 && reminder == null; i++) {
            settle(300);
            reminder = fragment(main.getSupportFragmentManager(), PaidVipOrderToPayDialog.class);
        }
        View window = laidOut(reminder);
        assertEquals(List.of("您有一个《科目一》订单未支付，送您一张立减10元券，有效期24小时，快去使用吧", "10", "元立减券", "关闭", "去支付"),
                texts(window));
        assertApart(window.findViewById(R.id.desc), window.findViewById(R.id.price), text(window, "元立减券"),
                window.findViewById(R.id.btn_close), window.findViewById(R.id.btn_to_pay));
        assertEquals(window.findViewById(R.id.btn_close).getTop(), window.findViewById(R.id.btn_to_pay).getTop());
    }

    /**
     * 去支付 on the reminder while signed out asks for a login; once signed in, the coupon is sent
     * and the reminder gives way to payment.
     */
    @Test
    public void aLoginFromTheReminderSendsTheCouponAndGoesOnToPay() throws Exception {
        app.answer("/api/open/goods/get-order-status.htm", success("{\"status\":0}"))
                .answer("/api/open/vip/not-pay.htm", success("{\"show\":true,\"kemu\":1,\"couponPrice\":1000}"))
                .answer("/api/open/goods-coupon/send.htm", success("{}"));
        PaidZalvaVoDialogManager.INSTANCE.saveOrderNumberToPay("A1001");
        MainActivity main = app.startMainScreen();
        DialogFragment reminder = null;
        for (int i = 0; i < 20 && reminder == null; i++) {
            settle(300);
            reminder = fragment(main.getSupportFragmentManager(), PaidVipOrderToPayDialog.class);
        }
        laidOut(reminder).findViewById(R.id.btn_to_pay).performClick();
        AuthUser user = new AuthUser();
        user.setAuthToken("token");
        try {
            AccountManager.getInstance().saveAuthUser(user);
            for (int i = 0; i < 20 && reminder.isAdded(); i++) {
                settle(300);
            }
            assertTrue(app.asked("/api/open/goods-coupon/send.htm"));
            assertFalse(reminder.isAdded());
        } finally {
            AccountManager.getInstance().logout();
        }
    }

    /** The dialog's window, laid out on the screen as a device does. */
    private static View laidOut(DialogFragment dialog) {
        View window = dialog.getDialog().getWindow().getDecorView();
        DisplayMetrics screen = window.getResources().getDisplayMetrics();
        window.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, screen.widthPixels, screen.heightPixels);
        return window;
    }
}
