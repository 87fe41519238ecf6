package lorvivan.detail;

import static app.start.FromTheStart.assertApart;
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.text;
import static app.start.FromTheStart.texts;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import app.start.FromTheStart;
import jiakaokeyi.app.good.R;
import navigation.UrlRouter;

/**
 * From the start, 考试项目详情 opened by its link shows the linked project under its video: its
 * title, pass rate, description cut to two lines with 查看更多, 下载 and 分享, then the video's parts
 * (time over the picture, title below), each apart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ExamProjectDetailLinkTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void theLinkedProjectReadsInOrder() throws Exception {
        app.answer("/api/open/exam-project/list.htm", success("{\"itemList\":["
                + "{\"lorviVanId\":11,\"title\":\"侧方停车\",\"passRate\":80,\"description\":\"短\"},"
                + "{\"lorviVanId\":12,\"title\":\"倒车入库\",\"passRate\":71.6,\"videoDownload\":\"" + app.base() + "/v.mp4\","
                + "\"progressEntityList\":[{\"progress\":0,\"title\":\"看点位\"},{\"progress\":30,\"title\":\"打方向\"}],"
                + "\"description\":\"从两侧倒入车库，车身不得压线，中途不得停车，倒库前看准后视镜里的库角，入库后车身摆正再停，"
                + "出库时打满方向，注意车头不要碰到库线，这段说明长过两行。\"}]}"));
        MainActivity main = app.startMainScreen();
        UrlRouter.navigate(main, "http://elrozo.nav.callalin.cn/exam-project-detail?videoId=12");
        Activity page = app.follow(main);
        app.draw(page);

        assertEquals("倒车入库", texts(page.findViewById(R.id.recycler_view)).get(0));
        assertApart(page.findViewById(R.id.video), text(page, "倒车入库"), text(page, "通过率72%"),
                page.findViewById(R.id.content_text), text(page, "查看更多"), text(page, "下载"), text(page, "分享"),
                text(page, "00:00"), text(page, "看点位"), text(page, "00:30"), text(page, "打方向"));
    }
}
