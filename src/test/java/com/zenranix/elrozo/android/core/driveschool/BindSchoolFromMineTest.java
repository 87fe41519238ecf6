package com.zenranix.elrozo.android.core.driveschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import app.location.CityLocationManager;
import app.question.QuestionDatabase;
import app.start.FromTheStart;

import cn.callalin.android.mars.student.SignUpTab;
import cn.callalin.android.mars.student.refactor.business.my.BindEvreLorFragment;
import cn.callalin.android.mars.student.refactor.business.my.FloatingGuideDialog;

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
 * 我的 shows it as the server details it. Its page, opened from 我的, first shows its guide: a dark mask
 * over the whole page that a tap takes away, once.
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

    @Test
    public void aSignedInStudentWhoseCoachCannotBeFetchedStillBindsTheSchool() throws Exception {
        app.answer(DETAIL, FromTheStart.success("{\"evtetecId\":7002,\"name\":\"东方驾校\",\"code\":\"df-7002\",\"cityRank\":3}"));
        MainActivity main = app.startMainScreen();
        SignUpTab.signIn("小明", "13900000000");
        String city = CityLocationManager.getInstance().getCurrentLocation().getCityCode();
        QuestionDatabase.getInstance().getCurrentDatabase().execSQL("insert or replace into t_evtetec(_id, evtetec_code, name, city_code, weight)"
                + " values(?,?,?,?,?)", new Object[]{7002, "s-7002", "东方驾校", city, 10});
        MineTab.open(main);
        FromTheStart.tap(main, "绑定驾校");
        FromTheStart.tap(FromTheStart.fragment(main.getSupportFragmentManager(), BindEvreLorFragment.class)
                .getDialog().getWindow().getDecorView(), "已报名驾校，去绑定");
        Activity picker = app.follow(main);
        // the coach's request (my-coach.htm) is not answered
        FromTheStart.tap(picker, "东方驾校");
        FromTheStart.settle(500);

        assertTrue("the picker stays open", picker.isFinishing());
        assertEquals("东方驾校", com.zenranix.elrozo.android.system.MyApplication.getInstance().getAppModule().getSchoolName());
    }

    @Test
    public void theBoundSchoolsPageShowsItsGuideOverThePageOnce() throws Exception {
        app.answer(DETAIL, FromTheStart.success("{\"evtetecId\":7002,\"name\":\"东方驾校\",\"code\":\"df-7002\",\"cityRank\":3}"));
        app.answer("/api/open/v3/evtetec/my-evtetec-detail.htm",
                SignUpTab.SCHOOL_DETAIL.replace("\"evtetecId\":101", "\"evtetecId\":7002").replace("红星驾校", "东方驾校"))
                .answer("/api/open/dianping/list.htm", FromTheStart.success("{\"itemList\":[],\"hasMore\":false}"))
                .answer("/api/open/v3/evtetec/get-evtetec-list-by-ids.htm", "{\"success\":true,\"data\":[]}");
        MainActivity main = app.startMainScreen();
        String city = CityLocationManager.getInstance().getCurrentLocation().getCityCode();
        QuestionDatabase.getInstance().getCurrentDatabase().execSQL("insert or replace into t_evtetec(_id, evtetec_code, name, city_code, weight)"
                + " values(?,?,?,?,?)", new Object[]{7002, "s-7002", "东方驾校", city, 10});
        MineTab.open(main);
        FromTheStart.tap(main, "绑定驾校");
        FromTheStart.tap(FromTheStart.fragment(main.getSupportFragmentManager(), BindEvreLorFragment.class)
                .getDialog().getWindow().getDecorView(), "已报名驾校，去绑定");
        FromTheStart.tap(app.follow(main), "东方驾校");
        for (int i = 0; i < 50 && !FromTheStart.shows(main, "排名第3"); i++) {
            FromTheStart.settle(100);
        }

        FromTheStart.tap(main, "东方驾校");
        FragmentActivity school = (FragmentActivity) app.follow(main);
        FloatingGuideDialog guide = FromTheStart.fragment(school.getSupportFragmentManager(), FloatingGuideDialog.class);
        assertNotNull("no guide on the first visit", guide);
        View mask = guide.getDialog().getWindow().getDecorView();
        View page = school.getWindow().getDecorView();
        assertEquals("the guide covers the page", page.getWidth() + "x" + page.getHeight(), mask.getWidth() + "x" + mask.getHeight());
        assertEquals(0xB3000000, ((ColorDrawable) mask.getBackground()).getColor());
        FromTheStart.tap(guide.getRootLayout());
        FromTheStart.settle(300);
        assertNull(FromTheStart.fragment(school.getSupportFragmentManager(), FloatingGuideDialog.class));

        school.finish();
        FromTheStart.settle(300);
        FromTheStart.tap(main, "东方驾校");
        FragmentActivity again = (FragmentActivity) app.follow(main);
        assertNull("the guide shows again", FromTheStart.fragment(again.getSupportFragmentManager(), FloatingGuideDialog.class));
    }
}
