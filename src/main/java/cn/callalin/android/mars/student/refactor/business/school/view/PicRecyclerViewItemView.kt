package cn.callalin.android.mars.student.refactor.business.school.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.ui.framework.mvp.MvpView

import jiakaokeyi.app.good.R

/**
 * One picture cell of the picture list, inflated from pic_recycler_item.
 */
class PicRecyclerViewItemView : FrameLayout, MvpView {

    lateinit var iv: CallalinImageView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        iv = findViewById(R.id.iv) as CallalinImageView
    }

    override fun getView(): View = this

    companion object {
        @JvmStatic
        fun inflate(parent: ViewGroup): PicRecyclerViewItemView {
            return LayoutInflateUtils.inflateWithParent(parent, R.layout.pic_recycler_item) as PicRecyclerViewItemView
        }
    }
}
