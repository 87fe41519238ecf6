package cn.callalin.android.framework.video.lib.detail;

import static app.start.FromTheStart.assertApart;
import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.fragment;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.tap;
import static app.start.FromTheStart.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.start.FromTheStart;

import cn.callalin.android.framework.video.lib.detail.comment.VideoShareDialog;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import jiakaokeyi.app.good.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * From the start, on a phone-sized screen: a 考友小视频 video carrying an ad (space 9001, from the
 * test's server) opens on the video page, which readies the ad's popup with its title,
 * description, read count and close; its 分享 opens the share sheet with each channel apart, and
 * a share whose data the share service refuses says that it failed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VideoAdPopupTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void aVideoWithAnAdOpensWithItsPopupReady() throws Exception {
        app.serveAds().answer("/api/open/v3/advert-sdk/get.htm", values -> success("{\"id\":" + values.get("adid") + ",\"list\":["
                + (!"9001".equals(values.get("adid")) ? "" : "{\"advertId\":90011,\"resourceId\":90011,\"type\":\"text\","
                + "\"content\":{\"title\":\"驾校报名立减\",\"subtitle\":\"本周报名送课时\",\"label\":\"广告\"}}") + "]}"));
        app.answer("/api/open/video/get-recommend-list.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"itemList\":["
                + "{\"id\":101,\"title\":\"倒车入库要点\",\"videoUrl\":\"http://127.0.0.1:9/101.mp4\",\"duration\":30,"
                + "\"user\":{\"nickName\":\"教练王\"},\"softAd\":{\"adId\":9001,\"userCount\":1200}}]}}");
        VideoDetailActivity detail = openTheVideo();

        View page = detail.getWindow().getDecorView();
        assertNotNull(findText(page, "倒车入库要点"));
        for (int id : new int[] {R.id.tv_soft_ad_popup_title, R.id.tv_soft_ad_popup_desc,
                R.id.tv_soft_ad_popup_read_count, R.id.iv_soft_ad_popup_close}) {
            assertNotNull(page.findViewById(id));
        }
        tap(page, "分享");
        View sheet = fragment(detail.getSupportFragmentManager(), VideoShareDialog.class).getDialog().getWindow().getDecorView();
        assertApart(text(sheet, "微信"), text(sheet, "朋友圈"), text(sheet, "QQ"), text(sheet, "QQ空间"), text(sheet, "微博"));
        assertApart(text(sheet, "分享到"), text(sheet, "微博"), text(sheet, "关闭"));
    }

    @Test
    public void aShareWhoseDataFailsToLoadSaysSo() throws Exception {
        app.answer("/api/open/video/get-recommend-list.htm", success("{\"itemList\":[{\"id\":101,\"title\":\"倒车入库要点\","
                + "\"videoUrl\":\"http://127.0.0.1:9/101.mp4\",\"duration\":30,\"user\":{\"nickName\":\"教练王\"}}]}"));
        app.answer("/api/open/new-share/get-share.htm", "{\"success\":false,\"errorCode\":500,\"message\":\"服务繁忙\"}");
        VideoDetailActivity detail = openTheVideo();

        tap(detail.getWindow().getDecorView(), "分享");
        View sheet = fragment(detail.getSupportFragmentManager(), VideoShareDialog.class).getDialog().getWindow().getDecorView();
        tap(text(sheet, "微信"));
        settle();
        assertTrue(app.requests.toString(), app.asked("/api/open/new-share/get-share.htm"));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    /** From the start, scrolls the main screen to the video and opens it. */
    private VideoDetailActivity openTheVideo() throws Exception {
        MainActivity main = app.startMainScreen();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
        View title = null;
        for (int i = 0; i < 10 && title == null; i++) {
            list.scrollBy(0, 300);
            settle();
            title = findText(main.getWindow().getDecorView(), "倒车入库要点");
        }
        tap(title);
        VideoDetailActivity detail = app.open(VideoDetailActivity.class, shadowOf(main).getNextStartedActivity());
        settle();
        return detail;
    }
}
