package com.solvino.qichebaojia.lib.app.buycarguide;

import static app.start.FromTheStart.success;
import static app.start.FromTheStart.tap;
import static app.start.FromTheStart.text;
import static app.start.FromTheStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.main.HomeUserPopDialogFragment;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.zenranix.elrozo.android.main.activity.MainActivity;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.start.FromTheStart;

/**
 * From the start: 买车 -> 新车's pop-up -> its 询底价 opens 五步购车, whose steps run on the server's
 * purposes, series, cars and prices.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class BuyCarGuideStepsTest {
    private static final String CAR_320 = "{\"id\":30001,\"name\":\"320Li 时尚型\",\"year\":\"2024\",\"serialId\":2001,"
            + "\"serialName\":\"宝马3系\",\"price\":293900}";
    private static final String CAR_A4L = "{\"id\":30101,\"name\":\"40 TFSI 时尚型\",\"year\":\"2024\",\"serialId\":2002,"
            + "\"serialName\":\"奥迪A4L\",\"price\":321800}";

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void theGuideSendsStepOnesChoicesAndItsPriceDialogRefusesAnEmptyPhone() throws Exception {
        Field saved = BuyCarGuideModel.class.getDeclaredField("INSTANCE");
        saved.setAccessible(true);
        saved.set(null, null);
        app.answer("/api/open/v3/user/get-popup-window.htm", success("{\"type\":1,\"title\":\"五步买好车\",\"subTitle\":\"跟着步骤走\","
                + "\"description\":\"定预算、选车型、比价格\",\"actionUrl\":\"http://car.nav.example/buy-car-5-steps\"}"))
                .answer("/api/open/v3/car-search/get-search-condition-list-by-group.htm", "5",
                        success("{\"itemList\":[{\"id\":51,\"label\":\"上下班代步\"},{\"id\":52,\"label\":\"周末自驾\"}]}"))
                .answer("/api/open/v3/car-search/get-search-condition-list-by-group.htm", "6",
                        success("{\"itemList\":[{\"id\":61,\"label\":\"家用首选\"},{\"id\":62,\"label\":\"省油好开\"}]}"))
                .answer("/api/open/v3/car-purchase-strategy/get-recommend-series-list-by-condition.htm", success("{\"itemList\":["
                        + "{\"serial\":{\"id\":2001,\"name\":\"宝马3系\",\"minPrice\":293900,\"maxPrice\":403900},\"minDealerPrice\":259900},"
                        + "{\"serial\":{\"id\":2002,\"name\":\"奥迪A4L\",\"minPrice\":321800,\"maxPrice\":409800},\"minDealerPrice\":279900}]}"))
                .answer("/api/open/v3/car-purchase-strategy/get-recommend-model-list-by-series.htm",
                        success("{\"itemList\":[{\"model\":" + CAR_320 + "},{\"model\":" + CAR_A4L + "}]}"))
                .answer("/api/open/v3/car-purchase-strategy/get-inquiry-model-price-list.htm", success("{\"itemList\":["
                        + "{\"model\":" + CAR_320 + ",\"localDealerPrice\":259900,\"userCount\":128,\"dealer\":{\"id\":501,\"name\":\"京宝行\"}},"
                        + "{\"model\":" + CAR_A4L + ",\"localDealerPrice\":279900,\"userCount\":64,\"dealer\":{\"id\":502,\"name\":\"星德奥\"}}]}"))
                .answer("/api/open/v2/other-data/calc.htm", success("{\"itemList\":[{\"key\":\"shangpai\",\"name\":\"上牌费用\",\"value\":500}]}"));
        PriceRange.setCurrentPriceRange(new PriceRange(10L, 15L));
        MainActivity main = app.startMainScreen();
        tap(main, "买车");
        FromTheStart.settle(2000);

        View pop = FromTheStart.fragment(main.getSupportFragmentManager(), HomeUserPopDialogFragment.class)
                .getDialog().getWindow().getDecorView();
        FromTheStart.assertApart(pop.findViewById(R.id.iv_close), text(pop, "五步买好车"), text(pop, "定预算、选车型、比价格"),
                text(pop, "询底价"));
        tap(pop, "询底价");
        Activity guide = app.follow(main);
        app.draw(guide);
        FromTheStart.assertApart(text(guide, "1 定预算"), text(guide, "2 选车型"), text(guide, "5 算总价"), text(guide, "家用首选"));

        // 购车预算's price shows from the start; a chosen purpose shows as chosen
        FromTheStart.assertApart(text(guide, "购车预算"), text(guide, "10-15万"));
        tap(guide, "周末自驾");
        assertNotEquals(fill(text(guide, "上下班代步")), fill(text(guide, "周末自驾")));
        tap(guide, "帮我选车");
        assertTrue(app.requests.toString(), app.requests.stream().anyMatch(r -> r.startsWith(
                "/api/open/v3/car-purchase-strategy/get-recommend-series-list-by-condition.htm?")
                && r.contains("minPrice=100000") && r.contains("maxPrice=150000") && r.contains("conditionIds=52")));

        for (View select : FromTheStart.withId(guide.getWindow().getDecorView(), R.id.tv_buy_car_guide_two_serial_item_select)) {
            tap(select);
        }
        tap(guide, "确定意向车型（2）");
        tap(FromTheStart.withId(guide.getWindow().getDecorView(), R.id.tv_buy_car_guide_step_three_item_check).get(0));
        FromTheStart.assertApart(text(guide, "宝马3系"), text(guide, "查看精选车型（1）"));
        tap(guide, "查看精选车型（1）");
        app.draw(guide);
        tap(FromTheStart.withId(guide.getWindow().getDecorView(), R.id.layout_buy_car_guide_step_four_item_dealer_ask_price).get(0));

        View dialog = FromTheStart.fragment(guide instanceof android.support.v4.app.FragmentActivity
                ? ((android.support.v4.app.FragmentActivity) guide).getSupportFragmentManager() : null, InquiryPriceDialog.class)
                .getDialog().getWindow().getDecorView();
        EditText name = (EditText) dialog.findViewById(R.id.et_inquiry_price_dialog_name);
        EditText phone = (EditText) dialog.findViewById(R.id.et_inquiry_price_dialog_phone);
        assertEquals("请输入您的姓名 请输入您的手机号", name.getHint() + " " + phone.getHint());
        FromTheStart.assertApart(dialog.findViewById(R.id.iv_inquiry_price_dialog_close), name, phone, text(dialog, "获取底价"));
        name.setText("张三");
        phone.setText("");
        tap(dialog, "获取底价");
        assertEquals("请输入您的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShown());

        tap(dialog.findViewById(R.id.iv_inquiry_price_dialog_close));
        tap(FromTheStart.withId(guide.getWindow().getDecorView(), R.id.tv_select_plan).get(0));
        app.draw(guide);
        FromTheStart.assertApart(text(guide, "购车红包"), text(guide, "提车作业"), text(guide, "全款购车总花费"),
                text(guide, "贷款购车首付款"), text(guide, "加入车库"), text(guide, "朋友帮选车"));
        assertFalse(app.requests.toString(), app.requests.stream().anyMatch(r -> r.contains("/order/submit.htm")));
    }

    @Test
    public void stepFoursAskPriceOpensThePriceDialogForACarWithoutADealer() throws Exception {
        Field saved = BuyCarGuideModel.class.getDeclaredField("INSTANCE");
        saved.setAccessible(true);
        saved.set(null, null);
        app.answer("/api/open/v3/user/get-popup-window.htm", success("{\"type\":1,\"title\":\"五步买好车\",\"subTitle\":\"跟着步骤走\","
                + "\"description\":\"定预算、选车型、比价格\",\"actionUrl\":\"http://car.nav.example/buy-car-5-steps\"}"))
                .answer("/api/open/v3/car-search/get-search-condition-list-by-group.htm", "5",
                        success("{\"itemList\":[{\"id\":51,\"label\":\"上下班代步\"},{\"id\":52,\"label\":\"周末自驾\"}]}"))
                .answer("/api/open/v3/car-search/get-search-condition-list-by-group.htm", "6",
                        success("{\"itemList\":[{\"id\":61,\"label\":\"家用首选\"},{\"id\":62,\"label\":\"省油好开\"}]}"))
                .answer("/api/open/v3/car-purchase-strategy/get-recommend-series-list-by-condition.htm", success("{\"itemList\":["
                        + "{\"serial\":{\"id\":2001,\"name\":\"宝马3系\",\"minPrice\":293900,\"maxPrice\":403900},\"minDealerPrice\":259900}]}"))
                .answer("/api/open/v3/car-purchase-strategy/get-recommend-model-list-by-series.htm",
                        success("{\"itemList\":[{\"model\":" + CAR_320 + "}]}"))
                .answer("/api/open/v3/car-purchase-strategy/get-inquiry-model-price-list.htm", success("{\"itemList\":["
                        + "{\"model\":" + CAR_320 + ",\"userCount\":128}]}"))
                .answer("/api/open/v2/other-data/calc.htm", success("{\"itemList\":[{\"key\":\"shangpai\",\"name\":\"上牌费用\",\"value\":500}]}"));
        PriceRange.setCurrentPriceRange(new PriceRange(10L, 15L));
        MainActivity main = app.startMainScreen();
        tap(main, "买车");
        FromTheStart.settle(2000);
        View pop = FromTheStart.fragment(main.getSupportFragmentManager(), HomeUserPopDialogFragment.class)
                .getDialog().getWindow().getDecorView();
        tap(pop, "询底价");
        Activity guide = app.follow(main);
        app.draw(guide);
        tap(guide, "帮我选车");
        for (View select : FromTheStart.withId(guide.getWindow().getDecorView(), R.id.tv_buy_car_guide_two_serial_item_select)) {
            tap(select);
        }
        tap(guide, "确定意向车型（1）");
        tap(FromTheStart.withId(guide.getWindow().getDecorView(), R.id.tv_buy_car_guide_step_three_item_check).get(0));
        tap(guide, "查看精选车型（1）");
        app.draw(guide);

        // the car has no dealer: its 询底价 still opens the price dialog
        tap(FromTheStart.withId(guide.getWindow().getDecorView(), R.id.layout_buy_car_guide_step_four_item_dealer_ask_price).get(0));
        View dialog = FromTheStart.fragment(((android.support.v4.app.FragmentActivity) guide).getSupportFragmentManager(),
                InquiryPriceDialog.class).getDialog().getWindow().getDecorView();
        assertTrue(text(dialog, "获取底价").isShown());
    }

    /** The colour the view fills itself with, below its top edge. */
    private static int fill(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, 5);
    }
}
