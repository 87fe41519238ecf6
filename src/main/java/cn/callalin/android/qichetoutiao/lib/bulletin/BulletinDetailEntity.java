package cn.callalin.android.qichetoutiao.lib.bulletin;

import java.io.Serializable;
import java.util.List;

/**
 * One bulletin: its header (title, status, audience, host, banner) and its tabs.
 */
public class BulletinDetailEntity implements Serializable {
    public long id;
    public String title;
    /**
     * 0 preview, 1 live, 2 review.
     */
    public int status;
    public String playersCount;
    public String compere;
    public String detailImage;
    public String accountIds;
    public String tagId;
    public String moreText;
    public String moreUrl;
    public List<TabItem> itemList;

    public static class TabItem implements Serializable {
        /**
         * 1 topics, 2 cars, 3 related news.
         */
        public String tabType;
        public String tabName;
    }
}
