/*
 * Shows the tag list section of the pass-rate analysis. renderList hides the view when the model
 * is null or its tag list is empty; otherwise it sets the title and subtitle and attaches a new
 * TagItemAdapter. The adapter inflates an AnalysePassRateListItemView for each row and pairs it
 * with an AnalyseListItemPresenter, which renders that row's TagItemModel.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.presenter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import com.zenranix.elrozo.android.paid_vip.vip_guide.model.AnalyseListModel
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.TagItemModel
import com.zenranix.elrozo.android.paid_vip.vip_guide.view.AnalysePassRateListItemView
import com.zenranix.elrozo.android.paid_vip.vip_guide.view.AnalysePassRateListView

import adapter.BaseAdapter2

class AnalyseListPresenter(view: AnalysePassRateListView?) : MvpPresenter<AnalysePassRateListView, AnalyseListModel>(view) {

    override fun bind(model: AnalyseListModel?) {
        renderList(model)
    }

    fun renderList(model: AnalyseListModel?) {
        val listView: AnalysePassRateListView = view
        // Hiding returns before the adapter is touched, so any adapter set by an earlier bind
        // stays attached to the hidden view.
        if (model == null) {
            listView.visibility = View.GONE
            return
        }
        if (CollectionUtils.isEmpty(model!!.tagList)) {
            listView.visibility = View.GONE
            return
        }
        listView.visibility = View.VISIBLE
        listView.leftIndex.text = model.title
        listView.rightIndex.text = model.subTitle
        // A new adapter is built on every bind instead of updating the existing one.
        var adapter: TagItemAdapter = TagItemAdapter()
        adapter.setData(model.tagList)
        listView.listView.adapter = adapter
    }

    /**
     * Both factories ignore the index i, so every row gets the same view type and presenter.
     */
    class TagItemAdapter : BaseAdapter2<TagItemModel>() {
        override fun createPresenter(view: View?, i: Int): MvpPresenter<*, *> {
            return AnalyseListItemPresenter(view as AnalysePassRateListItemView?)
        }

        override fun createView(group: ViewGroup?, i: Int): MvpView {
            return AnalysePassRateListItemView.inflate(group)
        }
    }

}
