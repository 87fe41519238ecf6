package cn.callalin.android.mars.student;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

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
 * no-result message.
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
}
