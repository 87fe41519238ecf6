package cn.callalin.android.saturn.core.newly.channel.model;

/**
 * 社区频道的标签
 */
public class TagData {

    private static final long ASK_TAG_ID = -10001L;

    /**
     * 问答区的标签
     */
    public static long getAskTagId() {
        return ASK_TAG_ID;
    }
}
