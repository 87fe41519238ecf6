package cn.callalin.android.mars.student.refactor.business.school.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 驾校公告
 */
public class NoticeModel implements BaseModel, Serializable {
    private long evtetecId;
    private int noticeType;
    private String content;
    private List<NoticeImage> imageList;
    private String publishName;
    private String publishData;

    public long getEvtetecId() {
        return evtetecId;
    }

    public void setEvtetecId(long evtetecId) {
        this.evtetecId = evtetecId;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<NoticeImage> getImageList() {
        return imageList;
    }

    public void setImageList(List<NoticeImage> imageList) {
        this.imageList = imageList;
    }

    public String getPublishName() {
        return publishName;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public String getPublishData() {
        return publishData;
    }

    public void setPublishData(String publishData) {
        this.publishData = publishData;
    }

    /**
     * 公告里的一张图片：大图和缩略图地址
     */
    public static class NoticeImage implements Serializable {
        private String large;
        private String small;

        public String getLarge() {
            return large;
        }

        public void setLarge(String large) {
            this.large = large;
        }

        public String getSmall() {
            return small;
        }

        public void setSmall(String small) {
            this.small = small;
        }
    }
}
