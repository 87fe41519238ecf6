package cn.callalin.android.framework.video.lib.home;

import static app.start.FromTheStart.assertApart;
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.text;
import static org.junit.Assert.assertEquals;
import static cn.callalin.android.mars.student.SignUpTab.bounds;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import app.start.FromTheStart;

import cn.callalin.android.framework.video.lib.tag.VideoTagActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jiakaokeyi.app.good.R;

/**
 * From the start, through articles of 发现's 资讯 that link to them: the video home under its title
 * shows each video's cover, series, title, author and play count apart; a tag's grid shows each
 * cover with the top three's rank badges on them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class VideoHomeFromNewsTest {

    private static final String VIDEOS = success("{\"itemList\":[" + video(101, "倒车入库要点", "教练王", 12500) + ","
            + video(102, "易错题讲解", "教练李", 800) + "," + video(103, "侧方停车", "教练张", 3000) + "]}");

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void theHomesCellsShowTheirTextsApart() throws Exception {
        app.news("考友短视频", "http://dsp.nav.callalin.cn/home?source=news", "考试技巧", "http://127.0.0.1:9/a")
                .answer("/api/open/video/get-recommend-list.htm", VIDEOS);

        Activity home = app.openNews(app.startMainScreen(), "考友短视频");
        assertEquals(VideoHomeActivity.class, home.getClass());
        View cell = (View) text(home, "倒车入库要点").getParent();
        View cover = cell.findViewById(R.id.iv_video_home_item_cover);
        assertTrue("the cover is a sliver", cover.getHeight() > cover.getWidth());
        assertApart(text(home, "短视频"), cover, text(cell, "科二技巧"), text(cell, "倒车入库要点"), text(cell, "教练王"));
        assertApart(text(cell, "教练王"), text(cell, "1.25万"), text(cell, "次播放"));
        assertApart(cell, (View) text(home, "易错题讲解").getParent());
    }

    @Test
    public void aTagsGridShowsItsCoversRanked() throws Exception {
        app.news("倒车入库合集", "http://dsp.nav.callalin.cn/tag-list?tagId=12", "考试技巧", "http://127.0.0.1:9/a")
                .answer("/api/open/tag/get-tag-detail.htm", success("{\"id\":12,\"name\":\"倒车入库\"}"))
                .answer("/api/open/video/get-video-list-by-tag.htm", VIDEOS);

        Activity tag = app.openNews(app.startMainScreen(), "倒车入库合集");
        assertEquals(VideoTagActivity.class, tag.getClass());
        View grid = tag.findViewById(R.id.rv_video_list);
        View cover = grid.findViewById(R.id.iv_video_tag_item_cover);
        View badge = grid.findViewById(R.id.iv_video_tag_item_rank);
        assertTrue("the cover is a sliver", cover.getHeight() > cover.getWidth());
        assertTrue("the badge is off its cover", bounds(cover).contains(bounds(badge)));
        assertApart(text(tag, "倒车入库"), cover);
    }


    private static String video(int id, String title, String user, int plays) {
        return "{\"id\":" + id + ",\"title\":\"" + title + "\",\"coverImage\":\"http://127.0.0.1:9/" + id + ".png\","
                + "\"videoUrl\":\"http://127.0.0.1:9/" + id + ".mp4\",\"duration\":30,\"playCount\":" + plays + ","
                + "\"series\":{\"name\":\"科二技巧\"},\"user\":{\"nickName\":\"" + user + "\"}}";
    }
}
