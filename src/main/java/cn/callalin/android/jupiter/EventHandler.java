package cn.callalin.android.jupiter;

import event.PropertyEvent;

/**
 * 处理某类属性事件, 把结果写入属性
 */
public interface EventHandler<E extends PropertyEvent> {

    /** 是否处理名为 key 的事件 */
    boolean interested(String key);

    void handle(E event, JupiterProperties properties);
}
