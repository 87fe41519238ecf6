package cn.callalin.drunkremind.android.lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.app.musicplayer.MusicService;
import com.sun.net.httpserver.HttpServer;
import com.zenranix.elrozo.android.splash.LaunchGuideImage;
import com.zenranix.elrozo.android.splash.Login;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app from its start to the used-car list, on a server of the test's own: the main screen, its
 * 买车 tab, the 二手车 page and its banner, the city picker (over an area list of two cities), and
 * the taps between them. Shanghai (310100) has 大众朗逸 (31) and 丰田卡罗拉 (32), Beijing (110100)
 * 别克英朗 (11).
 */
public class UsedCarScreens {
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGM4oaEBRAwQCgAhLgRhHuBtwgAAAABJRU5ErkJggg==";

    private final HttpServer server;
    private final Map<String, String> answers = new HashMap<>();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    public UsedCarScreens() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String answer = answers.get(path);
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String value = URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8");
                if (answers.containsKey(path + "@" + value)) {
                    answer = answers.get(path + "@" + value);
                }
            }
            byte[] body = path.endsWith(".png") ? Base64.decode(PNG, Base64.DEFAULT)
                    : answer == null ? new byte[0] : answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(answer == null && !path.endsWith(".png") ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("api.server", "http://127.0.0.1:" + server.getAddress().getPort());

        String shanghai = car(31, "310100", "上海", "大众朗逸", 85000, 2) + "," + car(32, "310100", "上海", "丰田卡罗拉", 96000, 5);
        String beijing = car(11, "110100", "北京", "别克英朗", 70000, 1);
        answer("/api/open/car/list.htm", "{\"itemList\":[],\"hasMore\":false}");
        answer("/api/open/car/list.htm@310100", "{\"itemList\":[" + shanghai + "],\"hasMore\":false}");
        answer("/api/open/car/list.htm@110100", "{\"itemList\":[" + beijing + "],\"hasMore\":false}");
        answer("/api/open/car/detail.htm@31", car(31, "310100", "上海", "大众朗逸", 85000, 2));
        answer("/api/open/car/list-by-ids.htm@31", "{\"itemList\":[" + car(31, "310100", "上海", "大众朗逸", 85000, 2) + "]}");
        answer("/api/open/car/city-ranking.htm@31", "{\"itemList\":[" + shanghai + "],\"hasMore\":false}");
        answer("/api/open/query/config.htm", "{\"inquiryType\":1,\"queryId\":7}");

        Application app = RuntimeEnvironment.getApplication();
        // no music service to bind to, as on a device without the car app's player
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MusicService.class));
        File areaDb = app.getDatabasePath("area.db");
        areaDb.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(areaDb, null);
        db.execSQL("CREATE TABLE area(code TEXT, name TEXT, parent_code TEXT)");
        String[][] areas = {{"110000", "北京市", "000000"}, {"110100", "北京", "110000"},
                {"310000", "上海市", "000000"}, {"310100", "上海", "310000"}};
        for (String[] area : areas) {
            db.execSQL("INSERT INTO area VALUES(?,?,?)", area);
        }
        db.close();
    }

    private void answer(String key, String data) {
        answers.put(key, "{\"success\":true,\"errorCode\":0,\"data\":" + data + "}");
    }

    private String car(int id, String city, String cityName, String name, int price, int ranking) {
        String image = "{\"small\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/img/" + id + ".png\",\"big\":\"http://127.0.0.1:"
                + server.getAddress().getPort() + "/img/" + id + ".png\"}";
        return "{\"id\":\"" + id + "\",\"displayShortName\":\"" + name + "\",\"year\":2018,\"modelName\":\"1.6L 自动\","
                + "\"price\":" + price + ",\"image\":" + image + ",\"images\":[" + image + "," + image + "],"
                + "\"displayedBoardTime\":\"2018年5月\",\"displayedMileage\":\"3.2万公里\",\"mileage\":32000,"
                + "\"city\":\"" + city + "\",\"cityName\":\"" + cityName + "\",\"dataSource\":1,"
                + "\"merchantInfo\":{\"id\":\"m" + id + "\",\"merchantName\":\"" + cityName + "诚信车行\",\"salingNum\":12,"
                + "\"merchantAddress\":\"" + cityName + "车市路" + id + "号\"},"
                + "\"cityRanking\":{\"star\":4.5,\"ranking\":" + ranking + ",\"total\":8}}";
    }

    /**
     * The splash, its guide closed, then the main screen it opens; its 买车 tab, the 二手车 page (the
     * price dialog it shows on a first visit closed), and the list its banner opens.
     */
    public FragmentActivity openUsedCarList() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        idle(0);
        DialogFragment guide = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("launch_guide");
        if (guide != null) {
            find(guide.getDialog().getWindow().getDecorView(), LaunchGuideImage.class).getOkBtn().performClick();
        }
        idle(5000);
        FragmentActivity main = (FragmentActivity) open(login);
        login.finish();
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
        return (FragmentActivity) open(main);
    }

    /**
     * Picks the province, then the city, in the picker that from started.
     */
    public Activity pickCity(Activity from, String province, String city) throws Exception {
        Activity picker = open(from);
        tap(picker, province);
        tap(picker, city);
        return picker;
    }

    /**
     * Sets up the screen from last started, and lets its requests be answered.
     */
    @SuppressWarnings("unchecked")
    public Activity open(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, next).setup().visible();
        opened.add(controller);
        settle();
        return controller.get();
    }

    /**
     * Taps the view showing the text (a list's row by its list, else the nearest view that takes
     * taps), then lets what it started answer.
     */
    public static void tap(Activity activity, String text) throws Exception {
        View view = findText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no " + text + " shown");
        }
        View row = view;
        while (row.getParent() instanceof View && !(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
        }
        settle();
    }

    public static boolean shows(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    /**
     * Whether the list shows the text in one of its rows, scrolled through as a user does.
     */
    public static boolean showsInList(Activity activity, int listId, String text) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle(0);
            if (findText(list, text) != null) {
                return true;
            }
        }
        return false;
    }

    public static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Background requests and image loads answer in turns of the main looper.
     */
    public static void settle() throws Exception {
        for (int i = 0; i < 8; i++) {
            Thread.sleep(100);
            idle(300);
        }
    }

    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        System.clearProperty("api.server");
        server.stop(0);
    }
}
