package com.solvino.qichebaojia.lib.app.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solvino.qichebaojia.lib.app.configuration.ConfigurationActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.start.FromTheStart;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SerialConfigurationTest {
    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void theSerialsConfigurationEntranceShowsItsCarsConfigurationsSideBySide() throws Exception {
        Activity serial = CarTabRun.openSerial(app, CarTabRun.startOnCarTab(app));
        FromTheStart.tap(serial, "配置");
        Activity configuration = app.follow(serial);
        assertEquals(ConfigurationActivity.class, configuration.getClass());
        assertTrue(app.requests.toString(), app.requests.stream().anyMatch(r -> r.contains("get-spec-compare-by-serial.htm") && r.contains("serialId=2001")));
        List<String> shown = FromTheStart.texts(configuration.getWindow().getDecorView());
        assertTrue(shown.toString(), Collections.indexOfSubList(shown, Arrays.asList(
                "宝马3系 2024款 320Li 时尚型", "钉在最左", "宝马3系 2024款 325Li M运动套装", "钉在最左")) >= 0);
        assertTrue(shown.toString(), Collections.indexOfSubList(shown, Arrays.asList(
                "发动机", "2.0T 156马力", "2.0T 184马力", "变速箱", "8挡手自一体", "8挡手自一体")) >= 0);
    }
}
