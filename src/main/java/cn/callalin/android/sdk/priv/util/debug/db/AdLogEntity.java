package cn.callalin.android.sdk.priv.util.debug.db;

import cn.callalin.android.core.db.IdEntity;

/**
 * t_ad_log 表的一行：一条广告调试日志
 */
public class AdLogEntity extends IdEntity {
    private long spaceId;
    private long adItemId;
    private long createTime;
    private String log;
    private String type;
    private String stack;
    private String adJson;

    public long getSpaceId() { return spaceId; }
    public void setSpaceId(long spaceId) { this.spaceId = spaceId; }
    public long getAdItemId() { return adItemId; }
    public void setAdItemId(long adItemId) { this.adItemId = adItemId; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public String getLog() { return log; }
    public void setLog(String log) { this.log = log; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getStack() { return stack; }
    public void setStack(String stack) { this.stack = stack; }
    public String getAdJson() { return adJson; }
    public void setAdJson(String adJson) { this.adJson = adJson; }
}
