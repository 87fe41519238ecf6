package cn.callalin.android.framework.video.lib.tag;

import cn.callalin.android.framework.video.lib.common.model.entity.Tag;

/**
 * 标签详情: 播放数、作品数和活动介绍
 */
public class TagInfo extends Tag {

    private String description;
    private int playCount;
    private int videoCount;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }
}
