package cn.callalin.android.sdk.priv.logic.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.sdk.advert.view.AdImageView;
import cn.callalin.android.sdk.priv.item.common.view.ImageLoadListener;

/**
 * An ad image whose download fails (the file is not there) is reported to the listener as failed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlideImageLoaderTest {

    @Test
    public void aFailedDownloadIsReportedAsFailed() throws Exception {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
        String url = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png").toURI().toString();
        List<String> started = new CopyOnWriteArrayList<>();
        List<String> failed = new CopyOnWriteArrayList<>();

        GlideImageLoader.INSTANCE.loadImage(url, new AdImageView(RuntimeEnvironment.getApplication()), new ImageLoadListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                started.add(imageUri);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {
                failed.add(imageUri);
            }
        });
        for (int i = 0; i < 200 && failed.isEmpty() && started.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Collections.singletonList(url), failed);
        assertTrue(started.isEmpty());
    }
}
