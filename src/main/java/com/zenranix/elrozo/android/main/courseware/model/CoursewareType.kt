/*
 * Names the kinds of items shown in courseware lists and detail screens.
 */
package com.zenranix.elrozo.android.main.courseware.model

enum class CoursewareType {
    /**列表头部标题*/
    COURSEWARE_TYPE_LIST_TITLE,
    /**列表内容*/
    COURSEWARE_TYPE_LIST_CONTENT,

    /**详情列表*/
    COURSEWARE_TYPE_DETAIL_LIST,
    /**详情表格*/
    COURSEWARE_TYPE_DETAIL_TABLE,
    /**详情视频播放*/
    COURSEWARE_TYPE_DETAIL_VIDEO,
    /**详情标题*/
    COURSEWARE_TYPE_DETAIL_TITLE,

    /**
     * The entry item kind has no label of its own, unlike the other kinds.
     */
    COURSEWARE_TYPE_ENTRY_ITEM
}
