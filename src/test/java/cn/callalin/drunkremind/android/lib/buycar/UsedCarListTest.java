package cn.callalin.drunkremind.android.lib.buycar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.UsedCarScreens;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.start.FromTheStart;

/**
 * The used-car list from the app's start: the cars of the city picked; its price, sort and filter
 * tabs, each choice closing its panel and loading the list again with it (the level's chip by its name);
 * 分期购's tabs, each reading what it opens, its 首付 range asking for the cars of that range.
 */
@RunWith(RobolectricTestRunner.class)
public class UsedCarListTest {
    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void theUsedCarListShowsTheCarsOfTheCityPicked() throws Exception {
        FragmentActivity list = UsedCarScreens.openUsedCarList(app);

        // no city picked yet: the list opens the picker itself
        UsedCarScreens.pickCity(app, list, "上海市", "上海");
        assertTrue(FromTheStart.shows(list, "大众朗逸 2018款 1.6L 自动"));
        assertTrue(FromTheStart.shows(list, "丰田卡罗拉 2018款 1.6L 自动"));

        // the city label opens the picker for its result
        list.findViewById(R.id.intergartion_location_tv).performClick();
        ShadowActivity.IntentForResult request = shadowOf(list).peekNextStartedActivityForResult();
        Activity picker = UsedCarScreens.pickCity(app, list, "北京市", "北京");
        shadowOf(list).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        FromTheStart.settle();
        assertTrue(FromTheStart.shows(list, "北京"));
        assertTrue(FromTheStart.shows(list, "别克英朗 2018款 1.6L 自动"));
        assertFalse(FromTheStart.shows(list, "大众朗逸 2018款 1.6L 自动"));
    }

    @Test
    public void aPriceASortAndALevelEachLoadTheCarsTheyChoose() throws Exception {
        FragmentActivity list = UsedCarScreens.openUsedCarList(app);
        UsedCarScreens.pickCity(app, list, "上海市", "上海");
        assertEquals(List.of("大众朗逸", "丰田卡罗拉"), cars(list));

        FromTheStart.tap(list, "价格");
        FromTheStart.tap(list, "5-8万");
        assertEquals(List.of("本田CR-V", "日产轩逸"), cars(list));

        FromTheStart.tap(list, "默认排序");
        FromTheStart.tap(list, "价格最低");
        assertEquals(List.of("日产轩逸", "本田CR-V"), cars(list));

        FromTheStart.tap(list, "筛选");
        FromTheStart.tap(list, "SUV");
        FromTheStart.tap(list, "确定");
        assertEquals(List.of("本田CR-V"), cars(list));

        FromTheStart.tap(list, "筛选");
        FromTheStart.tap(list, "轿车");
        FromTheStart.tap(list, "确定");
        assertEquals(List.of("日产轩逸"), cars(list));
        assertTrue(FromTheStart.shows(list, "轿车 ×"));
    }

    @Test
    public void theStageSaleTabsReadWhatTheyOpen() throws Exception {
        // the cars of the 首付 range asked for (in 元), as a server lists them
        app.answer("/api/open/stage-sale/car-list.htm", values -> FromTheStart.success("{\"itemList\":["
                + ("10000".equals(values.get("minPrice")) && "20000".equals(values.get("maxPrice"))
                ? "{\"id\":\"41\",\"modelName\":\"朗逸 首付1.5万\",\"price\":150000},{\"id\":\"42\",\"modelName\":\"轩逸 首付1.8万\",\"price\":180000}"
                : "{\"id\":\"43\",\"modelName\":\"CR-V 首付6万\",\"price\":600000}") + "],\"hasMore\":false}"));
        FragmentActivity list = UsedCarScreens.openUsedCarList(app);
        list.findViewById(R.id.iv_buy_car_list_stage_sale).performClick();
        Activity stage = app.follow(list);

        FromTheStart.tap(stage, "首付");
        assertEquals(View.VISIBLE, stage.findViewById(R.id.layout_stage_sale_filter_down_payment).getVisibility());
        FromTheStart.tap(stage, "1-2万");
        // the range was sent as page and limit: a server paged by it
        String asked = "";
        for (String request : app.requests) {
            asked = request.startsWith("/api/open/stage-sale/car-list.htm") ? request : asked;
        }
        assertTrue(asked, asked.contains("minPrice=10000&maxPrice=20000"));
        assertTrue(UsedCarScreens.showsInList(stage, R.id.rv_stage_sale, "朗逸 首付1.5万"));
        assertTrue(UsedCarScreens.showsInList(stage, R.id.rv_stage_sale, "轩逸 首付1.8万"));
        FromTheStart.tap(stage, "品牌");
        assertNotNull("品牌 opened no car picker", shadowOf(stage).getNextStartedActivityForResult());
        assertEquals(View.GONE, stage.findViewById(R.id.fl_stage_sale_filter_container).getVisibility());
    }

    /** The cars the list shows, in order, by the series before their year. */
    private static List<String> cars(FragmentActivity list) {
        List<String> cars = new ArrayList<>();
        for (String text : FromTheStart.texts(list)) {
            if (text.endsWith(" 2018款 1.6L 自动")) {
                cars.add(text.replace(" 2018款 1.6L 自动", ""));
            }
        }
        return cars;
    }
}
