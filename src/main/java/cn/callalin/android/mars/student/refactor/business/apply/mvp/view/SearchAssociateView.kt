/*
 * Suggestion list for search that is itself a RecyclerView, made by inflating the search_associate
 * layout through the companion factories. After inflation, onFinishInflate looks up the view with
 * id recycler_view and keeps it in recyclerView, and getView returns the instance itself so
 * presenters can bind to it.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.ui.framework.mvp.MvpView

import jiakaokeyi.app.good.R

class SearchAssociateView : RecyclerView, MvpView {
    lateinit var recyclerView: RecyclerView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        recyclerView = findViewById(R.id.recycler_view) as RecyclerView
    }

    override fun getView(): View {
        return this
    }

    companion object {
        fun inflateFromParent(parent: ViewGroup): SearchAssociateView {
            // The cast assumes the root element of the layout is this class; any other root fails
            // with a ClassCastException.
            return LayoutInflateUtils.inflate(parent, R.layout.search_associate) as SearchAssociateView
        }

        fun inflateFromContext(context: Context): SearchAssociateView {
            return LayoutInflateUtils.inflateWithContext(context, R.layout.search_associate) as SearchAssociateView
        }
    }
}
