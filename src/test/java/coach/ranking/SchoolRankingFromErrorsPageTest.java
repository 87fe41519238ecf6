package coach.ranking;

import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.settle;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import app.start.FromTheStart;

import cn.callalin.android.mars.student.refactor.business.ranking.activity.CitySchoolRankingActivity;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.my_error.activity.ErrorListActivity;

import jiakaokeyi.app.good.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the start: the main screen's 我的错题, then its title button, the school ranking, which lists
 * the server's schools.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolRankingFromErrorsPageTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void theRankingListsTheServersSchools() throws Exception {
        app.answer("/api/open/v3/evtetec/list.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"itemList\":["
                + "{\"evtetecId\":11,\"name\":\"第一驾校\",\"cityRank\":1},{\"evtetecId\":12,\"name\":\"第二驾校\",\"cityRank\":2}]}}");
        MainActivity main = app.startMainScreen();
        View errors = findText(main.getWindow().getDecorView(), "我的错题");
        ((View) errors.getParent()).findViewById(R.id.practice_panel_2).performClick();
        ErrorListActivity errorList = app.open(ErrorListActivity.class, shadowOf(main).getNextStartedActivity());
        settle();

        errorList.findViewById(R.id.top_btn).performClick();
        CitySchoolRankingActivity ranking = app.open(CitySchoolRankingActivity.class, shadowOf(errorList).getNextStartedActivity());
        settle();

        assertNotNull(findText(ranking.getWindow().getDecorView(), "第一驾校"));
        assertNotNull(findText(ranking.getWindow().getDecorView(), "第二驾校"));
    }
}
