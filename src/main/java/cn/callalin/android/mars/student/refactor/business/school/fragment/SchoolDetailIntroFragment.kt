/*
 * Shows a driving school's introduction page. After inflation, the fragment reads a
 * SchoolDetailToIntroModel from its arguments. loadData fetches a SchoolIntroModel for that
 * school's evtetecId, and onDataLoaded hands the result to bindIntroModel. bindIntroModel fills
 * the introduction, company record, facilities, scale, exam, shuttle bus and extra-service
 * sections, then wires the correction popup and the join banner. The view and model fields must
 * both be set in onInflated before loading or any click. Each correction action logs a stat event,
 * runs only for a logged-in account, and otherwise calls LoginHelper.login.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.StringUtils
import navigation.UrlRouter
import cn.callalin.android.core.webview.HTML5Activity
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.mars.student.refactor.business.school.activity.ShowAllIntroActivity
import cn.callalin.android.mars.student.refactor.business.school.model.GeneralInfoModel
import cn.callalin.android.mars.student.refactor.business.school.model.GeneralInfoType
import cn.callalin.android.mars.student.refactor.business.school.model.SchoolDetailToIntroModel
import cn.callalin.android.mars.student.refactor.business.school.model.SchoolIntroModel
import cn.callalin.android.mars.student.refactor.business.school.view.FragmentSchoolDetailIntroView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailIntroItemView
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolIntroItemView
import cn.callalin.android.mars.student.refactor.business.upload.activity.CorrectionLocationActivity
import cn.callalin.android.mars.student.refactor.business.upload.activity.CorrectionNameActivity
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.mars.uicore.activity.PhotoGalleryActivity
import app.ui.loading.AsyncLoadFragment
import app.booking.StatLogger
import school.api.EvtetecApi
import com.zenranix.elrozo.android.utils.LoginHelper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import jiakaokeyi.app.good.R

/**
 * 驾校介绍
 */
class SchoolDetailIntroFragment : AsyncLoadFragment<Any>() {
    /**
     * One label with a selected flag. res holds an icon resource and is only read by
     * bindFacilities; it stays 0 for the other sections.
     */
    class SelectableItem {
        var text: String? = null
        var selected: Boolean = false
        var res: Int = 0
    }

    /**
     * Assigned in onInflated. Every bind and setup method dereferences it, so none of them may run
     * before inflation.
     */
    lateinit var view: FragmentSchoolDetailIntroView

    /**
     * Assigned only when arguments exist. Otherwise it stays uninitialized, and fetchIntroModel
     * and every click handler that reads it throws on access.
     */
    private lateinit var model: SchoolDetailToIntroModel

    /**
     * Index 0 is paired with exam.hasOwnExamField and index 1 with exam.kemu34OneDay in
     * bindIntroModel.
     */
    private val examTypeLabels = arrayOf("自有考场", "科三科四同天考试")
    /**
     * Index 0 is paired with extra.installment and index 1 with extra.residencePermitAgent.
     */
    private val extraServiceLabels = arrayOf("分期付款", "代办居住证")
    /**
     * The array order fixes the display order. Of these eight types, the first five go in the top
     * row and the other three in the bottom row.
     */
    private val facilityTypes = arrayOf<GeneralInfoType>(GeneralInfoType.CANTEEN, GeneralInfoType.WIFI, GeneralInfoType.SHOP, GeneralInfoType.STORAGE, GeneralInfoType.INTERNET_BAR, GeneralInfoType.COFFEE, GeneralInfoType.DORMITORY, GeneralInfoType.RESTING_AREA)

    override fun onDataLoaded(data: Any?) {
        // A null result passes through, and bindIntroModel then binds nothing. Any non-null value
        // that is not a SchoolIntroModel makes this cast throw.
        bindIntroModel(data as SchoolIntroModel?)
    }

    @Throws(ApiException::class, HttpException::class, InternalException::class)
    override fun loadData(): Any? {
        // The declared exceptions propagate from fetchIntroModel to the AsyncLoadFragment base
        // class.
        return fetchIntroModel()
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        view = findViewById(R.id.content_view) as FragmentSchoolDetailIntroView
        val arguments = arguments
        if (arguments != null) {
            val value = arguments.getSerializable("model")
            // Casting to a non-null type means a missing "model" entry, where getSerializable
            // returns null, throws here instead of leaving the field unset.
            model = value as SchoolDetailToIntroModel
        }
    }

