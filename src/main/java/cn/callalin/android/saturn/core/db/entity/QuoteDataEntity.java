package cn.callalin.android.saturn.core.db.entity;

import java.io.Serializable;

/**
 * 帖子引用的链接：标题、图片与地址
 */
public class QuoteDataEntity implements Serializable {

    private String title;
    private String imageUrl;
    private String actionUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }
}
