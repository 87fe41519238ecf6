/*
 * Serializable record of whether another Android device changed the sync data, which device synced
 * last, and when it did so.
 */
package cn.callalin.android.synchronization.data;

import java.io.Serializable;

public class SyncDeviceChangeData implements Serializable {
    private boolean hasChange;       //是否有其他安卓设备修改同步信息
    /**
     * Both strings stay null until their setters run.
     */
    private String lastSyncPlatform; //最后一个进行同步的安卓设备ID
    private String lastSyncTime;     //最后进行同步的时间

    public boolean isHasChange() {
        return hasChange;
    }

    /**
     * Each setter returns this so calls can chain, e.g. new
     * SyncDeviceChangeData().setHasChange(true).setLastSyncTime(t).
     */
    public SyncDeviceChangeData setHasChange(boolean hasChange) {
        this.hasChange = hasChange;
        return this;

    }

    public String getLastSyncPlatform() {
        return lastSyncPlatform;
    }

    public SyncDeviceChangeData setLastSyncPlatform(String lastSyncPlatform) {
        this.lastSyncPlatform = lastSyncPlatform;
        return this;
    }

    public String getLastSyncTime() {
        return lastSyncTime;
    }

    public SyncDeviceChangeData setLastSyncTime(String lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
        return this;
    }
}
