package cn.callalin.android.core.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import cn.callalin.android.core.config.CallalinConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationRequestTest {

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private LocationManager manager;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        CallalinConfig.setApplication(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    @After
    public void tearDown() {
        worker.shutdownNow();
    }

    /** The app asks for a fix from its worker threads, which are reused from one request to the next. */
    @Test
    public void aWorkerThreadGetsAFixEachTimeItAsks() throws Exception {
        assertEquals(30.5, locate(30.5), 0.0001);
        assertEquals(31.5, locate(31.5), 0.0001);
    }

    private double locate(double latitude) throws Exception {
        Future<LocationInfo> request = worker.submit(() -> LocationUtils.requestLocation(5000));
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(120.1);
        fix.setTime(System.currentTimeMillis());
        for (int i = 0; i < 200 && !request.isDone(); i++) {
            shadowOf(manager).simulateLocation(fix);
            Thread.sleep(20);
        }
        return request.get(1, TimeUnit.SECONDS).getLatitude();
    }
}
