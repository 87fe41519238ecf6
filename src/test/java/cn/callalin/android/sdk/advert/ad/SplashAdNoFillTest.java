package cn.callalin.android.sdk.advert.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.sdk.advert.ad.exception.AdListNotFoundException;
import com.zenranix.elrozo.android.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashAdNoFillTest {

    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            String body = path.endsWith("/get.htm")
                    ? "{\"success\":true,\"errorCode\":0,\"data\":{\"id\":52,\"list\":[]}}"
                    : "{\"success\":false,\"errorCode\":404}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty("adsdk.domain", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty("adsdk.domain");
        server.stop(0);
    }

    @Test
    public void splashAdWithAnEmptyListEndsInNoFill() throws Exception {
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        AdOptions options = new AdOptions.AdOptionsBuilder(52)
                .setBottomImage(R.drawable.start_up_bottom_image)
                .setDuration(4000)
                .build();
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        List<List<AdItemHandler>> loaded = new CopyOnWriteArrayList<>();

        AdManager.getInstance().showAdInView(new AdView(splash), options, new AdListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> list) {
                loaded.add(list);
            }

            @Override
            public void onReceiveError(Throwable error) {
                errors.add(error);
            }
        });

        for (int i = 0; i < 200 && errors.isEmpty() && loaded.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(requests.contains("/api/open/v3/advert-sdk/get.htm"));
        assertTrue(loaded.isEmpty());
        assertEquals(1, errors.size());
        assertTrue(errors.get(0) instanceof AdListNotFoundException);
        assertEquals("by filter", errors.get(0).getMessage());
    }
}
