package app.discovery;

import static app.start.FromTheStart.assertApart;
import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.fragment;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.tap;
import static app.start.FromTheStart.text;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.callalin.android.framework.video.lib.detail.VideoDetailActivity;
import cn.callalin.android.framework.video.lib.detail.comment.WifiStateDialog;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import jiakaokeyi.app.good.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.start.FromTheStart;

/**
 * From the start, on a phone-sized screen, the 驾考 page lists the server's short videos under
 * 考友小视频 and a tapped one plays on the video page with its title and author, once the dialog
 * asking on mobile data has said why it asks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainPageVideosTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void aShortVideoOpensOnTheVideoPage() throws Exception {
        app.answer("/api/open/video/get-recommend-list.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"itemList\":["
                + video(101, "倒车入库要点", "教练王") + "," + video(102, "易错题讲解", "教练李") + "]}}");
        MainActivity main = app.startMainScreen();
        View title = scrollTo(main, "倒车入库要点");
        assertNotNull(findText(main.getWindow().getDecorView(), "易错题讲解"));

        tap(title);
        VideoDetailActivity detail = app.open(VideoDetailActivity.class, shadowOf(main).getNextStartedActivity());
        settle();
        View page = detail.getWindow().getDecorView();
        assertNotNull(findText(page, "倒车入库要点"));
        assertNotNull(findText(page, "@教练王"));
        assertTrue("the player has no room", page.findViewById(R.id.playerView).getHeight() > page.getHeight() / 2);
        View asked = fragment(detail.getSupportFragmentManager(), WifiStateDialog.class).getDialog().getWindow().getDecorView();
        assertApart(text(asked, "当前为非WiFi网络，继续播放将消耗手机流量"), text(asked, "暂停"));
        assertApart(text(asked, "暂停"), text(asked, "继续播放"));
    }

    /** A video played 12345 times shows its count in 万 (1.23万), one played 100 times as 100. */
    @Test
    public void aLargePlayCountShowsInWan() throws Exception {
        app.answer("/api/open/video/get-recommend-list.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"itemList\":["
                + video(101, "倒车入库要点", "教练王").replace("\"playCount\":100", "\"playCount\":12345") + ","
                + video(102, "易错题讲解", "教练李") + "]}}");
        MainActivity main = app.startMainScreen();
        scrollTo(main, "倒车入库要点");
        View screen = main.getWindow().getDecorView();
        assertNotNull(findText(screen, "1.23万"));
        assertNotNull(findText(screen, "100"));
    }

    private static View scrollTo(MainActivity main, String text) throws InterruptedException {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
        for (int i = 0; i < 10; i++) {
            View found = findText(main.getWindow().getDecorView(), text);
            if (found != null) {
                return found;
            }
            list.scrollBy(0, 300);
            settle();
        }
        throw new AssertionError(text + " not shown");
    }

    private static String video(int id, String title, String user) {
        return "{\"id\":" + id + ",\"title\":\"" + title + "\",\"coverImage\":\"http://127.0.0.1:9/" + id + ".png\","
                + "\"videoUrl\":\"http://127.0.0.1:9/" + id + ".mp4\",\"duration\":30,\"playCount\":100,"
                + "\"user\":{\"nickName\":\"" + user + "\"}}";
    }
}
