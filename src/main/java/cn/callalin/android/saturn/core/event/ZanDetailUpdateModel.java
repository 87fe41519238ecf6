package cn.callalin.android.saturn.core.event;

import java.io.Serializable;

/**
 * 帖子的点赞变了：赞或取消赞，帖子 id 与新的点赞数
 */
public class ZanDetailUpdateModel implements Serializable {

    public final boolean zan;
    public final long topicId;
    public final int zanCount;

    public ZanDetailUpdateModel(boolean zan, long topicId, int zanCount) {
        this.zan = zan;
        this.topicId = topicId;
        this.zanCount = zanCount;
    }
}
