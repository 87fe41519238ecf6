package cn.callalin.android.moon.entity;

public class TriggerInfo {
    private final long appId;

    public TriggerInfo(long appId) {
        this.appId = appId;
    }

    public long getAppId() {
        return appId;
    }
}
