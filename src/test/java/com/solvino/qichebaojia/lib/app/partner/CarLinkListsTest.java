package com.solvino.qichebaojia.lib.app.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import cn.callalin.android.core.webview.HTML5Activity;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.nearby.NearbyDealerListActivity;
import com.zenranix.elrozo.android.main.activity.MainActivity;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

import navigation.UrlRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.start.FromTheStart;

/**
 * From the start, the 买车 links whose answers hold lists of the car models' items (附近4S店, 新车上市,
 * a brand's 新能源, 图片's 颜色 and 全部车型), a 平行之家 link, and 浏览历史 after serials and a car were
 * viewed; each page drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CarLinkListsTest {
    private static final String QIN = "{\"id\":2101,\"name\":\"秦PLUS\",\"brandId\":21,\"minPrice\":99800,\"maxPrice\":159800}";
    private static final String HAN = "{\"id\":2102,\"name\":\"汉EV\",\"brandId\":21,\"minPrice\":209800,\"maxPrice\":289800}";

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    private Activity open(MainActivity main, String url) {
        UrlRouter.navigate(main, url);
        Activity opened = app.follow(main);
        app.draw(opened);
        return opened;
    }

    private static void assertShows(Activity activity, String... texts) {
        List<String> shown = FromTheStart.texts(activity);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(texts)));
    }

    @Test
    public void nearbyDealersListTheDealersAnsweredForTheFix() throws Exception {
        String path = "/api/open/v3/dealer/get-by-location-and-brand.htm";
        app.answer(path, FromTheStart.success("{\"itemList\":[{\"dealer\":{\"id\":501,\"name\":\"北京京宝行\",\"address\":\"东四环1号\"},"
                + "\"factoryList\":[\"华晨宝马\",\"宝马(进口)\"],\"distance\":1200},"
                + "{\"dealer\":{\"id\":502,\"name\":\"北京运通\",\"address\":\"西三环2号\"},\"factoryList\":[\"一汽奥迪\"],\"distance\":3500}]}"));
        MainActivity main = CarTabRun.startOnCarTab(app);
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        UrlRouter.navigate(main, "http://car.nav.callalin.cn/local-cars");
        Activity dealers = app.open(NearbyDealerListActivity.class, shadowOf(main).getNextStartedActivity());
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.91);
        fix.setLongitude(116.41);
        for (int i = 0; i < 50 && !app.asked(path); i++) {
            try {
                shadowOf(manager).simulateLocation(fix);
            } catch (RejectedExecutionException e) {
                // a request that has its fix already
            }
            FromTheStart.settle(100);
        }
        FromTheStart.settle(1000);
        app.draw(dealers);
        assertShows(dealers, "北京京宝行", "华晨宝马,宝马(进口)", "1.2km", "北京运通", "一汽奥迪");
    }

    @Test
    public void newArrivalListsTheMonthsNewSerials() throws Exception {
        app.answer("/api/open/v3/new-listed-car/get-year-month-list.htm", FromTheStart.success("{\"yearMonthList\":["
                + "{\"year\":\"2024\",\"month\":\"11\"},{\"year\":\"2024\",\"month\":\"12\"},{\"year\":\"2025\",\"month\":\"01\"}]}"));
        app.answer("/api/open/v3/new-listed-car/get-new-listed-car-group-list.htm", FromTheStart.success("{\"itemList\":[{\"groupName\":\"12月10日\","
                + "\"list\":[{\"serial\":" + QIN + ",\"upgradeType\":\"全新上市\"},{\"serial\":" + HAN + ",\"upgradeType\":\"中期改款\"}]}]}"));
        Activity newCars = open(CarTabRun.startOnCarTab(app), "http://car.nav.callalin.cn/car/new-arrival");
        assertShows(newCars, "即将上市", "12月", "11月", "秦PLUS", "全新上市", "汉EV", "中期改款");
        FromTheStart.assertApart(FromTheStart.text(newCars, "即将上市"), FromTheStart.findTextContaining(newCars.getWindow().getDecorView(), "秦PLUS"));
    }

    @Test
    public void newArrivalListsTheSerialsBesideARowWithoutASerial() throws Exception {
        app.answer("/api/open/v3/new-listed-car/get-year-month-list.htm", FromTheStart.success("{\"yearMonthList\":["
                + "{\"year\":\"2024\",\"month\":\"12\"}]}"));
        app.answer("/api/open/v3/new-listed-car/get-new-listed-car-group-list.htm", FromTheStart.success("{\"itemList\":[{\"groupName\":\"12月10日\","
                + "\"list\":[{\"upgradeType\":\"小改款\"},{\"serial\":" + HAN + ",\"upgradeType\":\"中期改款\"}]}]}"));
        Activity newCars = open(CarTabRun.startOnCarTab(app), "http://car.nav.callalin.cn/car/new-arrival");
        assertShows(newCars, "小改款", "汉EV", "中期改款");
    }

    @Test
    public void aBrandsNewEnergyPageListsItsSeries() throws Exception {
        app.answer("/api/open/v3/new-energy/get-new-energy-brand-series-group.htm", FromTheStart.success("{\"brand\":{\"id\":21,\"name\":\"比亚迪\"},"
                + "\"showList\":[{\"groupName\":\"在售\",\"serialList\":[{\"serial\":" + QIN + ",\"fuelType\":\"插电混动\"},"
                + "{\"serial\":" + HAN + ",\"fuelType\":\"纯电动\"}]}]}"));
        Activity brand = open(CarTabRun.startOnCarTab(app), "http://car.nav.callalin.cn/newenergy/brand?brandId=21&brandName=比亚迪");
        assertShows(brand, "在售", "秦PLUS", "插电混动", "汉EV", "纯电动");
    }

    @Test
    public void theImagesColourAndCarPanelsListTheirItems() throws Exception {
        app.answer("/api/open/v3/car-image/get-image-summary.htm", FromTheStart.success("{\"imageCount\":5,"
                + "\"categoryList\":[{\"id\":1,\"name\":\"外观\",\"imageCount\":5}],"
                + "\"colorList\":[{\"id\":71,\"name\":\"矿石白\",\"colorValue\":\"#EEEEEE\",\"imageCount\":3},{\"id\":72,\"name\":\"宝石青\",\"colorValue\":\"#225566\",\"imageCount\":2}],"
                + "\"modelCountGroupList\":[{\"groupName\":\"2024款\",\"itemList\":[{\"id\":30001,\"name\":\"320Li 时尚型\",\"year\":\"2024\",\"imageCount\":3},"
                + "{\"id\":30002,\"name\":\"325Li M运动套装\",\"year\":\"2024\",\"imageCount\":2}]}]}"));
        Activity images = open(CarTabRun.startOnCarTab(app), "http://car.nav.callalin.cn/car-serial/list-images?serialId=2001&serialName=宝马3系");
        FromTheStart.tap(images, "颜色");
        app.draw(images);
        assertShows(images, "选择颜色", "全部颜色\n5 图", "矿石白\n3 图", "宝石青\n2 图");
        images.onBackPressed();
        FromTheStart.tap(images.findViewById(R.id.tv_image_list_title));
        app.draw(images);
        assertShows(images, "2024款 320Li 时尚型", "3 图", "2024款 325Li M运动套装", "2 图");
    }

    @Test
    public void aParallelImportLinkShowsOneWebPageThatStays() throws Exception {
        MainActivity main = CarTabRun.startOnCarTab(app);
        Activity web = open(main, "http://pingxingzhijia.nav.callalin.cn/dealer/detail?dealer_id=9");
        assertEquals(HTML5Activity.class, web.getClass());
        assertFalse(web.isFinishing());
        assertNull(shadowOf(web).getNextStartedActivity());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        WebView page = FromTheStart.find(web.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://app19.example/dealer-detail.html?dealerId=9"));
    }

    @Test
    public void historyListsTheSerialsAndTheCarViewedAndClearsTheCars() throws Exception {
        MainActivity main = CarTabRun.startOnCarTab(app);
        app.answer("/api/open/v3/car-basic/get-serial-detail.htm", "2002", CarTabRun.SERIAL
                .replace("\"id\":2001,\"name\":\"宝马3系\"", "\"id\":2002,\"name\":\"宝马5系\"").replace("293900", "439900").replace("403900", "559900"));
        FromTheStart.tap(main, "宝马");
        Activity serials = app.follow(main);
        FromTheStart.tap(FromTheStart.findTextContaining(serials.getWindow().getDecorView(), "宝马3系"));
        Activity serial = app.follow(serials);
        FromTheStart.tap(serial, "2024款 320Li 时尚型");
        app.follow(serial);
        FromTheStart.tap(FromTheStart.findTextContaining(serials.getWindow().getDecorView(), "宝马5系"));
        app.follow(serials);

        Activity history = open(main, "http://car.nav.callalin.cn/myviewdhistory");
        assertShows(history, "宝马5系", "43.99-55.99万", "宝马3系", "29.39-40.39万", "宝马3系 2024 320Li 时尚型");
        ((ViewPager) history.findViewById(R.id.vp_history)).setCurrentItem(1);
        FromTheStart.settle(500);
        shadowOf(history).clickMenuItem(R.id.menu_history_delete_all);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FromTheStart.settle(1000);
        app.draw(history);
        assertShows(history, "宝马5系", "宝马3系");
        assertNull(FromTheStart.findText(history.getWindow().getDecorView(), "宝马3系 2024 320Li 时尚型"));
    }
}
