package cn.callalin.android.saturn.core.compatible.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * A row of t_message_group.
 */
public class MessageGroupEntity extends IdEntity {
    private String groupId;
    private String title;
    private String description;
    private String iconUrl;
    private String actionUrl;
    private String attribute;
    private String eventName;
    private int priority;
    private long expiredDate;
    private long lastUpdateTime;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setExpiredDate(long expiredDate) {
        this.expiredDate = expiredDate;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
