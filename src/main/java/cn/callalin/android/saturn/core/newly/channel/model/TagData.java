package cn.callalin.android.saturn.core.newly.channel.model;

/**
 * 社区频道的标签
 */
public class TagData {

    private static final long ASK_TAG_ID = -10001L;
    private static final long MY_ZONE_TAG_ID = -10005L;

    private final long tagId;
    private final String name;

    public TagData(long tagId, String name) {
        this.tagId = tagId;
        this.name = name;
    }

    public long getTagId() {
        return tagId;
    }

    public String getName() {
        return name;
    }

    /**
     * 问答区的标签
     */
    public static long getAskTagId() {
        return ASK_TAG_ID;
    }

    /**
     * 用户自己的圈子
     */
    public static TagData getMyZoneModel() {
        return new TagData(MY_ZONE_TAG_ID, "我的圈子");
    }

    public boolean isMyZone() {
        return tagId == MY_ZONE_TAG_ID;
    }
}
