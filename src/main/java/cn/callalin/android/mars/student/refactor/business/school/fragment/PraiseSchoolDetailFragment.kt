/*
 * Shows a recommended-schools list for one city. onInflated picks the city from the fragment
 * arguments when they hold a "cityCode" key, and from the location manager otherwise. It then adds
 * one header and two footers to the list and turns off pull-to-refresh. fetchData asks EvtetecApi
 * for rows using the cityCode field that onInflated set. The rows go to the adapter built in
 * createAdapter.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment

import adapter.ItemAdapter
import android.os.Bundle
import android.view.View
import school.api.EvtetecApi
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.mars.student.refactor.business.ranking.activity.SchoolDetailRankingActivity
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.IndexType
import cn.callalin.android.mars.student.refactor.business.school.model.PraiseSchoolDetailModel
import cn.callalin.android.mars.student.refactor.business.school.view.PraiseSchoolMoreItemView
import cn.callalin.android.mars.student.refactor.business.school.view.PraiseSchoolMoreView
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase
import jiakaokeyi.app.good.R
import ui.list.AsyncListFragment
import app.location.CityLocationManager as LocationManager
import org.jetbrains.anko.topPadding
import app.school.adapter.PraiseSchoolDetailAdapter

/**
 * 推荐驾校 列表
 */
class PraiseSchoolDetailFragment : AsyncListFragment<PraiseSchoolDetailModel>() {
    /**
     * Null when the arguments hold the key with no string value, or when the location manager has
     * no code; it is passed on to the API as it is.
     */
    private var cityCode: String? = null
    private var cityName: String? = null

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        val bundle = arguments
        // The "cityCode" key alone decides which branch runs. If only cityCode was supplied,
        // cityName is read from the arguments too and comes out null rather than the located name.
        if (bundle != null && bundle.containsKey("cityCode")) {
            cityCode = bundle.getString("cityCode")
            cityName = bundle.getString("cityName")
        } else {
            cityCode = LocationManager.getInstance().cityCode
            cityName = LocationManager.getInstance().cityName
        }
        // With pull-to-refresh off, the user cannot start a reload by pulling the list.
        refreshView.mode = PullToRefreshBase.Mode.DISABLED

        // 显示标题提示
        val header = LayoutInflateUtils.inflate<View>(listView, R.layout.praise_school_detail_header)
        listView.addHeaderView(header)
        val footview1 = PraiseSchoolMoreView.inflate(listView)
        // 20 dp, converted to pixels for this screen, spaces the first footer away from the last
        // row.
        footview1.topPadding = DimensionUtils.dip2px(20f)
        listView.addFooterView(footview1)
        // 显示 更多
        val footview = PraiseSchoolMoreItemView.inflate(listView)

        // Footers appear in the order they are added, so this ranking entry sits below the first
        // footer.
        listView.addFooterView(footview)
        footview.tvTitle.text = "北京市口碑最好的驾校都在这里了"
        footview.tvKind.text = "口碑排行榜"
        footview.iv.displayImageResource(R.drawable.evtetec__bg_morentu, -1)
        footview.tvNum.visibility = View.GONE
        footview.setOnClickListener {
            // context is null once the fragment is detached, and then the click does nothing.
            context?.let { ctx -> SchoolDetailRankingActivity.startForCurrentCity(ctx, IndexType.School.RECENT_KOUBEI) }
        }

    }

    override fun createDataSource(): DataFetcher<PraiseSchoolDetailModel> {
        return object  : DataFetcher<PraiseSchoolDetailModel>() {

            override fun fetchData(model: PageModel?): MutableList<PraiseSchoolDetailModel>? {
                // Any exception from the request is logged and becomes null, which the base
                // fetcher gets instead of a list.
                return try {
                    EvtetecApi().getSeniorSchoolmateRecommends(cityCode)
                } catch (e: Exception) {
                    LogUtils.e("默认替换", e.message)
                    null
                }
            }

        }

    }


    override fun createPageMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun createAdapter(): ItemAdapter<PraiseSchoolDetailModel> {
        return PraiseSchoolDetailAdapter()
    }
}
