/*
 * Wraps the school_detail_label_item layout as a row holding one image view and one text view, and
 * hands itself to MVP code through getView. Both factory methods cast the inflated root to this
 * class, so that layout's root element must be this view.
 */
package cn.callalin.android.mars.student.refactor.business.school.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.ui.framework.mvp.MvpView

import jiakaokeyi.app.good.R

class SchoolDetailLabelItemView : LinearLayout, MvpView {
    lateinit var iv: CallalinImageView
    lateinit var tv: TextView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    /**
     * Binding waits for this callback because the child views exist only after the XML has been
     * inflated. Reading iv or tv before it runs throws, since both are lateinit.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        iv = findViewById(R.id.iv) as CallalinImageView
        tv = findViewById(R.id.tv) as TextView
    }

    companion object Factory {

        fun inflate(parent: ViewGroup): SchoolDetailLabelItemView {
            return LayoutInflateUtils.inflateWithParent(parent, R.layout.school_detail_label_item) as SchoolDetailLabelItemView
        }

        fun inflateFrom(context: Context): SchoolDetailLabelItemView{
            return LayoutInflateUtils.inflateWithContext(context, R.layout.school_detail_label_item) as SchoolDetailLabelItemView
        }
    }

    override fun getView(): View = this
}
