/*
 * Loads the schools linked to evtetecId, shows them as selectable rows, and collects a pickup
 * address, licence type, name and phone for an inquiry. loadData fetches the list through
 * requestSchoolList, and onDataLoaded passes it to showSchoolList, which stores it in dataList and
 * builds the rows. onInflated reads the arguments, builds InquiryManagerImpl with this fragment as
 * its InquiryView, and wires the click handlers. The submit click records a source tag in
 * InquiryStatusManager before calling submit, and getInquiryPost later reads that tag back as ref.
 * The selected location on the shared city LocationManager is used for the prefill, validation and
 * the post's coordinates.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.api.to.InquiryPost
import cn.callalin.android.mars.student.manager.InquiryManager
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType
import cn.callalin.android.mars.student.manager.impl.InquiryManagerImpl
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel
import cn.callalin.android.mars.student.refactor.business.inquiry.activity.LicenseTypeActivity
import cn.callalin.android.mars.student.refactor.business.school.presenter.AssociateInquirySchoolItemPresenter
import cn.callalin.android.mars.student.refactor.business.school.view.AssociateInquirySchoolItemView
import cn.callalin.android.mars.student.refactor.business.school.view.FragmentAssociateInquiryView
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager
import cn.callalin.android.mars.student.refactor.common.utils.AppPreferences
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.mars.student.refactor.common.view.ServiceAgreementView
import cn.callalin.android.mars.uicore.activity.LocationSearchActivity
import app.api.ApiManager as HttpMethods
import app.booking.StatLogger
import app.location.CityLocationManager as LocationManager
import app.ui.loading.AsyncLoadFragment
import inquiry.InquiryView

import com.alibaba.fastjson.JSON
import com.baidu.mapapi.search.core.PoiInfo

import jiakaokeyi.app.good.R

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.leftPadding

/**
 * Shows the schools linked to evtetecId and collects name, phone, address and licence type.
 * InquiryManagerImpl drives the submit and calls back into the InquiryView methods below.
 */
class AssociateInquiryFragment: AsyncLoadFragment<List<SchoolListItemModel>>(), InquiryView{

    /**
     * Read from the arguments and left at 0 when there are none. It is the id used to request the
     * school list and is sent as inquiryTargetId.
     */
    private var evtetecId: Long = 0
    private var evtetecName: String? = null
    /**
     * Optional prefix for buildSourceTag. The value "1" also triggers an extra stat event in
     * showLoading.
     */
    private var source: String? = null

    /**
     * Licence type shown in tvType, starting at C1. It is passed to LicenseTypeActivity as the
     * current choice and replaced by that picker's result.
     */
    private var type : String = "C1"
    /**
     * Set only when showSchoolList gets a non-empty list. While it is null, the submit click skips
     * the source tagging and getInquiryPost sends no targetIdList.
     */
    private var dataList: List<SchoolListItemModel>? = null
    /**
     * Inflated school rows in list order, cleared and refilled on each showSchoolList call.
     */
    private val schoolItemViews = ArrayList<AssociateInquirySchoolItemView>()
    private lateinit var inquiryView: FragmentAssociateInquiryView

    private lateinit var inquiryProcessManager: InquiryManager
    /**
     * The two request codes tell onActivityResult which picker returned.
     */
    private val requestCodeLocation = 1
    private val requestCodeLicenseType = 2

    override fun onDataLoaded(schoolModelList: List<SchoolListItemModel>) {
        showSchoolList(schoolModelList)
    }

    override fun loadData(): List<SchoolListItemModel>? = requestSchoolList()

    /**
     * Only RESULT_OK results are handled, so a cancelled picker leaves the address and type labels
     * as they were.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == requestCodeLocation){
                handleLocationResult(data)
            }else if(requestCode == requestCodeLicenseType){
                handleLicenseTypeResult(data)
            }
        }
    }

    /**
     * Stores the picked type in the field as well as the label, so the next LicenseTypeActivity
     * launch receives it back.
     */
    private fun handleLicenseTypeResult(data: Intent?) {
        if (data != null) {
            val licenseType = data.getStringExtra("license_type")
            type = licenseType
            inquiryView.getTvType().text = type
        }
    }

