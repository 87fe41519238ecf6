package com.zenranix.elrozo.android.download_center;

import static app.start.FromTheStart.all;
import static app.start.FromTheStart.assertApart;
import static app.start.FromTheStart.find;
import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.start.FromTheStart;

import com.zenranix.elrozo.android.download_center.model.VideoDownload;
import com.zenranix.elrozo.android.download_center.view.JkVideoDownloadItemView;
import com.zenranix.elrozo.android.main.activity.MainActivity;

import download.store.VideoDownloadDb;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the start, 我的 -> 下载管理 -> 视频下载 lists the videos downloaded, each row's cover, title,
 * size and 查看视频 apart; 下载中 lists those being downloaded, each row's progress apart and its
 * pause/resume button with its word.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadListTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void theDownloadedVideosShowTheirTextsApart() throws Exception {
        List<JkVideoDownloadItemView> rows = rows(32, false);
        assertEquals(2, rows.size());
        assertEquals("倒车入库1倒车入库2".length(), (rows.get(0).getDownloadedTitle().getText() + "" + rows.get(1).getDownloadedTitle().getText()).length());
        assertApart(rows.get(0).getCoverImage(), rows.get(0).getDownloadedTitle(), rows.get(0).getDownloadedSize(),
                rows.get(0).getContentMask(), rows.get(1).getDownloadedTitle());
    }

    /** 下载中 (swiped to): a row's progress and size apart, its pause/resume button with its word. */
    @Test
    public void theDownloadingVideosShowTheirProgressAndAButtonWithAWord() throws Exception {
        List<JkVideoDownloadItemView> rows = rows(16, true);
        assertEquals(2, rows.size());
        JkVideoDownloadItemView row = rows.get(0);
        assertEquals("0/16.00M", row.getDownloadProgressAndAllText().getText().toString());
        assertApart(row.getCoverImage(), row.getDownloadingTitle(), row.getDownloadProgressText(), row.getDownloadProgressAndAllText(),
                findText(row, "暂停/继续"), row.getContentMask());
    }

    /** 下载中: tapping a paused row's 暂停/继续 resumes it, and it stays among the downloads. */
    @Test
    public void aResumedDownloadStaysInTheList() throws Exception {
        JkVideoDownloadItemView row = rows(16, true).get(0);
        tap(row.getBtnDownloadStatus());
        List<VideoDownload> left = VideoDownloadDb.Companion.getInstance().loadUnfinishedDownloads();
        // The database outlives the test: the other tests find their own two rows only.
        VideoDownloadDb.Companion.getInstance().deleteVideoDownloads(left);
        assertEquals(2, left.size());
        assertEquals(1, left.stream().filter(video -> video.getDownloadStatus() == 1).count());
    }

    /** Two videos of the status given, from the start: 我的 -> 下载管理 -> 视频下载, on its second tab if asked; their rows. */
    private List<JkVideoDownloadItemView> rows(int status, boolean secondTab) throws Exception {
        MainActivity main = app.startMainScreen();
        for (int id = 1; id <= 2; id++) {
            VideoDownload video = new VideoDownload(id, "http://video.example/" + id + ".mp4", "", "倒车入库" + id, 1048576L * (15 + id), "");
            video.setDownloadStatus(status);
            VideoDownloadDb.Companion.getInstance().insert(video);
        }
        tap(main, "我的");
        View screen = main.getWindow().getDecorView();
        for (int i = 0; i < 30 && findText(screen, "下载管理") == null; i++) {
            for (RecyclerView list : all(screen, RecyclerView.class)) {
                if (list.isShown()) {
                    list.scrollBy(0, 200);
                }
            }
            settle(100);
        }
        tap(main, "下载管理");
        Activity center = app.follow(main);
        tap(center, "视频下载");
        Activity videos = app.follow(center);
        if (secondTab) {
            find(videos.getWindow().getDecorView(), ViewPager.class).setCurrentItem(1);
            settle(500);
        }
        app.draw(videos);
        List<JkVideoDownloadItemView> rows = all(videos.getWindow().getDecorView(), JkVideoDownloadItemView.class);
        // The pager keeps the other tab's page beside the screen.
        rows.removeIf(row -> !row.getGlobalVisibleRect(new Rect()));
        return rows;
    }
}
