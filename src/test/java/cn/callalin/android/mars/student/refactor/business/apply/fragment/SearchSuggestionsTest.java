package cn.callalin.android.mars.student.refactor.business.apply.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.start.FromTheStart;

import cn.callalin.android.mars.student.SignUpTab;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The 报名 tab's search, from the app's start: typing part of a name lists each of the server's
 * suggestions in a row of its own (a row as tall as the list hid the ones after it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class SearchSuggestionsTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void typingListsEverySuggestion() throws Exception {
        app.answer("/api/open/v3/evtetec/list.htm", SignUpTab.SCHOOLS)
                .answer("/api/open/v3/search/image-search-words.htm", FromTheStart.success("["
                        + "{\"id\":101,\"type\":1,\"name\":\"红星驾校\",\"evtetecName\":\"红星驾校\"},"
                        + "{\"id\":201,\"type\":2,\"name\":\"王红教练\",\"evtetecName\":\"红星驾校\"}]"));
        MainActivity main = SignUpTab.start(app);
        FromTheStart.tap(main, "搜索驾校、教练");
        Activity search = app.follow(main);

        FromTheStart.input(search, 0).setText("红星");
        FromTheStart.settle(2000);
        List<String> shown = FromTheStart.texts(search);
        assertTrue(shown.toString(), shown.contains("红星驾校") && shown.contains("王红教练"));
    }
}
