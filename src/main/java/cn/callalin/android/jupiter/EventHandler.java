package cn.callalin.android.jupiter;

import event.PropertyEvent;

/**
 * 处理某类属性事件, 把结果写入属性; 以 name 和 storage 创建的处理器另有一份自己保存的本地属性
 */
public abstract class EventHandler<E extends PropertyEvent> {

    private final String name;
    private final JupiterStorage storage;

    protected EventHandler() {
        this(null, null);
    }

    protected EventHandler(String name, JupiterStorage storage) {
        this.name = name;
        this.storage = storage;
    }

    /** 是否处理名为 key 的事件 */
    public abstract boolean interested(String key);

    public void handle(E event, JupiterProperties properties) {
        JupiterProperties localProperties = new JupiterProperties(storage.load(name));
        handleEventWithLocalProperties(event, localProperties, properties);
        storage.save(name, localProperties.getPropertiesCopy());
    }

    public void handleEventWithLocalProperties(E event, JupiterProperties localProperties, JupiterProperties userProperties) {
    }
}
