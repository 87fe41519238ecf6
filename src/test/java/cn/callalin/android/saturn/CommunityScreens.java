package cn.callalin.android.saturn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zenranix.elrozo.android.main.activity.MainActivity;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The community tests' server and screens: a local server answering each API path the test gives
 * (a POST's form is handed to its answer), the main screen opened as the splash opens it, and the
 * screens the app starts from there. {@link #close()} closes them all and stops the server. The
 * tests run on a tall screen (qualifiers "w360dp-h1600dp") so that whole lists are laid out.
 */
public final class CommunityScreens {

    private final HttpServer server;
    private final Map<String, Function<Map<String, String>, String>> answers = new HashMap<>();
    /** "METHOD path form" of each request that had an answer. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    public CommunityScreens() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
            Function<Map<String, String>, String> answer = answers.get(path);
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                requests.add(exchange.getRequestMethod() + " " + path + " " + form);
                byte[] body = answer.apply(form).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        System.setProperty("api.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Answers the path with {"success":true,"data":DATA}. */
    public CommunityScreens answer(String path, String data) {
        return answer(path, form -> data);
    }

    public CommunityScreens answer(String path, Function<Map<String, String>, String> data) {
        answers.put(path, form -> "{\"success\":true,\"errorCode\":0,\"data\":" + data.apply(form) + "}");
        return this;
    }

    public MainActivity startMain() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity.launch(app, true);
        MainActivity main = (MainActivity) open(shadowOf(app).getNextStartedActivity());
        idle(1000);
        return main;
    }

    /** The screen the activity (or the app) started last, opened. */
    public Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("no screen started from " + from);
        }
        Activity activity = open(next);
        idle(1000);
        return activity;
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).destroy();
        }
        server.stop(0);
        System.clearProperty("api.server");
    }

    /** Background work gets real time, then the main looper runs. */
    public static void idle(int millis) {
        for (int i = 0; i < millis / 100; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Taps the view the way a finger does: the nearest view with a click listener handles it. */
    public static void tap(View view) {
        View target = view;
        while (target != null && !target.hasOnClickListeners()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        if (target == null) {
            throw new AssertionError("nothing handles a tap on " + view);
        }
        target.performClick();
    }

    public static void tap(Activity activity, String text) {
        TextView view = text(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + activity + ": " + texts(activity));
        }
        tap(view);
    }

    public static TextView text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static EditText input(Activity activity, int index) {
        List<EditText> inputs = new ArrayList<>();
        collectInputs(activity.getWindow().getDecorView(), inputs);
        return inputs.get(index);
    }

    private static void collectInputs(View view, List<EditText> inputs) {
        if (view instanceof EditText) {
            inputs.add((EditText) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectInputs(((ViewGroup) view).getChildAt(i), inputs);
            }
        }
    }

    /** The texts shown on the screen, in order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getHeight() > 0
                && !(view instanceof EditText)) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
