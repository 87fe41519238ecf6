/*
 * Shows the price offers returned for one inquiry target type and reference id, lets the user
 * toggle offers in the list, and sends the chosen offers' ids as one batch of inquiries. The
 * target type and id come from the fragment arguments in onInflated. The type then decides the
 * header texts, the logged event labels, the toast shown when nothing is chosen and whether
 * coachId or evtetecId values are sent. createAdapter keeps the adapter in offerAdapter, which
 * both click handlers and collectSelectedOffers read. When the fetch fails or returns nothing,
 * createDataSource falls back to a single placeholder offer.
 */
package app.inquiry.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView

import adapter.ItemAdapter

import app.booking.StatLogger
import app.inquiry.adapter.InquiryAdapter
import app.inquiry.api.InquiryApi
import app.ui.list.PagedListFragment

import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType
import cn.callalin.android.mars.student.manager.eo.RefIdType
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.PriceOffer
import cn.callalin.android.mars.student.refactor.business.inquiry.activity.InquirySuccessActivity
import cn.callalin.android.mars.student.refactor.business.inquiry.view.InquirySuccessHeaderView
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.framework.fetcher.DataFetcher

import com.alibaba.fastjson.JSON

import jiakaokeyi.app.good.R

import request.ApiRequestRunner
import request.RequestCallback

class InquirySuccessFragment : PagedListFragment<PriceOffer>() {
    /**
     * Reference id passed to listPriceOffers; it stays 0 when the fragment has no arguments.
     */
    var refId: Long = 0L

    /**
     * Set once the data source has returned the placeholder offer; hideBottomView then skips the
     * superclass call.
     */
    private var placeholderShown: Boolean = false

    /**
     * Assigned only in createAdapter; because it is lateinit, reading it before that throws.
     */
    private lateinit var offerAdapter: InquiryAdapter

    private lateinit var inquiryButton: TextView

    /**
     * Read from the arguments and compared against InquiryTargetType ids; it stays 0 when there
     * are no arguments.
     */
    var inquiryTargetType: Int = 0


