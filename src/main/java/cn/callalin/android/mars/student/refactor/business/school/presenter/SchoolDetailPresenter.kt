/*
 * Drives a school detail page. loadSchool fetches the school record, its comments, Q&A,
 * recommended schools and recently viewed schools in a background block, then either shows a
 * blocking overlay or rebuilds the page by appending section views to view.llContent in a fixed
 * order. The fetched EvteTecDetail, commentData and wendaData live in fields that the worker block
 * writes and the rendering blocks read, so rendering must come after fetching. PageStateManager
 * switches the page between loading, content and network-error states, and its listener shows the
 * bottom bar only in the content state. Click handlers on the sections open comments, visits, Q&A
 * and inquiries, and each inquiry is tagged with a source string built by buildSourceTag.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.support.annotation.WorkerThread
import android.support.v4.app.FragmentActivity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import navigation.UrlRouter
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType
import cn.callalin.android.mars.student.refactor.business.apply.activity.VisitSchoolActivity
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyApi
import cn.callalin.android.mars.student.refactor.business.coach.view.DetailFavourableView
import cn.callalin.android.mars.student.refactor.business.my.manager.MySchoolManager
import cn.callalin.android.mars.student.refactor.business.saturn.data.WendaJsonData
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolAdviserActivity
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolBusActivity
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolNoticeActivity
import cn.callalin.android.mars.student.refactor.business.school.model.FavourableModel
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetailList
import cn.callalin.android.mars.student.refactor.business.school.view.CommentView
import cn.callalin.android.mars.student.refactor.business.school.view.EnterView
import cn.callalin.android.mars.student.refactor.business.school.view.FragmentSchoolDetailView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailCorrectView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailLogoView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailNoticeView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailPkView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailRankView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailRecommendTabView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailRemindView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailSchoolInfoView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailTabView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailTopInfoView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailWendaAskView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailWendaItemView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailWendaTitleView
import cn.callalin.android.mars.student.refactor.common.manager.InquiryManager
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager
import cn.callalin.android.mars.student.refactor.common.manager.PageStateManager
import cn.callalin.android.mars.student.refactor.common.utils.AppPreferences
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils
import cn.callalin.android.mars.student.ui.activity.SendCommentActivity
import cn.callalin.android.mars.student.ui.mvp.view.CommonDividerView
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData
import app.location.CityLocationManager as LocationManager
import app.student.CommentListRequest
import comment.PlaceTokens
import app.dialog.MessageDialog
import app.booking.InquiryLauncher
import app.booking.StatLogger
import api.saturn.EvtetecSaturnApi
import org.jetbrains.anko.topPadding
import school.api.EvtetecApi
import school.helper.StudentRotator
import evrelor.SchoolDetailLabelDialog
import evrelor.SchoolDetailWendaDialog
import coach.detail.DetailFavourablePresenter
import com.zenranix.elrozo.android.system.MyApplication
import com.zenranix.elrozo.android.ui.common.NetErrorView
import com.zenranix.elrozo.android.utils.LoginHelper
import cn.callalin.android.mars.student.refactor.business.school.fragment.SchoolDetailFragment2
import jiakaokeyi.app.good.R

/**
 * The constructor wires the page-state manager through init before any load, so loadSchool can be
 * called as soon as the object exists. The source argument is passed to the fetch APIs and to
 * inquiries, and it also picks the prefix in buildSourceTag.
 */
class SchoolDetailPresenter(private val view: FragmentSchoolDetailView, private val fragment: SchoolDetailFragment2, private val source: String?) {
    /**
     * Holds the id from the latest loadSchool call. The retry button reloads this id, and
     * bindMySchool compares it with the id the server returned.
     */
    private var schoolId: String? = null
    /**
     * Assigned in bindView, which runs from init, so it is always set once construction finishes.
     */
    private lateinit var loadFragmentViewManager: PageStateManager
    /**
     * Assigned only in addSignUpView, when the detail has students and inquiry is allowed. In
     * every other case it stays null, so the getter returns a nullable value.
     */
    private var signUpPresenter: StudentRotator? = null

    /**
     * commentData and wendaData are filled in the worker block and read while rendering. Nothing
     * clears them when a new load starts, so a later Q&A fetch that throws keeps the value an
     * earlier load stored.
     */
    private var commentData: EvteTecDetailList? = null
    private var wendaData: WendaJsonData? = null
    private var commentView: CommentView? = null
    private var askPresenter: SchoolDetailWendaAskPresenter? = null
    /**
     * Other classes can read it, but only fetchSchoolById writes it. It is null before the first
     * fetch and after any fetch whose API call returns null.
     */
    var evteTecDetail: EvteTecDetail? = null
        private set

    /**
     * Runs on construction, before any public method can be called.
     */
    init {
        bindView(view)
    }

