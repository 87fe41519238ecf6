package cn.callalin.android.saturn.learn.zone.data;

import android.os.Bundle;

/**
 * 圈子成员列表的参数
 */
public class ZoneMemberParams {

    private final long zoneId;

    public ZoneMemberParams(long zoneId) {
        this.zoneId = zoneId;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putLong("zoneId", zoneId);
        return bundle;
    }
}
