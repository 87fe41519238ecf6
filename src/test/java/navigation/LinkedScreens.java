package navigation;

import static org.junit.Assert.assertNotNull;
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
import com.zenranix.elrozo.android.utils.CommandLaunchChecker;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The screens the app's links open, reached from the start: a server of the test's own answers
 * each path it is given (as JSON text or bytes), the app starts from its launcher, and a link is
 * handed to {@link UrlRouter} from the main screen.
 */
public final class LinkedScreens {

    private final Map<String, Object> answers = new ConcurrentHashMap<>();
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private HttpServer server;
    private String base;

    public void start() throws Exception {
        // A main screen that an earlier test in this process left open keeps a launch check pending,
        // and the launcher would then close at once.
        CommandLaunchChecker.INSTANCE.setPendingCheck(false);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            Object answer = answers.get(exchange.getRequestURI().getPath());
            byte[] body = answer instanceof byte[] ? (byte[]) answer
                    : (answer == null ? "{\"success\":false,\"errorCode\":404}" : answer.toString())
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("api.server", base);
    }

    public void stop() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        System.clearProperty("api.server");
        server.stop(0);
    }

    public String base() {
        return base;
    }

    /** The server answers the path with this JSON text or these bytes. */
    public void answer(String path, Object body) {
        answers.put(path, body);
    }

    /** The data of a successful API answer. */
    public static String success(String data) {
        return "{\"success\":true,\"errorCode\":0,\"data\":" + data + "}";
    }

    /** Starts the app as its launcher does, closes the first-launch guide if it shows, and opens the link. */
    public Activity openLink(String link) throws Exception {
        Login login = start(Login.class, null);
        DialogFragment guide = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("launch_guide");
        if (guide != null) {
            find(guide.getDialog().getWindow().getDecorView(), LaunchGuideImage.class).getOkBtn().performClick();
        }
        run(5000);
        MainActivity main = start(MainActivity.class, shadowOf(login).getNextStartedActivity());
        run(1000);
        UrlRouter.navigate(main, link);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("the link opened no screen", intent);
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws ClassNotFoundException {
        return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Lets background work and the main looper run for about this long. */
    public static void run(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 100; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    public static <T extends View> T find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(view, type, found);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The texts shown under the view. */
    public static List<String> texts(View view) {
        List<TextView> found = new ArrayList<>();
        collect(view, TextView.class, found);
        List<String> texts = new ArrayList<>();
        for (TextView textView : found) {
            if (textView.isShown() && textView.getText().length() > 0) {
                texts.add(textView.getText().toString());
            }
        }
        return texts;
    }

    public static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