    /**
     * A picked place whose name contains the localized current-location text shows its address,
     * and any other place shows its name. Only the label changes;
     * LocationManager.selectedLocation, which isValid and getInquiryPost read, is not set here.
     */
    private fun handleLocationResult(data: Intent?) {
        if (data != null) {
            val poiInfo = data.getParcelableExtra<PoiInfo>("location_search_result")
            val currentLocationString = StringUtils.getString(R.string.mars__current_location_string)
            if (poiInfo.name.contains(currentLocationString)) {
                inquiryView.getTvAddress().text = poiInfo.address
            } else {
                inquiryView.getTvAddress().text = poiInfo.name
            }
        }
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        if (arguments != null) {
            evtetecId = arguments!!.getLong("evtetecId")
            evtetecName = arguments!!.getString("evtetecName")
            source = arguments!!.getString("source")
        }

        // Passing this lets the manager call back into isValid, getInquiryPost, setStep and
        // setTip.
        inquiryProcessManager = InquiryManagerImpl(this)

        inquiryView = contentView.findViewById(R.id.content_view) as FragmentAssociateInquiryView
        inquiryView.getTvTop().text = "留下你的信息，${evtetecName}将会与你联系"
        // The stored count is divided by 10000 to give a figure in ten-thousands. With integer
        // values, 1,250,000 shows as 125.
        inquiryView.getTvNum().text = CommonUtils.format("已有%d万人对驾校进行报名咨询", AppPreferences.getSignUpNum() / 10000)

        // The source tag depends on whether the first school row is default-checked. It must be
        // set before submit because getInquiryPost copies it into ref.
        inquiryView.getTvSubmit().setOnClickListener {
            if(dataList != null){
                if(dataList!![0].isDefaultChecked()){
                    StatLogger.logDefaultEvent("商业化-提交-同步第一个驾校-商业化驾校询价页")
                    InquiryStatusManager.getInstance().setCurrentSource(buildSourceTag("business_school_details"))
                }else{
                    StatLogger.logDefaultEvent("商业化-提交-未同步第一个驾校-商业化驾校询价页")
                    InquiryStatusManager.getInstance().setCurrentSource(buildSourceTag("not_business_school_details"))
                }
            }
            inquiryProcessManager.submit()
        }

        inquiryView.getRlType().setOnClickListener {
            // Sends the current type and city code so the picker can start from them.
            LicenseTypeActivity.launchFromFragment(this, context, requestCodeLicenseType, type, LocationManager.getInstance().cityCode)
        }

        inquiryView.getRlAddress().setOnClickListener {
            LocationSearchActivity.launchFromFragment(this, requestCodeLocation)
        }

        // A logged-in user gets the name prefilled only if it passes isValidName. The phone is
        // always prefilled and then locked against editing.
        val authUser = AccountManager.getInstance().currentUser
        if (authUser != null) {
            if (CommonUtils.isValidName(authUser.nickname)) {
                inquiryView.edtName.setText(authUser.nickname)
            }
            inquiryView.getEdtPhone().setText(authUser.phone)
            inquiryView.edtPhone.isEnabled = false
        }

        val selectedLocation = LocationManager.getInstance().selectedLocation
        if (selectedLocation != null) {
            inquiryView.getTvAddress().text = selectedLocation.address
        }

        inquiryView.getTvType().text = type

        StatLogger.logDefaultEvent("页面-引导提交商业化驾校")

    }

    /**
     * For example, source "1" with detail "business_school_details" gives
     * "1:business_school_details". A null source returns the detail alone.
     */
    private fun buildSourceTag(detail: String): String {
        return if (source != null) {
            source + ":" + detail
        } else {
            detail
        }
    }

    protected fun requestSchoolList(): List<SchoolListItemModel>? =
            HttpMethods.getInstance().getService().getAssociateSchools(evtetecId)

