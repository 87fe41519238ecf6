package cn.callalin.android.download.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.DownloadProgress;
import cn.callalin.android.download.DownloadStatusChange;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadManagerTest {

    private static final byte[] CONTENT = "question bank update".getBytes();

    private HttpServer server;
    private final List<Integer> statuses = new ArrayList<>();
    private final Object[] holder = new Object[1];

    @Before
    public void setUp() throws Exception {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/file.db", exchange -> {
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
    public void aRequestIsDownloadedToItsFileAndReportedToListeners() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "file.db");
        String url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/file.db";
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onDownloadStatusChange(DownloadStatusChange change) {
                statuses.add(change.getNewStatus());
            }

            @Override
            public void onDownloadProgressChange(List<DownloadProgress> progressList) {
            }
        };
        DownloadManager manager = DownloadManager.getInstance();
        manager.addDownloadListener(listener);

        manager.enqueue(new DownloadManager.Request(url).setGroup("test").setDestination(target),
                id -> holder[0] = id);
        long deadline = System.currentTimeMillis() + 10000;
        while (!statuses.contains(32) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(holder[0]);
        assertTrue("statuses " + statuses, statuses.contains(32));
        assertArrayEquals(CONTENT, Files.readAllBytes(target.toPath()));

        final List<DownloadEntity> found = new ArrayList<>();
        manager.query(new DownloadManager.Query().setGroup("test"), found::addAll);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, found.size());
        assertEquals(CONTENT.length, found.get(0).getDownloadedLength());

        manager.remove((Long) holder[0]);
        manager.getDownloadEntity((Long) holder[0], entity -> holder[0] = entity);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(holder[0]);
        assertTrue(!target.exists());
        manager.removeDownloadListener(listener);
    }

    @Test
    public void aTaskPausedWhileWaitingForTheServerStaysPaused() throws Exception {
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch paused = new CountDownLatch(1);
        server.createContext("/slow.db", exchange -> {
            asked.countDown();
            try {
                paused.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(200, CONTENT.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(CONTENT);
            }
        });
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "slow.db");
        String url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/slow.db";
        DownloadManager manager = DownloadManager.getInstance();
        manager.enqueue(new DownloadManager.Request(url).setGroup("slow").setDestination(target), id -> holder[0] = id);
        shadowOf(Looper.getMainLooper()).idle();
        long id = (Long) holder[0];
        assertTrue(asked.await(10, TimeUnit.SECONDS));

        manager.pause(id);
        paused.countDown();
        Thread.sleep(1000);
        manager.getDownloadEntity(id, entity -> holder[0] = entity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(16, ((DownloadEntity) holder[0]).getDownloadStatus());
        manager.remove(id);
    }
}
