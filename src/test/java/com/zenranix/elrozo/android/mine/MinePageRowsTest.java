package com.zenranix.elrozo.android.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.mars.student.manager.eo.InquiryStatus;
import cn.callalin.android.mars.student.refactor.business.inquiry.activity.InquiryActivity;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.question.PracticeDatabase;
import app.start.FromTheStart;
import jiakaokeyi.app.good.R;
import prefs.KemuStyleManager;

/**
 * The 我的 page from the start: its school and coach row and its coupon row take a row's height,
 * not the whole list's, so the rows below them show; their entries open their screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MinePageRowsTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void theCoachAndCouponRowsTakeARowsHeightAndOpenTheirScreens() throws Exception {
        // As on a new install: no inquiry yet (the manager outlives a test, its stored state does not).
        InquiryStatusManager.getInstance().setStatus(InquiryStatus.NONE);
        MainActivity main = app.startMainScreen();
        RecyclerView list = MineTab.open(main);
        list.scrollBy(0, 900);
        FromTheStart.settle(300);

        View coachRow = row(list, FromTheStart.text(main, "帮我选驾校"));
        assertTrue("the coach row is " + coachRow.getHeight() + " px of " + list.getHeight(), coachRow.getHeight() < list.getHeight() / 3);
        FromTheStart.tap(main, "帮我选驾校");
        assertOpened(main, InquiryActivity.class);

        View couponRow = row(list, FromTheStart.text(main, "我的优惠券"));
        assertTrue("the coupon row is " + couponRow.getHeight() + " px", couponRow.getHeight() < list.getHeight() / 6);
        FromTheStart.text(main, "我的圈子");
        FromTheStart.tap(main, "我的优惠券");
        assertOpened(main, HTML5Activity.class);
    }

    @Test
    public void aSingleMockExamShowsItsScoreAsTheAverage() throws Exception {
        long now = System.currentTimeMillis();
        PracticeDatabase.insertExamRecord(null, now - 60000, now, "", "", "", "", "", 90,
                KemuStyleManager.getInstance().getSafeKemuStyle(), null);
        MainActivity main = app.startMainScreen();
        MineTab.open(main);
        FromTheStart.settle(1000);
        assertEquals("90", ((TextView) main.findViewById(R.id.average_score)).getText().toString());
    }

    private static View row(RecyclerView list, View inside) {
        View view = inside;
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void assertOpened(MainActivity main, Class<?> screen) {
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("nothing opened", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }
}
