/*
 * Serializable watch state for one courseware video: where playback last stopped and whether
 * viewing was finished.
 */
package com.zenranix.elrozo.android.main.courseware.model

import java.io.Serializable

data class CoursewareVideoInfo(
        /** 上次地点*/
        var lastVideoProgress: Long = 0,                    //上次地点
        /** 是否完成观看*/
        var complete: Boolean = false                       //是否完成观看
): Serializable
