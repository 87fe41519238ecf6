/*
 * Shows a paged list of one coach's route voice items for subject two or three, loaded page by
 * page from the API service, with a list header, a footer crediting the coach and an invite prompt
 * when the list is empty. onInflated reads coachId, coachName and kemu from the arguments before
 * calling super.onInflated, and the data source, adapter, footer text and empty view all depend on
 * kemu. fetchData turns any exception into a null result. hideBottomView puts the saved footer
 * back into the bottom area, and showEmptyDataView replaces the loading view with a view whose
 * button shares an invite page.
 */
package cn.callalin.android.mars.student.refactor.business.coach.fragment

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import adapter.ItemAdapter
import app.api.ApiManager as HttpMethods
import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.mars.student.refactor.business.coach.adapter.ExamVoiceAdapter
import cn.callalin.android.mars.student.refactor.business.coach.model.RouteVoiceModel
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.share.callalin_share_sdk.resource.ShareImageResource
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import app.location.CityLocationManager as LocationManager
import app.ui.list.PagedListFragment
import app.constant.ShareListenerAdapter
import app.booking.StatLogger

import jiakaokeyi.app.good.R

class CoachVoiceExamFragment : PagedListFragment<RouteVoiceModel>() {

    private lateinit var tvFooter: TextView
    /**
     * Stays 0 when the arguments carry no coachId, because Bundle.getLong returns 0 for a missing
     * key.
     */
    private var coachId = 0L
    private var coachName: String? = null
    /**
     * Only the exact string "kemu2" selects subject two; any other value, null included, is
     * handled as subject three everywhere in this class.
     */
    private var kemu: String? = null

    /**
     * The arguments are copied before super.onInflated so that work done during the parent's setup
     * already sees coachId, coachName and kemu.
     */
    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        arguments?.let {
            coachId = it.getLong("coachId")
            coachName = it.getString("coachName")
            kemu = it.getString("kemu")
        }
        super.onInflated(contentView, savedInstanceState)
        val header = LayoutInflateUtils.inflate<View>(listView as ViewGroup, R.layout.ke3_voice_header)
        listView.addHeaderView(header)
        // The footer is kept in tvFooter because hideBottomView adds it back later, so it must be
        // set before hideBottomView can run.
        tvFooter = LayoutInflateUtils.inflate(bottomView, R.layout.ke3_voice_no_more) as TextView
        // coachName may be null here and is passed unchanged to CommonUtils.formatCoachName.
        tvFooter.text = "以上语音来自${CommonUtils.formatCoachName(coachName)}，驾考宝典仅提供技术支持"
        if ("kemu2" == kemu) {
            StatLogger.logDefaultEvent("页面-科二线路详情页")
        } else {
            StatLogger.logDefaultEvent("页面-科三线路详情页")
        }
    }

    override fun createDataSource(): DataFetcher<RouteVoiceModel> {
        return object : DataFetcher<RouteVoiceModel>() {
            override fun fetchData(pageModel: PageModel): List<RouteVoiceModel>? {
                try {
                    // Maps the subject string to the number the API takes; for example "kemu2"
                    // gives 2, while "kemu3" or null gives 3.
                    val kemuType = if ("kemu2" == kemu) 2 else 3
                    // The page number comes from pageModel, and the page size is the list
                    // fragment's pageSize.
                    return HttpMethods.getInstance().service.getRouteVoiceList(coachId, kemuType, pageModel.page, pageSize)
                } catch (e: Exception) {
                    // Any failure is logged at debug level only and then reported to the list as a
                    // null result.
                    LogUtils.debug("默认替换", e.message)
                }
                return null
            }
        }
    }

    override fun createPageMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    /**
     * The adapter gets the same subject string, so it can display items for the right subject.
     */
    override fun createAdapter(): ItemAdapter<RouteVoiceModel> {
        return ExamVoiceAdapter(kemu)
    }

    /**
     * removeAllViews also detaches tvFooter if it is already a child of bottomView, so addView
     * does not throw for a view that already has a parent.
     */
    override fun hideBottomView() {
        super.hideBottomView()
        bottomView.removeAllViews()
        // Skips adding the footer while the fragment has no context.
        if (context != null) {
            bottomView.addView(tvFooter)
        }
    }

    override fun showEmptyDataView() {
        // The loading view is hidden first so it does not stay visible behind the custom empty
        // view.
        loadingView.visibility = View.GONE
        val view = LayoutInflateUtils.inflateView<View>(context, R.layout.voice_exam_empty)
        (view.findViewById(R.id.tv_title) as TextView).text = if ("kemu2" == kemu) "该教练暂未设置科二模拟考试语音" else "该教练暂未设置科三模拟考试语音"
        // The empty-state container gets a click listener that does nothing; only the invite
        // button inside it has an action.
        showCustomView(view, View.OnClickListener { })
        (view.findViewById(R.id.tv_invite) as TextView).setOnClickListener {
            // Inside run, this refers to the Params being filled in, and that same object is
            // passed to shareWithCallback.
            ShareManager.Params("jiakaobaodian-list-yqjl").run {
                shareUrl = "https://share-m.example/activity/invite-coach/invite.html?cityCode=${LocationManager.getInstance().getCityCode()}&coachName=${coachName}"
                shareType = ShareType.SHARE_WEBPAGE
                shareTitle = "您的学员邀请您设置教学语音"
                shareContent = "教练宝典，教练的招生神器，轻松设置教学语音，方便学员日常练习。"
                // The logo bitmap is decoded again on every tap of the invite button.
                val resource = ShareImageResource.fromBitmap(BitmapFactory.decodeResource(resources, R.drawable.jiaolian_bg_logo))
                shareResource = resource
                ShareManager.getInstance().shareWithCallback(this, ShareListenerAdapter())
            }
            StatLogger.logDefaultEvent("教学语音-邀请教练")
        }
    }

    override fun getStatName(): String {
        return "教学语音"
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_coach_voice_exam_list
    }
}
