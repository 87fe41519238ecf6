package com.zenranix.elrozo.android.base_drive;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import navigation.LinkedScreens;

/**
 * The base-drive detail opened by its link (a course and a subject) loads the course list, picks
 * the course, and its video tab lists the course's picked and ordinary comments.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseDriveCommentsFromLinkTest {

    private final LinkedScreens screens = new LinkedScreens();

    @Before
    public void setUp() throws Exception {
        screens.start();
    }

    @After
    public void tearDown() {
        screens.stop();
    }

    @Test
    public void theCourseVideoTabListsItsComments() throws Exception {
        screens.answer("/api/open/base-drive/list.htm", LinkedScreens.success("[" + course(11, "daoche", "倒车入库") + ","
                + course(12, "podao", "坡道定点停车") + "]"));
        screens.answer("/api/open/base-drive/car-type.htm", LinkedScreens.success("[\"C1\",\"C2\"]"));
        screens.answer("/api/open/shiti/jinghua-list.htm", LinkedScreens.success("{\"jinghuaList\":["
                + comment(3, "教练丙", "方向盘打死再回正") + "]}"));
        screens.answer("/api/open/dianping/list.htm", LinkedScreens.success("{\"itemList\":["
                + comment(1, "学员甲", "倒车时看后视镜很有用") + "," + comment(2, "学员乙", "多练几次就会了") + "],\"hasMore\":false}"));

        Activity detail = screens.openLink("http://elrozo.nav.callalin.cn/baseDriveDetail?course=daoche&kemu=2");
        LinkedScreens.run(3000);

        RecyclerView list = LinkedScreens.find(detail.getWindow().getDecorView(), RecyclerView.class);
        Set<String> shown = new LinkedHashSet<>(LinkedScreens.texts(list));
        for (int i = 0; i < 6; i++) {
            list.scrollBy(0, 150);
            LinkedScreens.run(100);
            shown.addAll(LinkedScreens.texts(list));
        }
        assertTrue(shown.toString(), shown.contains("倒车入库讲解"));
        assertTrue(shown.toString(), shown.contains("精华点评") && shown.contains("方向盘打死再回正"));
        assertTrue(shown.toString(), shown.contains("全部点评") && shown.contains("倒车时看后视镜很有用") && shown.contains("多练几次就会了"));
    }

    private String course(long id, String course, String title) {
        return "{\"id\":" + id + ",\"course\":\"" + course + "\",\"carType\":\"C1\",\"title\":\"" + title + "\",\"subTitle\":\""
                + title + "讲解\",\"desc\":\"" + title + "的要领\",\"tag\":\"" + id + "\",\"image\":\"" + screens.base() + "/img/" + id
                + ".png\",\"videoM\":\"" + screens.base() + "/v/" + id + ".mp4\",\"duration\":120}";
    }

    private static String comment(long id, String nickname, String content) {
        return "{\"dianpingId\":" + id + ",\"content\":\"" + content + "\",\"nickname\":\"" + nickname
                + "\",\"createTime\":1700000000000,\"zanCount\":3}";
    }
}
