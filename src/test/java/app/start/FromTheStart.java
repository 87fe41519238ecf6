package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;

import com.solvino.qichebaojia.lib.app.musicplayer.MusicService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.splash.LaunchGuideImage;
import com.zenranix.elrozo.android.splash.Login;
import com.zenranix.elrozo.android.utils.CommandLaunchChecker;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app from its start for a test: the launcher with its guide closed, then the main
 * screen, and the screens it opens; a local API server answers by path (404 for others; a path
 * ending in .png that has no answer gets a small image, of W x H pixels when it ends in _WxH.png).
 * Call {@link #close()} in the test's @After.
 */
public final class FromTheStart {

    static {
        // Robolectric's native runtime fills its table of JNI classes on first use through a JNIEnv it
        // keeps in one global, so two threads' first uses at once abort the JVM ("Class not found:
        // java/nio/DoubleBuffer"): the main thread fills it before the app starts its own threads.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
    }

    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final Map<String, Function<Map<String, String>, Object>> answers = new ConcurrentHashMap<>();
    private final Map<String, String[]> later = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, String>>> forms = new ConcurrentHashMap<>();
    /** Each request's path and query, in order (and its body after a space, where it has one). */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;

    /**
     * Answers the path with the JSON; starts the server and points api.server at it. A path with a
     * query ("/a.htm?x=1&y=2") answers the requests whose path and query begin so.
     */
    public FromTheStart answer(String path, String json) throws IOException {
        return answer(path, values -> json);
    }

    /** Answers the path so when one of the request's query or form values is the one given. */
    public FromTheStart answer(String path, String value, String json) throws IOException {
        return answer(path + "@" + value, values -> json);
    }

    /** Answers the path with what the function makes of the request's query and form values (null: 404). */
    public FromTheStart answer(String path, Function<Map<String, String>, Object> answer) throws IOException {
        server();
        answers.put(path, answer);
        return this;
    }

    /** Answers the path with these bytes. */
    public FromTheStart answer(String path, byte[] body) throws IOException {
        return answer(path, values -> body);
    }

    /** Answers the path so, instead of its other answers, once the app has asked for the trigger path. */
    public FromTheStart answerAfter(String trigger, String path, String json) throws IOException {
        server();
        later.put(path, new String[]{trigger, json});
        return this;
    }

    /**
     * Answers 发现's 资讯 list with these articles, given as title, link, title, link...; each has a
     * cover of this server's.
     */
    public FromTheStart news(String... titlesAndLinks) throws IOException {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < titlesAndLinks.length; i += 2) {
            items.append(i == 0 ? "" : ",").append("{\"title\":\"").append(titlesAndLinks[i])
                    .append("\",\"coverImage\":\"").append(base()).append("/news").append(i).append("_160x120.png\"")
                    .append(",\"navProtocol\":\"").append(titlesAndLinks[i + 1]).append("\"}");
        }
        return answer("/api/open/v3/jiakao/home-focus.htm", success("{\"itemList\":[" + items + "]}"));
    }

    /** Taps 发现, its 资讯 tab and the article with this title; the screen its link opens. */
    public Activity openNews(Activity main, String title) {
        tap(main, "发现");
        tap(main, "资讯");
        settle(1000);
        tap(main, title);
        return follow(main);
    }

    /** The data of a successful API answer. */
    public static String success(String data) {
        return "{\"success\":true,\"errorCode\":0,\"data\":" + data + "}";
    }

    /** Whether the app has asked for the path. */
    public boolean asked(String path) {
        return forms.containsKey(path);
    }

    /** The form values (of the request's body) of each request for the path, in order. */
    public List<Map<String, String>> forms(String path) {
        return forms.getOrDefault(path, Collections.emptyList());
    }

    /** The server's address, "http://127.0.0.1:PORT" (the server started). */
    public String base() throws IOException {
        server();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points the advert SDK (adsdk.domain) at this server as well. */
    public FromTheStart serveAds() throws IOException {
        System.setProperty("adsdk.domain", base());
        return this;
    }

    private void server() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", this::serve);
            server.start();
            System.setProperty("api.server", base());
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String uri = exchange.getRequestURI().toString();
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = values(body);
        Map<String, String> values = values(exchange.getRequestURI().getRawQuery());
        values.putAll(form);
        requests.add(body.isEmpty() ? uri : uri + " " + body);
        forms.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>()).add(form);
        Function<Map<String, String>, Object> answer = answers.get(path);
        for (Map.Entry<String, Function<Map<String, String>, Object>> each : answers.entrySet()) {
            String key = each.getKey();
            if (key.startsWith(path + "?") && uri.startsWith(key)
                    || key.startsWith(path + "@") && values.containsValue(key.substring(path.length() + 1))) {
                answer = each.getValue();
            }
        }
        String[] after = later.get(path);
        if (after != null && asked(after[0])) {
            answer = v -> after[1];
        }
        Object reply = answer == null ? null : answer.apply(values);
        byte[] bytes = reply instanceof byte[] ? (byte[]) reply
                : reply != null ? reply.toString().getBytes(StandardCharsets.UTF_8) : path.endsWith(".png") ? png(path) : null;
        if (reply instanceof String) {
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        if (bytes != null) {
            exchange.getResponseBody().write(bytes);
        }
        exchange.close();
    }

    /** The name=value pairs of a query or form, decoded. */
    private static Map<String, String> values(String pairs) {
        Map<String, String> values = new HashMap<>();
        for (String pair : pairs == null ? new String[0] : pairs.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                try {
                    values.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
                } catch (IllegalArgumentException | IOException e) {
                    values.put(kv[0], kv[1]);
                }
            }
        }
        return values;
    }

    private static byte[] png(String path) throws IOException {
        String[] size = path.matches(".*_\\d+x\\d+\\.png") ? path.replaceAll(".*_(\\d+x\\d+)\\.png", "$1").split("x")
                : new String[]{"2", "2"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(Integer.parseInt(size[0]), Integer.parseInt(size[1]), BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /**
     * Opens the launcher as its host does. A main screen an earlier test left open keeps a launch
     * check pending, with which the launcher would close at once; the car screens' music service
     * has no binder here.
     */
    public ActivityController<Login> launch() {
        CommandLaunchChecker.INSTANCE.setPendingCheck(false);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MusicService.class));
        ActivityController<Login> login = Robolectric.buildActivity(Login.class).setup();
        opened.add(login);
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    public MainActivity startMainScreen() throws InterruptedException {
        Login login = launch().get();
        DialogFragment guide = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("launch_guide");
        if (guide != null) {
            find(guide.getDialog().getWindow().getDecorView(), LaunchGuideImage.class).getOkBtn().performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        MainActivity main = open(MainActivity.class, shadowOf(login).getNextStartedActivity());
        settle();
        return main;
    }

    /** Opens the screen the app started, after checking it is the one expected. */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The controller of a screen opened here: to pause it while another covers it, and resume it after. */
    public ActivityController<?> controller(Activity activity) {
        for (ActivityController<?> each : opened) {
            if (each.get() == activity) {
                return each;
            }
        }
        throw new AssertionError(activity + " was not opened here");
    }

    /** Opens the screen the activity (or else the app) started last, and lets it load. */
    public Activity follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " opened no screen");
        }
        try {
            Activity activity = open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            settle(1500);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Shows the screen as a device does and draws it whole (in a test run with native graphics,
     * each view's onDraw runs): a view that fails to draw throws here.
     */
    public Bitmap draw(Activity activity) {
        for (ActivityController<?> each : opened) {
            if (each.get() == activity) {
                each.visible();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Lets background work and the main looper run for a while. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        }
    }

    /** Lets background work run for about this long, the main looper's clock going on as far. */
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

    /** Closes the screens opened, last first. */
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that finished itself is already past these steps
            }
        }
        opened.clear();
    }

    /** Closes the screens, signs out whoever signed in, stops the server and clears its settings. */
    public void close() {
        closeScreens();
        AccountManager.getInstance().logout();
        if (server != null) {
            System.clearProperty("api.server");
            System.clearProperty("adsdk.domain");
            server.stop(0);
            server = null;
        }
    }

    /** Taps the view: its own or the nearest parent's click listener, or the list row it sits in; then lets the app run a second. */
    public static void tap(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                settle(1000);
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                settle(1000);
                return;
            }
        }
        throw new AssertionError("nothing takes a tap on " + view);
    }

    /** Taps the text shown on the activity's screen. */
    public static void tap(Activity activity, String text) {
        tap(text(activity.getWindow().getDecorView(), text));
    }

    /** Taps the text shown under the view. */
    public static void tap(View root, String text) {
        tap(text(root, text));
    }

    /** Whether the activity's screen shows exactly this text. */
    public static boolean shows(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    /** The shown TextView with exactly this text; fails with the texts shown where there is none. */
    public static TextView text(View root, String text) {
        TextView found = findText(root, text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" shown in " + texts(root));
        }
        return found;
    }

    public static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    /** The first TextView showing exactly this text, or null. */
    public static TextView findText(View view, String text) {
        for (TextView each : all(view, TextView.class)) {
            if (each.isShown() && text.contentEquals(each.getText())) {
                return each;
            }
        }
        return null;
    }

    /** The first TextView shown whose text contains this one, or null. */
    public static TextView findTextContaining(View view, String text) {
        for (TextView each : all(view, TextView.class)) {
            if (each.isShown() && each.getText().toString().contains(text)) {
                return each;
            }
        }
        return null;
    }

    /** The texts shown (laid out and visible) under the view, in screen order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView each : all(root, TextView.class)) {
            if (each.isShown() && each.getHeight() > 0 && each.getText().length() > 0) {
                texts.add(each.getText().toString());
            }
        }
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The activity's index-th input. */
    public static EditText input(Activity activity, int index) {
        return all(activity.getWindow().getDecorView(), EditText.class).get(index);
    }

    /** The views shown under the view with this id, in screen order. */
    public static List<View> withId(View root, int id) {
        List<View> found = new ArrayList<>();
        for (View each : all(root, View.class)) {
            if (each.getId() == id && each.isShown()) {
                found.add(each);
            }
        }
        return found;
    }

    /** The first fragment of the class the manager holds, or one of theirs holds, or null. */
    public static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment each : manager.getFragments()) {
            T found = type.isInstance(each) ? type.cast(each) : fragment(each.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static <T extends View> T find(View view, Class<T> type) {
        List<T> found = all(view, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The views of the class under the view (the view too), in screen order. */
    public static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Checks that each view is shown with a size and that no two of them overlap on the screen. */
    public static void assertApart(View... views) {
        List<Rect> placed = new ArrayList<>();
        for (View view : views) {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            Rect rect = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
            String name = view instanceof TextView ? ((TextView) view).getText().toString() : view.toString();
            assertTrue(name + " is not shown or 0 px", view.isShown() && !rect.isEmpty());
            for (Rect other : placed) {
                assertFalse(name + " " + rect + " lies on " + other, Rect.intersects(rect, other));
            }
            placed.add(rect);
        }
    }
}
