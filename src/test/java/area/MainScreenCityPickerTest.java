package area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zenranix.elrozo.android.main.activity.FakeSelectCity;
import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.splash.LaunchGuideImage;
import com.zenranix.elrozo.android.splash.Login;

import app.location.CityLocationManager;
import cn.callalin.android.selectcity.SelectCityStartupActivity;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jiakaokeyi.app.good.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * From the start, the main screen's city button opens the picker on the shipped area.db: it lists
 * the provinces, then a province's cities; the city picked is shown on the main screen and sent
 * with its school list request, and its province is kept with it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenCityPickerTest {

    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            byte[] body = "{\"success\":true,\"errorCode\":0,\"data\":{}}".getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("api.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stop() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        System.clearProperty("api.server");
        server.stop(0);
    }

    @Test
    public void pickedCityIsShownAndSentWithTheSchoolList() throws Exception {
        MainActivity main = startMainScreen();

        main.findViewById(R.id.city_text).performClick();
        Intent fakeIntent = shadowOf(main).getNextStartedActivity();
        Activity fake = open(FakeSelectCity.class, fakeIntent);
        Intent pickerIntent = shadowOf(fake).getNextStartedActivityForResult().intent;
        Activity picker = open(SelectCityStartupActivity.class, pickerIntent);
        waitForBackground();
        ListView list = find(picker.getWindow().getDecorView(), ListView.class);
        List<String> provinces = items(list);
        assertEquals(31, provinces.size());
        assertTrue(provinces.contains("北京市"));

        tap(list, "河北省");
        assertTrue(items(list).contains("石家庄市"));
        requests.clear();
        tap(list, "保定市");

        assertTrue(picker.isFinishing());
        shadowOf(fake).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(fake.isFinishing());
        waitForBackground();
        assertEquals("保定市", ((TextView) main.findViewById(R.id.city_text)).getText().toString());
        assertEquals("河北省", CityLocationManager.getInstance().getCurrentLocation().getProvince());
        boolean sent = false;
        for (String request : new ArrayList<>(requests)) {
            sent |= request.startsWith("/api/open/v3/evtetec/list.htm?") && request.contains("cityCode=130600");
        }
        assertTrue("school list requests: " + requests, sent);
    }

    private MainActivity startMainScreen() {
        ActivityController<Login> loginController = Robolectric.buildActivity(Login.class).setup();
        opened.add(loginController);
        Login login = loginController.get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment guide = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("launch_guide");
        if (guide != null) {
            find(guide.getDialog().getWindow().getDecorView(), LaunchGuideImage.class).getOkBtn().performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        return (MainActivity) open(MainActivity.class, shadowOf(login).getNextStartedActivity());
    }

    private <T extends Activity> Activity open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static void waitForBackground() throws InterruptedException {
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    private static void tap(ListView list, String name) {
        int position = items(list).indexOf(name);
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> items(ListView list) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return items;
    }

    private static <T extends View> T find(View view, Class<T> type) {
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
