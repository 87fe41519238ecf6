package cn.callalin.android.jupiter;

import event.PropertyEvent;

/**
 * 处理任意属性事件的处理器
 */
public interface JupiterHandler {

    /** 是否处理名为 key 的事件 */
    boolean interested(String key);

    void handle(PropertyEvent event, JupiterProperties properties);
}