    fun getSignUpPresenter(): StudentRotator? {
        return signUpPresenter
    }

    private fun bindView(view: FragmentSchoolDetailView) {
        // Builds the state manager over the container and the scroll view. The casts throw if the
        // view exposes other types.
        loadFragmentViewManager = PageStateManager(view.context, view.flContainer as ViewGroup, view.scrollView as View)
        loadFragmentViewManager.listener = ViewStateListener(view)
        // Retry uses the schoolId field, so it repeats the most recent loadSchool request.
        loadFragmentViewManager.netErrorView.setOnButtonClickListener(object : NetErrorView.ButtonClickListener {
            override fun onRetry() {
                loadSchool(schoolId)
            }
        })
    }

    /**
     * Records the id first, so retry and bindMySchool see it. The request starts only when
     * refreshNetworkState returns true; otherwise nothing is fetched.
     */
    fun loadSchool(schoolId: String?) {
        this.schoolId = schoolId
        if (loadFragmentViewManager.refreshNetworkState()) {
            // The fetch block runs first, off the main thread, since every helper it calls is
            // marked @WorkerThread. The second and third blocks act on whatever evteTecDetail that
            // block left behind.
            MarsCommonUtils.requestForFragment(
                    fragment,
                    {
                        // fetchSchoolById sets evteTecDetail. The follow-up loads run only when it
                        // is non-null, because loadCommentData dereferences it with !!.
                        fetchSchoolById(schoolId)
                        // Reads the field into a local once. The follow-up loads then share one
                        // non-null reference, while loadCommentData and loadFootPrintList still
                        // read the field itself.
                        val detail = evteTecDetail
                        if (detail != null) {
                            loadCommentData()
                            loadWendaData(detail)
                            loadRecommendList(detail)
                            loadFootPrintList()
                        }
                    },
                    {
                        val detail = evteTecDetail
                        if (detail != null) {
                            // A showType of 1 puts the overlay over the page, and no sections are
                            // built.
                            if (detail.showType == 1) {
                                setupHideView()
                            } else {
                                // Only this block hides the overlay explicitly and shows the guide
                                // for the user's own school. The third block renders without
                                // either step.
                                view.hideSchoolDetailView.visibility = View.GONE
                                if (detail.isMyEvteTec) {
                                    fragment.showSchoolDetailGuide()
                                }
                                renderDetail(detail)
                            }
                        } else {
                            loadFragmentViewManager.showNetError()
                        }
                    },
                    {
                        // A detail that was fetched is still rendered on this path, or covered by
                        // the blocking overlay when its showType is 1. Only when no
                        // detail exists does the page switch to the network error state.
                        val detail = evteTecDetail
                        if (detail != null) {
                            if (detail.showType == 1) {
                                setupHideView()
                            } else {
                                renderDetail(detail)
                            }
                        } else {
                            loadFragmentViewManager.showNetError()
                        }
                    })
        }
    }

    /**
     * Takes the locally saved school records and, when there are more than four, keeps the first
     * four and flags that more exist. For example, six saved records become subList(0, 4) and
     * isHasMoreFootPrint is set to true, while three records pass through unchanged.
     */
    @WorkerThread
    private fun loadFootPrintList() {
        var footPrints = AppPreferences.getSchoolRecords()
        if (CollectionUtils.isNotEmpty(footPrints)) {
            if (footPrints.size > 4) {
                footPrints = footPrints.subList(0, 4)
                if (evteTecDetail != null) {
                    evteTecDetail!!.isHasMoreFootPrint = true
                }
            }
            // This call has no try block, unlike the wenda and recommend loads. An exception here
            // leaves footPrintList unset and propagates out of the worker block.
            val list = ApplyApi().getSchoolListItemsByIds(footPrints)
            if (list != null) {
                for (model in list) {
                    // The same fields are cleared on the recommended schools in loadRecommendList,
                    // so both lists are stored on the detail without these values.
                    model.marketingActivityList?.clear()
                    model.latestTargetClueTime = null
                    model.passingRate = null
                    model.marketingActivityCount = 0
                }
            }
            if (evteTecDetail != null) {
                // A null list is stored as is. addRecommendTabView treats null the same as an
                // empty list.
                evteTecDetail!!.footPrintList = list
            }
        }
    }

    /**
     * The overlay's no-op click listener consumes taps, so the content underneath cannot be
     * clicked. Its back action does nothing when the fragment has no activity, because of the safe
     * call.
     */
    private fun setupHideView() {
        view.hideSchoolDetailView.visibility = View.VISIBLE
        view.hideSchoolDetailView.setOnClickListener(EmptyClickListener)
        val presenter = HideSchoolDetailPresenter(view.hideSchoolDetailView)
        presenter.bind(null)
        presenter.backCallback = { fragment.activity?.onBackPressed() }
    }

