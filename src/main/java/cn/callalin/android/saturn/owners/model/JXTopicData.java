package cn.callalin.android.saturn.owners.model;

import java.io.Serializable;

/**
 * 精选列表中一个帖子的数据
 */
public class JXTopicData implements Serializable {
}
