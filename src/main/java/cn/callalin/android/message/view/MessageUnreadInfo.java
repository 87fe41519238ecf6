package cn.callalin.android.message.view;

/**
 * 未读消息数: 主要消息数和次要 (只显示红点的) 消息数
 */
public class MessageUnreadInfo {

    private final int unreadCount;
    private final int secondaryCount;

    public MessageUnreadInfo(int unreadCount, int secondaryCount) {
        this.unreadCount = unreadCount;
        this.secondaryCount = secondaryCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public int getSecondaryCount() {
        return secondaryCount;
    }
}
