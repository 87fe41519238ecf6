package com.zenranix.elrozo.android.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.splash.LaunchGuideImage;
import com.zenranix.elrozo.android.splash.Login;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import jiakaokeyi.app.good.R;

/**
 * A user's session from the launcher on: a local server for the API hosts (answers by path prefix,
 * 404 otherwise), the screens it opens, taps by text, and closing what was opened.
 */
public final class AppSession {

    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final HttpServer server;

    public AppSession(final Map<String, String> answers) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            requests.add(uri);
            String body = null;
            for (Map.Entry<String, String> answer : answers.entrySet()) {
                if (uri.startsWith(answer.getKey()) && (body == null || answer.getKey().contains("?"))) {
                    body = answer.getValue();
                }
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("api.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** The launcher, its guide closed with its own button, then the main screen it opens. */
    public MainActivity start() {
        Login login = open(Login.class, null);
        idle(0);
        DialogFragment guide = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("launch_guide");
        if (guide != null) {
            find(guide.getDialog().getWindow().getDecorView(), LaunchGuideImage.class).getOkBtn().performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        Intent next = shadowOf(login).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("the launcher opened no screen (is a main screen of an earlier test still open?)");
        }
        MainActivity main = open(MainActivity.class, next);
        idle(1000);
        return main;
    }

    /** The 我的 tab, its list scrolled to the end so that its last rows are laid out. */
    public View openMineTab(MainActivity main) {
        ((View) text(main, "我的").getParent()).performClick();
        idle(500);
        return main.getWindow().getDecorView();
    }

    public void scrollMineToEnd(MainActivity main) {
        RecyclerView list = null;
        for (RecyclerView each : all(main.getWindow().getDecorView(), RecyclerView.class)) {
            if (each.isShown() && each.getId() == R.id.base_x_recycler_view) {
                list = each;
            }
        }
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(300);
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The screen the app started last from the given one (or from the application). */
    public Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Taps the shown text, or the nearest of its parents that listens for taps. */
    public void tap(View root, String shown) {
        View view = text(root, shown);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(300);
    }

    public static TextView text(Activity activity, String shown) {
        return text(activity.getWindow().getDecorView(), shown);
    }

    public static TextView text(View root, String shown) {
        for (TextView view : all(root, TextView.class)) {
            if (view.isShown() && shown.contentEquals(view.getText())) {
                return view;
            }
        }
        throw new AssertionError("not shown: " + shown);
    }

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

    public static <T extends View> T find(View view, Class<T> type) {
        List<T> found = all(view, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Lets background requests answer, then runs the main looper for the given time. */
    public static void idle(long millis) {
        try {
            Thread.sleep(Math.min(Math.max(millis, 200), 800));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    public void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished by the app
            }
        }
        System.clearProperty("api.server");
        server.stop(0);
    }
}
