package cn.callalin.android.qichetoutiao.lib.entity;

import java.io.Serializable;

/**
 * One item of a news list: an article, a video or a promoted resource.
 */
public class ArticleListEntity implements Serializable {
    public int viewType;
    public String[] images;
    public String navProtocol;

    private String title;
    private String coverImage;
    private int type;
    private int displayType;
    private int profileDisplayType;
    private Long duration;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setProfileDisplayType(int profileDisplayType) {
        this.profileDisplayType = profileDisplayType;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }
}
