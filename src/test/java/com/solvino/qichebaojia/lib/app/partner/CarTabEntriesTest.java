package com.solvino.qichebaojia.lib.app.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.dna.DnaStartDialog;
import com.solvino.qichebaojia.lib.app.main.HomeUserPopDialogFragment;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.zenranix.elrozo.android.main.activity.MainActivity;

import java.util.List;

import navigation.UrlRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.start.FromTheStart;

/**
 * From the start, the 买车 tab's entries as the 新车 page's entrance icons open them (their
 * routes): 新能源, 排行, 条件选车 and 新车上市, each drawn; and the tab's first-visit DNA dialog and
 * 新车's pop-up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CarTabEntriesTest {
    private static final String QIN = "{\"id\":2101,\"name\":\"秦PLUS\",\"brandId\":21,\"minPrice\":99800,\"maxPrice\":159800,\"saleStatus\":1}";
    private static final String HAN = "{\"id\":2102,\"name\":\"汉EV\",\"brandId\":21,\"minPrice\":209800,\"maxPrice\":289800,\"saleStatus\":1}";

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    private Activity open(String route) throws Exception {
        MainActivity main = CarTabRun.startOnCarTab(app);
        UrlRouter.navigate(main, "http://car.nav.callalin.cn/" + route);
        Activity opened = app.follow(main);
        app.draw(opened);
        return opened;
    }

    @Test
    public void newEnergyListsTheServedSeriesAndSortsByTheOptionPicked() throws Exception {
        app.answer("/api/open/v3/new-energy/search-new-energy-series.htm", FromTheStart.success("{\"itemList\":[{\"groupName\":\"比亚迪\",\"firstLetter\":\"B\","
                + "\"serialList\":[{\"serial\":" + QIN + ",\"minPrice\":89800,\"maxPrice\":149800,\"fuelType\":\"插电混动\",\"enduranceMileage\":120},"
                + "{\"serial\":" + HAN + ",\"minPrice\":199800,\"maxPrice\":279800,\"fuelType\":\"纯电动\",\"enduranceMileage\":605}]}]}"));
        Activity newEnergy = open("newenergy");
        List<String> shown = FromTheStart.texts(newEnergy);
        assertTrue(shown.toString(), shown.contains("秦PLUS") && shown.contains("汉EV") && shown.contains("纯电动"));

        FromTheStart.tap(newEnergy, "按品牌排序");
        FromTheStart.tap(newEnergy, "价格最低");
        assertTrue(FromTheStart.texts(newEnergy).toString(), FromTheStart.shows(newEnergy, "价格最低"));
        assertTrue(app.requests.toString(), app.requests.stream().anyMatch(r -> r.contains("search-new-energy-series.htm")
                && r.contains("orderType=3")));
    }

    @Test
    public void newEnergyShowsTheOneServedTopEntranceAndHidesOnlyTheChargingSlot() throws Exception {
        // The served config, where the app keeps it: one top entrance.
        RuntimeEnvironment.getApplication().getSharedPreferences("callalin_remote_config", Context.MODE_PRIVATE).edit()
                .putString("mcbd_newenergy_topentrance", "[{\"title\":\"购车补贴\",\"type\":2,"
                        + "\"value\":\"http://car.nav.example/subsidy\"}]").commit();
        Activity newEnergy = open("newenergy");
        assertTrue(FromTheStart.texts(newEnergy).toString(), FromTheStart.shows(newEnergy, "购车补贴")
                && FromTheStart.shows(newEnergy, "充电攻略"));
        assertEquals(View.GONE, newEnergy.findViewById(R.id.ll_new_energy_charging).getVisibility());
    }

    @Test
    public void theRankingsRowsShowNameAndCountSideBySideAtARowsHeight() throws Exception {
        app.answer("/api/open/v3/rank/get-series-sales-month-list.htm", FromTheStart.success("{\"itemList\":[1730390400000,1727712000000]}"));
        app.answer("/api/open/v3/rank/list-series-sales-rank.htm", FromTheStart.success("{\"itemList\":["
                + "{\"series\":" + QIN + ",\"count\":35210},{\"series\":" + HAN + ",\"count\":20133}]}"));
        Activity ranking = open("hot-sale-list");
        View name = FromTheStart.text(ranking, "秦PLUS");
        FromTheStart.assertApart(name, FromTheStart.text(ranking, "35210"), FromTheStart.text(ranking, "汉EV"));
        assertTrue(((View) name.getParent().getParent()).getHeight() < 200);
    }

    @Test
    public void aRankingRowWithoutASeriesShowsNoSeriesOfTheListShownBefore() throws Exception {
        // mid-month times, so the month is the same in any time zone
        app.answer("/api/open/v3/rank/get-series-sales-month-list.htm", FromTheStart.success("{\"itemList\":[1731628800000,1728950400000]}"));
        app.answer("/api/open/v3/rank/list-series-sales-rank.htm", v -> FromTheStart.success("202410".equals(v.get("month"))
                ? "{\"itemList\":[{\"count\":35000},{\"series\":" + HAN + ",\"count\":20133}]}"
                : "{\"itemList\":[{\"series\":" + QIN + ",\"count\":35210},{\"series\":" + HAN + ",\"count\":20133}]}"));
        Activity ranking = open("hot-sale-list");
        assertTrue(FromTheStart.texts(ranking).toString(), FromTheStart.shows(ranking, "秦PLUS"));

        ((ViewGroup) ranking.findViewById(R.id.layout__filter_tab)).getChildAt(0).performClick();
        FromTheStart.tap(ranking, "2024年10月");
        app.draw(ranking);
        List<String> shown = FromTheStart.texts(ranking);
        assertTrue(shown.toString(), shown.contains("35000") && !shown.contains("秦PLUS")
                && shown.indexOf("汉EV") == shown.lastIndexOf("汉EV"));
    }

    @Test
    public void conditionSelectCarListsItsResultsAndItsMorePageOffersEachGroup() throws Exception {
        app.answer("/api/open/v3/car-search/get-serial-list-by-condition.htm", FromTheStart.success("{\"itemList\":["
                + "{\"serial\":" + QIN + ",\"carIdList\":[1,2]},{\"serial\":" + HAN + ",\"carIdList\":[3]}]}"));
        PriceRange.setCurrentPriceRange(new PriceRange(15L, 20L));
        Activity select = open("condition-select-car");
        View decor = select.getWindow().getDecorView();
        assertTrue(FromTheStart.texts(select).toString(), FromTheStart.findTextContaining(decor, "秦PLUS") != null
                && FromTheStart.findTextContaining(decor, "汉EV") != null);

        FromTheStart.tap(select, "更多");
        Activity more = app.follow(select);
        List<String> shown = FromTheStart.texts(more);
        for (String choice : new String[]{"德系", "手动", "合资", "三厢", "国六", "柴油", "四驱", "涡轮增压", "7座", "天窗"}) {
            assertTrue(choice + " in " + shown, shown.contains(choice));
        }

        // the chosen conditions, back on the list, stand apart as chips
        FromTheStart.tap(more, "德系");
        FromTheStart.tap(more.findViewById(R.id.layout_condition_select_car_action));
        int[] price = new int[2];
        int[] country = new int[2];
        TextView priceChip = FromTheStart.text(select, "15-20万");
        priceChip.getLocationOnScreen(price);
        FromTheStart.text(select, "德系").getLocationOnScreen(country);
        assertTrue(price[0] + priceChip.getWidth() + " " + country[0],
                country[0] - price[0] - priceChip.getWidth() >= 8 * select.getResources().getDisplayMetrics().density);
    }

    @Test
    public void theMorePagesCountEndsInAFailureWhenTheServerCannotCount() throws Exception {
        // no answer for the count: the server fails it
        Activity select = open("condition-select-car");
        FromTheStart.tap(select, "更多");
        Activity more = app.follow(select);
        FromTheStart.tap(more, "德系");
        FromTheStart.settle(1000);
        TextView result = more.findViewById(R.id.tv_condition_select_car_result);
        assertEquals("筛选失败", result.getText().toString());
        assertEquals(View.GONE, more.findViewById(R.id.view_condition_select_car_loading).getVisibility());
    }

    @Test
    public void aNewArrivalsMonthShownAgainAfterTheScreenIsRecreatedLoadsItsCars() throws Exception {
        app.answer("/api/open/v3/new-listed-car/get-year-month-list.htm", FromTheStart.success("{\"yearMonthList\":["
                + "{\"year\":\"2024\",\"month\":\"11\"},{\"year\":\"2024\",\"month\":\"12\"},{\"year\":\"2025\",\"month\":\"1\"}]}"));
        app.answer("/api/open/v3/new-listed-car/get-new-listed-car-group-list.htm", v -> FromTheStart.success(
                "{\"itemList\":[{\"groupName\":\"" + v.get("month") + "-15\",\"list\":[{\"serial\":" + QIN + "},{\"serial\":" + HAN + "}]}]}"));
        Activity newCar = open("car/new-arrival");
        assertTrue(FromTheStart.texts(newCar).toString(), FromTheStart.shows(newCar, "12月15日"));

        // a rotation: the system builds the month pages again with their empty constructor
        ActivityController<?> controller = app.controller(newCar);
        controller.recreate();
        FromTheStart.settle(2000);
        Activity again = controller.get();
        assertTrue(FromTheStart.texts(again).toString(), FromTheStart.shows(again, "12月15日"));
    }

    @Test
    public void theDnaDialogAndTheNewCarPopUpWaitUntilTheCarTabIsOpened() throws Exception {
        app.answer("/api/open/v3/user/get-popup-window.htm", FromTheStart.success("{\"type\":1,\"title\":\"五步买好车\","
                + "\"description\":\"定预算、选车型、比价格\"}"));
        MainActivity main = app.startMainScreen();
        FromTheStart.tap(main, "发现");
        FromTheStart.settle(2000);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertFalse(shown instanceof DnaStartDialog && shown.isShowing());
        assertNull(FromTheStart.fragment(main.getSupportFragmentManager(), HomeUserPopDialogFragment.class));

        FromTheStart.tap(main, "买车");
        FromTheStart.settle(2000);
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof DnaStartDialog && d.isShowing()));
        HomeUserPopDialogFragment pop = FromTheStart.fragment(main.getSupportFragmentManager(), HomeUserPopDialogFragment.class);
        assertTrue(pop.getDialog().isShowing());
        assertNotNull(FromTheStart.findText(pop.getDialog().getWindow().getDecorView(), "五步买好车"));
    }
}