    private fun fetchSchoolById(schoolId: String?) {
        val evtetecApi = EvtetecApi()
        // Compares the saved school id, as a string, with the requested id. A saved 123 and a
        // requested "123" select fetchMyEvtetecDetail, while a null request id never matches and
        // selects fetchEvtetecRank.
        val isMyEvteTec = MyApplication.getInstance().setting.schoolId.toString() == schoolId
        evteTecDetail = if (isMyEvteTec) {
            evtetecApi.fetchMyEvtetecDetail(schoolId, source)
        } else {
            evtetecApi.fetchEvtetecRank(schoolId, source)
        }
        if (evteTecDetail != null) {
            // The flag is set here from the comparison above. openCommentPage, startInquiry and
            // the render path read it later.
            evteTecDetail!!.isMyEvteTec = isMyEvteTec
        }
    }

    /**
     * Needs a non-null evteTecDetail, which loadSchool checks before calling.
     */
    @WorkerThread
    private fun loadCommentData() {
        // Builds the comment request for this school's evtetecId under the EVTETEC place token.
        // The fetched page is wrapped in an EvteTecDetailList of type COMMENT that carries the
        // detail. addCommentView shows it only when the page's data list is not empty. Exceptions
        // here are not caught.
        val request = CommentListRequest().apply {
            topic = evteTecDetail!!.evtetecId
            placeToken = PlaceTokens.EVTETEC
            studentDianping = false
        }
        val data = request.fetchPage()
        commentData = EvteTecDetailList().apply {
            type = EvteTecDetailList.EvteTecDetailType.COMMENT
            pageModuleData = data
            evtetecDetail = evteTecDetail
        }
    }

    @WorkerThread
    private fun loadWendaData(detail: EvteTecDetail) {
        try {
            // Q&A is keyed by the school's code, not by evtetecId. Any exception is only logged,
            // and wendaData keeps its previous value.
            val wenda = EvtetecSaturnApi().getWendaHome(detail.code)
            wendaData = wenda
        } catch (e: Exception) {
            Log.d("Exception", e.toString())
        }
    }

    @WorkerThread
    private fun loadRecommendList(detail: EvteTecDetail) {
        val api = EvtetecApi()
        try {
            // Passes the schoolId field, which is the requested id, not detail.evtetecId. Only the
            // three listed exception types are caught and logged. In those cases recommendList is
            // left as it was, and any other exception propagates.
            val list = api.getRecommendedSchools(detail.cityCode, schoolId)
            if (list != null) {
                for (model in list) {
                    model.latestTargetClueTime = null
                    model.marketingActivityList?.clear()
                    model.latestTargetClueTime = null
                    model.passingRate = null
                    model.marketingActivityCount = 0
                }
            }
            detail.recommendList = list
        } catch (e: InternalException) {
            LogUtils.debugThrowable("Exception", e)
        } catch (e: ApiException) {
            LogUtils.debugThrowable("Exception", e)
        } catch (e: HttpException) {
            LogUtils.debugThrowable("Exception", e)
        }
    }

    /**
     * Clears llContent first, so a reload replaces the sections instead of adding a second copy.
     * bindMySchool runs before bindEvteTecState so that the school id it saves is the one compared
     * there. The add calls below append sections, so their order is the order on screen.
     */
    private fun renderDetail(detail: EvteTecDetail?) {
        if (detail != null) {
            view.llContent.removeAllViews()
            bindMySchool(detail)
            // Switches to the content state before the sections are added. Through
            // ViewStateListener this also makes the bottom bar visible.
            loadFragmentViewManager.showContent()
            addSignUpView(detail)
            bindEvteTecState(detail)
            addLogoView()
            addTopInfoView()
            addRankView(detail)
            addVisitView(detail)
            addShuttleBusView(detail)
            addFavourableView(detail)
            addTabView()
            addClaimSchoolView(detail)
            addContentDivider()
            addSchoolInfoView()
            addNoticeView(detail)
            addCommentView(detail)
            addWendaView(detail)
            addPkView()
            addRecommendTabView(detail)
            addInquiryView()
            addCorrectView()
            addEnterView()
            addRemindView()
            bindAdviserIcon(detail)
        }
    }

    /**
     * Adds a plain divider between the tab row and the school info section.
     */
    private fun addContentDivider() {
        val divider = CommonDividerView.inflateFromParent(view.llContent as ViewGroup)
        view.llContent.addView(divider)
    }

