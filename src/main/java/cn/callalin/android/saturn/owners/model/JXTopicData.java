package cn.callalin.android.saturn.owners.model;

import cn.callalin.android.saturn.sdk.model.TopicListJsonData;

/**
 * 精选列表中一个帖子的数据
 */
public class JXTopicData extends TopicListJsonData {
}
