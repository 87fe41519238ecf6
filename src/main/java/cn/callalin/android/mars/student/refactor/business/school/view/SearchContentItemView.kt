/*
 * Wraps the search_content_item layout as a row with a main text and a remind text, and returns
 * itself through getView for MVP code. The factories cast the inflated root to this class, so the
 * layout's root must be it. onFinishInflate then binds both views, which throw if they are read
 * before inflation finishes or if either id is absent.
 */
package cn.callalin.android.mars.student.refactor.business.school.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.ui.framework.mvp.MvpView

import jiakaokeyi.app.good.R

class SearchContentItemView : RelativeLayout, MvpView {

    lateinit var tv: TextView
    lateinit var tvRemind: TextView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        tv = findViewById(R.id.tv) as TextView
        tvRemind = findViewById(R.id.tv_remind) as TextView
    }

    companion object Factory {

        fun inflate(parent: ViewGroup): SearchContentItemView {
            return LayoutInflateUtils.inflateWithParent(parent, R.layout.search_content_item) as SearchContentItemView
        }

        fun inflateFrom(context: Context): SearchContentItemView{
            return LayoutInflateUtils.inflateWithContext(context, R.layout.search_content_item) as SearchContentItemView
        }
    }

    override fun getView(): View = this
}
