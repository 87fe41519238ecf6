/*
 * Pages through notices for the evtetecId found in the arguments, shown with SchoolNoticeAdapter.
 * onInflated copies the arguments into fields before calling super, so they are set before the
 * base class's inflation runs. fetchData calls listNotices with the requested page number and
 * pageSize, and returns null on failure.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment

import android.os.Bundle
import android.view.View

import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.mars.student.refactor.business.school.model.NoticeModel
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import app.api.ApiManager
import app.school.adapter.SchoolNoticeAdapter
import app.ui.list.PagedListFragment
import adapter.ItemAdapter

class SchoolNoticeFragment : PagedListFragment<NoticeModel>() {

    private var evtetecId: Long = 0

    private var schoolName:String? = null

    private var targetInquiryType = 0

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        // Missing keys leave evtetecId 0, schoolName null and targetInquiryType 0.
        arguments?.let {
            evtetecId = it.getLong("evtetecId")
            schoolName = it.getString("evtetecName")
            targetInquiryType = it.getInt("targetInquiryType")
        }
        super.onInflated(contentView, savedInstanceState)
    }

    override fun createDataSource(): DataFetcher<NoticeModel> {
        return object : DataFetcher<NoticeModel>() {
            /**
             * Any exception is logged at debug level, and null is returned in place of a page.
             */
            override fun fetchData(pageModel: PageModel): MutableList<NoticeModel>? {
                var list: MutableList<NoticeModel>? = null
                try {
                    // Uses the current evtetecId, so a missing argument requests notices for id 0.
                    list = ApiManager.getInstance().getService()
                            .listNotices(evtetecId, pageModel.page, pageSize)
                } catch (e: Exception) {
                    LogUtils.debug("默认替换", e.message)
                }
                return list
            }
        }
    }

    override fun createPageMode(): PageModel.PageMode {
        // Requests pages by number rather than by cursor.
        return PageModel.PageMode.PAGE
    }

    override fun createAdapter(): ItemAdapter<NoticeModel> {
        val adapter = SchoolNoticeAdapter()
        // The values are copied once when the adapter is created; later field changes do not reach
        // it.
        adapter.schoolName = schoolName
        adapter.targetInquiryType = targetInquiryType
        return adapter
    }
}
