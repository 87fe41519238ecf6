package com.solvino.qichebaojia.lib.app.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solvino.qichebaojia.lib.app.common.serial.SerialListActivity;
import com.zenranix.elrozo.android.main.activity.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.start.FromTheStart;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CarTabBrandSerialsTest {
    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void theCarTabShowsTheServersBrandsAndABrandListsItsSerials() throws Exception {
        MainActivity main = CarTabRun.startOnCarTab(app);
        List<String> tab = FromTheStart.texts(main.getWindow().getDecorView());
        assertTrue(tab.toString(), tab.containsAll(java.util.Arrays.asList("奥迪", "宝马", "丰田", "大众", "更多")));

        FromTheStart.tap(main, "宝马");
        Activity serials = app.follow(main);
        assertEquals(SerialListActivity.class, serials.getClass());
        assertTrue(app.requests.toString(), app.requests.stream().anyMatch(r -> r.contains("get-serial-list-by-brand.htm") && r.contains("brandId=15")));
        assertEquals("[宝马, 华晨宝马, 宝马3系  29.39-40.39万, 宝马5系  43.99-55.99万, 宝马(进口), 宝马X5  69.89-86.89万]",
                FromTheStart.texts(serials.findViewById(android.R.id.content)).toString());
    }
}
