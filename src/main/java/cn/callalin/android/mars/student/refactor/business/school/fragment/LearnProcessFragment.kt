/*
 * Shows a fixed list of procedure steps taken from a serialized detail model passed in the
 * fragment arguments, with no network loading. onInflated copies the arguments into fields before
 * calling the superclass, then adds a header showing the detail's comment and a footer. The data
 * source renumbers the detail's steps from 1, marks the final step, and appends one extra entry of
 * type 1 that carries the ids from the arguments. Any exception while building the list is logged,
 * and the result is then null, the same as when there is no detail.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import app.school.adapter.LearnProcessAdapter
import ui.list.AsyncListFragment

import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.mars.student.refactor.business.school.model.BaomingProcedureDetailModel
import cn.callalin.android.mars.student.refactor.business.school.model.LearnProcessModel
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase

import adapter.BaseAdapter2
import adapter.ItemAdapter

import jiakaokeyi.app.good.R

class LearnProcessFragment: AsyncListFragment<LearnProcessModel>() {
    private var procedureDetail: BaomingProcedureDetailModel? = null
    private var evtetecId: Long = 0
    private var evtetecName: String? = null
    private var targetInquiryType: Int = 0

    public override fun createAdapter(): ItemAdapter<LearnProcessModel> {
        return newAdapter()
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        val arguments = arguments


        if (arguments != null) {
            // The non-null cast requires a "model" argument of this type: if it is absent or of
            // another type, this line throws instead of leaving procedureDetail null.
            procedureDetail = arguments.getSerializable("model") as BaomingProcedureDetailModel
            evtetecId = arguments.getLong("evtetecId")
            evtetecName = arguments.getString("evtetecName")
            targetInquiryType = arguments.getInt("targetInquiryType")
        }

        super.onInflated(contentView, savedInstanceState)

        // Pull-to-refresh is off because the list only repeats what the arguments hold, so a
        // refresh could not bring anything new.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED)

        // The root of learn_process_header must be a TextView, or this cast fails.
        val headIn = LayoutInflateUtils.inflate(context, R.layout.learn_process_header) as TextView
        listView.addHeaderView(headIn)

        val footer = LayoutInflateUtils.inflate<View>(context, R.layout.learn_process_footer)
        listView.addFooterView(footer)

        val refreshableView = listView
        refreshableView.setDivider(null)


        val detail = procedureDetail
        if (detail != null) {
            // Without a detail the header keeps whatever text the layout defines.
            headIn.text = detail.comment
        }
    }

    protected override fun createDataSource(): DataFetcher<LearnProcessModel> {
        return object : DataFetcher<LearnProcessModel>() {

            override fun fetchData(model: PageModel?): List<LearnProcessModel>? {
                var itemList: List<LearnProcessModel>? = null
                try {
                    val detail = procedureDetail

                    itemList = if (detail != null) {
                        // toMutableList makes a new list, so appending below leaves the detail's
                        // own list unchanged, but the items are the same objects, so order and
                        // isLast are written onto the detail's items.
                        val itemList1 = detail.itemList?.toMutableList()
                        if (itemList1 != null) {
                            for (position in 0 until itemList1.size) {
                                val item = itemList1.get(position)
                                // Example: three steps get order 1, 2 and 3, and only the third
                                // gets isLast; the appended entry gets neither, since it is added
                                // after this loop.
                                item.order = position + 1

                                if (position == itemList1.size - 1) {
                                    item.isLast = true
                                }
                            }
                        }

                        if (itemList1 != null) {
                            // Added whenever the detail has a list, so an empty step list still
                            // yields this single entry.
                            val `object` = LearnProcessModel()
                            `object`.type = 1
                            `object`.evtetecId = evtetecId
                            `object`.evtetecName = evtetecName
                            `object`.targetInquiryType = targetInquiryType
                            itemList1.add(`object`)
                        }

                        // Returns a copy of the detail's list with the entry appended, or null when the
                        // detail has no list.
                        itemList1
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    // itemList is still null here, so a failure returns the same result as a
                    // missing detail.
                    LogUtils.debugThrowable("默认替换", e)
                }

                return itemList
            }

        }

    }

    protected override fun createPageMode(): PageModel.PageMode = PageModel.PageMode.PAGE

    protected fun newAdapter(): BaseAdapter2<LearnProcessModel> {
        return LearnProcessAdapter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__async_list
    }

}
