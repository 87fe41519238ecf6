/*
 * Loads the ranking details of two schools and the list comparing them, then fills a header and a
 * set of comparison rows into one linear layout. onInflated reads the two ids and wires the views.
 * loadData calls loadDetails, which stores both details and the comparison list in fields, and
 * bindDetails later reads those fields rather than its argument. The floating bar appears only
 * after the comparison list has loaded and the page is scrolled past the header. Each header's
 * cancel icon hands its slot number back to the host activity as a result.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import app.booking.StatLogger
import app.school.adapter.SchoolPkDetailAdapter
import app.ui.loading.AsyncLoadFragment
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolPkDetailActivity
import cn.callalin.android.mars.student.refactor.business.school.handler.SchoolPkComparer
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import cn.callalin.android.mars.student.refactor.business.school.model.SchoolPkModel
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolPkDetailFloatView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolPkDetailHeaderItemView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolPkDetailHeaderView
import cn.callalin.android.mars.student.refactor.common.manager.InquiryManager
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager
import cn.callalin.android.mars.student.refactor.common.view.SaveBitmapScrollView
import jiakaokeyi.app.good.R
import school.api.EvtetecApi

class SchoolPkDetailFragment : AsyncLoadFragment<Any>() {
    companion object {
        /**
         * Extra key under which the cancel icon puts the slot number, 1 or 2, into the activity's
         * result intent.
         */
        const val CANCEL_POSITION = "cancelPosition"

        /**
         * The bundle should hold the two school ids under the keys of SchoolPkDetailActivity that
         * onInflated reads.
         */
        fun newInstance(bundle: Bundle): SchoolPkDetailFragment {
            val fragment = SchoolPkDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var schoolDetail: EvteTecDetail? = null
    private var compareDetail: EvteTecDetail? = null
    private var firstSchoolId: Long = 0
    private var secondSchoolId: Long = 0

    /**
     * Stays null if the comparison request throws. Then no winner mark is set, and the scroll
     * listener leaves the floating bar as it is.
     */
    private var schoolPkList: List<SchoolPkModel>? = null
    private lateinit var headerView: SchoolPkDetailHeaderView
    private lateinit var scrollView: SaveBitmapScrollView
    private lateinit var adapter: SchoolPkDetailAdapter
    private lateinit var dataHandler: SchoolPkComparer
    private lateinit var floatView: SchoolPkDetailFloatView
    private lateinit var contentLayout: LinearLayout

    override fun onDataLoaded(data: Any?) {
        // The value is what loadDetails returned. bindDetails takes its data from the fields that
        // loadDetails filled.
        bindDetails(data as EvteTecDetail?)
    }

    override fun loadData(): Any? = loadDetails()


    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)

        // getLong gives 0 for a missing key, so both ids stay 0 when no id was passed.
        arguments?.run {
            firstSchoolId = getLong(SchoolPkDetailActivity.id1Key)
            secondSchoolId = getLong(SchoolPkDetailActivity.id2Key)
        }
        scrollView = findViewById(R.id.scroll_view)
        floatView = findViewById(R.id.ll_float)
        dataHandler = SchoolPkComparer(scrollView)
        contentLayout = findViewById<View>(R.id.ll_content) as LinearLayout
        // The header is inflated against contentLayout but is added only in bindHeaders, after
        // that layout is cleared.
        headerView = SchoolPkDetailHeaderView.inflateFromGroup(contentLayout)
        adapter = SchoolPkDetailAdapter()
        scrollView.setOnScrollChangedListener(object : SaveBitmapScrollView.OnScrollChangeListener {
            override fun onScrolled(x: Int, y: Int, oldX: Int, oldY: Int) {
                if (schoolPkList != null) {
                    // The bar shows only when the scroll is strictly past the header. For example,
                    // with a header 300 px tall, y = 301 shows the bar and y = 300 hides it.
                    floatView.visibility = if (y > headerView.measuredHeight)
                        View.VISIBLE
                    else
                        View.GONE
                }
            }
        })

        floatView.tvInquiry.text = "免费咨询"

    }

    protected fun loadDetails(): EvteTecDetail? {
        val api = EvtetecApi()
        // Both rank requests run outside the try. Only a failed comparison request is caught, and
        // that leaves schoolPkList unchanged.
        schoolDetail = api.getComparedEvtetecRank(firstSchoolId.toString())
        compareDetail = api.getComparedEvtetecRank(secondSchoolId.toString())
        try {
            schoolPkList = api.getEvtetecCompare(firstSchoolId, secondSchoolId)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Only the first detail is returned; the second reaches binding through compareDetail.
        return schoolDetail
    }

    protected fun bindDetails(detail: EvteTecDetail?) {
        // Both details must be present, or nothing is bound and the content layout keeps its
        // inflated state.
        if (schoolDetail != null && compareDetail != null) {
            bindHeaders(schoolDetail!!, compareDetail!!)
        }
    }

    private fun bindHeaders(detail1: EvteTecDetail, detail2: EvteTecDetail) {
        // The numbers 1 and 2 are the slot numbers that the cancel icons later report.
        itemBind(headerView.item1, detail1, 1)
        itemBind(headerView.item2, detail2, 2)

        // Clearing first means a second bind does not duplicate rows, and it puts the header above
        // the rows.
        contentLayout.removeAllViews()
        contentLayout.addView(headerView)

        adapter.data = dataHandler.buildCompareList(detail1, detail2)
        val count = adapter.count
        // Each row is built with no recycled view. With count 0, the range 0..-1 is empty and only
        // the header remains.
        for (i in 0..count - 1) {
            contentLayout.addView(adapter.getView(i, null, contentLayout))
        }
    }

    private fun itemBind(itemView: SchoolPkDetailHeaderItemView, detail: EvteTecDetail, position: Int) {
        itemView.tvInquiry.text = "免费咨询"

        val logoImage = itemView.logo
        logoImage.visibility = View.VISIBLE
        itemView.logo.displayImage(detail.logo, -1)

        if (schoolPkList != null) {
            for (schoolStory in schoolPkList!!) {
                // A null entry hides the winner mark even after an earlier match. The mark is set
                // by whichever entry comes last.
                if (schoolStory == null) {
                    itemView.ivWinner.visibility = View.GONE
                    continue
                }
                // A matching winner shows the mark and points the floating bar at this school.
                // Because item1 is bound before item2, item2 would take the bar if both matched.
                if (schoolStory.evtetecId == detail.evtetecId && schoolStory.winner) {
                    itemView.ivWinner.visibility = View.VISIBLE
                    floatView.tvSchoolName.text = detail.name
                    // The floating bar's inquiry does the same steps as InquiryClickListener, for
                    // the winning school.
                    floatView.tvInquiry.setOnClickListener { _ ->
                        StatLogger.logEvent("evtetec201605", "驾校对比-学车咨询")
                        val type = InquiryTargetType.SCHOOL
                        InquiryStatusManager.getInstance().setCurrentSource("school_compare")
                        val inquiryManager = InquiryManager()
                        inquiryManager.setTargetInquiryType(detail.targetInquiryType)
                        inquiryManager.setSchoolName(detail.name)
                        inquiryManager.submitInquiry(detail.evtetecId, type)
                    }
                }
            }
        }

        bindItemActions(itemView, detail, position)
    }

    private fun bindItemActions(itemView: SchoolPkDetailHeaderItemView, detail: EvteTecDetail, position: Int) {
        // 驾校名字
        itemView.tvSchoolName.text = detail.name
        // 免费咨询
        itemView.tvInquiry.setOnClickListener(InquiryClickListener(detail))
        //驾校取消按钮
        itemView.ivCancel.setOnClickListener {
            StatLogger.logEvent("evtetec201605", "驾校对比-删除对比驾校")
            // When the fragment has no activity, the tap does nothing. Otherwise the slot goes
            // into the activity's own intent, which is then returned as the result.
            activity?.run {
                intent.putExtra(CANCEL_POSITION, position)
                setResult(Activity.RESULT_OK, intent)
                onBackPressed()
                // The transition is overridden after onBackPressed so that it applies to the
                // closing activity.
                overridePendingTransition(R.anim.activity_school_pk_in, R.anim.activity_school_pk_out)
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_school_pk_detail

    /**
     * Holds only the detail, so the listener needs no reference to the fragment.
     */
    private class InquiryClickListener(private val detail: EvteTecDetail) : View.OnClickListener {
        override fun onClick(view: View) {
            StatLogger.logEvent("evtetec201605", "驾校对比-学车咨询")
            val type = InquiryTargetType.SCHOOL
            InquiryStatusManager.getInstance().setCurrentSource("school_compare")
            val inquiryManager = InquiryManager()
            inquiryManager.setTargetInquiryType(detail.targetInquiryType)
            inquiryManager.setSchoolName(detail.name)
            inquiryManager.submitInquiry(detail.evtetecId, type)
        }
    }
}
