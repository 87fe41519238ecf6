/*
 * Wraps the search_associate_item layout as a row with a main text, a kind label and a kind icon,
 * and returns itself to MVP code through getView. Both factory methods cast the inflated root to
 * this class, so that layout's root must be it. onFinishInflate binds the three views once the
 * children exist. Reading them earlier throws, and a missing id fails during binding.
 */
package cn.callalin.android.mars.student.refactor.business.school.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.ui.framework.mvp.MvpView

import jiakaokeyi.app.good.R

class SearchAssociateItemView : RelativeLayout, MvpView {

    lateinit var tv: TextView
    lateinit var tvKind: TextView
    lateinit var ivKind: ImageView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        tv = findViewById(R.id.tv) as TextView
        tvKind = findViewById(R.id.tv_kind) as TextView
        ivKind = findViewById(R.id.iv_kind) as ImageView
    }

    companion object Factory {

        fun inflate(parent: ViewGroup): SearchAssociateItemView {
            return LayoutInflateUtils.inflateWithParent(parent, R.layout.search_associate_item) as SearchAssociateItemView
        }

        fun inflateFrom(context: Context): SearchAssociateItemView{
            return LayoutInflateUtils.inflateWithContext(context, R.layout.search_associate_item) as SearchAssociateItemView
        }
    }

    override fun getView(): View = this
}
