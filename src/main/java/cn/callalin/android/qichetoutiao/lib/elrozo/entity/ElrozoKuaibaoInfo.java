package cn.callalin.android.qichetoutiao.lib.elrozo.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A bulletin card: its expert accounts and its latest bulletins.
 */
public class ElrozoKuaibaoInfo implements Serializable {
    public List<WeMediaItem> experts;
    public List<ExpressItem> express;

    public static class WeMediaItem implements Serializable {
        public String avatar;
        public String title;
        public String description;
        public String navProtocol;
    }

    public static class ExpressItem implements Serializable {
        public String title;
        public String navProtocol;
    }
}
