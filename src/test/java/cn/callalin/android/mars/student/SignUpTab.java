package cn.callalin.android.mars.student;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;

import com.sun.net.httpserver.HttpServer;
import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.splash.LaunchGuideImage;
import com.zenranix.elrozo.android.splash.Login;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The sign-up tab's jobs from the app's start: a local server answers the API paths a test gives
 * (by path, or by path and one parameter value, or only once another path was asked), the app is
 * started as its host starts it and the 报名 tab is tapped; screens the app opens are followed and
 * closed at the end.
 */
public final class SignUpTab {

    /** Three schools in Beijing, the tab's list. */
    public static final String SCHOOLS = "{\"success\":true,\"data\":{\"baomingCount\":12,\"itemList\":["
            + "{\"evtetecId\":101,\"code\":\"S101\",\"name\":\"红星驾校\",\"score\":4.6,\"countyName\":\"海淀区\",\"distance\":1200},"
            + "{\"evtetecId\":102,\"code\":\"S102\",\"name\":\"蓝天驾校\",\"score\":4.2,\"countyName\":\"朝阳区\",\"distance\":3400}]}}";

    /** 红星驾校's detail: two courses and four coaches, three shown before 查看全部教练. */
    public static final String SCHOOL_DETAIL = "{\"success\":true,\"data\":{\"evtetecId\":101,\"code\":\"S101\",\"name\":\"红星驾校\","
            + "\"cityCode\":\"110000\",\"cityName\":\"北京\",\"address\":\"北京市海淀区学院路1号\",\"score\":4.6,\"level1Labels\":[],"
            + "\"courses\":[{\"evtetecCourseId\":301,\"type\":\"C1\",\"courseClassName\":\"普通班\",\"price\":4800},"
            + "{\"evtetecCourseId\":302,\"type\":\"C1\",\"courseClassName\":\"VIP班\",\"price\":6800}],"
            + "\"rankCoachCount\":4,\"rankCoachList\":[" + coach(201, "王教练") + "," + coach(202, "李教练") + ","
            + coach(203, "张教练") + "," + coach(204, "赵教练") + "]}}";

    /** The school's coaches, as 查看全部教练 lists them. */
    public static final String SCHOOL_COACHES = "{\"success\":true,\"data\":{\"itemList\":[" + coach(201, "王教练") + ","
            + coach(202, "李教练") + "]}}";

    /** 王教练's detail, with two bookable courses. */
    public static final String COACH_DETAIL = "{\"success\":true,\"data\":{\"coachId\":201,\"callalinId\":\"u201\",\"name\":\"王教练\","
            + "\"teachAge\":8,\"score\":4.8,\"studentCount\":120,\"dianpingTagList\":[],\"labels\":[],\"images\":[],"
            + "\"evtetec\":\"红星驾校\",\"evtetecInfo\":{\"evtetecId\":101,\"name\":\"红星驾校\"},\"courses\":[],\"bookAbleCourseNum\":2}}";

    /** The rankings' grid advert (ad 210): ten entries with an image and no link of their own. */
    public static final String RANK_GRID;

    static {
        StringBuilder items = new StringBuilder();
        String[] titles = {"驾校排行", "教练排行", "陪练服务", "班型选择", "学车流程", "免费试学", "学车立减", "幸运抽奖", "驾考指南", "驾考锦鲤"};
        for (int i = 0; i < titles.length; i++) {
            items.append(i == 0 ? "" : ",").append("{\"advertId\":").append(2100 + i)
                    .append(",\"type\":\"image\",\"content\":{\"title\":\"").append(titles[i])
                    .append("\",\"image\":\"{BASE}/rank.png\"}}");
        }
        RANK_GRID = "{\"success\":true,\"data\":{\"id\":210,\"list\":[" + items + "]}}";
    }

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");

    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, String[]> later = new ConcurrentHashMap<>();
    private final Set<String> asked = ConcurrentHashMap.newKeySet();
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private HttpServer server;

    private static String coach(long id, String name) {
        return "{\"coachId\":" + id + ",\"name\":\"" + name + "\",\"evtetecId\":101,\"evtetecName\":\"红星驾校\",\"score\":4.5,"
                + "\"studentCount\":100,\"teachAge\":5}";
    }

    /** Answers a path (query and form values aside). */
    public SignUpTab answer(String path, String json) {
        answers.put(path, json);
        return this;
    }

    /** Answers a path when one of its query or form values is the one given. */
    public SignUpTab answer(String path, String value, String json) {
        answers.put(path + "@" + value, json);
        return this;
    }

    /** Answers a path so once the app has asked for another path. */
    public SignUpTab answerAfter(String trigger, String path, String json) {
        later.put(path, new String[]{trigger, json});
        return this;
    }

    public boolean asked(String path) {
        return asked.contains(path);
    }

    /** Starts the server, the app as its host does, and taps the 报名 tab. */
    public MainActivity start() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String values = exchange.getRequestURI().getRawQuery() + "&"
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(path + "?" + values);
            asked.add(path);
            byte[] body = null;
            if (path.endsWith(".png")) {
                body = PNG;
            } else {
                String json = answers.get(path);
                for (String pair : values.split("&")) {
                    String value = URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8");
                    if (answers.containsKey(path + "@" + value)) {
                        json = answers.get(path + "@" + value);
                    }
                }
                String[] after = later.get(path);
                if (after != null && asked.contains(after[0])) {
                    json = after[1];
                }
                if (json != null) {
                    body = json.replace("{BASE}", base()).getBytes(StandardCharsets.UTF_8);
                }
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        System.setProperty("api.server", base());
        System.setProperty("adsdk.domain", base());

        ActivityController<Login> login = Robolectric.buildActivity(Login.class).setup();
        opened.add(login);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment guide = (DialogFragment) login.get().getSupportFragmentManager().findFragmentByTag("launch_guide");
        if (guide != null) {
            find(guide.getDialog().getWindow().getDecorView(), LaunchGuideImage.class).getOkBtn().performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        Intent next = shadowOf(login.get()).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        opened.add(main);
        settle(1500);
        tap(main.get(), "报名");
        settle(3000);
        return main.get();
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Signs a user in, as the account screens do once the server has said yes. */
    public static void signIn(String nickname, String phone) {
        AuthUser user = new AuthUser();
        user.setNickname(nickname);
        user.setPhone(phone);
        AccountManager.getInstance().saveAuthUser(user);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background requests answer and the main looper run. */
    public static void settle(int millis) {
        for (int i = 0; i < millis / 100; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Taps the shown text (its nearest clickable parent takes the tap). */
    public static void tap(Activity activity, String label) {
        View view = shownText(activity.getWindow().getDecorView(), label);
        if (view == null) {
            throw new AssertionError("no \"" + label + "\" on " + activity.getClass().getSimpleName() + ": " + texts(activity));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle(1500);
    }

    /** The screen the activity started last, set up. */
    public Activity follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " opened no screen");
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            settle(2000);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Closes the screens opened, stops the server and clears the settings. */
    public void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that finished itself is already gone
            }
        }
        AccountManager.getInstance().logout();
        System.clearProperty("api.server");
        System.clearProperty("adsdk.domain");
        if (server != null) {
            server.stop(0);
        }
    }

    /** The texts shown (laid out and visible) on the activity's window. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && view.getHeight() > 0 && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static View shownText(View view, String label) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(label)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shownText(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
