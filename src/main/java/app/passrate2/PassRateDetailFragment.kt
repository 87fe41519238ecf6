/*
 * A single-page recycler list of pass-rate detail items, built by PassRateAnalyzer from a
 * PassRateQuestionModel. onInflated reads that model from the fragment arguments, and the data
 * fetcher passes it, or null if none was read, to buildPassRateModels. Any exception during the
 * build becomes an empty list. Empty data and errors both lead to the same failure view, whose
 * retry calls requestLoad. A scroll listener switches the title bar between a transparent style
 * and an opaque one.
 */
package app.passrate2

import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import app.passrate.PassRateAdapter
import com.zenranix.elrozo.android.paid_vip.vip_guide.activity.VipPassRateActivity
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.PassRateBaseModel
import com.zenranix.elrozo.android.paid_vip.vip_guide.model.PassRateQuestionModel
import com.zenranix.elrozo.android.utils.ElrozoUtils
import jiakaokeyi.app.good.R
import passrate.analysis.PassRateAnalyzer
import recycler.BaseRecyclerAdapter
import ui.list.AsyncRecyclerFragment

class PassRateDetailFragment : AsyncRecyclerFragment<PassRateBaseModel>() {

    private var divider: View? = null
    private var titleBar: View? = null

    /**
     * Stays null when there are no arguments or the parcel has another type.
     */
    private var questionModel: PassRateQuestionModel? = null
    private var backView: ImageView? = null
    private var titleView: TextView? = null

    override fun getStatName(): String = "考试分析"

    override fun createPageMode(): PageModel.PageMode = PageModel.PageMode.PAGE

    override fun createAdapter(): BaseRecyclerAdapter<PassRateBaseModel> = PassRateAdapter()

    override fun createDataSource(): DataFetcher<PassRateBaseModel> =
            object : DataFetcher<PassRateBaseModel>() {

                override fun fetchData(pageModel: PageModel): List<PassRateBaseModel>? {
                    return try {
                        PassRateAnalyzer().buildPassRateModels(questionModel)
                    } catch (e: Exception) {
                        // A failed build therefore looks like empty data rather than an error.
                        mutableListOf()
                    }

                }

            }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)

        val arguments = arguments
        if (arguments != null) {
            val parcel = arguments.getParcelable<Parcelable>(VipPassRateActivity.questionListKey)
            // The safe cast yields null for a wrong type instead of throwing.
            questionModel = parcel as? PassRateQuestionModel
        }

        backView = findViewById(R.id.top_back) as ImageView?
        titleBar = findViewById(R.id.title_bar)
        divider = findViewById(R.id.divider)
        // The title view is looked up by the support library id, not one from the app's R.
        titleView = findViewById(android.support.v4.R.id.title) as TextView?
        backView?.setOnClickListener {
            val activity = activity
            activity?.finish()
        }

        // The whole list comes from one fetch, so load-more and pull-to-refresh are switched off.
        recyclerView.setLoadingMoreEnabled(false)
        recyclerView.setPullRefreshEnabled(false)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // This is a running, signed offset: scrolling up lowers it again. For example, if
            // dip2px(150f) gives 300, scrolls of 200 and 120 reach 320, which makes the bar
            // opaque, and a 40 scroll back up drops it to 280, which makes it transparent again.
            private var totalDy = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Set on every scroll event, not only when the threshold is crossed.
                totalDy += dy
                // Past 150dp the title bar switches from transparent to its opaque style
                if (totalDy >= DimensionUtils.dip2px(150f)) {
                    backView?.setImageResource(R.drawable.core__title_bar_back_icon)
                    titleView?.setTextColor(Color.BLACK)
                    titleBar?.setBackgroundColor(Color.WHITE)
                    divider?.visibility = View.VISIBLE
                } else {
                    backView?.setImageResource(R.drawable.core__title_bar_back_icon_baise)
                    titleView?.setTextColor(Color.WHITE)
                    titleBar?.setBackgroundColor(Color.TRANSPARENT)
                    divider?.visibility = View.GONE
                }
            }
        })
        ElrozoUtils.onEvent("考试分析详情页-展示")
    }

    override fun getLayoutResId(): Int = R.layout.fragment_pass_rate_view

    /**
     * Empty data shows the same network-failure message as an error.
     */
    override fun showEmptyDataView() {
        showLoadError()
    }

    override fun showErrorView() {
        showLoadError()
    }

    private fun showLoadError() {
        // The retry runs requestLoad, which builds the list again with the current questionModel.
        showEmptyView(R.drawable.elrozo_kzt_wwl, "加载失败，请检查你的网络", { requestLoad() })
    }
}
