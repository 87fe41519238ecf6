package com.solvino.qichebaojia.lib.app.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.car.CarDetailActivity;
import com.solvino.qichebaojia.lib.app.common.image.ImageListActivity;
import com.solvino.qichebaojia.lib.app.common.serial.widget.SerialDetailHeaderView;
import com.solvino.qichebaojia.lib.app.configuration.SerialCompareActivity;
import com.zenranix.elrozo.android.main.activity.MainActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.start.FromTheStart;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

    @Test
    public void theSerialsCoverOpensItsPhotos() throws Exception {
        app.answer("/api/open/v3/car-image/get-image-summary.htm", FromTheStart.success("{\"imageCount\":5,\"categoryList\":["
                + "{\"id\":1,\"name\":\"外观\",\"imageCount\":3},{\"id\":2,\"name\":\"内饰\",\"imageCount\":2}]}"));
        app.answer("/api/open/v3/car-image/get-serial-image-list.htm", FromTheStart.success("{\"cursor\":3,\"itemList\":["
                + "{\"image\":{\"imgId\":1,\"smallUrl\":\"/a_40x30.png\",\"bigUrl\":\"/a_40x30.png\"}},"
                + "{\"image\":{\"imgId\":2,\"smallUrl\":\"/b_40x30.png\",\"bigUrl\":\"/b_40x30.png\"}},"
                + "{\"image\":{\"imgId\":3,\"smallUrl\":\"/c_40x30.png\",\"bigUrl\":\"/c_40x30.png\"}}]}"));
        Activity serial = CarTabRun.openSerial(app, CarTabRun.startOnCarTab(app));
        FromTheStart.tap(FromTheStart.find(serial.getWindow().getDecorView(), SerialDetailHeaderView.class).getIvCover());
        Activity images = app.follow(serial);
        assertEquals(ImageListActivity.class, images.getClass());
        app.draw(images);
        List<View> photos = FromTheStart.withId(images.getWindow().getDecorView(), R.id.iv_image_list_item);
        assertEquals(3, photos.size());
    }

    @Test
    public void aCompetitorsCompareOpensBothSerialsSectionsUnderTheirCarsInOneScroll() throws Exception {
        String benz = "{\"id\":2101,\"name\":\"奔驰C级\",\"brandId\":36,\"minPrice\":323900,\"maxPrice\":479900}";
        String audi = "{\"id\":2102,\"name\":\"奥迪A4L\",\"brandId\":33,\"minPrice\":321800,\"maxPrice\":411800}";
        MainActivity main = CarTabRun.startOnCarTab(app);
        app.answer("/api/open/v3/car-basic/get-serial-detail.htm", CarTabRun.SERIAL.replace("\"imageCount\":12",
                "\"imageCount\":12,\"competitiveSerialList\":[" + benz + "," + audi + "]"));
        app.answer("/api/open/v3/series-compare/get-series-compare-summary.htm", FromTheStart.success("{\"seriesList\":["
                + "{\"id\":2001,\"name\":\"宝马3系\",\"minPrice\":293900,\"maxPrice\":403900}," + benz + "],\"compareItemList\":["
                + "{\"salesRankInfo\":\"销量第3\",\"commentRankInfo\":\"口碑第5\",\"popularityRankInfo\":\"人气第2\"},"
                + "{\"salesRankInfo\":\"销量第4\",\"commentRankInfo\":\"口碑第2\",\"popularityRankInfo\":\"人气第6\"}]}"));
        Activity serial = CarTabRun.openSerial(app, main);
        app.draw(serial);
        FromTheStart.tap(FromTheStart.withId(serial.getWindow().getDecorView(), R.id.tv_series_compare).get(0));
        Activity compare = app.follow(serial);
        assertEquals(SerialCompareActivity.class, compare.getClass());
        app.draw(compare);
        // the two serials on top, then the sections that compare them, all in the scroll view
        View top = compare.findViewById(R.id.serialCompareTopView);
        View scroll = compare.findViewById(R.id.scrollView);
        assertTrue(FromTheStart.texts(top).containsAll(Arrays.asList("宝马3系", "奔驰C级", "销量第3", "销量第4")));
        FromTheStart.assertApart(top, compare.findViewById(R.id.serialCompareBasicInfoView), compare.findViewById(R.id.serialComparePriceView));
        assertTrue(top.getBottom() <= compare.findViewById(R.id.serialCompareBasicInfoView).getTop());
        assertEquals(scroll, ((View) top.getParent()).getParent());
        assertFalse(compare.findViewById(R.id.serialCompareStickyView).isShown());
    }
}
