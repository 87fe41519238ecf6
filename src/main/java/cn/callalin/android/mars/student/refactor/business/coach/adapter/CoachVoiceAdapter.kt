/*
 * Shows voice entries with the same two row kinds as a footer-capable list. Type 1 is a
 * Ke3VoiceNoMoreView with VoiceFooterPresenter; any other type is a Ke3VoiceItemView with
 * CoachVoicePresenter2 and the item click listener. When attached to a RecyclerView using a
 * GridLayoutManager, it installs a span lookup. That lookup maps adapter positions to data indexes
 * shifted by headerSize + 1 and sizes each cell from the item's type.
 */
package cn.callalin.android.mars.student.refactor.business.coach.adapter

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import cn.callalin.android.mars.student.refactor.business.coach.model.CoachVoiceModel
import cn.callalin.android.mars.student.refactor.business.coach.view.Ke3VoiceItemView
import cn.callalin.android.mars.student.refactor.business.coach.view.Ke3VoiceNoMoreView

import cn.callalin.android.mars.student.ui.base.BaseClickAdapter
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import coach.detail.CoachVoicePresenter2
import coach.detail.VoiceFooterPresenter

/**
 * Defaults to 0. The span lookup still offsets by one more position, so with 0 the first data item
 * sits at position 1.
 */
class CoachVoiceAdapter(private val headerSize: Int = 0) : BaseClickAdapter<CoachVoiceModel>() {

    override fun getItemViewType(position: Int): Int {
        return data[position].type
    }

    /**
     * Must map viewType the same way as createView, or the cast to the view class fails.
     */
    override fun createPresenter(baseView: MvpView, viewType: Int): MvpPresenter<*, *> {
        when(viewType) {
            1 -> return VoiceFooterPresenter(baseView as Ke3VoiceNoMoreView)
            else -> return CoachVoicePresenter2(baseView as Ke3VoiceItemView, getItemClickListener())
        }
    }

    override fun createView(parent: ViewGroup, viewType: Int): MvpView {
        when(viewType) {
            1 -> return Ke3VoiceNoMoreView.inflate(parent)
            else -> return Ke3VoiceItemView.inflate(parent)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The lookup is installed only if a layout manager is already set when the adapter
        // attaches and that manager is a GridLayoutManager. Any other manager is left alone.
        recyclerView.layoutManager?.let {
            if(it is GridLayoutManager) {
                it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // 头部及越界位置占满整行
                        if(data == null || position <= headerSize || (position - headerSize - 1) >= data.size) {
                            return it.spanCount
                        }
                        // Type 1 items take spanCount so they sit alone on their row, while every
                        // other item takes a single column.
                        return if(data[position - headerSize - 1].type == 1) it.spanCount else 1
                    }
                }
            }
        }
    }
}
