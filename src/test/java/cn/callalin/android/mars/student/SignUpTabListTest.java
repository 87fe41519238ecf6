package cn.callalin.android.mars.student;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.start.FromTheStart;

/**
 * The 报名 tab from the app's start: it lists the server's schools under the rankings' grid
 * advert, with the new-user coupons above it; its quick filters each show, and one tapped loads the
 * list for it; a list answer with success false shows the tab's own error instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SignUpTabListTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void theTabListsTheSchoolsUnderTheRankingsGrid() throws Exception {
        app.answer("/api/open/v3/evtetec/list.htm", SignUpTab.SCHOOLS)
                .answer("/api/open/v3/advert-sdk/get.htm", "210", SignUpTab.rankGrid(app.base()));
        MainActivity main = SignUpTab.start(app);

        List<String> shown = FromTheStart.texts(main);
        assertTrue(shown.toString(), shown.contains("红星驾校") && shown.contains("蓝天驾校"));
        assertTrue(shown.toString(), shown.contains("驾校排行") && shown.contains("教练排行"));
    }

    @Test
    public void theNewUserCouponsShowAboveTheList() throws Exception {
        app.answer("/api/open/v3/evtetec/list.htm", SignUpTab.SCHOOLS)
                .answer("/api/open/v3/recommend-market-activity/evtetec-list.htm", "{\"success\":true,\"data\":[]}")
                .answer("/api/open/v3/recommend-market-activity/show.htm", "{\"success\":true,\"data\":{\"couponList\":["
                        + "{\"status\":0,\"privilege\":300,\"privilegeInfo\":\"报名立减\",\"remainingTime\":3600000,\"activityId\":7},"
                        + "{\"status\":1,\"privilege\":200,\"privilegeInfo\":\"学车红包\",\"activityId\":8}]}}");
        MainActivity main = SignUpTab.start(app);

        View coupon = (View) FromTheStart.text(main, "报名立减").getParent();
        assertTrue("the coupons take no room", coupon.getHeight() > 0);
        List<String> shown = FromTheStart.texts(main);
        assertTrue(shown.toString(), shown.contains("立即领取") && shown.contains("学车红包") && shown.contains("已领取"));
    }

    @Test
    public void eachQuickFilterShowsAndOneTappedFiltersTheList() throws Exception {
        app.answer("/api/open/v3/evtetec/list.htm", SignUpTab.SCHOOLS)
                .answer("/api/open/v3/evtetec/list.htm", "[\"2\"]", "{\"success\":true,\"data\":{\"itemList\":["
                        + "{\"evtetecId\":102,\"code\":\"S102\",\"name\":\"蓝天驾校\",\"score\":4.2,\"countyName\":\"朝阳区\"}]}}")
                .answer("/api/open/v3/evtetec/list-search-type.htm", "{\"success\":true,\"data\":{\"courseClassList\":["
                        + "{\"code\":1,\"name\":\"C1\"},{\"code\":2,\"name\":\"C2\"},{\"code\":3,\"name\":\"C5\"},{\"code\":4,\"name\":\"B1\"}]}}");
        MainActivity main = SignUpTab.start(app);
        for (String chip : new String[]{"C1", "C2", "C5", "B1"}) {
            assertTrue(chip, FromTheStart.text(main, chip).getWidth() > 0);
        }

        FromTheStart.tap(main, "C2");
        FromTheStart.settle(1000);
        List<String> shown = FromTheStart.texts(main);
        assertTrue(shown.toString(), shown.contains("蓝天驾校") && !shown.contains("红星驾校"));
    }

    @Test
    public void aFailedListShowsTheTabsOwnError() throws Exception {
        app.answer("/api/open/v3/evtetec/list.htm", "{\"success\":false,\"errorCode\":500,\"message\":\"服务器繁忙\"}");
        MainActivity main = SignUpTab.start(app);

        List<String> shown = FromTheStart.texts(main);
        assertTrue(shown.toString(), shown.contains("网络不给力，加载失败") && shown.contains("重新加载"));
        assertFalse(shown.contains("红星驾校"));
    }
}
