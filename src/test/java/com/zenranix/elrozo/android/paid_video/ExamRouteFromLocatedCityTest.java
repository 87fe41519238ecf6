package com.zenranix.elrozo.android.paid_video;

import static app.start.FromTheStart.assertApart;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.location.CityLocationManager;
import app.start.FromTheStart;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.location.LocationUtils;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import com.zenranix.elrozo.android.main.activity.MainActivity;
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
 * shows both routes and the comments, each text apart.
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
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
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