    /**
     * Sets the banner text. A click logs an event and opens a web page whose query ends with the
     * school's cityCode.
     */
    private fun setupEnterView() {
        val enterView = view.enterView
        val titleTv = enterView.titleTv
        titleTv.text = "我是驾校，入驻宝典完善驾校信息"
        view.enterView.setOnClickListener { v ->
            StatLogger.logDefaultEvent("引导驾校入驻-驾校介绍页")
            val extra = HtmlExtra.Builder().setUrl("https://share.example/activity/jiakaobaodian-ruzhu/?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-ruzhu&placeKey=jiakaobaodian-ruzhu&cityCode=" + model.cityCode).build()
            HTML5Activity.open(view.context, extra)
        }

    }

    /**
     * Tapping the correct view shows the dim shadow and slides the bottom popup up. Cancel and the
     * shadow close it again. Calling this again only replaces the listeners.
     */
    private fun setupCorrectionButtons() {
        view.correctView.setOnClickListener {
            val shadow = view.shadow
            shadow.visibility = View.VISIBLE
            val bottomPopView = view.bottomPopView
            bottomPopView.visibility = View.VISIBLE
            view.bottomPopView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.school_detail_bottom_up))
        }

        view.correctLocation.setOnClickListener { v -> reportLocationError(v) }
        view.correctName.setOnClickListener { v -> reportOtherIssue(v) }
        view.correctCoursePrice.setOnClickListener { v -> reportPriceError() }
        view.tvCancel.setOnClickListener { v -> hidePopup() }
        view.shadow.setOnClickListener { v -> hidePopup() }
    }

    /**
     * When logged in, passes the school id, city, address and coordinates (stringified) to
     * CorrectionLocationActivity, then hides the popup directly. When logged out, the popup stays
     * open behind the login flow.
     */
    private fun reportLocationError(clickedView: View) {
        StatLogger.logEvent("evtetec201605", "纠错-位置有误")
        val manager = AccountManager.getInstance()
        if (manager.isLogin) {
            CorrectionLocationActivity.start(clickedView.context,
                    "evtetec",
                    model.evtetecId.toString(),
                    model.cityName,
                    model.address,
                    model.latitude.toString(),
                    model.longitude.toString())
            view.bottomPopView.visibility = View.GONE
            view.shadow.visibility = View.GONE
        } else {
            LoginHelper.login(context)
        }
    }

    /**
     * Two flags are derived from the model. certificationStatus 1 gives true. cooperationType 1 or
     * 3 gives true, so for example 2 gives false.
     */
    private fun reportOtherIssue(clickedView: View) {
        StatLogger.logEvent("evtetec201605", "纠错-其他问题")
        val manager = AccountManager.getInstance()
        if (manager.isLogin) {
            CorrectionNameActivity.start(clickedView.context,
                    "evtetec",
                    model.evtetecId.toString(),
                    model.evtetecName,
                    model.certificationStatus == 1,
                    model.cooperationType == 1 || model.cooperationType == 3)
            view.bottomPopView.visibility = View.GONE
            view.shadow.visibility = View.GONE
        } else {
            LoginHelper.login(context)
        }
    }

    /**
     * Hides the popup without any animation. The shadow is hidden unconditionally, even when the
     * popup was already gone.
     */
    private fun hidePopup() {
        if (view.bottomPopView.visibility == View.VISIBLE) {
            view.bottomPopView.visibility = View.GONE
        }
        view.shadow.visibility = View.GONE
    }

    /**
     * Same login gate as the other corrections. The school is identified to the web page by
     * evtetecId in the query string.
     */
    private fun reportPriceError() {
        StatLogger.logEvent("evtetec201605", "纠错-班型价格有误")
        val manager = AccountManager.getInstance()
        if (manager.isLogin) {
            val url = "https://share.example/activity/jiaolianbaodian-error-correction/?shareProduct=jiaolianbaodian&shareKey=jiaolianbaodian-error-correction&placeKey=jiaolianbaodian-error-correction&schoolID=" + model.evtetecId
            // Opened with the context from CallalinConfig rather than the clicked view's context.
            UrlRouter.open(CallalinConfig.getContext(), url)
            view.bottomPopView.visibility = View.GONE
            view.shadow.visibility = View.GONE
        } else {
            LoginHelper.login(context)
        }
    }

    /**
     * The single item reflects hasShuttleBus. The route link appears only when shuttleBusList is
     * non-null and non-empty.
     */
    private fun bindShuttleBus(bus: SchoolIntroModel.ShuttleBus) {
        view.bus.title.text = "驾校班车"
        val item = SelectableItem()
        item.text = "提供班车"
        item.selected = bus.hasShuttleBus
        bindItem(item, view.bus.introItem)

        val list = bus.shuttleBusList
        if (list != null && list.isNotEmpty()) {
            view.bus.llLook.visibility = View.VISIBLE
            view.bus.llLook.setOnClickListener {
                StatLogger.logDefaultEvent("驾校介绍-班车路线")
                // Image URLs are collected in list order, and null URLs are kept. The gallery then
                // opens at index 0.
                var paths = ArrayList<String?>()
                for (image in list) {
                    paths.add(image.url)
                }
                PhotoGalleryActivity.launch(view.context, 0, "班车路线", paths)
            }
        } else {
            view.bus.llLook.visibility = View.GONE
        }
    }

    /**
     * Inflates one SchoolIntroItemView per item and appends it to group without clearing it first,
     * so binding twice duplicates the items.
     */
    private fun bindItems(items: Array<SelectableItem>, group: ViewGroup) {
        for (i in items.indices) {
            val item = items[i]
            val itemView = SchoolIntroItemView.inflateFromGroup(group)
            // Every item except the last gets a 35dp right margin. With two items, only the first
            // is spaced. The margin is set before addView, and the cast assumes the inflated
            // params are MarginLayoutParams.
            if (i != items.size - 1) {
                (itemView.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = DimensionUtils.dip2px(35f)
            }
            group.addView(itemView)
            bindItem(item, itemView)
        }
    }


    /**
     * Only entries whose value is true contribute their code, and duplicates collapse in the set.
     * Each of the eight facility types is then marked selected if its typeCode is present. For
     * example, a single true WIFI entry highlights only WIFI. A null list, or one with no true
     * value, hides both rows and the title.
     */
    private fun bindFacilities(model: SchoolIntroModel) {
        view.facility.title.text = "驾校设施"
        val generalInfoList = model.generalInfoList
        if (generalInfoList != null && hasAnyValue(generalInfoList)) {
            val valueMap = HashSet<Int>()
            // Inside this loop, model names each GeneralInfoModel and hides both the parameter and
            // the field.
            for (model in generalInfoList) {
               if(model.value) {
                   valueMap.add(model.code)
               }
            }
            for (i in facilityTypes.indices) {
                val type = facilityTypes[i]
                val item = SelectableItem()
                item.text = type.typeName
                var hasCode = valueMap.contains(type.typeCode)
                item.selected = hasCode
                item.res = type.res
                // The first five facilities fill the top row, the rest the bottom row
                val row = if (i < 5) view.facility.llTop else view.facility.llBottom
                // Facilities use SchoolDetailIntroItemView, which carries an icon, so they are
                // bound inline rather than through bindItem.
                val itemView = SchoolDetailIntroItemView.inflateFromParent(row)
                itemView.iv.setImageResource(item.res)
                itemView.tv.text = item.text
                itemView.setSelected(item.selected)
                row.addView(itemView)
            }
        } else {
            view.facility.llTop.visibility = View.GONE
            view.facility.llBottom.visibility = View.GONE
            view.facility.title.visibility = View.GONE
        }
    }

    /**
     * Returns true at the first entry whose value is true. An empty list returns false, which
     * hides the facilities section.
     */
    private fun hasAnyValue(list: List<GeneralInfoModel>): Boolean {
        for (model in list) {
            if(model.value) {
                return true
            }
        }
        return false
    }

    /**
     * The coach and student counts are inserted into the text as they are, without any formatting.
     */
    private fun bindScale(scale: SchoolIntroModel.Scale) {
        view.size.title.text = "驾校规模"
        view.size.tvContent.text = "教练：${scale.coachCount}名      学员：${scale.studentCount}名"
    }

    private fun bindItem(item: SelectableItem, itemView: SchoolIntroItemView) {
        itemView.tv.text = item.text
        itemView.setSelected(item.selected)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_school_detail_intro
    }

    @Throws(InternalException::class, ApiException::class, HttpException::class)
    protected fun fetchIntroModel(): SchoolIntroModel? {
        // Depends on model having been set in onInflated.
        return EvtetecApi().getGeneralDetail(model.evtetecId)
    }

    /**
     * A null intro binds nothing, so the correction popup and the join banner stay unwired.
     * Sections whose data is null keep their layout state. Only the company block is hidden
     * explicitly, and the facilities block is hidden inside bindFacilities.
     */
    protected fun bindIntroModel(intro: SchoolIntroModel?) {
        if (intro != null) {
            bindIntroduction(intro)

            val companyInfo = intro.companyInfo
            if (companyInfo != null) {
                view.tycView.visibility = View.VISIBLE
                // Blank company fields are overwritten with placeholder text in the companyInfo
                // object itself before display.
                if (StringUtils.isEmpty(companyInfo.legalPersonName)) {
                    companyInfo.legalPersonName = "暂无数据"
                }
                view.tycView.tvArtificialPerson.text = "法人代表：${companyInfo.legalPersonName}"
                if (StringUtils.isEmpty(companyInfo.businessScope)) {
                    companyInfo.businessScope = "暂无数据"
                }
                view.tycView.tvBusinessScope.text = "经营范围：${companyInfo.businessScope}"
                if (StringUtils.isEmpty(companyInfo.regInstitute)) {
                    companyInfo.regInstitute = "暂无数据"
                }
                view.tycView.tvApprovalsAgency.text = "核准机构：${companyInfo.regInstitute}"
                // estiblishTime is read as epoch milliseconds and formatted as yyyy-MM-dd in the
                // device's default time zone. For example, 86400000 in UTC shows 1970-01-02. A
                // value of 0 or below shows the placeholder instead.
                if (companyInfo.estiblishTime > 0) {
                    val time = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                            .format(Date(companyInfo.estiblishTime))
                    view.tycView.tvRegisterDate.text = "注册时间：$time"
                } else {
                    view.tycView.tvRegisterDate.text = "注册时间：暂无数据"
                }
                if (StringUtils.isEmpty(companyInfo.orgNumber)) {
                    companyInfo.orgNumber = "暂无数据"
                }
                view.tycView.tvRegisterCode.text = "工商注册号：${companyInfo.orgNumber}"
                // Opens the company's linkUrl through UrlRouter, then logs the tap.
                view.tycView.llTyc.setOnClickListener { v ->
                    UrlRouter.open(view.context, companyInfo.linkUrl)
                    StatLogger.logDefaultEvent("天眼查-驾校详情页")
                }
            } else {
                view.tycView.visibility = View.GONE
            }
            bindFacilities(intro)

            val scale = intro.scale
            if (scale != null) {
                bindScale(scale)
            }

            val exam = intro.exam
            if (exam != null) {
                view.aptitude.title.text = "考试资质"
                // Two fixed items, labelled from examTypeLabels and appended to the aptitude row.
                val examItems = arrayOf(SelectableItem(), SelectableItem())
                examItems[0].text = examTypeLabels.get(0)
                examItems[0].selected = exam.hasOwnExamField
                examItems[1].text = examTypeLabels[1]
                examItems[1].selected = exam.kemu34OneDay
                bindItems(examItems, view.aptitude.ll)
            }

            val shuttleBus = intro.shuttleBus
            if (shuttleBus != null) {
                bindShuttleBus(shuttleBus)
            }

            val extra = intro.extra
            if (extra != null) {
                view.service.title.text = "附加服务"
                // The same two-item pattern as the exam section, appended to the service row.
                val serviceItems = arrayOf(SelectableItem(), SelectableItem())
                serviceItems[0].text = extraServiceLabels[0]
                serviceItems[0].selected = extra.installment
                serviceItems[1].text = extraServiceLabels[1]
                serviceItems[1].selected = extra.residencePermitAgent
                bindItems(serviceItems, view.service.ll)
            }
            // These listeners are only ever installed here, after a non-null intro has been bound.
            setupCorrectionButtons()
            setupEnterView()
        }
    }

    /**
     * A non-empty introduction shows the title and the text. An empty one hides the title, the
     * text and the "more" link.
     */
    private fun bindIntroduction(intro: SchoolIntroModel) {
        if (StringUtils.isNotEmpty(intro.introduction)) {
            view.tvTitle.visibility = View.VISIBLE
            view.tvIntro.visibility = View.VISIBLE
            view.tvIntro.text = intro.introduction
            // Deferred with post so the truncation check runs after the pending layout has
            // measured the text. If the text is not fully shown, the "more" link opens
            // ShowAllIntroActivity with the full introduction.
            view.tvIntro.post {
                if (!CommonUtils.isTextFullyShown(view.tvIntro)) {
                    view.tvLookMore.visibility = View.VISIBLE
                    view.tvLookMore.setOnClickListener { v -> ShowAllIntroActivity.launch(view.context, intro.introduction) }
                } else {
                    view.tvLookMore.visibility = View.GONE
                }
            }
        } else {
            view.tvTitle.visibility = View.GONE
            view.tvIntro.visibility = View.GONE
            view.tvLookMore.visibility = View.GONE
        }
    }
}
