package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

/**
 * 帖子列表中的一个帖子
 */
public class TopicListJsonData implements Serializable {

    private long topicId;
    private String title;
    private String content;
    private int commentCount;
    private Long subjectId;
    private String summary;
    private UserSimpleJsonData author;

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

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

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public Long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Long subjectId) {
        this.subjectId = subjectId;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public UserSimpleJsonData getAuthor() {
        return author;
    }

    public void setAuthor(UserSimpleJsonData author) {
        this.author = author;
    }
}
