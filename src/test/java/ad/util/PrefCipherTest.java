package ad.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import cn.callalin.android.core.config.CallalinConfig;

import cn.callalin.android.sdk.priv.data.AdGlobals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The ad cache's cipher on a first start (no key stored yet): ads saved by loads running at once
 * can all be read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefCipherTest {

    @Test
    public void valuesEncodedAtOnceOnAFirstStartDecode() throws Exception {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
        AdGlobals.INSTANCE.getContext().getSharedPreferences("user_name", Context.MODE_PRIVATE).edit().clear().commit();
        int loads = 12;
        CountDownLatch start = new CountDownLatch(1);
        ExecutorService pool = Executors.newFixedThreadPool(loads);
        List<Future<String>> encoded = new ArrayList<>();
        for (int i = 0; i < loads; i++) {
            final String ad = "{\"id\":" + i + "}";
            encoded.add(pool.submit(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    start.await();
                    return PrefCipher.INSTANCE.encode(ad);
                }
            }));
        }
        start.countDown();
        for (int i = 0; i < loads; i++) {
            assertEquals("{\"id\":" + i + "}", PrefCipher.INSTANCE.decode(encoded.get(i).get()));
        }
        pool.shutdown();
    }
}
