package cn.callalin.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.zenranix.elrozo.android.system.UserSettings;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.CacheMode;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.callphone.CallPhoneManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.config.CallalinConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreFrameworkTest {
    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/api/open/answer.htm", exchange -> {
            byte[] body = ("{\"success\":true,\"errorCode\":0,\"data\":{\"value\":" + hits.incrementAndGet() + "}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/api/open/refuse.htm", exchange -> {
            byte[] body = "{\"success\":false,\"errorCode\":403,\"message\":\"no\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private class AnswerApi extends CacheApi {
        ApiResponse get(CacheMode mode) throws Exception {
            return httpGet(new CacheConfig.Builder().cacheMode(mode).build(), "/api/open/answer.htm");
        }

        ApiResponse refuse() throws Exception {
            return httpGet("/api/open/refuse.htm");
        }

        @Override
        protected String getApiHost() {
            return "http://localhost:" + server.getAddress().getPort();
        }

        @Override
        protected String getSignKey() {
            return "test-key";
        }
    }

    @Test
    public void cachedAnswerIsServedUntilItsCheckTimeAndWhenTheServerIsGone() throws Exception {
        AnswerApi api = new AnswerApi();
        assertEquals(1, api.get(CacheMode.AUTO).getData().getIntValue("value"));
        assertEquals(1, api.get(CacheMode.AUTO).getData().getIntValue("value"));
        assertEquals(2, api.get(CacheMode.REMOTE_FIRST).getData().getIntValue("value"));
        server.stop(0);
        assertEquals(2, api.get(CacheMode.REMOTE_FIRST).getData().getIntValue("value"));
        assertEquals(2, api.get(CacheMode.CACHE_ONLY).getData().getIntValue("value"));
        assertEquals(2, hits.get());
    }

    @Test
    public void refusedRequestThrowsWithTheServersCodeAndMessage() throws Exception {
        try {
            new AnswerApi().refuse();
            throw new AssertionError("expected ApiException");
        } catch (ApiException e) {
            assertEquals(403, e.getErrorCode());
            assertEquals("no", e.getMessage());
        }
    }

    @Test
    public void userSettingsSurviveANewInstance() {
        UserSettings settings = new UserSettings();
        assertEquals(-1L, settings.getSchoolId());
        settings.setSchoolId(42L);
        settings.setSchoolName("驾校");
        settings.save();
        UserSettings again = new UserSettings();
        assertEquals(42L, again.getSchoolId());
        assertEquals("驾校", again.getSignUpSchool());
        again.markNotSignedUp();
        assertEquals("未报考", new UserSettings().getSignUpSchool());
    }

    @Test
    public void confirmedCallOpensTheDialerAndCancelledCallDoesNot() {
        Application app = RuntimeEnvironment.getApplication();
        PhoneCallRequest request = new PhoneCallRequest("10086", "group", "test", "title");
        request.setNeedConfirm(true);
        CallPhoneManager.getInstance().callPhone(request);
        assertNull(shadowOf(app).getNextStartedActivity());
        CallPhoneManager.getInstance().confirm("10086");
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        request.setNeedConfirm(true);
        CallPhoneManager.getInstance().callPhone(request);
        CallPhoneManager.getInstance().cancel("10086");
        CallPhoneManager.getInstance().confirm("10086");
        assertTrue(shadowOf(app).getNextStartedActivity() == null);
    }
}
