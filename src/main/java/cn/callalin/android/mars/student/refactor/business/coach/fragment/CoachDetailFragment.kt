/*
 * Loads and shows a coach's detail page: the coach's details, a page of comments, the coach's
 * newest topics and a short list of recorded coaches. onInflated reads the coach id, list flag and
 * source from the arguments, records the visit, builds the presenter and registers a receiver for
 * bind changes on the application context. loadData calls the coach, comment, topic and coach-list
 * APIs and keeps partial results in fields. onDataLoaded then shows the gold coach guide when it
 * applies and passes those fields to the presenter. A bind-change broadcast or a successful bind
 * from the popup calls onStartLoading to run the load again, and onDestroy unregisters the
 * receiver.
 */
package cn.callalin.android.mars.student.refactor.business.coach.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.mars.core.api.page.PageModuleData
import cn.callalin.android.mars.student.api.po.CommentItemData
import cn.callalin.android.mars.student.refactor.business.bind.activity.MyCoachListActivity
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailPopView
import cn.callalin.android.mars.student.refactor.business.coach.view.FragmentCoachDetailView
import cn.callalin.android.mars.student.refactor.business.my.FloatingGuideDialog
import cn.callalin.android.mars.student.refactor.common.utils.AppPreferences
import cn.callalin.android.saturn.sdk.model.TopicListJsonData
import app.coach.gift.CoachApi
import coach.detail.CoachDetailPopPresenter
import coach.detail.CoachDetailPresenter
import com.alibaba.fastjson.JSON
import com.zenranix.elrozo.android.utils.ElrozoUtils
import app.student.CommentListRequest
import app.api.ApiManager
import jiakaokeyi.app.good.R
import app.ui.loading.AsyncLoadFragment
import comment.PlaceTokens
import api.saturn.EvtetecSaturnApi

class CoachDetailFragment : AsyncLoadFragment<CoachDetailModel>() {

    private lateinit var detailView: FragmentCoachDetailView
    private lateinit var presenter: CoachDetailPresenter
    /**
     * Filled in loadData and read in onDataLoaded; a failed topic fetch leaves the value from any
     * earlier load in place.
     */
    private var recordList: List<TopicListJsonData>? = null
    private var coachChangeReceiver: CoachDetailFragment.MyCoachChangeBroadcastReceiver? = null
    /**
     * Passed to the popup presenter; read from the arguments and false when the key is absent.
     */
    private var fromList: Boolean = false
    /**
     * Set by loadData and used by both onDataLoaded and showCoachPopView; while it is null the
     * popup does nothing.
     */
    private var coachDetailModel: CoachDetailModel? = null
    /**
     * Stays 0 when there are no arguments, and that value is still recorded and requested.
     */
    private var coachId: Long = 0L
    private var pageModuleData: PageModuleData<CommentItemData>? = null
    private var source: String? = null

    override fun getStatName(): String {
        return "教练详情"
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_coach_detail
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)

        detailView = findViewById(R.id.layout)

        val args = arguments
        if (args != null) {
            // getLong and getBoolean fall back to 0 and false for missing keys; source may be null
            // and is passed as is to the coach API.
            coachId = args.getLong(COACH_ID_KEY)
            fromList = args.getBoolean(FROM_LIST_KEY)
            source = args.getString(SOURCE)
        }

        AppPreferences.addCoachRecord(coachId)

        presenter = CoachDetailPresenter(detailView)