    /**
     * The adviser icon appears only for a school with no admin that has advisor info. This is the
     * same condition that hasCommercialAdvisor checks. The display event is logged on every render
     * that shows it.
     */
    private fun bindAdviserIcon(detail: EvteTecDetail) {
        if (!detail.isHasAdmin && detail.commercialAdvisorInfo != null) {
            view.ivAdviser.visibility = View.VISIBLE
            view.ivAdviser.setOnClickListener {
                fragment.context?.let {
                    detail.commercialAdvisorInfo?.let { it1 -> SchoolAdviserActivity.launch(it1, "consultant_from_school_detail", it) }
                }
                StatLogger.logDefaultEvent("驾校详情页-学车顾问-点击")
            }
            StatLogger.logDefaultEvent("驾校详情页-学车顾问-展示")

        } else {
            view.ivAdviser.visibility = View.GONE
        }
    }

    /**
     * Uses the same condition as bindAdviserIcon, but reads the field, so it returns false before
     * any successful fetch.
     */
    fun hasCommercialAdvisor(): Boolean {
        return evteTecDetail != null && !evteTecDetail!!.isHasAdmin && evteTecDetail!!.commercialAdvisorInfo != null
    }

    /**
     * The claim entry is added only for schools without an admin. Its page address ends with the
     * detail's cityCode.
     */
    private fun addClaimSchoolView(detail: EvteTecDetail) {
        if (!detail.isHasAdmin) {
            val claimView = LayoutInflateUtils.inflate<View>(view.llContent as ViewGroup,
                    R.layout.claim_school)
            view.llContent.addView(claimView)
            claimView.setOnClickListener {
                val extra = HtmlExtra.Builder()
                        .url("https://share.example/activity/jiakaobaodian-ruzhu/?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-ruzhu&placeKey=jiakaobaodian-ruzhu&cityCode=" + detail.cityCode)
                        .build()
                UrlRouter.open(view.context, extra)
                StatLogger.logDefaultEvent("驾校详情页-认领驾校-点击")
            }
        }
    }

    /**
     * Reuses the rank row layout with its own icon and texts. The bus list is copied into a new
     * ArrayList when the row is clicked and passed to SchoolBusActivity. Nothing is launched if
     * the fragment has no context.
     */
    private fun addShuttleBusView(detail: EvteTecDetail) {
        if (detail.shuttleBusList != null && !CollectionUtils.isEmpty(detail.shuttleBusList)) {
            val rankView = SchoolDetailRankView.inflate(view.llContent as ViewGroup)
            view.llContent.addView(rankView)
            rankView.iv.setImageResource(R.drawable.jk_ic_jxxqy_banche)
            rankView.tvTitle.text = "班车接送"
            rankView.tvDesc.text = "由驾校提供"
            rankView.tvAction.text = "查看线路"
            rankView.setOnClickListener {
                fragment.context?.let { it1 ->
                    val shuttleBusList = ArrayList(detail.shuttleBusList)
                    SchoolBusActivity.launch(it1, shuttleBusList)
                    StatLogger.logDefaultEvent("驾校详情-班车路线")
                }
            }
        }
    }

    /**
     * This row and the bottom-left button, bound in bindLeftAction, both lead to openVisitSchool,
     * and both depend on isEnableEvtetecVisit.
     */
    private fun addVisitView(detail: EvteTecDetail) {
        if (detail.isEnableEvtetecVisit) {
            val visitView = SchoolDetailRankView.inflate(view.llContent as ViewGroup)
            view.llContent.addView(visitView)
            visitView.iv.setImageResource(R.drawable.jk_ic_jxxqy_yuyue)
            visitView.tvTitle.text = "预约看驾校"
            visitView.tvDesc.text = "实地考察驾校"
            visitView.tvAction.text = "去预约"
            visitView.setOnClickListener {
                openVisitSchool(detail)
                StatLogger.logDefaultEvent("预约看驾校-去预约-驾校详情页")
            }
        }
    }

    /**
     * Only the first notice is shown inline, and tapping the row opens the full notice list. The
     * inline item's divider is made INVISIBLE, so it still takes up space, and 10dp of padding and
     * top margin are set.
     */
    private fun addNoticeView(detail: EvteTecDetail) {
        if (detail.noticeList != null && !detail.noticeList.isEmpty()) {
            val noticeView = SchoolDetailNoticeView.inflate(view.llContent as ViewGroup)
            view.llContent.addView(noticeView)
            noticeView.setOnClickListener {
                fragment.context?.let { it1 ->
                    StatLogger.logDefaultEvent("驾考公告-驾校详情页")
                    SchoolNoticeActivity
                            .launch(it1, detail.evtetecId, detail.name, detail.targetInquiryType)
                }
            }
            val presenter = SchoolNoticePresenter(noticeView.noticeItem)
            presenter.targetInquiryType = detail.targetInquiryType
            presenter.schoolName = detail.name
            presenter.renderNotice(detail.noticeList[0])
            noticeView.noticeItem.divider.visibility = View.INVISIBLE
            noticeView.noticeItem.topPadding = DimensionUtils.dip2px(10f)
            (noticeView.noticeItem.divider.layoutParams as ViewGroup.MarginLayoutParams).topMargin = DimensionUtils.dip2px(10f)
        }
    }