    override fun getLayoutResId(): Int {
        return R.layout.fragment_inquiry_success
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        // The arguments are read before super.onInflated, so the target type and id are already
        // set when the superclass setup runs.
        val arguments = arguments

        if (arguments != null) {
            inquiryTargetType = arguments.getInt(InquirySuccessActivity.getTargetTypeKey())
            refId = arguments.getLong(InquirySuccessActivity.getInquiryIdKey())
        }

        super.onInflated(contentView, savedInstanceState)

        inquiryButton = findViewById(R.id.tv_inquiry)
        inquiryButton.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                if (inquiryTargetType == InquiryTargetType.SCHOOL.id) {
                    StatLogger.logEvent("evtetec201605", "一键咨询-推荐1V1驾校页")
                } else {
                    StatLogger.logEvent("evtetec201605", "一键咨询-推荐1V1教练页")
                }

                // Cooperator offers count as chosen even when the user has not toggled them, so
                // the button can submit without any tap on the list.
                val offers = collectSelectedOffers()
                if (offers != null && !offers.isEmpty()) {
                    submitOffers(offers)
                } else {
                    if (inquiryTargetType == InquiryTargetType.COACH.id) {
                        UiThreadUtils.toast("请选择教练")
                    } else {
                        UiThreadUtils.toast("请选择驾校")
                    }
                }

            }
        })

        listView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (CollectionUtils.isNotEmpty(offerAdapter.data)) {
                    // List positions are shifted by two before indexing the adapter data, so
                    // positions 0 and 1 never toggle anything. For example, position 3 toggles
                    // data[1], and positions past the end of the data are ignored.
                    if (position >= 2) {
                        val pos = position - 2

                        if (pos < offerAdapter.data.size) {
                            val item = offerAdapter.data[position - 2]

                            // The selection is stored on the PriceOffer itself, where
                            // collectSelectedOffers reads it later; the event is logged only when
                            // selection is switched on.
                            item.isSelected = !item.isSelected

                            if (item.isSelected) {
                                if (item.refIdType == RefIdType.COACH.ordinal) {
                                    StatLogger.logEvent("evtetec201605", "一键咨询-选中教练-推荐1V1教练页")
                                } else {
                                    StatLogger.logEvent("evtetec201605", "一键咨询-选中驾校-推荐1V1驾校页")
                                }
                            }


                            offerAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        })
    }

    private fun submitOffers(offers: ArrayList<PriceOffer>) {
        if (CollectionUtils.isEmpty(offers)) {
            return
        }

        val ids = ArrayList<Long>()
        for (offer in offers) {
            // Every type other than COACH sends evtetecId.
            if (inquiryTargetType == InquiryTargetType.COACH.id) {
                ids.add(offer.coachId)
            } else {
                ids.add(offer.evtetecId)
            }
        }

        ApiRequestRunner.execute(object : RequestCallback<Boolean>() {
            override fun onSuccess(result: Boolean?) {
                // Only a true result shows the toast and closes the host activity; false or null
                // leaves the screen as it is.
                if (result != null && result) {
                    UiThreadUtils.toast("咨询成功")
                    activity?.finish()
                }
            }

            @Throws(ApiException::class, HttpException::class, InternalException::class)
            override fun request(): Boolean {
                // The ids go out as a JSON array string; for example, two coach offers with
                // coachId 12 and 34 produce "[12,34]".
                return InquiryApi().createTargetInquiries(inquiryTargetType, JSON.toJSONString(ids))
            }
        })
    }

    private fun collectSelectedOffers(): ArrayList<PriceOffer>? {
        // Returns null when the adapter has no data, and otherwise a list that may be empty; the
        // click handler treats both as nothing chosen.
        var offersToInquiry: ArrayList<PriceOffer>? = null

        if (!CollectionUtils.isEmpty(offerAdapter.data)) {
            offersToInquiry = ArrayList<PriceOffer>()
            for (offer in offerAdapter.data) {
                if (offer.isSelected || offer.isCooperator) {
                    offersToInquiry.add(offer)
                }
            }
        }

        return offersToInquiry
    }

    override fun getStatName(): String {
        return "报名成功"
    }

    /**
     * 只有占位数据时不调用父类实现
     */
    override fun hideBottomView() {
        if (placeholderShown) {
            return
        }

        super.hideBottomView()
    }

    override fun configureListView() {
        // The header texts depend on inquiryTargetType, so this step relies on the arguments
        // having been read in onInflated.
        val headerView = InquirySuccessHeaderView.inflate(listView as ViewGroup)
        listView.addHeaderView(headerView)

        if (inquiryTargetType == InquiryTargetType.COACH.id) {
            headerView.tvAsk.text = "咨询其他教练"
            headerView.tvAskRemind.text = "对比咨询，才能找到心仪的教练"
        } else {
            headerView.tvAsk.text = "咨询其他驾校"
            headerView.tvAskRemind.text = "对比咨询，才能找到心仪的驾校"
        }
    }

    /**
     * Paging is switched off, so the list shows only what the fetch returns.
     */
    override fun canLoadMore(): Boolean {
        return false
    }

    override fun createAdapter(): ItemAdapter<PriceOffer> {
        // Kept in offerAdapter so the click handlers and collectSelectedOffers work on the same
        // data the list shows.
        offerAdapter = InquiryAdapter()
        return offerAdapter
    }

    override fun createDataSource(): DataFetcher<PriceOffer>? {
        return object : DataFetcher<PriceOffer>() {
            override fun fetchData(pageModel: PageModel): MutableList<PriceOffer>? {
                var inquiries: MutableList<PriceOffer>? = null
                // Any exception from the request is logged and then handled like an empty result,
                // which leads to the placeholder.
                try {
                    inquiries = InquiryApi().listPriceOffers(inquiryTargetType, refId)
                } catch (e: Exception) {
                    LogUtils.error("默认替换", e.message)
                }

                if (inquiries != null && !inquiries.isEmpty()) {
                    // On the first page, only the leading offer is checked, and it starts selected
                    // when it is a cooperator.
                    if (pageModel.page == 0) {
                        val inquiry = inquiries.get(0)

                        if (inquiry.isCooperator) {
                            inquiry.isSelected = true
                        }
                    }
                } else {
                    // The placeholder is returned as the only item, and the flag changes how
                    // hideBottomView behaves.
                    placeholderShown = true
                    return mutableListOf(createPlaceholderOffer())
                }

                return inquiries
            }
        }

    }

    /**
     * placeholder 用于当没有获取到数据时
     */
    private fun createPlaceholderOffer(): PriceOffer {
        val offer = PriceOffer()
        // 1 --> placeholder
        offer.type = 1
        return offer
    }

    override fun createPageMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }
}
