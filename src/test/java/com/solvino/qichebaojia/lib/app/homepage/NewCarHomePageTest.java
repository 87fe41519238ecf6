package com.solvino.qichebaojia.lib.app.homepage;

import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.framework.video.lib.detail.VideoDetailActivity;

import com.solvino.qichebaojia.lib.model.entity.PriceRange;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import jiakaokeyi.app.good.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.start.FromTheStart;

/**
 * From the start, on a phone-sized screen: 买车 -> 新车 shows the server's worth-buy picks, its short
 * videos and the guess-you-like list; a short video opens on the video page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewCarHomePageTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void theNewCarPageShowsItsSectionsAndAVideoOpens() throws Exception {
        app.answer("/api/open/v3/config/get-homepage-worth-to-buy.htm", list(
                "{\"title\":\"十万级家轿\",\"description\":\"省油\"},{\"title\":\"新能源SUV\",\"description\":\"续航长\"},"
                        + "{\"title\":\"小型车\",\"description\":\"好停车\"}"));
        app.answer("/api/open/v3/media/get-short-video-list.htm", list(
                "{\"id\":201,\"title\":\"新车静态体验\",\"hitCount\":3200},{\"id\":202,\"title\":\"油耗实测\",\"hitCount\":1500}"));
        app.answer("/api/open/v3/media/get-info-flow-item-list.htm", list(
                "{\"title\":\"家用车怎么选\",\"userName\":\"车评人\",\"viewCount\":51,\"images\":[],\"displayType\":0}"));
        app.answer("/api/open/video/get-video-list.htm", list(
                "{\"id\":201,\"title\":\"新车静态体验\",\"videoUrl\":\"http://127.0.0.1:9/201.mp4\",\"user\":{\"nickName\":\"车评人\"}}"));
        MainActivity main = app.startMainScreen();
        tap(findText(main.getWindow().getDecorView(), "买车"));
        tap(findText(main.getWindow().getDecorView(), "新车"));

        assertNotNull(scrollTo(main, "十万级家轿"));
        View video = scrollTo(main, "新车静态体验");
        assertNotNull(findText(main.getWindow().getDecorView(), "油耗实测"));
        assertNotNull(scrollTo(main, "家用车怎么选"));

        video = scrollBackTo(main, "新车静态体验");
        tap(video);
        VideoDetailActivity detail = app.open(VideoDetailActivity.class, shadowOf(main).getNextStartedActivity());
        settle();
        assertNotNull(findText(detail.getWindow().getDecorView(), "新车静态体验"));
    }

    @Test
    public void theGuideFloatShowsItsSubtitleAndATapWithNoSectionToReachClosesIt() throws Exception {
        app.answer("/api/open/v3/user/get-popup-window.htm", "{\"success\":true,\"errorCode\":0,\"data\":"
                + "{\"type\":3,\"title\":\"选车指南\",\"subTitle\":\"三步选好车\",\"description\":\"点我看看\",\"duration\":60}}");
        MainActivity main = app.startMainScreen();
        tap(findText(main.getWindow().getDecorView(), "买车"));
        tap(findText(main.getWindow().getDecorView(), "新车"));
        View floatWindow = main.findViewById(com.solvino.qichebaojia.lib.R.id.float_window);
        assertTrue(floatWindow.isShown());
        assertNotNull(findText(floatWindow, "选车指南"));
        assertNotNull(findText(floatWindow, "三步选好车"));

        // no worth-buy picks and no short videos were answered, so there is no section to scroll to
        tap(floatWindow);
        settle();
        assertEquals(View.GONE, floatWindow.getVisibility());
        assertNotNull(findText(main.getWindow().getDecorView(), "新车"));
    }

    @Test
    public void theBrandsPricePageConfirmsTheChosenPrice() throws Exception {
        app.answer("/api/open/v3/car-basic/get-hot-brand-list.htm", "{\"success\":true,\"data\":["
                + "{\"id\":33,\"name\":\"奥迪\"},{\"id\":15,\"name\":\"宝马\"},{\"id\":3,\"name\":\"丰田\"}]}");
        MainActivity main = app.startMainScreen();
        tap(findText(main.getWindow().getDecorView(), "买车"));
        // four brands (three served, taken round) and 更多 in one row
        View brands = main.findViewById(com.solvino.qichebaojia.lib.R.id.hev_recommend_brand);
        FromTheStart.assertApart(FromTheStart.text(brands, "宝马"), FromTheStart.text(brands, "丰田"), FromTheStart.text(brands, "更多"));
        assertEquals(((ViewGroup) brands).getChildAt(0).getTop(), ((ViewGroup) brands).getChildAt(4).getTop());
        tap(main.findViewById(com.solvino.qichebaojia.lib.R.id.tv_price_range));
        Activity prices = app.follow(main);
        FromTheStart.assertApart(prices.findViewById(com.solvino.qichebaojia.lib.R.id.iv_back), FromTheStart.text(prices, "选择预算"),
                FromTheStart.text(prices, "全部价格"), FromTheStart.text(prices, "10-15万"), FromTheStart.text(prices, "确定"));

        tap(FromTheStart.text(prices, "10-15万"));
        tap(FromTheStart.text(prices, "确定"));
        assertTrue(prices.isFinishing());
        assertEquals("10-15万", PriceRange.getCurrentPriceRange().toString());
    }

    private static String list(String items) {
        return "{\"success\":true,\"errorCode\":0,\"data\":{\"itemList\":[" + items + "]}}";
    }

    private static View scrollTo(MainActivity main, String text) throws InterruptedException {
        return scroll(main, text, 300);
    }

    private static View scrollBackTo(MainActivity main, String text) throws InterruptedException {
        return scroll(main, text, -300);
    }

    private static View scroll(MainActivity main, String text, int step) throws InterruptedException {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.homepage_recyclerView);
        for (int i = 0; i < 10; i++) {
            View found = findText(main.getWindow().getDecorView(), text);
            if (found != null) {
                return found;
            }
            list.scrollBy(0, step);
            settle();
        }
        throw new AssertionError(text + " not shown");
    }
}
