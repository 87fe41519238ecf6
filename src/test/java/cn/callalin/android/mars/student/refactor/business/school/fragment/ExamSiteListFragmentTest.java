package cn.callalin.android.mars.student.refactor.business.school.fragment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import app.start.FromTheStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The exam-site list made by its factory asks for the sites of the school it was given.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamSiteListFragmentTest {
    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void theSitesOfTheSchoolGivenAreAskedFor() throws Exception {
        app.answer("/api/open/v3/exam-field/list-by-evtetec.htm", FromTheStart.success("[]"));
        AppCompatActivity host = app.open(AppCompatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppCompatActivity.class));

        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ExamSiteListFragment.Companion.newInstance(7L)).commitNow();
        FromTheStart.settle();

        boolean asked = false;
        for (String request : app.requests) {
            asked |= request.matches("/api/open/v3/exam-field/list-by-evtetec\\.htm\\?(.*&)?evtetecId=7(&.*)?");
        }
        assertTrue(app.requests.toString(), asked);
    }
}
