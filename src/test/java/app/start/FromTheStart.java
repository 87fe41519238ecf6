package app.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.splash.LaunchGuideImage;
import com.zenranix.elrozo.android.splash.Login;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app from its start for a test: the launcher with its guide closed, then the main
 * screen, and the screens it opens; a local API server answers by path (404 for others). Call
 * {@link #close()} in the test's @After.
 */
public final class FromTheStart {

    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final Map<String, String> answers = new HashMap<>();
    /** Each request's path and query, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;

    /** Answers the path with the JSON; starts the server and points api.server at it. */
    public FromTheStart answer(String path, String json) throws IOException {
        answers.put(path, json);
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                requests.add(exchange.getRequestURI().toString());
                String body = answers.get(exchange.getRequestURI().getPath());
                byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
            server.start();
            System.setProperty("api.server", "http://127.0.0.1:" + server.getAddress().getPort());
        }
        return this;
    }

    public MainActivity startMainScreen() throws InterruptedException {
        ActivityController<Login> loginController = Robolectric.buildActivity(Login.class).setup();
        opened.add(loginController);
        Login login = loginController.get();
        shadowOf(Looper.getMainLooper()).idle();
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

    /** Lets background work and the main looper run for a while. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        }
    }

    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
        if (server != null) {
            System.clearProperty("api.server");
            server.stop(0);
            server = null;
        }
    }

    /** The first TextView showing exactly this text, or null. */
    public static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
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
