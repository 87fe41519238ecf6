package cn.callalin.android.saturn.core.model;

import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.List;

/**
 * 点赞墙：帖子、点赞总数与点赞的用户，所在标签与页面名
 */
public class ZanUserModel implements BaseModel {

    private final long topicId;
    private final long tagId;
    private final String pageName;
    private final int zanCount;
    private final List<UserSimpleJsonData> zanList;

    public ZanUserModel(long topicId, long tagId, String pageName, int zanCount, List<UserSimpleJsonData> zanList) {
        this.topicId = topicId;
        this.tagId = tagId;
        this.pageName = pageName;
        this.zanCount = zanCount;
        this.zanList = zanList;
    }

    public long getTopicId() {
        return topicId;
    }

    public long getTagId() {
        return tagId;
    }

    public String getPageName() {
        return pageName;
    }

    public int getZanCount() {
        return zanCount;
    }

    public List<UserSimpleJsonData> getZanList() {
        return zanList;
    }
}
