package cn.callalin.android.sdk.priv.data.db.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * t_ad_item 表的一行：一个广告资源最近的展示和点击时间
 */
public class AdItemEntity extends IdEntity {
    public long spaceId;
    public int advertId;
    public String tagMd5;
    public long viewTime;
    public long clickTime;
}
