package cn.callalin.android.moon.db.entity;

public class ExpectAppEntity {
    private long appId;

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }
}
