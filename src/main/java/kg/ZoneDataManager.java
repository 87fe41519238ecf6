package kg;

import cn.callalin.android.saturn.core.newly.channel.model.TagData;

import zone.ZoneNavigator;

/**
 * 打开圈子并载入它的话题
 */
public class ZoneDataManager {

    private static final ZoneDataManager INSTANCE = new ZoneDataManager();

    public static ZoneDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * callback 可为 null，在页面打开后执行
     */
    public void loadZone(TagData zone, Runnable callback) {
        if (zone.isMyZone()) {
            ZoneNavigator.openMyZone();
        } else {
            ZoneNavigator.openTagTopics(zone.getTagId());
        }
        if (callback != null) {
            callback.run();
        }
    }
}
