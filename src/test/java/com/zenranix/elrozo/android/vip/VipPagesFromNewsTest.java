package com.zenranix.elrozo.android.vip;

import static app.start.FromTheStart.assertApart;
import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.input;
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.tap;
import static app.start.FromTheStart.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import app.start.FromTheStart;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;

import com.zenranix.elrozo.android.paid_vip.teacher_course.VIPCourseActivity;
import com.zenranix.elrozo.android.vip.activity.VIPRightsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jiakaokeyi.app.good.R;

/**
 * From the start, through articles of 发现's 资讯 that link to them: the VIP rights page has its
 * title beside 返回 and 我的权益, and a code the server refuses says so under the input while the
 * rights stay unheld; the VIP course page shows its stage cards on its first open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class VipPagesFromNewsTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void aRefusedRightsCodeSaysSo() throws Exception {
        app.news("VIP保过权益", "http://elrozo.nav.callalin.cn/vip", "名师课程", "http://elrozo.nav.callalin.cn/vip/level-exam")
                .answer("/api/open/vip/exchange-code.htm", success("false"));
        AuthUser user = new AuthUser();
        user.setAuthToken("token-1");
        AccountManager.getInstance().saveAuthUser(user);

        Activity rights = app.openNews(app.startMainScreen(), "VIP保过权益");
        assertEquals(VIPRightsActivity.class, rights.getClass());
        assertApart(text(rights, "返回"), text(rights, "VIP保过"), text(rights, "我的权益"));
        tap(rights, "我的权益");
        tap(rights, "使用兑换码");
        Activity code = app.follow(rights);
        EditText input = input(code, 0);
        assertEquals("请输入兑换码", input.getHint().toString());
        input.setText("ABC123");
        tap(code, "提交");

        assertEquals("ABC123", app.forms("/api/open/vip/exchange-code.htm").get(0).get("code"));
        assertApart(input, text(code, "兑换码无效，请核对后再试"), text(code, "提交"));
        assertNull(findText(code.getWindow().getDecorView(), "兑换成功，您已获得保过权益"));
        assertFalse(VipUtils.hasVipRights());
    }

    @Test
    public void theCoursePageShowsItsStagesOnTheFirstOpen() throws Exception {
        app.news("名师课程", "http://elrozo.nav.callalin.cn/vip/level-exam", "考试技巧", "http://127.0.0.1:9/a");

        Activity course = app.openNews(app.startMainScreen(), "名师课程");
        assertEquals(VIPCourseActivity.class, course.getClass());
        assertApart(text(course, "名师课程"), text(course, "基础阶段"));
        ViewPager pager = (ViewPager) course.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertApart(text(course, "满分第一步，基础须巩固"), pager);
        assertApart(text(course, "分数 0/100"), text(course, "本阶段目前最高分：0分"));
    }
}
