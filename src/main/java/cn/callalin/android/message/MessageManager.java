package cn.callalin.android.message;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.message.view.MessageUnreadInfo;

/**
 * 消息中心: 未读消息数; 保存在本地, 启动时读入内存
 */
public class MessageManager {

    private static final String PREFS_NAME = "callalin_message";
    private static final String KEY_UNREAD = "unread";
    private static final String KEY_SECONDARY = "secondary";
    private static final MessageManager INSTANCE = new MessageManager();

    private static volatile MessageUnreadInfo unreadInfo;

    private MessageManager() {
    }

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    public static void init() {
        SharedPreferences prefs = CallalinConfig.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        unreadInfo = new MessageUnreadInfo(prefs.getInt(KEY_UNREAD, 0), prefs.getInt(KEY_SECONDARY, 0));
    }

    public static MessageUnreadInfo getUnreadInfo() {
        if (unreadInfo == null) {
            init();
        }
        return unreadInfo;
    }

    public int getUnreadCount() {
        return getUnreadInfo().getUnreadCount();
    }
}
