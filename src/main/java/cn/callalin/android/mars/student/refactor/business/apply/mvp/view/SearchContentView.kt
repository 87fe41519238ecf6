/*
 * Search result section that pairs a title with a list, inflated from the search_content layout
 * through the companion factories. When inflation completes, onFinishInflate resolves the title
 * TextView and the RecyclerView by id so presenters can fill them through the public fields, and
 * getView exposes the layout itself to the MVP framework.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.ui.framework.mvp.MvpView

import jiakaokeyi.app.good.R

class SearchContentView : LinearLayout, MvpView {

    lateinit var recyclerView: RecyclerView
    lateinit var tvTitle: TextView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * The lookups run only here, after the super call, because children declared in XML exist once
     * inflation is finished; until then both lateinit fields are unset.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        recyclerView = findViewById(R.id.recycler_view) as RecyclerView
        tvTitle = findViewById(R.id.tv_title) as TextView
    }

    override fun getView(): View {
        return this
    }

    companion object {
        fun inflateFromParent(parent: ViewGroup): SearchContentView {
            return LayoutInflateUtils.inflate(parent, R.layout.search_content) as SearchContentView
        }

        fun inflateFromContext(context: Context): SearchContentView {
            return LayoutInflateUtils.inflateWithContext(context, R.layout.search_content) as SearchContentView
        }
    }
}
