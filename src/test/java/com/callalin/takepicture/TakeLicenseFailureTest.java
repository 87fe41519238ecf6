package com.callalin.takepicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.takepicture.lib.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TakeLicenseFailureTest {

    @Before
    public void setUp() {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aFailedParseOfAnAlbumPhotoToastsTheGivenErrorAndClosesTheLoading() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TakeLicenseActivity.launch(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        TakeLicenseActivity page = Robolectric.buildActivity(TakeLicenseActivity.class, started).setup().get();
        TakeLicenseFragment fragment = (TakeLicenseFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.take_license_container);
        fragment.setErrorToast("没有认出行驶证");

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "license.jpeg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {1, 2, 3});
        }
        ArrayList<String> selected = new ArrayList<>();
        selected.add(photo.getPath());
        fragment.onActivityResult(TakeLicenseFragment.REQUEST_CODE_ALBUM, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("image_selected", selected));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("loading_dialog"));

        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("没有认出行驶证", ShadowToast.getTextOfLatestToast());
        assertNull(page.getSupportFragmentManager().findFragmentByTag("loading_dialog"));
    }
}
