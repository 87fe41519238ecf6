package cn.callalin.android.saturn.core.newly.topic.privilege;

/**
 * 帖子列表所在的页面
 */
public enum PageLocation {
    tagTopicList, tagAskList
}
