package com.solvino.qichebaojia.lib.app.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.configuration.ConfigurationActivity;
import com.solvino.qichebaojia.lib.app.pk.PkActivity;
import com.solvino.qichebaojia.lib.model.dao.DuiBiDataOperate;
import com.solvino.qichebaojia.lib.model.entity.db.Compare;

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
public class CompareTwoCarsTest {
    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
        // the compare list is kept by a singleton that outlives the test
        for (Compare compare : DuiBiDataOperate.getInstance().listCompare()) {
            DuiBiDataOperate.getInstance().removeCarId(compare.getCarId().intValue());
        }
    }

    @Test
    public void twoCarsAddedToTheCompareListOpenSideBySide() throws Exception {
        Activity serial = CarTabRun.openSerial(app, CarTabRun.startOnCarTab(app));
        List<View> add = FromTheStart.withId(serial.getWindow().getDecorView(), R.id.tv_serial_detail_car_list_item_add_pk);
        FromTheStart.tap(add.get(0));
        FromTheStart.tap(add.get(1));
        assertEquals("已对比", ((TextView) add.get(0)).getText().toString());
        assertEquals("已对比", ((TextView) add.get(1)).getText().toString());

        FromTheStart.tap(serial.findViewById(R.id.v_serial_detail_pk_button));
        Activity pk = app.follow(serial);
        assertEquals(PkActivity.class, pk.getClass());
        FromTheStart.tap(pk, "宝马3系 2024款 320Li 时尚型");
        FromTheStart.tap(pk, "宝马3系 2024款 325Li M运动套装");
        FromTheStart.tap(pk, "开始对比");
        Activity compare = app.follow(pk);
        assertEquals(ConfigurationActivity.class, compare.getClass());
        assertTrue(app.requests.toString(), app.requests.stream().anyMatch(r -> r.contains("get-spec-compare-by-car-list.htm")
                && r.contains("30001") && r.contains("30002")));
        List<String> shown = FromTheStart.texts(compare.getWindow().getDecorView());
        assertTrue(shown.toString(), Collections.indexOfSubList(shown, Arrays.asList(
                "发动机", "2.0T 156马力", "2.0T 184马力")) >= 0);
        assertTrue(shown.toString(), shown.contains("变速箱"));

        // the rows whose values are alike for both cars go
        FromTheStart.tap(compare, "隐藏相同");
        shown = FromTheStart.texts(compare.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("发动机"));
        assertFalse(shown.toString(), shown.contains("变速箱"));
    }
}