    /**
     * Always added. Its click handler ignores the current school and starts a general inquiry with
     * a fixed source.
     */
    private fun addInquiryView() {
        val inquiryView = LayoutInflateUtils.inflate<View>(view.llContent as ViewGroup,
                R.layout.school_detail_inquiry)
        view.llContent.addView(inquiryView)
        inquiryView.setOnClickListener(InquiryClickListener)
    }

    private fun addRemindView() {
        val remindView = SchoolDetailRemindView.inflate(view.llContent as ViewGroup)
        view.llContent.addView(remindView)
    }

    /**
     * The bottom margin is set to zero on the view's own params, which are then passed to addView
     * explicitly.
     */
    private fun addEnterView() {
        val enterView = EnterView.createFromParent(view.llContent as ViewGroup)
        val params = enterView.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = 0
        val presenter = EnterPresenter(enterView)
        presenter.bind(evteTecDetail)
        view.llContent.addView(enterView, params)
    }

    /**
     * The correct view's callback opens the fragment's bottom pop.
     */
    private fun addCorrectView() {
        val correctView = SchoolDetailCorrectView.inflateFromParent(view.llContent as ViewGroup)
        val presenter = SchoolDetailCorrectPresenter(correctView)
        presenter.correctListener = {
            fragment.showBottomPop()
        }
        presenter.bind(evteTecDetail)
        view.llContent.addView(correctView)
    }

    /**
     * Shown when either list has items. For example, a null recommendList with two footprints
     * still adds the tab.
     */
    private fun addRecommendTabView(detail: EvteTecDetail) {
        val recommendList = detail.recommendList
        val footPrintList = detail.footPrintList
        if (recommendList != null && !recommendList.isEmpty() || footPrintList != null && !footPrintList.isEmpty()) {
            val tabView = SchoolDetailRecommendTabView.inflate(view.llContent as ViewGroup)
            view.llContent.addView(tabView)
            val presenter = SchoolDetailRecommendPresenter(tabView)
            presenter.bindDetail(detail)
        }
    }

    /**
     * Adds a title, then one item view per Q&A entry, then the ask view. askPresenter is assigned
     * only here, so it stays null when there is no Q&A to show.
     */
    private fun addWendaView(detail: EvteTecDetail) {
        if (wendaData != null && CollectionUtils.isNotEmpty(wendaData!!.itemList)) {
            val titleView = SchoolDetailWendaTitleView.inflate(view.llContent as ViewGroup)
            SchoolDetailWendaTitlePresenter(titleView, wendaData!!.itemList).renderDetail(detail)
            view.llContent.addView(titleView)
            if (wendaData != null && wendaData!!.itemList != null) {
                for (data in wendaData!!.itemList) {
                    val itemView = SchoolDetailWendaItemView.inflate(view.llContent as ViewGroup)
                    SchoolDetailWendaItemPresenter(itemView, data).renderDetail(detail)
                    view.llContent.addView(itemView)
                }
            }

            val askView = SchoolDetailWendaAskView.inflate(view.llContent as ViewGroup)
            askPresenter = SchoolDetailWendaAskPresenter(askView)
            askPresenter!!.bindDetail(detail)
            askPresenter!!.askClickCallback = { askQuestion(detail) }
            view.llContent.addView(askView)

        }
    }
    /**
     * The comment section needs both a loaded page and a non-empty data list. commentView keeps
     * the last inflated view.
     */
    private fun addCommentView(detail: EvteTecDetail) {
        if (commentData != null) {
            val pageComments = commentData!!.pageModuleData
            if (pageComments != null && CollectionUtils.isNotEmpty(pageComments.data)) {
                commentView = CommentView.inflate(view.llContent as ViewGroup)
                val commentPresenter = SchoolCommentPresenter(commentView!!, pageComments)
                commentPresenter.fillComments(detail)
                view.llContent.addView(commentView)
            }
        }
    }

    /**
     * Always added. The PK presenter reads the evteTecDetail field, not a parameter.
     */
    private fun addPkView() {
        val pkView = SchoolDetailPkView.inflate(view.llContent as ViewGroup)
        val pkPresenter = SchoolDetailPkPresenter(pkView)
        pkPresenter.renderDetail(evteTecDetail)
        view.llContent.addView(pkView)
    }

    /**
     * Always added, and bound from the evteTecDetail field.
     */
    private fun addSchoolInfoView() {
        val infoView = SchoolDetailSchoolInfoView.inflate(view.llContent as ViewGroup)
        val presenter = SchoolDetailSchoolInfoPresenter(infoView)
        presenter.bindDetail(evteTecDetail)
        view.llContent.addView(infoView)
    }

