package com.zenranix.elrozo.android.paid_video;

import static app.start.FromTheStart.assertApart;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.location.CityLocationManager;
import app.start.FromTheStart;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.location.LocationUtils;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.mars.student.SignUpTab;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolAddSelectAreaActivity;
import cn.callalin.android.mars.uicore.activity.CityLocationActivity;
import cn.callalin.android.selectcity.SelectCityStartupActivity;
import com.zenranix.elrozo.android.main.activity.FakeSelectCity;
import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.mine.MineTab;
import com.zenranix.elrozo.android.splash.LaunchGuideImage;
import com.zenranix.elrozo.android.splash.Login;
import jiakaokeyi.app.good.R;
import navigation.UrlRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A fix geocoded to 杭州市 carries its code from the shipped areas: the app, with no city chosen,
 * moves to it, and 考场路线 opened from its link asks for the places and routes of that code and
 * shows both routes and the comments, each text apart. A city picked on the main screen stays when
 * the fix comes and after a restart; the place page's current-location row saves its address.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi", shadows = ExamRouteFromLocatedCityTest.Hangzhou.class)
public class ExamRouteFromLocatedCityTest {

    /** The geocoder names every place 浙江省杭州市西湖区. */
    @Implements(Geocoder.class)
    public static class Hangzhou {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("浙江省");
            address.setLocality("杭州市");
            address.setSubLocality("西湖区");
            address.setAddressLine(0, "浙江省杭州市西湖区文三路1号");
            return Collections.singletonList(address);
        }
    }

    private final FromTheStart app = new FromTheStart();
    private final LocationModel before = CityLocationManager.getInstance().getCurrentLocation();

    @After
    public void close() throws Exception {
        app.close();
        CityLocationManager.getInstance().updateLocation(before);
        Field last = LocationUtils.class.getDeclaredField("lastLocation");
        last.setAccessible(true);
        last.set(null, null);
    }

    @Test
    public void theLocatedCityGetsItsCodeAndItsExamRoutes() throws Exception {
        LocationManager manager = locationOn();
        app.answer("/api/open/route-video/place-list.htm", "330100", success("[{\"id\":\"p1\",\"name\":\"留下考场\"},{\"id\":\"p2\",\"name\":\"三墩考场\"}]"));
        app.answer("/api/open/route-video/list-data.htm", "330100", success("[" + route("1号线", 4900, 9900, false) + ","
                + route("2号线", 3900, 0, true) + "]"));
        AuthUser user = new AuthUser();
        user.setAuthToken("token-1");
        AccountManager.getInstance().saveAuthUser(user);

        MainActivity main = app.startMainScreen();
        for (int i = 0; i < 50 && !"330100".equals(CityLocationManager.getInstance().getCityCode()); i++) {
            locate(manager);
        }
        assertEquals("杭州市", CityLocationManager.getInstance().getCityName());
        assertEquals("330100", CityLocationManager.getInstance().getCityCode());

        UrlRouter.navigate(main, "http://elrozo.nav.callalin.cn/examRouteLineVideo?from=资讯");
        Activity page = app.follow(main);
        for (int i = 0; i < 50 && !app.asked("/api/open/route-video/list-data.htm"); i++) {
            locate(manager);
        }
        settle(1000);
        app.draw(page);
        assertApart(text(page, "留下考场"), text(page, "1号线"), text(page, "¥49.00"), text(page, "¥99.00"), text(page, "试看"),
                text(page, "2号线"), text(page, "¥39.00"), text(page, "播放"), text(page, "考生小甲"), text(page, "考生小乙"));
        assertApart(text(page, "考生小甲"), text(page, "买了个星沙考场的视频，教练讲的真好，所有指令和需要注意的地方都讲清楚了。"));
    }

    @Test
    public void aCityPickedOnTheMainScreenStaysWhenTheFixComesAndAfterARestart() throws Exception {
        LocationManager manager = locationOn();
        app.answer("/api/open/v3/evtetec/list.htm", SignUpTab.SCHOOLS);
        MainActivity main = startWhileLocating();
        main.findViewById(R.id.city_text).performClick();
        Activity fake = app.open(FakeSelectCity.class, shadowOf(main).getNextStartedActivity());
        Intent pick = shadowOf(fake).getNextStartedActivityForResult().intent;
        Activity picker = app.open(SelectCityStartupActivity.class, pick);
        ListView cities = FromTheStart.find(picker.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < 50 && cities.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int tap = 0; tap < 2; tap++) {
            cities.performItemClick(cities.getChildAt(0), 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(fake).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        answerTheStartsRequest(manager);
        assertEquals("110100", CityLocationManager.getInstance().getCityCode());
        assertEquals("北京市", ((TextView) main.findViewById(R.id.city_text)).getText().toString());

        app.closeScreens();
        Field current = CityLocationManager.class.getDeclaredField("currentLocation");
        current.setAccessible(true);
        current.set(CityLocationManager.getInstance(), null);
        Method init = CityLocationManager.class.getDeclaredMethod("init");
        init.setAccessible(true);
        init.invoke(CityLocationManager.getInstance());
        app.requests.clear();
        main = startWhileLocating();
        answerTheStartsRequest(manager);
        settle(1000);
        app.draw(main);
        assertEquals("110100", CityLocationManager.getInstance().getCityCode());
        assertEquals("北京市", ((TextView) main.findViewById(R.id.city_text)).getText().toString());
        String asked = new ArrayList<>(app.requests).toString();
        assertTrue(asked, asked.contains("/api/open/v3/evtetec/list.htm?") && asked.contains("cityCode=110100") && !asked.contains("330100"));
    }

    @Test
    public void theCurrentLocationRowSavesItsAddressOnAPageShowingItsTitle() throws Exception {
        LocationManager manager = locationOn();
        app.answer("/api/open/v3/evtetec/list.htm", SignUpTab.SCHOOLS).answer("/api/open/v3/evtetec/my-evtetec-detail.htm",
                "{\"success\":true,\"data\":{\"evtetecId\":0,\"name\":\"自填驾校\",\"cityCode\":\"330100\",\"cityName\":\"杭州市\"}}")
                .answer("/api/open/v3/user-inquiry/get-baoming-status.htm", "{\"success\":true,\"data\":{\"status\":0}}");
        MainActivity main = startWhileLocating();
        answerTheStartsRequest(manager);
        settle();
        assertEquals("330100", CityLocationManager.getInstance().getCityCode());
        SignUpTab.signIn("小明", "13900000000");
        MineTab.open(main);
        settle(1000);
        FromTheStart.tap(main, "完善信息");
        Activity school = app.follow(main);
        school.findViewById(R.id.region).performClick();
        Intent area = shadowOf(school).getNextStartedActivityForResult().intent;
        Activity areas = app.open(SchoolAddSelectAreaActivity.class, area);
        ListView districts = FromTheStart.find(areas.getWindow().getDecorView(), ListView.class);
        districts.performItemClick(districts.getChildAt(2), 2, 2);
        shadowOf(school).receiveResult(area, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        settle(500);
        school.findViewById(R.id.address).performClick();
        Intent address = shadowOf(school).getNextStartedActivityForResult().intent;
        Activity place = app.open(CityLocationActivity.class, address);
        app.draw(place);
        TextView here = text(place, "杭州市西湖区文三路1号(当前位置)");
        assertApart(text(place, "详细地址"), here, text(place, "浙江省杭州市西湖区文三路1号"));
        FromTheStart.tap(here);
        shadowOf(school).receiveResult(address, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        settle(500);
        app.draw(school);
        assertApart(text(school, "西湖区"), text(school, "浙江省杭州市西湖区文三路1号"));

        app.controller(school).pause().stop().destroy();
        FromTheStart.tap(main, "报名");
        FromTheStart.tap(main.findViewById(R.id.ask_price));
        Activity form = app.follow(main);
        app.draw(form);
        assertEquals("浙江省杭州市西湖区文三路1号", ((TextView) form.findViewById(R.id.tv_location)).getText().toString());
    }

    /** Opens the main screen as app.startMainScreen does, without letting it run on: its location request waits. */
    private MainActivity startWhileLocating() {
        Login login = app.launch().get();
        DialogFragment guide = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("launch_guide");
        if (guide != null) {
            FromTheStart.find(guide.getDialog().getWindow().getDecorView(), LaunchGuideImage.class).getOkBtn().performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        return app.open(MainActivity.class, shadowOf(login).getNextStartedActivity());
    }

    private static LocationManager locationOn() {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        return manager;
    }

    /** Waits for the start's location request and answers it with the fix, which it takes. */
    private static void answerTheStartsRequest(LocationManager manager) {
        for (int i = 0; i < 50 && shadowOf(manager).getLocationUpdateListeners().isEmpty(); i++) {
            settle(100);
        }
        assertFalse(shadowOf(manager).getLocationUpdateListeners().isEmpty());
        locate(manager);
        settle(500);
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }

    private static void locate(LocationManager manager) {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        settle(200);
    }

    private static String route(String name, int price, int originalPrice, boolean bought) {
        return "{\"id\":\"" + name + "\",\"placeId\":\"p1\",\"name\":\"" + name + "\",\"price\":" + price
                + ",\"originalPrice\":" + originalPrice + ",\"hasPermission\":" + bought + "}";
    }
}
