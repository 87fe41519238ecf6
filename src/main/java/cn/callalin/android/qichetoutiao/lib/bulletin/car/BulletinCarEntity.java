package cn.callalin.android.qichetoutiao.lib.bulletin.car;

import java.io.Serializable;

/**
 * A car shown on a bulletin: its name, its price range and the page it opens.
 */
public class BulletinCarEntity implements Serializable {
    public String name;
    public String priceRange;
    public String navProtocol;
}
