package cn.callalin.android.jupiter;

import event.PropertyEvent;

/**
 * 处理任意属性事件的处理器
 */
public interface JupiterHandler extends EventHandler<PropertyEvent> {
}
