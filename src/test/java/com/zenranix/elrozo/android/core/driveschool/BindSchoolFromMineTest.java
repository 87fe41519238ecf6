package com.zenranix.elrozo.android.core.driveschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;

import app.location.CityLocationManager;
import app.question.QuestionDatabase;
import app.start.FromTheStart;

import cn.callalin.android.mars.student.refactor.business.my.BindEvreLorFragment;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.mine.MineTab;

import java.util.Arrays;
import java.util.List;

import jiakaokeyi.app.good.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * 我的 -> 绑定驾校 -> 已报名驾校，去绑定: the picker shows the city's hot schools of the question bank
 * over all of them, its search narrows them (none found: 添加驾校), and the school tapped is bound:
 * 我的 shows it as the server details it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class BindSchoolFromMineTest {

    private static final String DETAIL = "/api/open/v3/evtetec/view-rank.htm";

    private final FromTheStart app = new FromTheStart();

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void aSchoolPickedBySearchIsBoundAndShownOnMine() throws Exception {
        app.answer(DETAIL, FromTheStart.success("{\"evtetecId\":7002,\"name\":\"东方驾校\",\"code\":\"df-7002\",\"cityRank\":3}"));
        MainActivity main = app.startMainScreen();
        // the picker opens on the city of the current location; six schools with a weight are its hot ones
        String city = CityLocationManager.getInstance().getCurrentLocation().getCityCode();
        SQLiteDatabase db = QuestionDatabase.getInstance().getCurrentDatabase();
        String[] names = {"红星驾校", "东方驾校", "安吉驾校", "北方驾校", "长城驾校", "大地驾校", "金桥驾校"};
        for (int i = 0; i < names.length; i++) {
            db.execSQL("insert or replace into t_evtetec(_id, evtetec_code, name, city_code, weight) values(?,?,?,?,?)",
                    new Object[]{7001 + i, "s-" + (7001 + i), names[i], city, i < 6 ? 10 - i : 0});
        }

        MineTab.open(main);
        FromTheStart.tap(main, "绑定驾校");
        View dialog = FromTheStart.fragment(main.getSupportFragmentManager(), BindEvreLorFragment.class)
                .getDialog().getWindow().getDecorView();
        FromTheStart.tap(dialog, "已报名驾校，去绑定");
        Activity picker = app.follow(main);
        assertEquals(SelectCityAndDriveSchool.class, picker.getClass());
        List<String> listed = FromTheStart.texts(picker);
        assertEquals(listed.toString(), Arrays.asList(names).subList(0, 6),
                listed.subList(listed.indexOf("热门驾校") + 2, listed.indexOf("热门驾校") + 8));
        assertTrue(listed.toString(), listed.contains("金桥驾校"));

        EditText search = picker.findViewById(R.id.edt_search_q);
        search.setText("东方x");
        FromTheStart.settle(300);
        assertTrue(FromTheStart.texts(picker).toString(), FromTheStart.shows(picker, "添加驾校"));
        search.setText("东方");
        FromTheStart.settle(300);
        listed = FromTheStart.texts(picker);
        assertFalse(listed.toString(), listed.contains("红星驾校"));
        FromTheStart.tap(picker, "东方驾校");

        assertTrue(picker.isFinishing());
        for (int i = 0; i < 50 && !FromTheStart.shows(main, "排名第3"); i++) {
            FromTheStart.settle(100);
        }
        assertTrue(app.requests.toString(), app.requests.stream().anyMatch(r -> r.startsWith(DETAIL + "?evtetecId=7002")));
        listed = FromTheStart.texts(main);
        assertTrue(listed.toString(), listed.contains("东方驾校") && listed.contains("排名第3"));
        assertFalse(listed.contains("未报考驾校"));
    }
}