    /**
     * The tab presenter gets a source tag built here. For example, with source "3" and a
     * cooperating school the tag is "3:school-homepage-classbutton:1".
     */
    private fun addTabView() {
        val tabView = SchoolDetailTabView.inflate(view.llContent as ViewGroup)
        val presenter = SchoolDetailTabPresenter(tabView, buildSourceTag(evteTecDetail, "school-homepage-classbutton"))
        presenter.showDetail(evteTecDetail)
        view.llContent.addView(tabView)
    }

    /**
     * Uses the detail's own marketingActivityList. Only the items in the recommended and footprint
     * lists had theirs cleared.
     */
    private fun addFavourableView(detail: EvteTecDetail) {
        if (CollectionUtils.isNotEmpty(detail.marketingActivityList)) {
            val favourableView = DetailFavourableView.inflate(view.llContent as ViewGroup)
            val favourablePresenter = DetailFavourablePresenter(favourableView)
            val model = FavourableModel()
            model.marketCampaignList = detail.marketingActivityList
            model.isSchool = true
            favourablePresenter.showCampaigns(model)
            view.llContent.addView(favourableView)
        }
    }

    /**
     * The rank row is shown only when evtetecIndexRankNum is set.
     */
    private fun addRankView(detail: EvteTecDetail) {
        if (detail.evtetecIndexRankNum != null) {
            val rankView = SchoolDetailRankView.inflate(view.llContent as ViewGroup)
            val rankPresenter = SchoolDetailRankPresenter(rankView)
            rankPresenter.showDetail(detail)
            view.llContent.addView(rankView)
        }
    }

    /**
     * The phone callback tags the inquiry source from the evteTecDetail field, but runs
     * checkCityAndInquire on the detail the top presenter passes back.
     */
    private fun addTopInfoView() {
        val topView = SchoolDetailTopInfoView.inflate(view.llContent as ViewGroup)
        val presenter = SchoolDetailTopInfoPresenter(topView)
        presenter.bindDetail(evteTecDetail)
        presenter.tagClickCallback = { detail -> showTagDialog(detail) }
        presenter.phoneClickCallback = { detail ->
            val instance = InquiryStatusManager.getInstance()
            instance.setCurrentSource(buildSourceTag(evteTecDetail = evteTecDetail, prefix = "school_detail_telephone"))
            checkCityAndInquire(detail)
        }
        view.llContent.addView(topView)
    }

    /**
     * Always added, and bound from the evteTecDetail field.
     */
    private fun addLogoView() {
        val logoView = SchoolDetailLogoView.inflateFromParent(view.llContent as ViewGroup)
        val presenter = SchoolDetailLogoPresenter(logoView)
        presenter.renderDetail(evteTecDetail)
        view.llContent.addView(logoView)
    }

    /**
     * The rotation starts only when students exist and InquiryStatusManager allows an inquiry.
     * signUpPresenter keeps its previous value otherwise.
     */
    private fun addSignUpView(detail: EvteTecDetail) {
        if (!CollectionUtils.isEmpty(detail.studentList) && InquiryStatusManager.getInstance().canInquire()) {
            signUpPresenter = StudentRotator(detail.studentList)
            signUpPresenter!!.startRotation(view.ppwSchoolDetailSignUpView)
        }
    }

    private fun bindEvteTecState(detail: EvteTecDetail) {
        // Here the saved id is compared with the numeric evtetecId, not with the requested string
        // id. It therefore reflects any switch that bindMySchool has just saved.
        val isMyEvteTec = MyApplication.getInstance().setting.schoolId == detail.evtetecId
        bindLeftAction(detail, isMyEvteTec)
    }

    /**
     * Runs when the server's evtetecId is positive and differs from the requested id. For example,
     * a request for "100" that returns evtetecId 205 saves school 205 as the user's school and
     * notifies MySchoolManager listeners.
     */
    private fun bindMySchool(detail: EvteTecDetail) {
        if (detail.evtetecId.toString() != schoolId && detail.evtetecId > 0) {
            var name = detail.name
            if (StringUtils.isNotEmpty(name)) {
                // Removes every occurrence of the word that the toast text appends after the name,
                // so the toast does not repeat it. The unchanged detail.name is what gets saved.
                if (name.contains("驾校")) {
                    name = name.replace("驾校", "")
                }
            }
            val setting = MyApplication.getInstance().setting
            UiThreadUtils.toastLong(
                    "系统确认您是" + name + "驾校的学员，" +
                    "已经将您的驾校信息更改为" + name + "驾校")
            setting.saveSchool(detail.name, detail.code, detail.evtetecId, detail.cityName, detail.cityCode)
            MySchoolManager.notifyListeners(detail)
        }
    }

