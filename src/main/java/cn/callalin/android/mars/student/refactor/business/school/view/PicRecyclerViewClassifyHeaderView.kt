package cn.callalin.android.mars.student.refactor.business.school.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import cn.callalin.android.mars.student.ui.select.SelectLinearLayout
import cn.callalin.android.ui.framework.mvp.MvpView

import jiakaokeyi.app.good.R

/**
 * The picture list's header: one tab per picture category, held in [classify].
 */
class PicRecyclerViewClassifyHeaderView : LinearLayout, MvpView {

    lateinit var classify: SelectLinearLayout

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        classify = findViewById(R.id.classify) as SelectLinearLayout
    }

    override fun getView(): View = this
}
