package com.solvino.qichebaojia.lib.app.partner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.app.musicplayer.MusicService;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;
import com.sun.net.httpserver.HttpServer;
import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.splash.LaunchGuideImage;
import com.zenranix.elrozo.android.splash.Login;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The car tests' run of the app from its start: a server of their own with a brand, its serials,
 * a serial's cars, configurations and dealers; the launcher, the main screen's 买车 tab, and the
 * screens the app opens from there. close() ends the screens and the server.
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

    final Map<String, String> answers = new HashMap<>();
    final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private HttpServer server;

    CarTabRun() {
        answers.put("/api/open/v3/car-basic/get-hot-brand-list.htm", BRANDS);
        answers.put("/api/open/v3/car-basic/get-serial-list-by-brand.htm", SERIALS);
        answers.put("/api/open/v3/car-basic/get-serial-detail.htm", SERIAL);
        answers.put("/api/open/v3/car-basic/get-group-car-list-by-serial.htm", CARS);
        answers.put("/api/open/v3/car-basic/get-car-detail.htm", "{\"success\":true,\"data\":{\"car\":" + CAR_320
                + ",\"dealerPriceMin\":255000}}");
        answers.put("/api/open/v3/property/get-spec-compare-by-serial.htm", CONFIGURATION);
        answers.put("/api/open/v3/property/get-spec-compare-by-car-list.htm", CONFIGURATION);
        answers.put("/api/open/v3/price/get-dealer-price-list-by-car-for-inquiry.htm", DEALERS);
    }

    /** Starts the app as its host does and opens the main screen's 买车 tab. */
    MainActivity startOnCarTab() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(path + "?" + exchange.getRequestURI().getRawQuery() + " " + body);
            String answer = answers.get(path);
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
            }
            exchange.close();
        });
        server.start();
        System.setProperty("api.server", "http://127.0.0.1:" + server.getAddress().getPort());
        Application app = RuntimeEnvironment.getApplication();
        // the car screens' media browser binds its music service, which has no binder here
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MusicService.class));
        forgetLastTap();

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
        idle(1000);
        tap(text(main.get(), "买车"));
        idle(2000);
        return main.get();
    }

    /** Opens the screen the given one started. */
    Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            idle(1500);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** From the 买车 tab: 宝马 in the brand row, then 宝马3系 in its serials. */
    Activity openSerial(MainActivity main) {
        tap(text(main, "宝马"));
        Activity serials = next(main);
        tap(textStartingWith(serials.getWindow().getDecorView(), "宝马3系"));
        return next(serials);
    }

    void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignore) {
                // a screen that finished itself is already past these steps
            }
        }
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty("api.server");
    }

    static void idle(int millis) {
        for (int i = 0; i < millis / 100; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Taps the view: its own or an ancestor's click listener, or the list row it sits in. */
    static void tap(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("nothing to tap at " + view);
    }

    static TextView text(Activity activity, String text) {
        TextView view = textStartingWith(activity.getWindow().getDecorView(), text);
        if (view == null || !view.getText().toString().equals(text)) {
            throw new AssertionError("no " + text + " shown in " + texts(activity.getWindow().getDecorView()));
        }
        return view;
    }

    static TextView textStartingWith(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textStartingWith(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts shown, in screen order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && view.getHeight() > 0 && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static List<View> viewsWithId(View view, int id) {
        List<View> out = new ArrayList<>();
        collectId(view, id, out);
        return out;
    }

    private static void collectId(View view, int id, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectId(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    static <T extends View> T find(View view, Class<T> type) {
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
