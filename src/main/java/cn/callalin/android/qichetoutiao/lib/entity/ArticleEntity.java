package cn.callalin.android.qichetoutiao.lib.entity;

import java.io.Serializable;

/**
 * One article: its title and its HTML body.
 */
public class ArticleEntity implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
