package com.zenranix.elrozo.android.record_rank;

import static app.start.FromTheStart.assertApart;
import static app.start.FromTheStart.shows;
import static app.start.FromTheStart.tap;
import static app.start.FromTheStart.text;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import app.start.FromTheStart;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import jiakaokeyi.app.good.R;

import navigation.UrlRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** 学车之旅, opened by its link: 已完成 asks the date of the licence, and its journey then shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StudyCarJourneyTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void passedAsksTheDateAndTheJourneyShowsIt() throws Exception {
        app.base();
        MainActivity main = app.startMainScreen();
        UrlRouter.navigate(main, "http://elrozo.nav.callalin.cn/studyCarJourney");
        Activity journey = app.follow(main);
        tap(text(journey, "已完成"));
        assertFalse(shows(journey, "未完成"));
        tap(journey.findViewById(R.id.sc_time_choose));
        Dialog picker = ShadowDialog.getLatestDialog();
        tap(picker.findViewById(R.id.dialog_btn_right));
        app.draw(journey);
        assertApart(text(journey, "请选择您的拿本日期"), journey.findViewById(R.id.sc_time_year), text(journey, "选择时间"),
                text(journey, "历时0天 成功拿本！"), text(journey, "开始学车"));

        tap(text(journey, "开始学车"));
        Activity detail = app.follow(journey);
        app.draw(detail);
        assertApart(text(detail, "返回"), detail.findViewById(R.id.sc_complete_time_year), detail.findViewById(R.id.sc_done_count),
                text(detail, "做题数"), detail.findViewById(R.id.sc_error_count), text(detail, "错题"), text(detail, "朋友圈"), text(detail, "微信"));
    }
}
