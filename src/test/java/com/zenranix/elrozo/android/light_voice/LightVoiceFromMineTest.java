package com.zenranix.elrozo.android.light_voice;

import static app.start.FromTheStart.assertApart;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.tap;
import static app.start.FromTheStart.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.start.FromTheStart;

import cn.callalin.android.mars.student.SignUpTab;
import cn.callalin.android.mars.student.refactor.business.coach.view.BeltaNixDetailItemView;

import com.zenranix.elrozo.android.light_voice.activity.PracticeVoiceActivity;
import com.zenranix.elrozo.android.light_voice.fragment.BeltaNixDetailDialog;
import com.zenranix.elrozo.android.light_voice.view.ItemVoiceDetailView;
import com.zenranix.elrozo.android.main.activity.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import jiakaokeyi.app.good.R;

/**
 * 我的 → the coach row's 灯光模拟, from the start: with a first coach who has not joined, the
 * 灯光/语音 page, whose 灯光练习 lists the single orders and plays them at random in its detail
 * dialog, and whose 教练语音 shows the joined coach's own voices; with a coach who has joined, the
 * coach's 科三灯光语音, whose random play lists each order over its answer and its explanation,
 * none where the order has none.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class LightVoiceFromMineTest {

    private static final String SINGLE_ORDERS = "/api/open/v3/student-voice-broadcast/list-single-order.htm";

    private final FromTheStart app = new FromTheStart();

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void lightPracticeListsItsOrdersAndPlaysThemAtRandom() throws Exception {
        app.answer("/api/open/v3/student-voice-broadcast/list-voice-package.htm", success("["
                        + "{\"packageId\":1,\"packageName\":\"全国通用-基础版\",\"subjectList\":[{\"subject\":\"kemu3_light\",\"type\":21},"
                        + "{\"subject\":\"kemu3_light_single_order\",\"type\":22},{\"subject\":\"kemu3\",\"type\":23}]},"
                        + "{\"packageId\":2,\"packageName\":\"北京版\",\"subjectList\":[{\"subject\":\"kemu3_light\",\"type\":31}]}]"))
                .answer(SINGLE_ORDERS, success("[" + order(1, "夜间通过路口", "远近光交替", "提醒来车") + ","
                        + order(2, "夜间会车", "近光灯", null) + "," + order(3, "路边临时停车", "示廓灯", "示意位置") + "]"))
                .answer("/api/open/v3/voice-broadcast/student-voice-broadcast-list.htm", "202", success("["
                        + "{\"title\":\"夜间行驶\",\"content\":\"请开启前照灯\"},{\"title\":\"超车\",\"content\":\"请超越前方车辆\"}]"));
        Activity page = openLightSimulation(0, 100);
        assertApart(text(page, "返回"), text(page, "灯光"), text(page, "语音"));
        tap(page, "灯光练习");
        FragmentActivity practice = (FragmentActivity) app.follow(page);
        assertEquals(PracticeVoiceActivity.class, practice.getClass());
        assertTrue(app.requests.toString(), app.requests.stream().anyMatch(r -> r.startsWith(SINGLE_ORDERS + "?type=22")));
        app.draw(practice);
        assertApart(text(practice, "灯光练习"), text(practice, "播放"), text(practice, "夜间通过路口"), text(practice, "夜间会车"));
        SignUpTab.textsApart(practice.getWindow().getDecorView());

        tap(practice, "播放");
        DialogFragment detail = FromTheStart.fragment(practice.getSupportFragmentManager(), BeltaNixDetailDialog.class);
        assertNotNull("the first tap opens no dialog", detail);
        View dialog = detail.getDialog().getWindow().getDecorView();
        assertApart(text(dialog, "随机练习"), text(dialog, "1、"), text(dialog, "2、"), text(dialog, "3、"));
        SignUpTab.textsApart(dialog);

        tap(dialog, "关闭");
        tap(practice, "教练语音");
        Activity coachVoices = app.follow(practice);
        app.draw(coachVoices);
        assertApart(text(coachVoices, "李教练"), text(coachVoices, "8年教龄"), text(coachVoices, "夜间行驶"), text(coachVoices, "超车"));
    }

    @Test
    public void theCoachsRandomPlayShowsEachAnswerUnderItsOrder() throws Exception {
        app.answer("/api/open/v3/student-voice-broadcast/list-type.htm", success("{\"randomType\":1,\"voiceTypeList\":["
                        + "{\"subject\":\"kemu3_light\",\"type\":41},{\"subject\":\"kemu3_light_single_order\",\"type\":42}]}"))
                .answer("/api/open/v3/student-voice-broadcast/list.htm", success("[" + order(7, "夜间起步", "近光灯", null) + "]"))
                .answer(SINGLE_ORDERS, success("[" + order(4, "起步", "左转向灯", null) + "," + order(5, "超车", "左转向灯", "提醒前车") + ","
                        + order(6, "靠边停车", "右转向灯", "提醒后车") + "]"));
        Activity voice = openLightSimulation(100, 100);
        tap(voice, "科三灯光语音");
        FragmentActivity light = (FragmentActivity) app.follow(voice);
        tap(light.findViewById(R.id.header));
        DialogFragment detail = FromTheStart.fragment(light.getSupportFragmentManager(),
                cn.callalin.android.mars.student.refactor.business.coach.dialog.BeltaNixDetailDialog.class);
        View dialog = detail.getDialog().getWindow().getDecorView();
        for (int i = 0; i < 3; i++) {
            assertApart(text(dialog, "换一组"), text(dialog, "停止"), dialog.findViewById(R.id.iv_close));
            for (BeltaNixDetailItemView row : FromTheStart.all(dialog, BeltaNixDetailItemView.class)) {
                String title = row.getTvTitle().getText().toString();
                assertTrue(title + " is under its answer", SignUpTab.bounds(row.getTvTitle()).bottom <= SignUpTab.bounds(row.getTvAnswer()).top);
                assertEquals(title, !title.endsWith("请起步"), row.getTvDetail().isShown());
            }
            tap(dialog, "换一组");
        }
        assertFalse(light.isFinishing());
    }

    @Test
    public void eachTabKeepsToItsOwnPageAndAStoppedVoiceSaysNoMore() throws Exception {
        app.answer("/api/open/v3/student-voice-broadcast/list-voice-package.htm", success("["
                        + "{\"packageId\":1,\"packageName\":\"全国通用-基础版\",\"subjectList\":[{\"subject\":\"kemu3\",\"type\":23}]}]"))
                .answer("/api/open/v3/student-voice-broadcast/list.htm", success("[{\"title\":\"夜间行驶\",\"content\":"
                        + "\"请开启前照灯【停顿】请关闭前照灯并且开启示廓灯和后位灯然后靠边停车\"}]"));
        Activity page = openLightSimulation(0, 100);
        tap(page, "灯光");
        assertTrue(FromTheStart.texts(page).toString(), FromTheStart.shows(page, "灯光练习"));
        tap(page, "语音");
        tap(page, "语音");
        assertFalse(FromTheStart.shows(page, "灯光练习"));
        assertTrue(FromTheStart.texts(page).toString(), FromTheStart.shows(page, "夜间行驶"));

        View grid = page.findViewById(R.id.gv_voice);
        tap(page, "夜间行驶");
        tap(page, "夜间行驶");
        settle(1000);
        assertFalse("the order after the pause is still spoken", grid.getKeepScreenOn());
    }

    /** 模拟考试: an order with a follow-on entry reads with it once, after stepping to the next order and back. */
    @Test
    public void aMockExamOrderReadsItsFollowOnOnceAfterSteppingAwayAndBack() throws Exception {
        app.answer("/api/open/v3/student-voice-broadcast/list-voice-package.htm", success("["
                        + "{\"packageId\":1,\"packageName\":\"全国通用-基础版\",\"subjectList\":[{\"subject\":\"kemu3_light\",\"type\":21}]}]"))
                .answer("/api/open/v3/student-voice-broadcast/list.htm", success("["
                        + "{\"voiceId\":1,\"title\":\"夜间行驶\",\"contentList\":[{\"content\":\"请开启前照灯\",\"pattern\":1},"
                        + "{\"content\":\"，路口直行\",\"pattern\":3},{\"content\":\"请靠边停车\",\"pattern\":2}]},"
                        + "{\"voiceId\":2,\"title\":\"超车\",\"contentList\":[{\"content\":\"请超越前方车辆\",\"pattern\":1}]}]"));
        Activity page = openLightSimulation(0, 100);
        tap(page, "模拟考试");
        FragmentActivity exam = (FragmentActivity) app.follow(page);
        app.draw(exam);
        tap(exam, "模拟考试01");
        DialogFragment detail = FromTheStart.fragment(exam.getSupportFragmentManager(), BeltaNixDetailDialog.class);
        View dialog = detail.getDialog().getWindow().getDecorView();
        tap(dialog.findViewById(R.id.iv_down));
        tap(dialog.findViewById(R.id.tv_random));
        List<String> rows = new ArrayList<>();
        for (ItemVoiceDetailView row : FromTheStart.all(dialog, ItemVoiceDetailView.class)) {
            rows.add(row.getTitle().getText().toString());
        }
        assertEquals(Arrays.asList("请开启前照灯，路口直行", "请靠边停车"), rows);
    }

    /** 灯光练习: after the arrows pick the orders anew, each order after the first reads the opening entry once. */
    @Test
    public void theLightPracticeOpeningIsReadOnceAfterTheOrdersArePickedAnew() throws Exception {
        app.answer("/api/open/v3/student-voice-broadcast/list-voice-package.htm", success("["
                        + "{\"packageId\":1,\"packageName\":\"全国通用-基础版\",\"subjectList\":[{\"subject\":\"kemu3_light_single_order\",\"type\":22}]}]"))
                .answer(SINGLE_ORDERS, success("[{\"voiceId\":9,\"title\":\"开始\",\"content\":\"下面开始\",\"pattern\":3},"
                        + order(1, "夜间通过路口", "远近光交替", null) + "," + order(2, "夜间会车", "近光灯", null) + ","
                        + order(3, "路边临时停车", "示廓灯", null) + "]"));
        Activity page = openLightSimulation(0, 100);
        tap(page, "灯光练习");
        FragmentActivity practice = (FragmentActivity) app.follow(page);
        app.draw(practice);
        tap(practice, "播放");
        DialogFragment detail = FromTheStart.fragment(practice.getSupportFragmentManager(), BeltaNixDetailDialog.class);
        View dialog = detail.getDialog().getWindow().getDecorView();
        tap(dialog.findViewById(R.id.iv_down));
        List<String> rows = new ArrayList<>();
        for (ItemVoiceDetailView row : FromTheStart.all(dialog, ItemVoiceDetailView.class)) {
            rows.add(row.getTitle().getText().toString());
        }
        assertEquals(rows.toString(), 3, rows.size());
        for (int i = 0; i < rows.size(); i++) {
            assertEquals(rows.toString(), (i == 0 ? "" : "下面开始") + rows.get(i).substring(rows.get(i).lastIndexOf("请")), rows.get(i));
        }
    }

    /** 我的 → 灯光模拟, the student's two coaches registered so, and the screen it opens. */
    private Activity openLightSimulation(int first, int second) throws Exception {
        app.answer("/api/open/v3/coach-student/my-coach.htm", success("{\"itemList\":["
                + "{\"coachId\":201,\"name\":\"王教练\",\"evtetec\":\"红星驾校\",\"registerStatus\":" + first + "},"
                + "{\"coachId\":202,\"name\":\"李教练\",\"evtetec\":\"蓝天驾校\",\"teachAge\":8,\"studentCount\":120,"
                + "\"registerStatus\":" + second + "}]}"));
        MainActivity main = app.startMainScreen();
        SignUpTab.signIn("小明", "13900000000");
        tap(main, "我的");
        settle(1000);
        tap(main, "灯光模拟");
        Activity page = app.follow(main);
        app.draw(page);
        return page;
    }

    private static String order(int id, String title, String solution, String explanation) {
        return "{\"voiceId\":" + id + ",\"title\":\"" + title + "\",\"content\":\"请" + title + "\",\"solution\":\"" + solution + "\""
                + (explanation == null ? "" : ",\"explanation\":\"" + explanation + "\"") + "}";
    }
}
