package com.zenranix.elrozo.android.splash;

import static app.start.FromTheStart.all;
import static app.start.FromTheStart.find;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.success;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.main.view.MainSecondAdView;
import com.zenranix.elrozo.android.main.view.TopAdvertView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.sdk.advert.view.AdItemView;
import jiakaokeyi.app.good.R;

import app.start.FromTheStart;

/**
 * An ad server of the test's own answers two ads for every space (the splash space 52: one tall
 * image). On the second launch the splash shows the ad's image with its skip control and a tap opens
 * the ad's link; the main screen's list shows an image-and-text ad and a banner that open theirs;
 * on a launch with no fill the splash goes on to the main screen. When a third-party item comes
 * first and finds no ad, our own ad shows instead, counts down and opens the main screen, or opens
 * it at once when skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsFromTheStartTest {

    private final FromTheStart app = new FromTheStart();
    private String base;
    private volatile boolean splashFill = true;
    private volatile boolean thirdPartyFirst;

    @Before
    public void setUp() throws Exception {
        base = app.serveAds().base();
        app.answer("/api/open/v3/advert-sdk/get.htm", values -> {
            int space = Integer.parseInt(values.get("adid"));
            String list = space != 52 ? item(space * 10 + 1, 640, 320) + "," + item(space * 10 + 2, 640, 320)
                    : !splashFill ? "" : (thirdPartyFirst && !values.containsKey("ignoreResourceType") ? THIRD_PARTY + "," : "")
                    + item(521, 720, 1280);
            return success("{\"id\":" + space + ",\"list\":[" + list + "]}");
        });
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void splashAndListAdsShowTheirImageAndTextAndOpenTheirLinks() throws Exception {
        // First launch: the guide (shown once in the test process), then the main screen.
        app.startMainScreen();

        // Second launch: the splash shows the ad.
        ActivityController<Login> secondLaunch = relaunch();
        Login second = secondLaunch.get();
        settle(2000);
        View splash = second.getWindow().getDecorView();
        ImageView image = splash.findViewById(R.id.imageView);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(1280 * shown.getWidth() / 720, shown.getHeight(), 2);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.closeLayout).getVisibility());
        assertEquals("跳过广告", ((TextView) splash.findViewById(R.id.label)).getText().toString());
        image.performClick();
        settle(300);
        assertEquals(base + "/landing/521", openedLink(second));
        secondLaunch.pause().resume();
        MainActivity main = app.open(MainActivity.class, shadowOf(second).getNextStartedActivity());
        settle(5000);

        // The main screen's list: an image-and-text ad and a banner, each page laid out once (a
        // page view outside the pager's adapter is measured but never laid out, and asks again each frame).
        View screen = main.getWindow().getDecorView();
        assertTrue(ShadowLog.getLogsForTag("View").stream()
                .noneMatch(log -> log.msg.contains("improperly called by " + AdItemView.class.getName())));
        // The image-and-text ads' carousel goes on to the next ad after one's show time (3 s).
        ViewPager carousel = find(find(screen, TopAdvertView.class), ViewPager.class);
        int page = carousel.getCurrentItem();
        for (int i = 0; i < 100 && carousel.getCurrentItem() == page; i++) {
            settle(100);
        }
        assertNotEquals(page, carousel.getCurrentItem());
        AdItemView row = shownItem(find(screen, TopAdvertView.class));
        assertTrue(((TextView) row.findViewById(R.id.text)).getText().toString().startsWith("广告标题61"));
        assertNotNull(((ImageView) row.findViewById(R.id.image)).getDrawable());
        String rowLink = base + "/landing/" + ((TextView) row.findViewById(R.id.text)).getText().toString().substring(4);
        row.performClick();
        settle(300);
        assertEquals(rowLink, openedLink(main));

        AdItemView banner = shownItem(find(screen, MainSecondAdView.class));
        assertEquals("广告", ((TextView) banner.findViewById(R.id.label)).getText().toString());
        assertNotNull(((ImageView) banner.findViewById(R.id.image)).getDrawable());
        banner.performClick();
        settle(300);
        assertTrue(openedLink(main).startsWith(base + "/landing/"));

        // A launch with no fill still goes on to the main screen.
        splashFill = false;
        Login third = relaunch().get();
        settle(5000);
        Intent next = shadowOf(third).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theListsAdCarouselGoesOnAfterASwipeOnItIsCancelled() throws Exception {
        MainActivity main = app.startMainScreen();
        ViewPager carousel = null;
        for (int i = 0; i < 100 && (carousel == null || carousel.getAdapter() == null || carousel.getAdapter().getCount() < 2); i++) {
            settle(100);
            carousel = find(find(main.getWindow().getDecorView(), TopAdvertView.class), ViewPager.class);
        }
        assertNotNull("no ad carousel shown", carousel);
        // A finger goes down on the carousel and starts to swipe it, then the touch is cancelled.
        long now = SystemClock.uptimeMillis();
        carousel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 10, 0));
        for (int x = 180; x >= 100; x -= 20) {
            carousel.dispatchTouchEvent(MotionEvent.obtain(now, now + 200 - x, MotionEvent.ACTION_MOVE, x, 10, 0));
        }
        carousel.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_CANCEL, 100, 10, 0));
        int page = carousel.getCurrentItem();
        for (int i = 0; i < 100 && carousel.getCurrentItem() == page; i++) {
            settle(100);
            // The pager settles back to its page frame by frame, as a drawn screen does.
            carousel.computeScroll();
        }
        assertNotEquals(page, carousel.getCurrentItem());
    }

    @Test
    public void afterAThirdPartySplashFindsNoAdOursCountsDownToTheMainScreenOrIsSkipped() throws Exception {
        thirdPartyFirst = true;
        app.startMainScreen();

        Login second = relaunch().get();
        shownSkip(second);
        assertTrue(app.requests.stream().anyMatch(r -> r.contains("adid=52&") && r.contains("ignoreResourceType=proxy-sdk")));
        List<String> counted = new ArrayList<>();
        Intent next = null;
        for (int i = 0; i < 80 && next == null; i++) {
            String left = ((TextView) second.findViewById(R.id.down)).getText().toString();
            if (!left.isEmpty() && (counted.isEmpty() || !counted.get(counted.size() - 1).equals(left))) {
                counted.add(left);
            }
            settle(100);
            next = shadowOf(second).getNextStartedActivity();
        }
        assertTrue(counted.toString(), counted.size() >= 3 && "1".equals(counted.get(counted.size() - 1)));
        for (int i = 1; i < counted.size(); i++) {
            assertEquals(Integer.parseInt(counted.get(i - 1)) - 1, Integer.parseInt(counted.get(i)));
        }
        assertNotNull("the splash never ended", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        Login third = relaunch().get();
        shownSkip(third).performClick();
        settle(300);
        assertEquals(MainActivity.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());
    }

    /** The splash ad's skip control, once it shows. */
    private static View shownSkip(Login splash) {
        for (int i = 0; i < 50; i++) {
            View skip = splash.findViewById(R.id.closeLayout);
            if (skip != null && skip.isShown()) {
                return skip;
            }
            settle(100);
        }
        throw new AssertionError("no splash ad shown");
    }

    /** The app is closed and started again: a new start of its process counts one more launch. */
    private ActivityController<Login> relaunch() throws Exception {
        app.closeScreens();
        Method recordLaunch = CallalinConfig.class.getDeclaredMethod("recordLaunch");
        recordLaunch.setAccessible(true);
        recordLaunch.invoke(null);
        return app.launch();
    }

    /** The link of the ad page the activity opened, which hands it on to the browser. */
    private String openedLink(Activity activity) {
        String link = ((HtmlExtra) shadowOf(activity).peekNextStartedActivity().getSerializableExtra("__ad_web_html__")).getOriginUrl();
        Activity web = app.follow(activity);
        Intent view = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getDataString());
        return link;
    }

    private static AdItemView shownItem(View adHost) {
        for (AdItemView item : all(adHost, AdItemView.class)) {
            if (item.getWidth() > 0 && item.isShown()) {
                return item;
            }
        }
        throw new AssertionError("no ad shown in " + adHost);
    }

    /** A third-party (toutiao) splash item, which the SDK stand-in answers with no fill. */
    private static final String THIRD_PARTY = "{\"advertId\":522,\"resourceId\":522,\"type\":\"proxy-sdk\",\"content\":{"
            + "\"key\":\"toutiao\",\"type\":\"image\",\"params\":{\"appId\":\"5001\",\"slotId\":\"8001\"}}}";

    private String item(int id, int width, int height) {
        return "{\"advertId\":" + id + ",\"resourceId\":" + id + ",\"type\":\"image\",\"showDuration\":3,\"content\":{"
                + "\"image\":\"" + base + "/img/" + id + "_" + width + "x" + height + ".png\",\"title\":\"广告标题" + id
                + "\",\"label\":\"广告\",\"action\":{\"text\":\"" + base + "/landing/" + id + "\",\"type\":\"openPage\"}}}";
    }
}
