package ad.cache2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DelayCheckSchedulerTest {

    @Test
    public void eventIsCheckedEachIntervalUntilItsCheckReturnsFalse() {
        int[] runs = {0};
        DelayCheckScheduler.INSTANCE.addEvent(new DelayCheckEvent(1000, () -> ++runs[0] < 3));

        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(1, runs[0]);

        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(3, runs[0]);

        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertEquals(3, runs[0]);
    }
}
