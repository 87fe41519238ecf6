package app.finish;

import static app.finish.PracticeScreens.closeApp;
import static app.finish.PracticeScreens.scrollMainTo;
import static app.finish.PracticeScreens.startApp;
import static app.start.FromTheStart.all;
import static app.start.FromTheStart.assertApart;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.zenranix.elrozo.android.exam.activity.ExamResultActivity;
import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.mine.MineTab;
import com.zenranix.elrozo.android.splash.select_car.activity.SelectCarActivity;
import com.zenranix.elrozo.android.splash.select_car.view.SelectCarItemView;

import cn.callalin.android.mars.student.refactor.business.my.QuestionSettingActivity;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.synchronization.style.SolraTix;
import navigation.UrlRouter;
import prefs.KemuStyleManager;
import prefs.SolraTixManager;
import jiakaokeyi.app.good.R;

import app.start.FromTheStart;

/**
 * From the start: 我的 -> 题库设置 shows its two rows, and 切换题库 opens the car choice, whose
 * list's title heads its rows, whose bank panel shows its texts apart and whose 确定 takes a new
 * choice, after which 我的's header reads for the 货车 user and the 考试记录 link opens the records
 * under their own bar; the licences stand in their groups, each name over its codes under its
 * picture, under a 返回 that goes back; 题库更新 with no patch on the server says the bank is current.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeQuestionSettingTest {

    private final FromTheStart app = new FromTheStart();

    @Test
    public void questionSettingRowsSayWhatTheyDo() throws Exception {
        MainActivity main = startApp(app);
        QuestionSettingActivity setting = openQuestionSetting(main);
        settle(300);
        try {
            TextView update = (TextView) setting.findViewById(R.id.question_update);
            TextView change = (TextView) setting.findViewById(R.id.switch_question);
            assertEquals("题库更新", update.getText().toString());
            assertEquals("切换题库", change.getText().toString());
            assertTrue(change.getHeight() > 0);
            change.performClick();
            Activity select = app.follow(setting);
            assertEquals(SelectCarActivity.class, select.getClass());
            settle(2500);
            tap(select, "货车");
            settle(2500);
            app.draw(select);
            // the list's title (the type chosen) heads the list (its first row of licences); it
            // stood under its ten rows
            TextView title = (TextView) select.findViewById(R.id.title);
            assertEquals("驾驶证/资格证（当前类型：货车)", title.getText().toString());
            assertTrue(title.getBottom() <= ((View) select.findViewById(R.id.item_car).getParent()).getTop());
            TextView ok = (TextView) select.findViewById(R.id.ok_button);
            assertEquals("确定", ok.getText().toString());
            assertApart(select.findViewById(R.id.city_text), select.findViewById(R.id.tiku_tips),
                    select.findViewById(R.id.tiku_description), ok);
            ok.performClick();
            settle();
            assertEquals(SolraTix.HUO_CHE, SolraTixManager.getInstance().getSolraTix());
            assertTrue(select.isFinishing());

            // a 货车 user's header: the subtitle under the shorter blue image is not white on the
            // white page, and the rule lies under the avatar, not across it (it took the top when
            // 开通VIP, which it stood under, went)
            tap(main, "驾考");
            MineTab.open(main).scrollToPosition(0);
            settle(500);
            TextView subTitle = (TextView) main.findViewById(R.id.user_sub_title);
            assertEquals("选驾校，考驾照，就用驾考宝典", subTitle.getText().toString());
            assertNotEquals(Color.WHITE, subTitle.getCurrentTextColor());
            assertTrue(main.findViewById(R.id.user_mask).getTop() >= main.findViewById(R.id.user_head_default).getBottom());

            // a 货车 user's 考试记录 link opens the records with their own bar: 返回, the title,
            // 清空记录 side by side over the list; they stood in a column, the title under the list
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            assertTrue(UrlRouter.navigate(main, "http://elrozo.nav.callalin.cn/record"));
            Activity records = app.follow(main);
            assertEquals(ExamResultActivity.class, records.getClass());
            app.draw(records);
            View back = records.findViewById(R.id.btn_back);
            View heading = records.findViewById(R.id.title);
            View clear = records.findViewById(R.id.btn_right);
            assertApart(back, heading, clear);
            assertEquals(back.getTop(), clear.getTop());
            assertTrue(back.getRight() <= heading.getLeft() && heading.getRight() <= clear.getLeft());
            assertTrue(heading.getBottom() <= records.findViewById(R.id.fragment_content).getTop());
        } finally {
            SolraTixManager.getInstance().setSolraTix(SolraTix.XIAO_CHE);
            KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_1);
            closeApp(app);
        }
    }

    @Test
    public void theLicencesStandInTheirGroupsUnderAWayBack() throws Exception {
        MainActivity main = startApp(app);
        try {
            QuestionSettingActivity setting = openQuestionSetting(main);
            tap(setting.findViewById(R.id.switch_question));
            Activity select = app.follow(setting);
            settle(2500);

            List<SelectCarItemView> items = all(select.getWindow().getDecorView(), SelectCarItemView.class);
            items.sort((a, b) -> a.getCarNameText().getLocationOnScreen()[1] != b.getCarNameText().getLocationOnScreen()[1]
                    ? Integer.compare(a.getCarNameText().getLocationOnScreen()[1], b.getCarNameText().getLocationOnScreen()[1])
                    : Integer.compare(a.getCarNameText().getLocationOnScreen()[0], b.getCarNameText().getLocationOnScreen()[0]));
            List<String> names = new ArrayList<>();
            for (SelectCarItemView item : items) {
                names.add(item.getCarNameText().getText().toString());
                assertTrue(item.getCarImage().getBottom() <= item.getCarNameText().getTop());
            }
            assertEquals(Arrays.asList("小车", "货车", "客车", "摩托车", "客运", "货运", "危险品", "教练员", "出租车", "网约车"), names);
            assertEquals("A2/B2", items.get(1).getCarDescText().getText().toString());
            assertTrue(items.get(1).getCarNameText().getBottom() <= items.get(1).getCarDescText().getTop());

            TextView back = FromTheStart.text(select, "返回");
            assertTrue(back.getWidth() < select.getWindow().getDecorView().getWidth() / 4);
            tap(back);
            assertTrue(select.isFinishing());
        } finally {
            closeApp(app);
        }
    }

    @Test
    public void anUpdateWithNoPatchSaysTheBankIsCurrent() throws Exception {
        app.answer("/api/open/app-db/update.htm", FromTheStart.success("[]"));
        MainActivity main = startApp(app);
        try {
            QuestionSettingActivity setting = openQuestionSetting(main);
            tap(setting.findViewById(R.id.question_update));
            settle(1000);

            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertApart(FromTheStart.text(dialog, "题库更新"), FromTheStart.text(dialog, "当前已是最新题库，无需更新"),
                    FromTheStart.text(dialog, "确定"));
        } finally {
            closeApp(app);
        }
    }

    /** 我的 → 题库设置. */
    private QuestionSettingActivity openQuestionSetting(MainActivity main) throws Exception {
        tap(main, "我的");
        ((View) scrollMainTo(main, "题库设置").getParent()).findViewById(R.id.common_line_mask).performClick();
        return app.open(QuestionSettingActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
