/*
 * Header view for a courseware chapter. It inflates its layout into itself and exposes the title,
 * total and icon widgets through getters; CoursewareEntryTitlePresenter sets the title and icon.
 */
package com.zenranix.elrozo.android.main.courseware.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.ui.framework.mvp.MvpView

import com.zenranix.elrozo.android.R

class CoursewareEntryTitleView constructor(context: Context,
                                           attrs: AttributeSet? = null,
                                           defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr),MvpView{

    /**
     * This inflate has to run before the property initializers below, since they look up children
     * that exist only after inflation.
     */
    init {
        LayoutInflater.from(getContext()).inflate(R.layout.courseware_item_title_view, this)
    }

    private val itemTitle = findViewById<View>(R.id.courseware_item_title) as TextView
    private val itemTotal = findViewById<View>(R.id.courseware_item_total) as TextView
    private val itemIcon = findViewById<View>(R.id.courseware_item_icon) as CallalinImageView

    fun getCoursewareItemTitle(): TextView {
        return itemTitle
    }

    fun getCoursewareItemTotal(): TextView {
        return itemTotal
    }

    fun getCoursewareItemIcon(): CallalinImageView {
        return itemIcon
    }

    override fun getView(): View {
        return this
    }
}
