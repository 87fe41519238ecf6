package cn.callalin.android.sdk.priv.data.db.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * t_advert 表的一行：一个广告位的缓存数据
 */
public class AdvertEntity extends IdEntity {
    public int spaceId;
    public String tagMd5;
    public String advertData;
    public long checkTime;
    public long createTime;
    public long expiredTime;
    public boolean defaultAd;
}
