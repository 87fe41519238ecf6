package app.discovery;

import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.fragment;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.withId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.location.CityLocationManager;
import app.question.QuestionDatabase;
import app.question.QuestionDbFileManager;
import app.start.FromTheStart;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.synchronization.style.SolraTix;

import com.zenranix.elrozo.android.main.activity.FakeSelectCity;
import com.zenranix.elrozo.android.main.activity.MainActivity;

import java.io.File;

import jiakaokeyi.app.good.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * From the start, the 驾考 page's list: pulled down past its header and let go, it loads the page
 * again and comes back to rest; and with no network (so no reload), a city picked on the title bar
 * turns its 顺序练习 count to the city's question count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainPageListTest {

    private static final String LOAD = "/api/open/exam-field-info/basic-exam-info.htm";

    private final FromTheStart app = new FromTheStart();
    private final LocationModel before = CityLocationManager.getInstance().getCurrentLocation();

    @After
    public void close() {
        app.close();
        QuestionDatabase.getInstance().destroy();
        CityLocationManager.getInstance().updateLocation(before);
    }

    @Test
    public void aPullReloadsThePage() throws Exception {
        app.base();
        MainActivity main = app.startMainScreen();
        int loads = app.forms(LOAD).size();
        View list = fragment(main.getSupportFragmentManager(), MainPageKemu14Fragment.class).getView()
                .findViewById(R.id.recycler_view);
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + 50;
        View screen = main.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 30; i++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + i * 15, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, y + 450, 0));
        settle(3000);

        assertEquals(loads + 1, app.forms(LOAD).size());
        assertEquals(0f, list.getTranslationY(), 0f);
    }

    @Test
    public void offlineAPickedCityChangesTheSequentialCount() throws Exception {
        File file = QuestionDbFileManager.INSTANCE.getDbFileForStyle(SolraTix.XIAO_CHE);
        QuestionDbFileManager.INSTANCE.copyAssetDbToFile(file);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Subject one's questions: 2 across the country, 5 in 保定.
        db.execSQL("insert into t_exam_regular(car_type,course,areacode,chapter_id,count) values(?,?,?,?,?),(?,?,?,?,?)",
                new Object[]{"car", "kemu1", "0", 1, 2, "car", "kemu1", "130600", 1, 5});
        db.close();
        QuestionDatabase.getInstance().destroy();
        MainActivity main = app.startMainScreen();
        String shown = count(main);
        assertTrue(shown, shown.endsWith("/2"));

        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.city_text).performClick();
        Activity picker = app.open(FakeSelectCity.class, shadowOf(main).getNextStartedActivity());
        Intent cities = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(cities, Activity.RESULT_OK, new Intent().putExtra("RESULT_CITY_CODE", "130600")
                .putExtra("RESULT_CITY_NAME", "保定市").putExtra("RESULT_PROVINCE_NAME", "河北省"));
        settle();

        shown = count(main);
        assertTrue(shown, shown.endsWith("/5"));
    }

    /** The 顺序练习 button's count (the first of the page's two sub texts). */
    private static String count(Activity main) {
        return ((TextView) withId(main.getWindow().getDecorView(), R.id.center_button_sub_text).get(0)).getText().toString();
    }

    /**
     * With 专家课堂 served (its config), the card in the 驾考 list reads its title first, then an
     * expert's page (name over description), then its two articles in order.
     */
    @Test
    public void theExpertCardReadsTitleExpertThenArticles() throws Exception {
        // The served config, where the app keeps it.
        RuntimeEnvironment.getApplication().getSharedPreferences("callalin_remote_config", Context.MODE_PRIVATE).edit()
                .putString("jk_main_export_course", "{\"experts\":[{\"title\":\"王教练\",\"description\":\"十年科目一教学\"},"
                + "{\"title\":\"李老师\",\"description\":\"交规口诀专家\"}],\"express\":[{\"title\":\"扣分题一次记住\"},"
                + "{\"title\":\"易错的灯光题\"},{\"title\":\"考前三天怎么复习\"}]}").commit();
        MainActivity main = app.startMainScreen();
        View screen = main.getWindow().getDecorView();
        RecyclerView list = fragment(main.getSupportFragmentManager(), MainPageKemu14Fragment.class).getView()
                .findViewById(R.id.recycler_view);
        for (int i = 0; i < 30 && findText(screen, "易错的灯光题") == null; i++) {
            list.scrollBy(0, 300);
            settle(100);
        }
        int[] order = new int[5];
        String[] texts = {"专家课堂", "王教练", "十年科目一教学", "扣分题一次记住", "易错的灯光题"};
        for (int i = 0; i < texts.length; i++) {
            int[] at = new int[2];
            findText(screen, texts[i]).getLocationInWindow(at);
            order[i] = at[1];
            assertTrue(texts[i] + " under the one before", i == 0 || order[i] > order[i - 1]);
        }
    }

    /** With exactly two articles served, the 专家课堂 card shows both of them, in order. */
    @Test
    public void theExpertCardShowsBothOfTwoArticles() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("callalin_remote_config", Context.MODE_PRIVATE).edit()
                .putString("jk_main_export_course", "{\"experts\":[{\"title\":\"王教练\",\"description\":\"十年科目一教学\"}],"
                + "\"express\":[{\"title\":\"扣分题一次记住\"},{\"title\":\"易错的灯光题\"}]}").commit();
        MainActivity main = app.startMainScreen();
        View screen = main.getWindow().getDecorView();
        RecyclerView list = fragment(main.getSupportFragmentManager(), MainPageKemu14Fragment.class).getView()
                .findViewById(R.id.recycler_view);
        for (int i = 0; i < 30 && findText(screen, "易错的灯光题") == null; i++) {
            list.scrollBy(0, 300);
            settle(100);
        }
        int[] top = new int[2];
        int[] bottom = new int[2];
        assertNotNull("first article shown", findText(screen, "扣分题一次记住"));
        assertNotNull("second article shown", findText(screen, "易错的灯光题"));
        findText(screen, "扣分题一次记住").getLocationInWindow(top);
        findText(screen, "易错的灯光题").getLocationInWindow(bottom);
        assertTrue("second article under the first", bottom[1] > top[1]);
    }
}
