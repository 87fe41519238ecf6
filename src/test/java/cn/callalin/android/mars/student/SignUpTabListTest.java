package cn.callalin.android.mars.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.mars.student.refactor.business.apply.activity.ApplyFilterActivity;
import cn.callalin.android.mars.student.refactor.business.apply.fragment.ApplyFragment;
import cn.callalin.android.mars.student.refactor.business.inquiry.activity.InquiryActivity;
import cn.callalin.android.mars.student.refactor.business.apply.view.ChoiceSchoolTwoView;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.mine.MineTab;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import jiakaokeyi.app.good.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.location.CityLocationManager;
import app.location.model.LocationModelUtils;
import app.start.FromTheStart;

/**
 * The 报名 tab from the app's start: it lists the server's schools under the rankings' grid
 * advert, with the new-user coupons above it; its quick filters each show, and one tapped loads the
 * list for it; a list answer with success false shows the tab's own error instead. Its top message, its
 * filter page and its footprint header show their texts apart, each control with its word. Its
 * survey asks its question above its answers; two recommended schools show as cards side by side,
 * each name under its cover and each offer beside its price.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SignUpTabListTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void tearDown() {
        AccountManager.getInstance().logout();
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
    public void theTopMessageTheFilterAndTheFootprintPlaceTheirViewsApart() throws Exception {
        app.answer("/api/open/v3/evtetec/list.htm", SignUpTab.SCHOOLS)
                .answer("/api/open/v3/evtetec/view-rank.htm", "101", SignUpTab.SCHOOL_DETAIL)
                .answer("/api/open/v3/evtetec/get-evtetec-list-by-ids.htm", "{\"success\":true,\"data\":["
                        + "{\"evtetecId\":101,\"name\":\"红星驾校\",\"score\":4.6},{\"evtetecId\":102,\"name\":\"蓝天驾校\",\"score\":4.2}]}")
                .answer("/api/open/v3/evtetec/top-message.htm", "{\"success\":true,\"data\":{\"itemList\":["
                        + "{\"name\":\"快讯\",\"message\":\"红星驾校报名立减\"},{\"name\":\"头条\",\"message\":\"蓝天驾校新开考场\"}]}}")
                .answer("/api/open/v3/evtetec/list-search-type.htm", "{\"success\":true,\"data\":{"
                        + "\"courseClassList\":[{\"code\":1,\"name\":\"C1\"},{\"code\":2,\"name\":\"C2\"}],"
                        + "\"countyList\":[{\"cityCode\":\"110108\",\"cityName\":\"海淀区\"},{\"cityCode\":\"110105\",\"cityName\":\"朝阳区\"}]}}");
        MainActivity main = SignUpTab.start(app);
        View tab = main.getWindow().getDecorView();
        SignUpTab.apart(tab, "快讯", "红星驾校报名立减", "查看详情");

        List<TextView> filters = new ArrayList<>();
        for (TextView each : FromTheStart.all(tab, TextView.class)) {
            if (each.isShown() && "筛选".contentEquals(each.getText())) {
                filters.add(each);
            }
        }
        FromTheStart.tap(filters.get(filters.size() - 1));
        Activity filter = app.follow(main);
        SignUpTab.apart(filter.getWindow().getDecorView(), "区域", "北京市", "海淀区", "朝阳区", "班型", "C1", "C2", "确定");

        FromTheStart.tap(main, "红星驾校");
        app.follow(main).finish();
        FromTheStart.tap(main.findViewById(R.id.option_footprint));
        FromTheStart.settle(1000);
        SignUpTab.apart(tab, "最近浏览的驾校", "驾校对比");
    }

    @Test
    public void eachFilterWordOnTheTabOpensTheFilterPage() throws Exception {
        app.answer("/api/open/v3/evtetec/list.htm", SignUpTab.SCHOOLS)
                .answer("/api/open/v3/evtetec/list-search-type.htm", "{\"success\":true,\"data\":{\"courseClassList\":["
                        + "{\"code\":1,\"name\":\"C1\"},{\"code\":2,\"name\":\"C2\"}]}}");
        MainActivity main = SignUpTab.start(app);
        for (TextView each : FromTheStart.all(main.getWindow().getDecorView(), TextView.class)) {
            if (each.isShown() && "筛选".contentEquals(each.getText())) {
                FromTheStart.tap(each);
                assertEquals(ApplyFilterActivity.class, app.follow(main).getClass());
            }
        }
    }

    @Test
    public void thePinnedBarsFilterOpensTheFilterPageOnceTheListIsScrolled() throws Exception {
        StringBuilder schools = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            schools.append(i == 0 ? "" : ",").append("{\"evtetecId\":").append(101 + i).append(",\"name\":\"驾校").append(i).append("号\"}");
        }
        app.answer("/api/open/v3/evtetec/list.htm", "{\"success\":true,\"data\":{\"itemList\":[" + schools + "]}}");
        MainActivity main = SignUpTab.start(app);
        ListView list = FromTheStart.find(main.findViewById(R.id.layout), ListView.class);
        View pinned = main.findViewById(R.id.top_filter);
        for (int i = 0; i < 30 && !pinned.isShown(); i++) {
            list.scrollListBy(100);
            FromTheStart.settle(100);
        }
        FromTheStart.tap(FromTheStart.text(pinned, "筛选"));
        assertEquals(ApplyFilterActivity.class, app.follow(main).getClass());
    }

    @Test
    public void theSurveyAsksItsQuestionAboveItsAnswers() throws Exception {
        app.answer("/api/open/v3/evtetec/list.htm", SignUpTab.SCHOOLS)
                .answer("/api/open/v3/survey/evtetec-questionnaire.htm", "{\"success\":true,\"data\":{\"questionId\":5,"
                        + "\"question\":\"您是否已经报名驾校？\",\"popup\":true,\"answerDtoList\":[{\"value\":1,\"desc\":\"已报名\"},"
                        + "{\"value\":2,\"desc\":\"未报名\"},{\"value\":3,\"desc\":\"不确定\"}]}}");
        MainActivity main = SignUpTab.start(app);
        DialogFragment survey = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("学车小调查");
        View dialog = survey.getDialog().getWindow().getDecorView();
        int above = 0;
        for (String each : new String[]{"您是否已经报名驾校？", "已报名", "未报名", "不确定"}) {
            Rect at = SignUpTab.bounds(FromTheStart.text(dialog, each));
            assertTrue(each + " at " + at, at.top >= above && at.height() > 0);
            above = at.bottom;
        }
    }

    @Test
    public void afterSigningInFromMineTheTabShowsItsCountAndChipsAndItsFilterAndFormOpen() throws Exception {
        app.answer("/api/open/v3/evtetec/list.htm", SignUpTab.SCHOOLS)
                .answer("/api/open/v3/evtetec/list.htm", "[\"2\"]", "{\"success\":true,\"data\":{\"itemList\":["
                        + "{\"evtetecId\":102,\"code\":\"S102\",\"name\":\"蓝天驾校\",\"score\":4.2,\"countyName\":\"朝阳区\"}]}}")
                .answer("/api/open/v3/evtetec/list-search-type.htm", "{\"success\":true,\"data\":{\"courseClassList\":["
                        + "{\"code\":1,\"name\":\"C1\"},{\"code\":2,\"name\":\"C2\"}]}}")
                .answer("/api/open/v3/user-inquiry/get-baoming-status.htm", "{\"success\":true,\"data\":{\"status\":0}}")
                .answer("/api/open/v3/sms/send-code.htm", "{\"success\":true,\"data\":{\"smsId\":\"s1\",\"restSeconds\":60}}")
                .answer("/api/open/v3/login/sms-code.htm", "{\"success\":true,\"data\":{\"nickname\":\"小明\",\"authToken\":\"t1\"}}");
        MainActivity main = SignUpTab.start(app);
        MineTab.open(main);
        FromTheStart.tap(main, "马上登录");
        Activity login = app.follow(main);
        ((EditText) login.findViewById(R.id.username_input)).setText("13800000000");
        FromTheStart.tap(login, "获取验证码");
        ((EditText) login.findViewById(R.id.code_input)).setText("123456");
        FromTheStart.tap(login, "登录");
        FromTheStart.tap(main, "报名");
        FromTheStart.settle(2000);

        assertTrue(FromTheStart.texts(main).toString(), FromTheStart.shows(main, "12") && FromTheStart.text(main, "C2").getWidth() > 0);
        FromTheStart.tap(main.findViewById(R.id.ll_filter));
        Activity filter = app.follow(main);
        FromTheStart.tap(filter, "C2");
        FromTheStart.tap(filter, "确定");
        FromTheStart.settle(1000);
        List<String> shown = FromTheStart.texts(main);
        assertTrue(shown.toString(), shown.contains("蓝天驾校") && !shown.contains("红星驾校"));
        FromTheStart.tap(main.findViewById(R.id.ask_price));
        assertEquals(InquiryActivity.class, app.follow(main).getClass());
    }

    @Test
    public void twoRecommendedSchoolsShowAsCardsSideBySide() throws Exception {
        String card = "{\"name\":\"%s\",\"templateTypeName\":\"限时特惠\",\"activityPrivilegeName\":\"%s\",\"activityPrivilegeValue\":\"%s\","
                + "\"comment\":\"%s\",\"actionUrl\":\"http://127.0.0.1:9/a?x=1\"}";
        app.answer("/api/open/v3/evtetec/list.htm", SignUpTab.SCHOOLS)
                .answer("/api/open/v3/recommend-market-activity/show.htm", "{\"success\":true,\"data\":{}}")
                .answer("/api/open/v3/recommend-market-activity/evtetec-list.htm", "{\"success\":true,\"data\":["
                        + String.format(card, "白云驾校", "报名立减", "300", "教练耐心") + "," + String.format(card, "青山驾校", "学车红包", "200", "场地近") + "]}");
        MainActivity main = SignUpTab.start(app);
        View cards = FromTheStart.find(main.getWindow().getDecorView(), ChoiceSchoolTwoView.class);
        Rect first = SignUpTab.bounds(FromTheStart.text(cards, "白云驾校"));
        Rect second = SignUpTab.bounds(FromTheStart.text(cards, "青山驾校"));
        assertTrue(first + " / " + second, first.top == second.top && first.right <= second.left);
        assertTrue(first.top >= SignUpTab.bounds(cards.findViewById(R.id.iv)).bottom);
        Rect offer = SignUpTab.bounds(FromTheStart.text(cards, "报名立减"));
        Rect price = SignUpTab.bounds(FromTheStart.text(cards, "¥300"));
        assertTrue(offer + " / " + price, offer.top == price.top && offer.right <= price.left && offer.top >= first.bottom);
    }

    /**
     * Once the main screen is closed, its 报名 tab no longer answers a city picked elsewhere: no list
     * is asked for on its behalf.
     */
    @Test
    public void aCityPickedAfterTheMainScreenClosedLoadsNoListForItsTab() throws Exception {
        Field picked = CityLocationManager.class.getDeclaredField("cachedLocation");
        picked.setAccessible(true);
        Field byUser = CityLocationManager.class.getDeclaredField("userSelected");
        byUser.setAccessible(true);
        Object pickedBefore = picked.get(CityLocationManager.getInstance());
        Object byUserBefore = byUser.get(CityLocationManager.getInstance());
        app.answer("/api/open/v3/evtetec/list.htm", SignUpTab.SCHOOLS);
        try {
            MainActivity main = SignUpTab.start(app);
            ApplyFragment tab = FromTheStart.fragment(main.getSupportFragmentManager(), ApplyFragment.class);
            app.controller(main).pause().stop().destroy();
            FromTheStart.settle(1000);
            int asked = app.requests.size();

            CityLocationManager.getInstance().setSelectedLocation(LocationModelUtils.getDefaultLocation());
            FromTheStart.settle(1000);
            List<String> after = new ArrayList<>(app.requests.subList(asked, app.requests.size()));
            for (String each : after) {
                assertFalse(tab + " asked " + after, each.startsWith("/api/open/v3/evtetec/list.htm"));
            }
        } finally {
            // The picked city is kept for the process; the next test starts as before.
            picked.set(CityLocationManager.getInstance(), pickedBefore);
            byUser.set(CityLocationManager.getInstance(), byUserBefore);
        }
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
