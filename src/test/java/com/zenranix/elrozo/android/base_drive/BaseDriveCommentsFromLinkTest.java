package com.zenranix.elrozo.android.base_drive;

import static app.start.FromTheStart.find;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import cn.callalin.android.comment.reform.mvp.view.CommentItemView;
import com.zenranix.elrozo.android.main.activity.MainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import navigation.UrlRouter;

import app.start.FromTheStart;

/**
 * The base-drive detail opened by its link (a course and a subject) loads the course list, picks
 * the course, and its video tab lists the course's picked and ordinary comments.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseDriveCommentsFromLinkTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void theCourseVideoTabListsItsComments() throws Exception {
        app.answer("/api/open/base-drive/list.htm", success("[" + course(11, "daoche", "倒车入库") + ","
                + course(12, "podao", "坡道定点停车") + "]"));
        app.answer("/api/open/base-drive/car-type.htm", success("[\"C1\",\"C2\"]"));
        app.answer("/api/open/shiti/jinghua-list.htm", success("{\"jinghuaList\":["
                + comment(3, "教练丙", "方向盘打死再回正") + "]}"));
        app.answer("/api/open/dianping/list.htm", success("{\"itemList\":["
                + comment(1, "学员甲", "倒车时看后视镜很有用") + "," + comment(2, "学员乙", "多练几次就会了") + "],\"hasMore\":false}"));

        MainActivity main = app.startMainScreen();
        UrlRouter.navigate(main, "http://elrozo.nav.callalin.cn/baseDriveDetail?course=daoche&kemu=2");
        Activity detail = app.follow(main);
        settle(3000);

        RecyclerView list = find(detail.getWindow().getDecorView(), RecyclerView.class);
        Set<String> shown = new LinkedHashSet<>(texts(list));
        for (int i = 0; i < 6; i++) {
            list.scrollBy(0, 150);
            settle(100);
            shown.addAll(texts(list));
        }
        assertTrue(shown.toString(), shown.contains("倒车入库讲解"));
        assertTrue(shown.toString(), shown.contains("精华点评") && shown.contains("方向盘打死再回正"));
        assertTrue(shown.toString(), shown.contains("全部点评") && shown.contains("倒车时看后视镜很有用") && shown.contains("多练几次就会了"));
    }

    /** Two quick taps on a comment's 赞 before the server answers the first count one like. */
    @Test
    public void aQuickDoubleTapOnZanCountsOneLike() throws Exception {
        app.answer("/api/open/base-drive/list.htm", success("[" + course(11, "daoche", "倒车入库") + "]"));
        app.answer("/api/open/base-drive/car-type.htm", success("[\"C1\",\"C2\"]"));
        app.answer("/api/open/dianping/list.htm", success("{\"itemList\":["
                + comment(1, "学员甲", "倒车时看后视镜很有用") + "],\"hasMore\":false}"));
        app.answer("/api/open/dianping/zan.htm", success("true"));

        MainActivity main = app.startMainScreen();
        UrlRouter.navigate(main, "http://elrozo.nav.callalin.cn/baseDriveDetail?course=daoche&kemu=2");
        Activity detail = app.follow(main);
        settle(3000);

        RecyclerView list = find(detail.getWindow().getDecorView(), RecyclerView.class);
        for (int i = 0; i < 6 && find(list, CommentItemView.class) == null; i++) {
            list.scrollBy(0, 150);
            settle(100);
        }
        TextView zan = find(list, CommentItemView.class).getZanView();
        assertEquals("赞 3", zan.getText().toString());
        zan.performClick();
        zan.performClick();
        settle(1000);
        assertEquals("赞 4", find(list, CommentItemView.class).getZanView().getText().toString());
    }

    private String course(long id, String course, String title) throws IOException {
        return "{\"id\":" + id + ",\"course\":\"" + course + "\",\"carType\":\"C1\",\"title\":\"" + title + "\",\"subTitle\":\""
                + title + "讲解\",\"desc\":\"" + title + "的要领\",\"tag\":\"" + id + "\",\"image\":\"" + app.base() + "/img/" + id
                + ".png\",\"videoM\":\"" + app.base() + "/v/" + id + ".mp4\",\"duration\":120}";
    }

    private static String comment(long id, String nickname, String content) {
        return "{\"dianpingId\":" + id + ",\"content\":\"" + content + "\",\"nickname\":\"" + nickname
                + "\",\"createTime\":1700000000000,\"zanCount\":3}";
    }
}
