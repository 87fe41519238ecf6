/*
 * Row view for the courseware detail video list. It inflates its layout into itself and hands out
 * its six child widgets through getters, so a presenter can fill in the playing mask, thumbnail,
 * duration, title, cache label and description. getView returns the layout itself to the MVP
 * framework.
 */
package com.zenranix.elrozo.android.main.courseware.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.ui.framework.mvp.MvpView

import com.zenranix.elrozo.android.R

class CoursewareDetailVideoListItemView constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr), MvpView {

    /**
     * Kotlin runs init blocks and property initializers in declaration order. This inflate must
     * therefore stay above the findViewById fields, or they would find nothing and the casts would
     * throw.
     */
    init {
        LayoutInflater.from(getContext()).inflate(R.layout.courseware_detail_video_list_item, this)
    }

    /**
     * Each cast throws if the layout lacks the id or holds a different widget type.
     */
    private val playingMask = findViewById<View>(R.id.playing_mask) as TextView
    private val videoImage = findViewById<View>(R.id.video_img) as CallalinImageView
    private val videoTime = findViewById<View>(R.id.video_time) as TextView
    private val videoCourse = findViewById<View>(R.id.video_course) as TextView
    private val videoCourseCache = findViewById<View>(R.id.video_course_cache) as TextView
    private val videoDesc = findViewById<View>(R.id.video_desc) as TextView

    fun getCoursewareItemPlaying(): TextView {
        return playingMask
    }

    fun getCoursewareItemBg(): CallalinImageView {
        return videoImage
    }

    fun getCoursewareItemTime(): TextView {
        return videoTime
    }

    fun getCoursewareItemTitle(): TextView {
        return videoCourse
    }

    fun getCoursewareItemCache(): TextView {
        return videoCourseCache
    }

    fun getCoursewareItemDesc(): TextView {
        return videoDesc
    }

    override fun getView(): View {
        return this
    }

}
