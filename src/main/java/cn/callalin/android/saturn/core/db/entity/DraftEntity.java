package cn.callalin.android.saturn.core.db.entity;

import cn.callalin.android.core.db.IdEntity;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的帖子草稿：每个发帖入口（话题类型）一份，发表时按 id 读取
 */
public class DraftEntity extends IdEntity {

    private int topicType;
    private String title;
    /**
     * 高级帖的内容块，JSON 数组
     */
    public String contentList;
    private long tagId;
    private int pageFrom;
    /**
     * 引用的链接，保存时以 JSON 写入 quoteData
     */
    public transient QuoteDataEntity quoteDataEntity;
    private String quoteData;
    /**
     * 系统标签，JSON 数组
     */
    private String systemTags;
    private int failCount;
    private int publishSuccessAction;
    private int type;

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public int getPageFrom() {
        return pageFrom;
    }

    public void setPageFrom(int pageFrom) {
        this.pageFrom = pageFrom;
    }

    public String getQuoteData() {
        return quoteData;
    }

    public void setQuoteData(String quoteData) {
        this.quoteData = quoteData;
    }

    public void parseQuoteData2Json() {
        this.quoteData = quoteDataEntity == null ? null : JSON.toJSONString(quoteDataEntity);
    }

    public String getSystemTags() {
        return systemTags;
    }

    public void setSystemTags(String systemTags) {
        this.systemTags = systemTags;
    }

    /**
     * 把标签追加到系统标签之后
     */
    public void appendTags(List<TagDetailJsonData> tags) {
        if (tags == null || tags.isEmpty()) {
            return;
        }
        List<TagDetailJsonData> all = new ArrayList<>();
        if (StringUtils.isNotEmpty(systemTags)) {
            all.addAll(JSON.parseArray(systemTags, TagDetailJsonData.class));
        }
        all.addAll(tags);
        this.systemTags = JSON.toJSONString(all);
    }

    public int getFailCount() {
        return failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public int getPublishSuccessAction() {
        return publishSuccessAction;
    }

    public void setPublishSuccessAction(int publishSuccessAction) {
        this.publishSuccessAction = publishSuccessAction;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
