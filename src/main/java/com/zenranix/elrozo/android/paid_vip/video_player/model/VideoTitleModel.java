package com.zenranix.elrozo.android.paid_vip.video_player.model;

/**
 * A chapter header row: its title and how many videos it holds.
 */
public class VideoTitleModel extends VideoBaseModel {
    private String chapterTitle;
    private int courseCount;
    private boolean showRightText = true;

    public String getChapterTitle() {
        return chapterTitle;
    }

    public VideoTitleModel setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
        return this;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public VideoTitleModel setCourseCount(int courseCount) {
        this.courseCount = courseCount;
        return this;
    }

    public boolean isShowRightText() {
        return showRightText;
    }

    public void setShowRightText(boolean showRightText) {
        this.showRightText = showRightText;
    }
}
