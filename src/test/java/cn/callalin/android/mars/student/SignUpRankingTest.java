package cn.callalin.android.mars.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.mars.student.refactor.business.apply.activity.MapSchoolActivity;
import cn.callalin.android.mars.student.refactor.business.ranking.activity.CitySchoolRankingActivity;
import cn.callalin.android.mars.student.refactor.business.ranking.activity.CoachRankingActivity;
import cn.callalin.android.mars.student.refactor.business.ranking.activity.CountrySchoolRankingActivity;
import cn.callalin.android.mars.student.refactor.business.taldator.activity.TaldaTorListActivity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.zenranix.elrozo.android.main.activity.MainActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import jiakaokeyi.app.good.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.start.FromTheStart;
import app.util.CoordinateConverter;

/**
 * The rankings' entries of the 报名 tab's grid advert (ad 210, served with ten items and no link
 * of their own) open the school and the coach rankings, which list the server's schools and
 * coaches of the city shown (110000, Beijing); its 陪练服务 opens the sparring coaches, whose filter
 * panel opens on 筛选 and whose 确定 loads them again for that city. Its 驾考指南 shows the city's school
 * cards with their tags, entries and rankings apart, a ranking opening the schools students
 * recommend, and its back icon at the top left from the start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SignUpRankingTest {

    private final FromTheStart app = new FromTheStart();

    @Before
    public void answers() throws IOException {
        app.answer("/api/open/v3/evtetec/list.htm", SignUpTab.SCHOOLS)
                .answer("/api/open/v3/advert-sdk/get.htm", "210", SignUpTab.rankGrid(app.base()))
                .answer("/api/open/v3/evtetec/city-has-passing-rate.htm", "{\"success\":true,\"data\":{\"hasPassingRate\":false}}")
                .answer("/api/open/v3/coach/list.htm", "{\"success\":true,\"data\":{\"itemList\":["
                    + "{\"coachId\":201,\"name\":\"王教练\",\"score\":4.8,\"evtetecName\":\"红星驾校\","
                    + "\"taldatorInfo\":{\"isTaldator\":true,\"taldatorType\":\"科二陪练\",\"taldatorPrice\":120}},"
                    + "{\"coachId\":202,\"name\":\"李教练\",\"score\":4.5,\"evtetecName\":\"红星驾校\"}]}}");
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void theGridsEntriesOpenTheSchoolAndCoachRankings() throws Exception {
        MainActivity main = SignUpTab.start(app);

        int before = app.requests.size();
        FromTheStart.tap(main, "驾校排行");
        Activity schools = app.follow(main);
        assertEquals(CitySchoolRankingActivity.class, schools.getClass());
        List<String> ranked = FromTheStart.texts(schools);
        assertTrue(ranked.toString(), ranked.contains("红星驾校") && ranked.contains("蓝天驾校"));
        assertTrue(app.requests.toString(), asked(before, "/api/open/v3/evtetec/list.htm?", "cityCode=110000"));
        FromTheStart.tap(FromTheStart.withId(schools.getWindow().getDecorView(), R.id.rl_menu).get(0));
        SignUpTab.apart(schools.getWindow().getDecorView(), "驾校排行", "全国排行", "分享");
        FromTheStart.tap(schools, "全国排行");
        assertEquals(CountrySchoolRankingActivity.class, app.follow(schools).getClass());

        before = app.requests.size();
        FromTheStart.tap(main, "教练排行");
        Activity coaches = app.follow(main);
        assertEquals(CoachRankingActivity.class, coaches.getClass());
        List<String> rankedCoaches = FromTheStart.texts(coaches);
        assertTrue(rankedCoaches.toString(), rankedCoaches.contains("王教练") && rankedCoaches.contains("李教练"));
        assertTrue(app.requests.toString(), asked(before, "/api/open/v3/coach/list.htm?", "cityCode=110000"));
    }

    /**
     * The school ranking's map entry opens 地图找驾校; the map panned and its find-schools bubble
     * tapped, the schools are asked for around that point in the API's GCJ-02 coordinates.
     */
    @Test
    public void theMapFindsSchoolsAroundThePointPannedTo() throws Exception {
        app.answer("/api/open/v3/evtetec/list-evtetec-by-loaction.htm", "{\"success\":true,\"data\":["
                + "{\"evtetecId\":101,\"name\":\"红星驾校\",\"latitude\":39.98,\"longitude\":116.35},"
                + "{\"evtetecId\":102,\"name\":\"蓝天驾校\",\"latitude\":39.97,\"longitude\":116.34}]}");
        MainActivity main = SignUpTab.start(app);
        FromTheStart.tap(main, "驾校排行");
        Activity schools = app.follow(main);
        schools.findViewById(R.id.iv_map_school).performClick();
        Activity map = app.follow(schools);
        assertEquals(MapSchoolActivity.class, map.getClass());

        // The map shows BD-09 coordinates: the point 39.96, 116.33 (GCJ-02) lies at its BD-09 twin.
        CoordinateConverter.Point2 panned = CoordinateConverter.gcj02ToBd09(116.33, 39.96);
        BaiduMap baiduMap = FromTheStart.find(map.getWindow().getDecorView(), MapView.class).getMap();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(panned.getLat(), panned.getLng())).build()));
        Field shown = BaiduMap.class.getDeclaredField("infoWindow");
        shown.setAccessible(true);
        Field bubble = InfoWindow.class.getDeclaredField("view");
        bubble.setAccessible(true);
        int before = app.requests.size();
        FromTheStart.tap((View) bubble.get(shown.get(baiduMap)));
        String asked = null;
        for (String request : app.requests.subList(before, app.requests.size())) {
            if (request.startsWith("/api/open/v3/evtetec/list-evtetec-by-loaction.htm?")) {
                asked = request;
            }
        }
        assertTrue(app.requests.toString(), asked != null);
        Uri query = Uri.parse(asked);
        assertEquals(asked, 39.96, Double.parseDouble(query.getQueryParameter("latitude")), 0.0001);
        assertEquals(asked, 116.33, Double.parseDouble(query.getQueryParameter("longitude")), 0.0001);
        assertTrue(FromTheStart.texts(map).toString(), FromTheStart.shows(map, "蓝天驾校"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theClassSelectionShowsItsTabsOnceAndItsStripOnlyOnceScrolled() throws Exception {
        String type = "{\"code\":%d,\"name\":\"%s\",\"description\":\"%s\"}";
        StringBuilder schools = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            schools.append(i == 0 ? "" : ",").append("{\"evtetecId\":").append(101 + i).append(",\"name\":\"驾校").append(i).append("号\"}");
        }
        app.answer("/api/open/v3/evtetec/list.htm", FromTheStart.success("{\"itemList\":[" + schools + "]}")).answer("/api/open/v3/evtetec-course/list-course-class.htm", FromTheStart.success("{\"courseActivityTypes\":["
                + String.format(type, 9, "特惠班", "限时优惠") + "],\"itemList\":[" + String.format(type, 1, "普通班", "周一至周五") + ","
                + String.format(type, 2, "周末班", "周末练车") + "]}"));
        MainActivity main = SignUpTab.start(app);
        FromTheStart.tap(main, "班型选择");
        Activity classes = app.follow(main);
        View page = classes.getWindow().getDecorView();
        assertEquals(Collections.frequency(FromTheStart.texts(page), "特惠班"), 1);
        SignUpTab.apart(page, "特惠班", "普通班", "周末班");
        ListView list = FromTheStart.find(page, ListView.class);
        for (int i = 0; i < 10; i++) {
            list.scrollListBy(100);
            FromTheStart.settle(100);
        }
        View strip = classes.findViewById(R.id.ll_float);
        SignUpTab.apart(strip, "特惠班", "普通班", "周末班");
        Rect name = SignUpTab.bounds(FromTheStart.text(strip, "普通班"));
        Rect dot = SignUpTab.bounds(FromTheStart.withId(strip, R.id.red_dot).get(0));
        assertTrue(name + " / " + dot, dot.left >= name.right && dot.top < name.bottom);
        // The strip marks the chosen class blue, the others dark grey; a tap on the strip or on the tabs moves the mark.
        TextView first = FromTheStart.text(strip, "特惠班"), second = FromTheStart.text(strip, "普通班"), third = FromTheStart.text(strip, "周末班");
        assertEquals(0xFF1DACF9, first.getCurrentTextColor());
        assertEquals(0xFF333333, second.getCurrentTextColor());
        FromTheStart.tap(second);
        assertEquals(0xFF333333, first.getCurrentTextColor());
        assertEquals(0xFF1DACF9, second.getCurrentTextColor());
        FromTheStart.tap(classes.findViewById(R.id.ll_course_type), "周末班");
        assertEquals(0xFF333333, second.getCurrentTextColor());
        assertEquals(0xFF1DACF9, third.getCurrentTextColor());
    }

    @Test
    public void theSparringEntryListsTheSparringCoachesAndTheirFilterLoadsThemAgain() throws Exception {
        MainActivity main = SignUpTab.start(app);
        FromTheStart.tap(main, "陪练服务");
        Activity sparring = app.follow(main);
        assertEquals(TaldaTorListActivity.class, sparring.getClass());
        List<String> shown = FromTheStart.texts(sparring);
        assertTrue(shown.toString(), shown.contains("王教练") && shown.contains("科二陪练") && shown.contains("120元/小时"));
        assertFalse(shown.toString(), shown.contains("陪练类型"));

        FromTheStart.tap(sparring, "筛选");
        assertTrue(FromTheStart.texts(sparring).toString(), FromTheStart.shows(sparring, "陪练类型"));
        int before = app.requests.size();
        FromTheStart.tap(sparring, "确定");
        assertFalse(FromTheStart.shows(sparring, "陪练类型"));
        assertTrue(app.requests.toString(), asked(before, "/api/open/v3/coach/list.htm?", "cityCode=110000"));
        assertTrue(FromTheStart.texts(sparring).contains("王教练"));
    }

    @Test
    public void theGuideShowsItsSchoolCardsAndRankingsApartAndTheRecommendedSchools() throws Exception {
        String school = "{\"evtetecId\":%d,\"name\":\"%s\",\"score\":4.6,\"countyName\":\"海淀区\",\"cooperatorComment\":\"教练耐心,车辆干净\"}";
        String recommended = "http://evtetec.nav.callalin.cn/student/others_recommend/view";
        app.answer("/api/open/v3/evtetec/recommend-type-list.htm", "{\"success\":true,\"data\":{\"evtetecList\":["
                    + String.format(school, 101, "红星驾校") + "," + String.format(school, 102, "蓝天驾校") + "],\"itemList\":["
                    + "{\"name\":\"学长推荐\",\"desc\":\"学长学姐推荐的驾校\",\"url\":\"" + recommended + "\"},"
                    + "{\"name\":\"口碑榜\",\"desc\":\"北京口碑驾校榜\",\"url\":\"" + recommended + "\"}]}}")
                .answer("/api/open/v3/evtetec/senior-schoolmate-recommend-list.htm", "{\"success\":true,\"data\":["
                    + "{\"evtetecInfo\":" + String.format(school, 101, "红星驾校") + ",\"dianpingCount\":2,\"dianpingList\":["
                    + "{\"id\":1,\"content\":\"教练很耐心\",\"avgScore\":4.5,\"author\":{\"nickname\":\"学员甲\"}},"
                    + "{\"id\":2,\"content\":\"场地离家近\",\"avgScore\":5,\"author\":{\"nickname\":\"学员乙\"}}]}]}");
        MainActivity main = SignUpTab.start(app);
        FromTheStart.tap(main, "驾考指南");
        Activity guide = app.follow(main);
        assertTrue("the school cards take no room", guide.findViewById(R.id.viewPager).getHeight() > 0);
        View tags = guide.findViewById(R.id.viewPager).findViewById(R.id.tags);
        // Without their style the tags have no text size, padding or margin (3 px tall drawn natively).
        assertTrue("the card's tags (教练耐心, 车辆干净) are " + tags.getHeight() + " px tall", tags.getHeight() > 45);
        ImageView back = guide.findViewById(R.id.top_back);
        Rect at = SignUpTab.bounds(back);
        assertTrue("the back icon is at " + at, back.getDrawable() != null && !at.isEmpty() && at.right < 200 && at.bottom < 300);
        SignUpTab.apart(guide.getWindow().getDecorView(), "红星驾校", "好友驾校", "驾校PK", "智能推荐", "学长推荐", "学长学姐推荐的驾校",
                "口碑榜", "北京口碑驾校榜");

        FromTheStart.tap(guide, "学长推荐");
        Activity praised = app.follow(guide);
        FromTheStart.settle(3000);
        SignUpTab.apart(praised.getWindow().getDecorView(), "学员甲", "教练很耐心", "学员乙", "场地离家近", "红星驾校", "学车咨询");
        back.performClick();
        assertTrue(guide.isFinishing());
    }

    /** A request the app sent since the given count has the path and the value. */
    private boolean asked(int since, String path, String value) {
        for (String request : app.requests.subList(since, app.requests.size())) {
            if (request.startsWith(path) && request.contains(value)) {
                return true;
            }
        }
        return false;
    }
}
