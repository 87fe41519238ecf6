package cn.callalin.android.core.update;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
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
import org.robolectric.shadows.ShadowToast;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.DownloadProgress;
import cn.callalin.android.download.DownloadStatusChange;
import cn.callalin.android.download.client.DownloadListener;
import cn.callalin.android.download.client.DownloadManager;

/**
 * An update download runs (its server holds the answer) while another download of the shared
 * manager ends: the update stays, and the other download keeps its file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateApkManagerTest {

    private static final byte[] CONTENT = "question bank update".getBytes();

    private HttpServer server;
    private final CountDownLatch release = new CountDownLatch(1);
    private final List<Integer> otherStatuses = new ArrayList<>();
    private final Object[] holder = new Object[1];

    @Before
    public void setUp() throws Exception {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/update.apk", exchange -> {
            try {
                release.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.createContext("/file.db", exchange -> {
            exchange.sendResponseHeaders(200, CONTENT.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(CONTENT);
            }
        });
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    @After
    public void tearDown() {
        UpdateApkManager.cancelDownload();
        release.countDown();
        server.stop(0);
    }

    @Test
    public void anotherDownloadFailingLeavesTheUpdateRunning() throws Exception {
        long updateId = startUpdate();

        runOther("/missing.db", new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.db"), 128);

        assertUpdateStays(updateId);
        assertNotEquals("下载出现异常，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherDownloadCompletingKeepsItsFile() throws Exception {
        long updateId = startUpdate();

        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "file.db");
        long otherId = runOther("/file.db", target, 32);

        assertTrue(target.exists());
        DownloadManager.getInstance().getDownloadEntity(otherId, entity -> holder[0] = entity);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the other download was removed", holder[0]);
        assertUpdateStays(updateId);
    }

    private String url(String path) {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + path;
    }

    private long startUpdate() {
        UpdateApkManager.startDownload(url("/update.apk"), null);
        shadowOf(Looper.getMainLooper()).idle();
        final List<DownloadEntity> found = new ArrayList<>();
        DownloadManager.getInstance().query(new DownloadManager.Query().setGroup("callalin:updateapp"), found::addAll);
        shadowOf(Looper.getMainLooper()).idle();
        return found.get(found.size() - 1).getId();
    }

    /** Runs another download to its end (the status given) and lets its listeners hear of it. */
    private long runOther(String path, File target, int end) throws Exception {
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onDownloadStatusChange(DownloadStatusChange change) {
                if (holder[0] != null && change.getId() == (Long) holder[0]) {
                    otherStatuses.add(change.getNewStatus());
                }
            }

            @Override
            public void onDownloadProgressChange(List<DownloadProgress> progressList) {
            }
        };
        DownloadManager manager = DownloadManager.getInstance();
        manager.addDownloadListener(listener);
        manager.enqueue(new DownloadManager.Request(url(path)).setGroup("test").setDestination(target), id -> holder[0] = id);
        long deadline = System.currentTimeMillis() + 10000;
        while (!otherStatuses.contains(end) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("statuses " + otherStatuses, otherStatuses.contains(end));
        manager.removeDownloadListener(listener);
        long id = (Long) holder[0];
        holder[0] = null;
        return id;
    }

    private void assertUpdateStays(long updateId) {
        DownloadManager.getInstance().getDownloadEntity(updateId, entity -> holder[0] = entity);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the update download was removed", holder[0]);
        holder[0] = null;
    }
}
