package cn.callalin.android.mars.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import cn.callalin.android.mars.student.refactor.business.apply.activity.SearchRecommendActivity;
import cn.callalin.android.mars.student.refactor.business.school.view.SearchActivityItemView;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import java.io.IOException;
import java.util.List;

import jiakaokeyi.app.good.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.start.FromTheStart;

/**
 * The 报名 tab's search: it opens on the city's first-ranked schools, each name apart from its
 * address; a name the server knows lists that school; one it doesn't shows the page's own
 * no-result message. The city's place search says what to type
 * above its list. Its 为您推荐 shows the server's first-ranked school and the five ways to
 * find a school as it opens, each opening its list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SignUpSearchTest {

    private static final String SEARCH = "/api/open/v3/search/evtetec-coach.htm";

    private final FromTheStart app = new FromTheStart();

    @Before
    public void answers() throws IOException {
        app.answer("/api/open/v3/evtetec/list.htm", SignUpTab.SCHOOLS)
                .answer("/api/open/v3/evtetec/rank-first-evtetec.htm", "{\"success\":true,\"data\":["
                    + "{\"evtetecId\":103,\"name\":\"金牌驾校\",\"typeCode\":0,\"image\":\"" + app.base() + "/first_600x160.png\"},"
                    + "{\"evtetecId\":101,\"name\":\"红星驾校\",\"typeCode\":2,\"countyName\":\"海淀区\",\"distance\":1200,\"certificationStatus\":1},"
                    + "{\"evtetecId\":102,\"name\":\"蓝天驾校\",\"typeCode\":3,\"countyName\":\"朝阳区\",\"distance\":3400}]}")
                .answer(SEARCH, "{\"success\":true,\"data\":{\"evtetec\":{\"total\":0,\"itemList\":[]},\"coach\":{\"total\":0,\"itemList\":[]}}}")
                .answer(SEARCH, "红星", "{\"success\":true,\"data\":{\"evtetec\":{\"total\":1,\"itemList\":["
                    + "{\"evtetecId\":101,\"name\":\"红星驾校\",\"score\":4.6,\"countyName\":\"海淀区\",\"distance\":1200}]},"
                    + "\"coach\":{\"total\":0,\"itemList\":[]}}}");
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void searchListsTheSchoolFoundOrSaysNoneWasFound() throws Exception {
        MainActivity main = SignUpTab.start(app);
        main.findViewById(R.id.ll_apply_search).performClick();
        FromTheStart.settle(500);
        Activity search = app.follow(main);
        SignUpTab.apart(search.getWindow().getDecorView(), "红星驾校", "海淀区 1.2km", "蓝天驾校", "朝阳区 3.4km");
        EditText query = search.findViewById(R.id.edt_search_q);

        query.setText("红星");
        search.findViewById(R.id.search_btn).performClick();
        FromTheStart.settle(2000);
        List<String> found = FromTheStart.texts(search);
        assertTrue(found.toString(), found.contains("红星驾校"));
        assertFalse(found.toString(), found.contains("蓝天驾校"));

        query.setText("无此驾校");
        search.findViewById(R.id.search_btn).performClick();
        FromTheStart.settle(2000);
        List<String> none = FromTheStart.texts(search);
        assertTrue(none.toString(), none.contains("北京市暂无相关驾校"));
        assertFalse(none.toString(), none.contains("红星驾校"));
    }

    @Test
    public void theCitysPlaceSearchSaysWhatToType() throws Exception {
        MainActivity main = SignUpTab.start(app);
        main.findViewById(R.id.ll_apply_city).performClick();
        Activity places = app.follow(main);
        EditText query = places.findViewById(R.id.edt_search);
        assertEquals("搜索地点", String.valueOf(query.getHint()));
        assertTrue(query.getHeight() > 0 && SignUpTab.bounds(query).bottom <= SignUpTab.bounds(FromTheStart.text(places, "不显示位置")).top);
    }

    @Test
    public void theRecommendationsShowAsThePageOpensAndOpenTheirList() throws Exception {
        MainActivity main = SignUpTab.start(app);
        main.findViewById(R.id.ll_apply_search).performClick();
        FromTheStart.settle(500);
        Activity search = app.follow(main);
        View first = FromTheStart.find(search.findViewById(R.id.search_recommend), SearchActivityItemView.class);
        assertTrue("the first-ranked school's entry takes no room", first.isShown() && first.getHeight() > 0);
        SignUpTab.apart(search.getWindow().getDecorView(), "为您推荐", "距离近的驾校", "口碑好的驾校", "规模大的驾校", "拿本快的驾校", "有接送的驾校");

        FromTheStart.tap(search, "口碑好的驾校");
        Activity list = app.follow(search);
        assertEquals(SearchRecommendActivity.class, list.getClass());
        List<String> shown = FromTheStart.texts(list);
        assertTrue(shown.toString(), shown.contains("口碑好的驾校") && shown.contains("红星驾校") && shown.contains("蓝天驾校"));
    }
}
