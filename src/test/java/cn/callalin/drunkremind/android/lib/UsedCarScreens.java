package cn.callalin.drunkremind.android.lib;

import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import app.start.FromTheStart;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/**
 * The used-car part of a run from the app's start ({@link FromTheStart}): the server's cars, the
 * main screen's 买车 tab, the 二手车 page and its banner, and the city picker (over an area list of
 * two cities). Shanghai (310100) has 大众朗逸 (31) and 丰田卡罗拉 (32) at 3-5万, 本田CR-V (33, an SUV) and
 * 日产轩逸 (34) at 5-8万, Beijing (110100) 别克英朗 (11) at 3-5万.
 */
public final class UsedCarScreens {

    private UsedCarScreens() {
    }

    private static void serve(FromTheStart app) throws Exception {
        String base = app.base();
        // id, city, city name, name, price, level, city ranking
        Object[][] cars = {{31, "310100", "上海", "大众朗逸", 45000, "sedan", 2}, {32, "310100", "上海", "丰田卡罗拉", 38000, "sedan", 5},
                {33, "310100", "上海", "本田CR-V", 72000, "suv", 3}, {34, "310100", "上海", "日产轩逸", 56000, "sedan", 4},
                {11, "110100", "北京", "别克英朗", 42000, "sedan", 1}};
        String shanghai = car(base, 31, "310100", "上海", "大众朗逸", 45000, 2) + "," + car(base, 32, "310100", "上海", "丰田卡罗拉", 38000, 5);
        app.answer("/api/open/car/list.htm", values -> success("{\"itemList\":[" + listed(base, cars, values) + "],\"hasMore\":false}"))
                .answer("/api/open/car/detail.htm", "31", success(car(base, 31, "310100", "上海", "大众朗逸", 45000, 2)))
                .answer("/api/open/car/list-by-ids.htm", "31", success("{\"itemList\":[" + car(base, 31, "310100", "上海", "大众朗逸", 45000, 2) + "]}"))
                .answer("/api/open/car/city-ranking.htm", "31", success("{\"itemList\":[" + shanghai + "],\"hasMore\":false}"))
                .answer("/api/open/query/config.htm", success("{\"inquiryType\":1,\"queryId\":7}"));

        File areaDb = RuntimeEnvironment.getApplication().getDatabasePath("area.db");
        areaDb.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(areaDb, null);
        db.execSQL("DROP TABLE IF EXISTS area");
        db.execSQL("CREATE TABLE area(code TEXT, name TEXT, parent_code TEXT)");
        String[][] areas = {{"110000", "北京市", "000000"}, {"110100", "北京", "110000"},
                {"310000", "上海市", "000000"}, {"310100", "上海", "310000"}};
        for (String[] area : areas) {
            db.execSQL("INSERT INTO area VALUES(?,?,?)", area);
        }
        db.close();
    }

    /**
     * The cars of the request's city, as a server lists them: within its price range (in 万), of
     * its level, by price when the order says so.
     */
    private static String listed(String base, Object[][] cars, Map<String, String> values) {
        int min = values.containsKey("minPrice") ? Integer.parseInt(values.get("minPrice")) * 10000 : 0;
        int max = values.containsKey("maxPrice") ? Integer.parseInt(values.get("maxPrice")) * 10000 : Integer.MAX_VALUE;
        List<Object[]> found = new ArrayList<>();
        for (Object[] car : cars) {
            int price = (Integer) car[4];
            if (car[1].equals(values.get("cityCode")) && price >= min && price <= max
                    && (!values.containsKey("level") || car[5].equals(values.get("level")))) {
                found.add(car);
            }
        }
        if ("price_asc".equals(values.get("order"))) {
            found.sort(Comparator.comparing(car -> (Integer) car[4]));
        }
        StringBuilder list = new StringBuilder();
        for (Object[] car : found) {
            list.append(list.length() == 0 ? "" : ",").append(car(base, (Integer) car[0], (String) car[1], (String) car[2],
                    (String) car[3], (Integer) car[4], (Integer) car[6]));
        }
        return list.toString();
    }

    private static String car(String base, int id, String city, String cityName, String name, int price, int ranking) {
        String image = "{\"small\":\"" + base + "/img/" + id + ".png\",\"big\":\"" + base + "/img/" + id + ".png\"}";
        return "{\"id\":\"" + id + "\",\"displayShortName\":\"" + name + "\",\"year\":2018,\"modelName\":\"1.6L 自动\","
                + "\"price\":" + price + ",\"image\":" + image + ",\"images\":[" + image + "," + image + "],"
                + "\"displayedBoardTime\":\"2018年5月\",\"displayedMileage\":\"3.2万公里\",\"mileage\":32000,"
                + "\"city\":\"" + city + "\",\"cityName\":\"" + cityName + "\",\"dataSource\":1,"
                + "\"merchantInfo\":{\"id\":\"m" + id + "\",\"merchantName\":\"" + cityName + "诚信车行\",\"salingNum\":12,"
                + "\"merchantAddress\":\"" + cityName + "车市路" + id + "号\"},"
                + "\"cityRanking\":{\"star\":4.5,\"ranking\":" + ranking + ",\"total\":8}}";
    }

    /**
     * The app from its start on the cars above: the main screen's 买车 tab, the 二手车 page (the
     * price dialog it shows on a first visit closed), and the list its banner opens.
     */
    public static FragmentActivity openUsedCarList(FromTheStart app) throws Exception {
        serve(app);
        FragmentActivity main = app.startMainScreen();
        tap(main, "买车");
        tap(main, "二手车");
        settle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                ((DialogFragment) fragment).getDialog().findViewById(R.id.iv_close).performClick();
            }
        }
        settle();
        tap(main, "3-5万");
        return (FragmentActivity) app.follow(main);
    }

    /**
     * Picks the province, then the city, in the picker that from started.
     */
    public static Activity pickCity(FromTheStart app, Activity from, String province, String city) {
        Activity picker = app.follow(from);
        tap(picker, province);
        tap(picker, city);
        return picker;
    }

    /**
     * Whether the list shows the text in one of its rows, scrolled through as a user does.
     */
    public static boolean showsInList(Activity activity, int listId, String text) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            if (findText(list, text) != null) {
                return true;
            }
        }
        return false;
    }
}
