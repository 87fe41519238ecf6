package cn.callalin.android.jupiter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import event.PropertyEvent;

/**
 * 一组用户特征: 事件交给关心它的处理器更新属性, 之后保存到存储
 */
public class JupiterManager {

    private static JupiterManager instance;

    private final String name;
    private final JupiterStorage storage;
    private final JupiterProperties properties;
    private final List<EventHandler<PropertyEvent>> handlers = new CopyOnWriteArrayList<>();

    JupiterManager(String name, JupiterStorage storage) {
        this.name = name;
        this.storage = storage;
        this.properties = new JupiterProperties(storage.load(name));
    }

    /**
     * 默认的一组特征
     */
    public static synchronized JupiterManager getInstance() {
        if (instance == null) {
            instance = new JupiterManager("jupiter", new DefaultJupiterStorage());
        }
        return instance;
    }

    /**
     * 上报特征所用的登录凭证, 各组共用
     */
    public void updateAuthToken(String authToken) {
        JupiterFactory.getInstance().setAuthToken(authToken);
    }

    @SuppressWarnings("unchecked")
    public void addHandler(EventHandler<? extends PropertyEvent> handler) {
        handlers.add((EventHandler<PropertyEvent>) handler);
    }

    public void addHandler(final JupiterHandler handler) {
        addHandler(new EventHandler<PropertyEvent>() {
            @Override
            public boolean interested(String key) {
                return handler.interested(key);
            }

            @Override
            public void handle(PropertyEvent event, JupiterProperties properties) {
                handler.handle(event, properties);
            }
        });
    }

    public void fireEvent(PropertyEvent event) {
        boolean handled = false;
        for (EventHandler<PropertyEvent> handler : handlers) {
            if (handler.interested(event.name)) {
                handler.handle(event, properties);
                handled = true;
            }
        }
        if (handled) {
            storage.save(name, properties.getPropertiesCopy());
        }
    }
}
