package eventbus;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 应用内事件的订阅者：订阅者以 onEventMainThread(事件) 方法接收事件
 */
public class EventRegistry {

    private static final Set<Object> SUBSCRIBERS = new CopyOnWriteArraySet<>();

    public static void register(Object subscriber) {
        SUBSCRIBERS.add(subscriber);
    }

    public static void unregister(Object subscriber) {
        SUBSCRIBERS.remove(subscriber);
    }
}
