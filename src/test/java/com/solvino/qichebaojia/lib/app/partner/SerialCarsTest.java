package com.solvino.qichebaojia.lib.app.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.car.CarDetailActivity;
import com.solvino.qichebaojia.lib.app.common.image.ImageListActivity;
import com.solvino.qichebaojia.lib.app.common.serial.widget.SerialDetailHeaderView;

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
}
