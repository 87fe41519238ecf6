package com.zenranix.elrozo.android.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.main.view.MainSecondAdView;
import com.zenranix.elrozo.android.main.view.TopAdvertView;
import com.zenranix.elrozo.android.utils.CommandLaunchChecker;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.sdk.advert.view.AdItemView;
import jiakaokeyi.app.good.R;

/**
 * An ad server of the test's own answers two ads for every space (the splash space 52: one tall
 * image). On the second launch the splash shows the ad's image with its skip control and a tap opens
 * the ad's link; the main screen's list shows an image-and-text ad and a banner that open theirs;
 * on a launch with no fill the splash goes on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsFromTheStartTest {

    private HttpServer server;
    private String base;
    private volatile boolean splashFill = true;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A main screen that an earlier test in this process left open keeps a launch check pending,
        // and the launcher would then close at once.
        CommandLaunchChecker.INSTANCE.setPendingCheck(false);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            if (path.startsWith("/img/")) {
                String[] size = path.replaceAll(".*_(\\d+x\\d+)\\.png", "$1").split("x");
                body = png(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
            } else if (path.endsWith("/advert-sdk/get.htm")) {
                int space = Integer.parseInt(exchange.getRequestURI().getQuery().replaceAll(".*adid=(\\d+).*", "$1"));
                String list = space != 52 ? item(space * 10 + 1, 640, 320) + "," + item(space * 10 + 2, 640, 320)
                        : splashFill ? item(521, 720, 1280) : "";
                body = ("{\"success\":true,\"errorCode\":0,\"data\":{\"id\":" + space + ",\"list\":[" + list + "]}}")
                        .getBytes(StandardCharsets.UTF_8);
            } else {
                body = "{\"success\":false,\"errorCode\":404}".getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("adsdk.domain", base);
    }

    @After
    public void tearDown() {
        closeAll();
        System.clearProperty("adsdk.domain");
        server.stop(0);
    }

    @Test
    public void splashAndListAdsShowTheirImageAndTextAndOpenTheirLinks() throws Exception {
        // First launch: the guide (shown once in the test process), then the main screen.
        Login first = start(Login.class, null);
        DialogFragment guide = (DialogFragment) first.getSupportFragmentManager().findFragmentByTag("launch_guide");
        if (guide != null) {
            find(guide.getDialog().getWindow().getDecorView(), LaunchGuideImage.class).getOkBtn().performClick();
        }
        run(5000);
        start(MainActivity.class, shadowOf(first).getNextStartedActivity());
        run(3000);

        // Second launch: the splash shows the ad.
        ActivityController<Login> secondLaunch = relaunch();
        Login second = secondLaunch.get();
        run(2000);
        View splash = second.getWindow().getDecorView();
        ImageView image = splash.findViewById(R.id.imageView);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(1280 * shown.getWidth() / 720, shown.getHeight(), 2);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.closeLayout).getVisibility());
        assertEquals("跳过广告", ((TextView) splash.findViewById(R.id.label)).getText().toString());
        image.performClick();
        run(300);
        assertEquals(base + "/landing/521", openedLink(second));
        secondLaunch.pause().resume();
        MainActivity main = start(MainActivity.class, shadowOf(second).getNextStartedActivity());
        run(5000);

        // The main screen's list: an image-and-text ad and a banner.
        View screen = main.getWindow().getDecorView();
        AdItemView row = shownItem(find(screen, TopAdvertView.class));
        assertTrue(((TextView) row.findViewById(R.id.text)).getText().toString().startsWith("广告标题61"));
        assertNotNull(((ImageView) row.findViewById(R.id.image)).getDrawable());
        String rowLink = base + "/landing/" + ((TextView) row.findViewById(R.id.text)).getText().toString().substring(4);
        row.performClick();
        run(300);
        assertEquals(rowLink, openedLink(main));

        AdItemView banner = shownItem(find(screen, MainSecondAdView.class));
        assertEquals("广告", ((TextView) banner.findViewById(R.id.label)).getText().toString());
        assertNotNull(((ImageView) banner.findViewById(R.id.image)).getDrawable());
        banner.performClick();
        run(300);
        assertTrue(openedLink(main).startsWith(base + "/landing/"));

        // A launch with no fill still goes on to the main screen.
        splashFill = false;
        Login third = relaunch().get();
        run(5000);
        Intent next = shadowOf(third).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The app is closed and started again: a new start of its process counts one more launch. */
    @SuppressWarnings("unchecked")
    private ActivityController<Login> relaunch() throws Exception {
        closeAll();
        Method recordLaunch = CallalinConfig.class.getDeclaredMethod("recordLaunch");
        recordLaunch.setAccessible(true);
        recordLaunch.invoke(null);
        start(Login.class, null);
        return (ActivityController<Login>) opened.get(opened.size() - 1);
    }

    private void closeAll() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /** The link of the ad page the activity opened, which hands it on to the browser. */
    private String openedLink(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        String link = ((HtmlExtra) intent.getSerializableExtra("__ad_web_html__")).getOriginUrl();
        Activity web = start(intent.getComponent().getClassName(), intent);
        Intent view = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getDataString());
        return link;
    }

    private static AdItemView shownItem(View adHost) {
        List<AdItemView> items = new ArrayList<>();
        collect(adHost, AdItemView.class, items);
        for (AdItemView item : items) {
            if (item.getWidth() > 0 && item.isShown()) {
                return item;
            }
        }
        throw new AssertionError("no ad shown in " + adHost);
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T start(String className, Intent intent) {
        try {
            return start((Class<T>) Class.forName(className), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Lets the background loads and the main looper run for about this long. */
    private static void run(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 100; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    private String item(int id, int width, int height) {
        return "{\"advertId\":" + id + ",\"resourceId\":" + id + ",\"type\":\"image\",\"showDuration\":3,\"content\":{"
                + "\"image\":\"" + base + "/img/" + id + "_" + width + "x" + height + ".png\",\"title\":\"广告标题" + id
                + "\",\"label\":\"广告\",\"action\":{\"text\":\"" + base + "/landing/" + id + "\",\"type\":\"openPage\"}}}";
    }

    private static byte[] png(int width, int height) {
        try {
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(view, type, found);
        return found.isEmpty() ? null : found.get(0);
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
