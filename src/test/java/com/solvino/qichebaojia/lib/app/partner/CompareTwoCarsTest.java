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

    @Test
    public void theComparisonsTabsShowTheComparedCarsDetailsAndPrices() throws Exception {
        app.answer("/api/open/v3/property/get-car-comprehensive-compare.htm", FromTheStart.success("{\"carList\":["
                + CarTabRun.CAR_320 + "," + CarTabRun.CAR_325 + "],\"compareList\":["
                + "{\"length\":4838,\"horsePower\":156,\"fuel100km\":6.2,\"comment\":\"操控好\",\"commentScore\":90},"
                + "{\"length\":4838,\"horsePower\":184,\"fuel100km\":6.5,\"comment\":\"动力足\",\"commentScore\":92}]}"));
        app.answer("/api/open/v3/model-compare/get-price-compare.htm", FromTheStart.success("{\"modelList\":["
                + CarTabRun.CAR_320 + "," + CarTabRun.CAR_325 + "],\"compareItemList\":["
                + "{\"dealerPrice\":259900,\"ownerPrice\":255000,\"ownerPriceCount\":12,\"residualRate\":0.62},"
                + "{\"dealerPrice\":309900,\"ownerPrice\":301000,\"ownerPriceCount\":7,\"residualRate\":0.6}]}"));
        app.answer("/api/open/v3/model-compare/get-image-compare.htm", FromTheStart.success("{\"modelList\":["
                + CarTabRun.CAR_320 + "," + CarTabRun.CAR_325 + "],\"compareItemList\":["
                + "{\"categoryList\":[{\"imageList\":[{\"order\":1,\"imageUrl\":\"/a1_40x30.png\",\"name\":\"320Li 左前\"}]}]},"
                + "{\"categoryList\":[{\"imageList\":[{\"order\":1,\"imageUrl\":\"/b1_40x30.png\",\"name\":\"325Li 左前\"}]}]}]}"));
        Activity serial = CarTabRun.openSerial(app, CarTabRun.startOnCarTab(app));
        List<View> add = FromTheStart.withId(serial.getWindow().getDecorView(), R.id.tv_serial_detail_car_list_item_add_pk);
        FromTheStart.tap(add.get(0));
        FromTheStart.tap(add.get(1));
        FromTheStart.tap(serial.findViewById(R.id.v_serial_detail_pk_button));
        Activity pk = app.follow(serial);
        FromTheStart.tap(pk, "宝马3系 2024款 320Li 时尚型");
        FromTheStart.tap(pk, "宝马3系 2024款 325Li M运动套装");
        FromTheStart.tap(pk, "开始对比");
        Activity compare = app.follow(pk);

        pick(compare, "详解");
        List<String> shown = FromTheStart.texts(compare.getWindow().getDecorView());
        assertTrue(shown.toString(), Collections.indexOfSubList(shown, Arrays.asList("最大马力(Ps)", "156", "184")) >= 0);
        assertTrue(shown.toString(), shown.contains("动力足"));

        pick(compare, "外观/内饰");
        shown = FromTheStart.texts(compare.getWindow().getDecorView());
        assertTrue(shown.toString(), Collections.indexOfSubList(shown, Arrays.asList("全景", "外观", "中控", "座椅", "细节",
                "2024款 320Li 时尚型")) >= 0);
        // each car's photos of a category, side by side
        FromTheStart.tap(compare, "外观");
        FromTheStart.assertApart(FromTheStart.text(compare, "320Li 左前"), FromTheStart.text(compare, "325Li 左前"));

        pick(compare, "价格");
        assertTrue(app.requests.toString(), app.requests.stream().anyMatch(r -> r.contains("get-price-compare.htm")
                && r.contains("modelIds=30001%2C30002")));
        FromTheStart.assertApart(FromTheStart.text(compare, "25.99万"), FromTheStart.text(compare, "30.99万"),
                FromTheStart.text(compare, "12条车主价格 >"), FromTheStart.text(compare, "7条车主价格 >"));
    }

    /** Picks the compare screen's tab (its tab view selects itself on a click, without a listener). */
    private static void pick(Activity compare, String tab) {
        ((View) FromTheStart.text(compare, tab).getParent()).performClick();
        FromTheStart.settle(1500);
    }
}
