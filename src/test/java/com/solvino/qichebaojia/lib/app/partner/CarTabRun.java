package com.solvino.qichebaojia.lib.app.partner;

import android.app.Activity;

import app.start.FromTheStart;

import com.solvino.qichebaojia.lib.utils.OnClickUtils;
import com.zenranix.elrozo.android.main.activity.MainActivity;

import java.lang.reflect.Field;

/**
 * The car tests' part of a run from the app's start ({@link FromTheStart}): the server's brand, its
 * serials, a serial's cars, configurations and dealers; the main screen's 买车 tab and a serial's page.
 */
final class CarTabRun {
    static final String BRANDS = "{\"success\":true,\"data\":[{\"id\":33,\"name\":\"奥迪\"},{\"id\":15,\"name\":\"宝马\"},"
            + "{\"id\":3,\"name\":\"丰田\"},{\"id\":8,\"name\":\"大众\"}]}";
    static final String SERIALS = "{\"success\":true,\"data\":{\"groupList\":[{\"groupName\":\"华晨宝马\",\"serialList\":["
            + "{\"id\":2001,\"name\":\"宝马3系\",\"brandId\":15,\"minPrice\":293900,\"maxPrice\":403900},"
            + "{\"id\":2002,\"name\":\"宝马5系\",\"brandId\":15,\"minPrice\":439900,\"maxPrice\":559900}]},"
            + "{\"groupName\":\"宝马(进口)\",\"serialList\":[{\"id\":2003,\"name\":\"宝马X5\",\"brandId\":15,"
            + "\"minPrice\":698900,\"maxPrice\":868900}]}]}}";
    static final String SERIAL = "{\"success\":true,\"data\":{\"serial\":{\"id\":2001,\"name\":\"宝马3系\",\"brandId\":15,"
            + "\"minPrice\":293900,\"maxPrice\":403900,\"saleStatus\":1,\"infoIntegrity\":1},\"imageCount\":12}}";
    static final String CAR_320 = "{\"id\":30001,\"name\":\"320Li 时尚型\",\"year\":\"2024\",\"serialId\":2001,"
            + "\"serialName\":\"宝马3系\",\"brandId\":15,\"price\":293900,\"dealerPrice\":259900,\"saleStatus\":1,\"canPk\":1}";
    static final String CAR_325 = "{\"id\":30002,\"name\":\"325Li M运动套装\",\"year\":\"2024\",\"serialId\":2001,"
            + "\"serialName\":\"宝马3系\",\"brandId\":15,\"price\":349900,\"dealerPrice\":309900,\"saleStatus\":1,\"canPk\":1}";
    static final String CARS = "{\"success\":true,\"data\":{\"groupList\":[{\"groupName\":\"2.0T\",\"carList\":["
            + CAR_320 + "," + CAR_325 + "]}]}}";
    static final String CONFIGURATION = "{\"success\":true,\"data\":{\"carList\":[" + CAR_320 + "," + CAR_325 + "],"
            + "\"itemList\":[{\"itemId\":5,\"itemName\":\"发动机\",\"categoryId\":\"1\",\"categoryName\":\"基本信息\","
            + "\"specValueList\":[{\"value\":\"2.0T 156马力\"},{\"value\":\"2.0T 184马力\"}]},"
            + "{\"itemId\":6,\"itemName\":\"变速箱\",\"categoryId\":\"1\",\"categoryName\":\"基本信息\","
            + "\"specValueList\":[{\"value\":\"8挡手自一体\"},{\"value\":\"8挡手自一体\"}]}]}}";
    static final String DEALERS = "{\"success\":true,\"data\":{\"itemList\":["
            + "{\"dealer\":{\"id\":501,\"shortName\":\"京宝行\",\"typeName\":\"4s\",\"address\":\"朝阳区东四环1号\"},\"price\":255000},"
            + "{\"dealer\":{\"id\":502,\"shortName\":\"星德宝\",\"address\":\"海淀区西三环2号\"},\"price\":258000}]}}";

    private CarTabRun() {
    }

    /** Starts the app as its host does, on the car data, and opens the main screen's 买车 tab. */
    static MainActivity startOnCarTab(FromTheStart app) throws Exception {
        app.answer("/api/open/v3/car-basic/get-hot-brand-list.htm", BRANDS)
                .answer("/api/open/v3/car-basic/get-serial-list-by-brand.htm", SERIALS)
                .answer("/api/open/v3/car-basic/get-serial-detail.htm", SERIAL)
                .answer("/api/open/v3/car-basic/get-group-car-list-by-serial.htm", CARS)
                .answer("/api/open/v3/car-basic/get-car-detail.htm", "{\"success\":true,\"data\":{\"car\":" + CAR_320
                        + ",\"dealerPriceMin\":255000}}")
                .answer("/api/open/v3/property/get-spec-compare-by-serial.htm", CONFIGURATION)
                .answer("/api/open/v3/property/get-spec-compare-by-car-list.htm", CONFIGURATION)
                .answer("/api/open/v3/price/get-dealer-price-list-by-car-for-inquiry.htm", DEALERS);
        forgetLastTap();
        MainActivity main = app.startMainScreen();
        FromTheStart.tap(main, "买车");
        FromTheStart.settle(2000);
        return main;
    }

    /** From the 买车 tab: 宝马 in the brand row, then 宝马3系 in its serials. */
    static Activity openSerial(FromTheStart app, MainActivity main) {
        FromTheStart.tap(main, "宝马");
        Activity serials = app.follow(main);
        FromTheStart.tap(FromTheStart.findTextContaining(serials.getWindow().getDecorView(), "宝马3系"));
        return app.follow(serials);
    }

    /**
     * The double-tap guard keeps the last tap time in a static field, which outlives the test
     * clock of earlier tests.
     */
    private static void forgetLastTap() throws ReflectiveOperationException {
        Field lastClickTime = OnClickUtils.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        lastClickTime.setLong(null, 0L);
    }
}