    /**
     * Does nothing when the fragment has no fragment manager. When detail is null, the elvis
     * return exits before any dialog is created.
     */
    private fun showTagDialog(detail: EvteTecDetail?) {
        val manager = fragment.fragmentManager
        if (manager != null) {
            val dialog = SchoolDetailLabelDialog.newInstance(detail ?: return)
            dialog.show(manager, "驾校标签")
            dialog.isCancelable = true
        }
    }


    //---------------------------------  处理用户交互点击事件   --------------------------------------//

    fun openCommentPage(evteTecDetail: EvteTecDetail) {
        // Logs an event that depends on whether this is the user's school. A user who is not
        // logged in is sent to login and no comment screen opens. The comment screen is started
        // from the app's current activity, not from the fragment.
        if (evteTecDetail.isMyEvteTec) {
            StatLogger.logEvent("evtetec201605", "评价-我的驾校详情页")
        } else {
            StatLogger.logEvent("evtetec201605", "评价-驾校详情页")
        }
        val accountManager = AccountManager.getInstance()
        if (!accountManager.isLogin) {
            LoginHelper.login(view.context)
        } else {
            val extraCommentData = ExtraCommentData().apply {
                placeToken = PlaceTokens.EVTETEC
                topicId = evteTecDetail.evtetecId
                name = evteTecDetail.name
            }
            val activity = CallalinConfig.getCurrentActivity()
            SendCommentActivity.LAUNCHER.launch(activity, extraCommentData)
        }
    }

    /**
     * from defaults to the constructor's source, and askQuestion passes "6" instead. autoConfirm
     * is true only on the same-city path in checkCityAndInquire. The stat map carries the school
     * id under "str1".
     */
    private fun startInquiry(detail: EvteTecDetail, autoConfirm: Boolean,
                             showCoachInfo: Boolean = true,
                             from: String? = source) {
        val map = HashMap<String, Any>()
        map["str1"] = detail.evtetecId.toString()
        if (detail.isMyEvteTec) {
            StatLogger.logEventWithCommon("evtetec201605", "报名线索-我的驾校详情页", map)
        } else {
            StatLogger.logEventWithCommon("evtetec201605", "报名线索-驾校详情页", map)
        }
        val inquiryManager = InquiryManager(false, from, detail.name)
        inquiryManager.setAutoConfirm(autoConfirm)
        inquiryManager.setShowCoachInfo(showCoachInfo)
        inquiryManager.setTargetInquiryType(detail.targetInquiryType)
        inquiryManager.submitInquiry(detail.evtetecId, InquiryTargetType.SCHOOL)
    }

    /**
     * Binds the right button first, then shows the left visit button only when visits are enabled
     * for the school.
     */
    private fun bindLeftAction(detail: EvteTecDetail, isMyEvteTec: Boolean) {
        bindRightAction(detail, isMyEvteTec)

        if (detail.isEnableEvtetecVisit) {
            view.tvLeft.visibility = View.VISIBLE
            view.tvLeft.setOnClickListener {
                StatLogger.logDefaultEvent("预约看驾校-驾校详情页")
                openVisitSchool(detail)
            }
        } else {
            view.tvLeft.visibility = View.GONE
        }
    }

    /**
     * 跳转到预约看驾校页面
     */
    private fun openVisitSchool(detail: EvteTecDetail) {
        // Records a fixed source before the visit screen starts.
        InquiryStatusManager.getInstance().setCurrentSource("YUYUE_KANJIAXIAO")
        VisitSchoolActivity.start(view.context, detail)
    }

    /**
     * 绑定右边按钮，判断显示付费还是免费 [isMyEvteTec]
     */
    private fun bindRightAction(detail: EvteTecDetail, isMyEvteTec: Boolean) {
        // The isMyEvteTec flag here comes from the numeric comparison in bindEvteTecState, not
        // from detail.isMyEvteTec. The pay button needs it to be true and isPayAfterLearning to be
        // set.
        if (isMyEvteTec && detail.isPayAfterLearning) {
            setPayButton(detail)
        } else {
            setFreeConsultButton(detail)
        }
    }

    /**
     * 付费
     */
    private fun setPayButton(detail: EvteTecDetail) {
        view.tvRight.text = "学车缴费"
        // Opens the detail's payURL through the router without a context.
        view.tvRight.setOnClickListener { UrlRouter.open(detail.payURL) }
    }

    /**
     * 免费咨询
     */
    private fun setFreeConsultButton(detail: EvteTecDetail) {
        // Each tap sets a bottom-button source tag before the city check, so the inquiry that
        // follows carries that tag.
        view.tvRight.text = "免费咨询"
        view.tvRight.setOnClickListener {
            val instance = InquiryStatusManager.getInstance()
            instance.setCurrentSource(buildSourceTag(evteTecDetail = detail, prefix = "school-homepage-bottombutton"))
            checkCityAndInquire(detail)
        }
    }

