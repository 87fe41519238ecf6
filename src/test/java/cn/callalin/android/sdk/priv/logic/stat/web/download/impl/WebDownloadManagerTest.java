package cn.callalin.android.sdk.priv.logic.stat.web.download.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.priv.data.AdGlobals;

/**
 * An ad's APK downloaded through the SDK's download service opens the system installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebDownloadManagerTest {

    private static final byte[] CONTENT = "ad app package".getBytes();

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
        // A new process's ad globals hold this application, not one an earlier test left.
        AdGlobals.INSTANCE.setContext(RuntimeEnvironment.getApplication());
        // As on a device, the app's external files dir (where downloads land) lies in external storage.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ad.apk", exchange -> {
            exchange.sendResponseHeaders(200, CONTENT.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(CONTENT);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void aCompletedAdDownloadOpensTheInstallerWithAContentUri() throws Exception {
        AdManager.getInstance();
        String url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/ad.apk";

        WebDownloadManager.INSTANCE.download(url);

        Intent install = null;
        long deadline = System.currentTimeMillis() + 10000;
        while (install == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }

        assertNotNull("the installer was not opened", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