        val filter = IntentFilter()
        filter.addAction("cn.callalin.android.mars.student.ACTION_BIND_COACH_CHANGED")
        // Registered on the application context rather than the fragment's, so it has to be
        // unregistered explicitly, which onDestroy does.
        coachChangeReceiver = MyCoachChangeBroadcastReceiver()
        coachChangeReceiver?.let {
            CallalinConfig.getContext().registerReceiver(it, filter)
        }
    }

    override fun loadData(): CoachDetailModel? {
        val coachApi = CoachApi()
        val saturnApi = EvtetecSaturnApi()
        coachDetailModel = coachApi.getCoachDetailBySource(coachId, source)
        // A null detail skips the comment and topic fetches; the recorded-coach list is still
        // requested, the assignment to the model is skipped and null is returned.
        coachDetailModel?.let {
            val request = CommentListRequest().apply {
                topic = it.coachId
                placeToken = PlaceTokens.COACH_COMMENT
            }
            // Only the three API exception types are caught and logged; pageModuleData then keeps
            // its previous value, and any other exception propagates out of loadData.
            try {
                pageModuleData = request.fetchPage()
            } catch (e: InternalException) {
                LogUtils.debugThrowable("Exception", e)
            } catch (e: HttpException) {
                LogUtils.debugThrowable("Exception", e)
            } catch (e: ApiException) {
                LogUtils.debugThrowable("Exception", e)
            }

            try {
                // Any exception from the topic fetch is logged and ignored, so a failure here does
                // not stop the rest of loadData.
                recordList = saturnApi.getNewestTopics(it.callalinId.toString())
            } catch (e: Exception) {
                LogUtils.debugThrowable("Exception", e)
            }
        }
        // Only the four most recent coach records are sent; the rest are marked as "more"
        var coachList: List<Long>? = AppPreferences.getCoachRecords()
        if (coachList != null) {
            // For example, six records become the first four and set isHasMoreRecord; four or
            // fewer are sent unchanged and leave the flag as the model had it.
            if (coachList.size > 4) {
                coachList = coachList.subList(0, 4)
                coachDetailModel?.isHasMoreRecord = true
            }
        }
        // The ids are sent as one JSON array string, such as [12,7,30,5].
        val coachAnchorIds = JSON.toJSONString(coachList)

        coachDetailModel?.recordCoachList = ApiManager.getInstance().getService().listCoachesByIds(coachAnchorIds)

        return coachDetailModel
    }

    /**
     * The comment and topic data come from fields filled during loadData, and the model is passed
     * from its field as well.
     */
    override fun onDataLoaded(responseData: CoachDetailModel) {
        showGoldCoachGuide(responseData)
        presenter.bind(pageModuleData, recordList, coachDetailModel)
    }

    /**
     * Only state 1 shows the bottom bar; every other state hides it.
     */
    override fun setViewState(i: Int) {
        if (i == 1) {
            detailView.llBottom.visibility = View.VISIBLE
        } else {
            detailView.llBottom.visibility = View.GONE
        }
    }

    fun showCoachPopView() {
        coachDetailModel?.let {
            // Picks one of three popup layouts: the ordered layout for the student's own coach
            // when isHasOrderClass is set, the plain own-coach layout otherwise, and the general
            // layout for any other coach.
            val contentView = if (it.isMyCoach) {
                if (it.isHasOrderClass) {
                    CoachDetailPopView.inflateMyOrderedPop(context)
                } else {
                    CoachDetailPopView.inflateMyPop(context)
                }
            } else {
                CoachDetailPopView.inflate(context)
            }
            val popPresenter = CoachDetailPopPresenter(contentView, fromList)
            popPresenter.bind(it)
            popPresenter.fragmentDetailView = detailView
            popPresenter.setBindSuccessListener(object : CoachDetailPopPresenter.BindSuccessListener {
                // After a successful bind the page reloads and the coach list screen opens, if the
                // fragment still has a context.
                override fun onBindSuccess() {
                    onStartLoading()
                    context?.let { MyCoachListActivity.start(it) }
                }
            })
        }
    }

    private fun showGoldCoachGuide(model: CoachDetailModel) {
        val fragmentManager = fragmentManager
        // The flag read comes last, so it is only evaluated when the coach has the activity, is
        // the student's own coach and a fragment manager exists.
        if (model.isHasActivity
                && model.isMyCoach
                && fragmentManager != null
                && ElrozoUtils.readFlagOnce("gold_coach_shared_preference", true)) {
            val guideDialog = FloatingGuideDialog.newInstance("gold_coach_shared_preference", true)
            guideDialog.setShowSkip(false)
            // Inflated against the guide's root layout for its layout parameters but not attached;
            // setBottomView places it.
            val bottomView = LayoutInflater.from(context).inflate(R.layout.coach_detail_gold_coach_floating_guide_dialog, guideDialog.rootLayout as ViewGroup?, false)
            guideDialog.setBottomView(bottomView)
            guideDialog.show(fragmentManager, "教练详情引导")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        coachChangeReceiver?.let {
            CallalinConfig.getContext().unregisterReceiver(it)
        }
    }

    inner class MyCoachChangeBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Matches the action registered in onInflated; any bind change triggers a full reload
            // of the page.
            if ("cn.callalin.android.mars.student.ACTION_BIND_COACH_CHANGED" == intent.action) {
                onStartLoading()
            }
        }
    }

    companion object CoachDetailFactory {

        const val COACH_ID_KEY = "coachId"
        const val STAT_LABEL_ONE = "教练详情-我的驾校全部教练"
        const val STAT_LABEL_TWO = "教练详情-驾校详情页"
        const val STAT_LABEL_THREE = "教练详情-我的驾校详情页"
        const val STAT_LABEL_FOUR = "教练详情-同驾校全部教练"
        const val FROM_LIST_KEY = "isFromList"
        const val SOURCE = "source"

        /**
         * The bundle is used as given; callers supply the coach id, list flag and source under the
         * keys above.
         */
        fun newInstance(bundle: Bundle?): CoachDetailFragment {
            val detailFragment = CoachDetailFragment()
            detailFragment.arguments = bundle
            return detailFragment
        }
    }
}