    /**
     * With no device location, or the same cityCode, the inquiry starts at once with autoConfirm
     * true. With a different city, a confirmation dialog appears, and only its sure button starts
     * the inquiry, with autoConfirm false. If the current activity is not a FragmentActivity, no
     * dialog is shown and no inquiry starts.
     */
    private fun checkCityAndInquire(detail: EvteTecDetail) {
        val deviceLocation = LocationManager.getInstance().deviceLocation
        if (deviceLocation != null && deviceLocation.cityCode != detail.cityCode) {
            val deviceCityName = deviceLocation.cityName
            val dialog = MessageDialog.MessageDialogBuilder()
                    .withTitle("您当前定位" + CommonUtils.ellipsize(deviceCityName, 4))
                    .withMessage("确定要咨询" + CommonUtils.ellipsize(detail.cityName, 4) + "的" + detail.name + "吗")
                    .build()
            val activity = CallalinConfig.getCurrentActivity()
            if (activity is FragmentActivity) {
                StatLogger.logDefaultEvent("学员询价-异地询价弹窗呼出")
                dialog.show(activity.supportFragmentManager, "询价地址确定弹窗")
                dialog.sureListener = View.OnClickListener {
                    startInquiry(detail, false)
                    StatLogger.logDefaultEvent("学员询价-确定-异地询价弹窗")
                    dialog.dismiss()
                }
            }
        } else {
            startInquiry(detail, true)
        }
    }

    /**
     * Here isMyEvteTec means the user has any saved school, unlike elsewhere in this class. A user
     * with no saved school who may inquire gets the dialog, whose callback starts an inquiry from
     * "6". Every other user is sent to the question-publishing page.
     */
    private fun askQuestion(detail: EvteTecDetail?) {
        val isMyEvteTec = MyApplication.getInstance().setting.hasSchool()
        val instance = InquiryStatusManager.getInstance()
        if (!isMyEvteTec && instance.canInquire()) {
            val dialog = SchoolDetailWendaDialog()
            dialog.show(fragment.fragmentManager, "问答询价")
            dialog.isCancelable = true
            dialog.callback = {
                if (detail != null) {
                    val instance = InquiryStatusManager.getInstance()
                    instance.setCurrentSource(buildSourceTag(evteTecDetail = detail, prefix = "questions_answers_clue"))
                    startInquiry(detail, false, true, "6")
                }
            }
            StatLogger.logDefaultEvent("驾校详情页-大家都在问-展示")
        } else {
            UrlRouter.open("http://saturn.nav.callalin.cn/topic/publish?topicType=105")
            StatLogger.logEvent("evtetec201605", "驾校问答-我要提问-驾校详情页")
        }
    }

    /**
     * 来源为 1、3、4 时加上来源前缀，合作驾校再追加 ":1"
     */
    private fun buildSourceTag(evteTecDetail: EvteTecDetail?, prefix: String): String {
        // For example, source "1" with prefix "p" gives "1:p", and a cooperating school turns it
        // into "1:p:1". Source "2" or null gives "p". A null detail never gets the suffix.
        val cityTag = when (source) {
            "1", "3", "4" -> "$source:$prefix"
            else -> prefix
        }
        return when (evteTecDetail?.isCooperator) {
            true -> "$cityTag:1"
            else -> cityTag
        }
    }

    /**
     * Consumes clicks on the hide overlay, so taps do not reach the views underneath.
     */
    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            //do nothing，just to block event
        }
    }

    /**
     * The bottom bar is visible only in the content state. onContent does not show the sign-up
     * popup again, even though the other three states hide it.
     */
    private class ViewStateListener(private val view: FragmentSchoolDetailView) : PageStateManager.PageStateListener {
        override fun onLoading() {
            view.bottomLl.visibility = View.GONE
            view.ppwSchoolDetailSignUpView.visibility = View.GONE
        }

        override fun onContent() {
            view.bottomLl.visibility = View.VISIBLE
        }

        override fun onError() {
            view.bottomLl.visibility = View.GONE
            view.ppwSchoolDetailSignUpView.visibility = View.GONE
        }

        override fun netError() {
            view.bottomLl.visibility = View.GONE
            view.ppwSchoolDetailSignUpView.visibility = View.GONE
        }
    }

    /**
     * A single shared object that starts an inquiry from the app's current activity with a fixed
     * source, whichever school is shown.
     */
    private object InquiryClickListener : View.OnClickListener {

        override fun onClick(v: View?) {
            StatLogger.logDefaultEvent("学员询价-1VN询价-驾校详情页");
            InquiryLauncher().startInquiry(CallalinConfig.getCurrentActivity(),"5:homepage-entrance")
        }
    }
}
