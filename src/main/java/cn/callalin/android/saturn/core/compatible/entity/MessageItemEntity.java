package cn.callalin.android.saturn.core.compatible.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * A row of t_message_item, tied to its group by groupId.
 */
public class MessageItemEntity extends IdEntity {
    private String groupId;
    private String itemId;
    private long postTime;
    private int showType;
    private String counterUrl;
    private String content;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setCounterUrlRename(String counterUrl) {
        this.counterUrl = counterUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
