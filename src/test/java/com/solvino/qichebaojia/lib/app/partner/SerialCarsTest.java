package com.solvino.qichebaojia.lib.app.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solvino.qichebaojia.lib.app.common.car.CarDetailActivity;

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
public class SerialCarsTest {
    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void aSerialListsItsCarsWithTheirPricesAndACarOpensItsPage() throws Exception {
        Activity serial = CarTabRun.openSerial(app, CarTabRun.startOnCarTab(app));
        List<String> shown = FromTheStart.texts(serial.getWindow().getDecorView());
        // under the server's group name: dealer price, its unit and the guide price of each car
        assertTrue(shown.toString(), Collections.indexOfSubList(shown,
                Arrays.asList("2.0T", "2024款 320Li 时尚型", "25.99", "万", "指导价 29.39万")) >= 0);
        assertTrue(shown.toString(), Collections.indexOfSubList(shown,
                Arrays.asList("2024款 325Li M运动套装", "30.99", "万", "指导价 34.99万")) >= 0);

        FromTheStart.tap(serial, "2024款 320Li 时尚型");
        Activity car = app.follow(serial);
        assertEquals(CarDetailActivity.class, car.getClass());
        assertTrue(FromTheStart.texts(car.getWindow().getDecorView()).contains("宝马3系 2024款 320Li 时尚型"));
    }
}