    protected fun showSchoolList(schoolModelList: List<SchoolListItemModel>?) {
        // Skips rendering when the fragment is no longer added, because the result can arrive
        // after the fragment has left its activity.
        if (!isAdded) {
            return
        }
        if(schoolModelList != null && !schoolModelList.isEmpty()) {
            dataList = schoolModelList
            schoolItemViews.clear()
            inquiryView.llSchoolTitle.visibility = View.VISIBLE
            // Each model is inflated into llContent, rendered by its presenter and tracked. With 3
            // schools, i runs 0..2 and only row 2 hides its divider.
            for(i in 0..(schoolModelList.size - 1)){
                val model = schoolModelList[i]
                val view = AssociateInquirySchoolItemView.inflate(inquiryView.getLlContent() as ViewGroup?)
                inquiryView.getLlContent().addView(view as View)
                AssociateInquirySchoolItemPresenter(view).renderSchoolItem(model)
                schoolItemViews.add(view)

                if(i == schoolModelList.size - 1){
                    view.divider.visibility = View.INVISIBLE
                }
            }

            // After the rows, a service agreement view is appended at 57dp high, with a light grey
            // background, centred text and 15dp left padding.
            val inflateInGroup = ServiceAgreementView.inflateInGroup(inquiryView.getLlContent() as ViewGroup)
            inflateInGroup.backgroundColor = 0xFFF4F7F7.toInt()
            val params = inflateInGroup!!.layoutParams as LinearLayout.LayoutParams
            params.height = DimensionUtils.dip2px(57F)
            inflateInGroup.tv.gravity = Gravity.CENTER_HORIZONTAL
            inflateInGroup.tv.leftPadding = DimensionUtils.dip2px(15F)
            inflateInGroup.layoutParams = params
            inquiryView.getLlContent().addView(inflateInGroup)
        }else{
            // A null or empty list hides the school title and leaves dataList unchanged.
            inquiryView.llSchoolTitle.visibility = View.GONE
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_associate_inquiry
    }

    /**
     * The checks run in order, and the first one that fails shows a toast and returns false. The
     * last check requires LocationManager's selected location even when the address label already
     * has text.
     */
    override fun isValid(): Boolean {

        if (StringUtils.isEmpty(inquiryView.edtName.text.toString())) {
            UiThreadUtils.toast("请输入姓名")
            return false
        }

        if (!CommonUtils.isValidName(inquiryView.edtName.text.toString())) {
            UiThreadUtils.toast("请输入正确姓名")
            return false
        }

        if (StringUtils.isEmpty(inquiryView.edtPhone.text.toString())) {
            UiThreadUtils.toast("请输入手机号码")
            return false
        }

        if (!CommonUtils.isCurrentUserPhone(inquiryView.edtPhone.text.toString())) {
            UiThreadUtils.toast("请输入正确手机号码")
            return false
        }

        if (StringUtils.isEmpty(inquiryView.tvAddress.text.toString())) {
            UiThreadUtils.toast("请输入地址")
            return false
        }

        if (StringUtils.isEmpty(inquiryView.tvType.text.toString())) {
            UiThreadUtils.toast("请选择驾照类型")
            return false
        }

        if (LocationManager.getInstance().selectedLocation == null) {
            UiThreadUtils.toast("请完善上车地址")
            return false
        }

        return true
    }

    /**
     * The post's cityCode starts as LocationManager's and is overwritten by the selected
     * location's when one exists. Only checked schools go into targetIdList as a fastjson array:
     * checked ids 11 and 42 give "[11,42]" and set isAssociateInquiry. With none checked, neither
     * field is set.
     */
    override fun getInquiryPost(): InquiryPost {
        val selectedLocation = LocationManager.getInstance().selectedLocation
        var list: List<SchoolListItemModel>? = null
        if (dataList != null) {
            list = dataList!!.filter { it -> it.isDefaultChecked }
        }
        val inquiryPost = InquiryPost()
        inquiryPost.userCallName = inquiryView.edtName.text.toString()
        inquiryPost.telephoneNumber = inquiryView.edtPhone.text.toString()
        inquiryPost.driveLicenseType = inquiryView.tvType.text.toString()
        inquiryPost.pickUpAddress = inquiryView.tvAddress.text.toString()
        inquiryPost.cityCode = LocationManager.getInstance().cityCode
        if (selectedLocation != null) {
            inquiryPost.inquiryLongitude = selectedLocation.longitude.toString()
            inquiryPost.inquiryLatitude = selectedLocation.latitude.toString()
            inquiryPost.cityCode = selectedLocation.cityCode
        }
        inquiryPost.ref = InquiryStatusManager.getInstance().currentSource
        inquiryPost.inquiryTargetId = evtetecId
        inquiryPost.inquiryTargetType = InquiryTargetType.SCHOOL.id
        inquiryPost.setNewInquiry(true)
        if (list != null && !list.isEmpty()) {
            val ids = list.map { it -> it.evtetecId }
            inquiryPost.targetIdList = JSON.toJSONString(ids)
            inquiryPost.isAssociateInquiry = true
        }
        return inquiryPost
    }

    /**
     * Exposes the fragment's manager to InquiryView callers.
     */
    override fun getFragmentManager2(): FragmentManager? = fragmentManager

    /**
     * Shows a success toast, logs an extra event when source is "1", finishes the host activity if
     * there is one, then calls dismissLoading.
     */
    override fun showLoading() {
        UiThreadUtils.toast("提交成功")
        if ("1" == source) {
            StatLogger.logDefaultEvent("学员询价-提交-驾校详情底部入口-智能驾校推荐")
        }
        activity?.finish()
        dismissLoading()
    }

    /**
     * The tip text is ignored, and a fixed failure toast is shown instead.
     */
    override fun setTip(tip: String) {
        UiThreadUtils.toast("提交失败")
        dismissLoading()
    }

    /**
     * Only STATE_SUBMITTED shows the loading view. Other steps are ignored.
     */
    override fun setStep(step: Int) {
        // Reaching STATE_SUBMITTED goes through showLoading, which closes the screen.
        if (step == InquiryManagerImpl.STATE_SUBMITTED) {
            showLoading()
        }
    }
}
