package cn.callalin.android.jifen.lib.data;

/**
 * 一次积分事件 (完成某个任务)
 */
public class JifenEvent {

    private String eventName;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
