/*
 * Builds a form for booking a visit to a driving school and gives it to an inquiry manager as its
 * InquiryView. onInflated stacks a process view, a map view and an inquiry form into one content
 * layout. The map view is added only when a EvteTecDetail argument is present. It then wires the
 * actions and prefills the form from the current account and the selected location. Address and
 * license type are picked in other activities and come back through onActivityResult. The submit
 * button hands control to inquiryManager, while the InquiryView overrides here check the form,
 * build the InquiryPost and react to the outcome.
 */
package cn.callalin.android.mars.student.refactor.business.apply.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.View

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.api.to.InquiryPost
import cn.callalin.android.mars.student.manager.InquiryManager
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType
import cn.callalin.android.mars.student.manager.impl.InquiryManagerImpl
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.VisitSchoolMapPresenter
import cn.callalin.android.mars.student.refactor.business.apply.view.FragmentVisitSchoolView
import cn.callalin.android.mars.student.refactor.business.apply.view.VisitSchoolInquiryView
import cn.callalin.android.mars.student.refactor.business.apply.view.VisitSchoolMapView
import cn.callalin.android.mars.student.refactor.business.apply.view.VisitSchoolProcessView
import cn.callalin.android.mars.student.refactor.business.inquiry.activity.LicenseTypeActivity
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.mars.uicore.activity.LocationSearchActivity
import app.location.CityLocationManager
import app.booking.StatLogger
import inquiry.InquiryView
import ui.list.BaseFragment3

import com.baidu.mapapi.search.core.PoiInfo

import jiakaokeyi.app.good.R

class VisitSchoolFragment : BaseFragment3(), InquiryView {

    private lateinit var visitSchoolView: FragmentVisitSchoolView
    /**
     * Nullable because the map view is created only when evtetecDetail is set; onDestroy uses the
     * null to skip map cleanup.
     */
    private var visitSchoolMapView: VisitSchoolMapView? = null
    private lateinit var visitSchoolInquiryView: VisitSchoolInquiryView

    /**
     * Public and sent as inquiryTargetId by getInquiryPost, so a caller may also set it directly.
     */
    var inquiryTargetId: Long = 0
    var evtetecDetail: EvteTecDetail? = null

    /**
     * Private and never reassigned in this class, so every InquiryPost built here carries areaId
     * -1.
     */
    private var areaId: Int = -1
    /**
     * getInquiryPost sends this field, not the text of tvType, so every change must update both,
     * as handleLicenseTypeResult and fillUserInfo do. It also goes to LicenseTypeActivity as the
     * current choice.
     */
    private var type: String = "C1"

    /**
     * The two request codes must differ because onActivityResult routes results by them alone.
     */
    private val locationRequestCode = 1
    private val licenseTypeRequestCode = 2

    var inquiryTargetType: InquiryTargetType = InquiryTargetType.SCHOOL

    /**
     * Built with this fragment during construction, so the manager holds the fragment as its
     * InquiryView before any view exists.
     */
    private val inquiryManager: InquiryManager = InquiryManagerImpl(this)

    /**
     * Checks run in a fixed order and stop at the first failure. A failure shows a toast and
     * scrolls down so the form, added last to the content layout, comes into view.
     */
    override fun isValid(): Boolean {
        val nameEtv = visitSchoolInquiryView.edtName
        val phoneEtv = visitSchoolInquiryView.edtPhone
        val typeEtv = visitSchoolInquiryView.tvType
        val addressEtv = visitSchoolInquiryView.tvAddress

        if (StringUtils.isEmpty(nameEtv.text.toString())) {
            UiThreadUtils.toast("请输入姓名")
            scrollToBottom()
            return false
        }

        if (!CommonUtils.isValidName(visitSchoolInquiryView.edtName.text.toString())) {
            UiThreadUtils.toast("请输入正确姓名")
            scrollToBottom()
            return false
        }

        if (StringUtils.isEmpty(phoneEtv.text.toString())) {
            UiThreadUtils.toast("请输入手机号码")
            scrollToBottom()
            return false
        }
        if (!CommonUtils.isCurrentUserPhone(visitSchoolInquiryView.edtPhone.text.toString())) {
            UiThreadUtils.toast("请输入正确手机号码")
            scrollToBottom()
            return false
        }

        if (StringUtils.isEmpty(addressEtv.text.toString())) {
            UiThreadUtils.toast("请输入地址")
            scrollToBottom()
            return false
        }

        if (StringUtils.isEmpty(typeEtv.text.toString())) {
            UiThreadUtils.toast("请选择驾照类型")
            scrollToBottom()
            return false
        }

        // The address text can be filled by a search result or by prefill while no location is
        // selected; this case is rejected because getInquiryPost takes its coordinates from that
        // selection.
        if (CityLocationManager.getInstance().selectedLocation == null) {
            UiThreadUtils.toast("请完善上车地址")
            scrollToBottom()
            return false
        }

        return true
    }

    private fun scrollToBottom() {
        visitSchoolView.scrollView.fullScroll(View.FOCUS_DOWN)
    }

    /**
     * cityCode is first taken from CityLocationManager and then replaced by the selected
     * location's own cityCode when one exists; without a selection, longitude and latitude stay
     * unset.
     */
    override fun getInquiryPost(): InquiryPost {
        val location = CityLocationManager.getInstance().selectedLocation
        return InquiryPost().apply {
            isVisitSchool = true
            userCallName = visitSchoolInquiryView.edtName.text.toString()
            telephoneNumber = visitSchoolInquiryView.edtPhone.text.toString()
            driveLicenseType = type
            pickUpAddress = visitSchoolInquiryView.tvAddress.text.toString()
            cityCode = CityLocationManager.getInstance().cityCode
            location?.let {
                inquiryLongitude = it.longitude.toString()
                inquiryLatitude = it.latitude.toString()
                cityCode = it.cityCode
            }
            ref = InquiryStatusManager.getInstance().getCurrentSource()
            areaId = this@VisitSchoolFragment.areaId
            inquiryTargetId = this@VisitSchoolFragment.inquiryTargetId
            inquiryTargetType = this@VisitSchoolFragment.inquiryTargetType.id
            // schoolName stays null when no detail argument was given.
            schoolName = evtetecDetail?.name
        }
    }

    override fun getFragmentManager2(): FragmentManager? {
        return fragmentManager
    }

    override fun showLoading() {
        UiThreadUtils.toast("预约成功")
        // With no attached activity the safe call skips the back press, and only the toast is
        // shown.
        activity?.onBackPressed()
    }

    override fun setStep(step: Int) {

    }

    override fun setTip(tip: String) {
        UiThreadUtils.toast(tip)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_visit_school
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        arguments?.let {
            // When arguments are present they must hold a EvteTecDetail under "evtetecDetail", or
            // the cast throws. Without arguments the target id stays 0 and no map view is added.
            evtetecDetail = it.getSerializable("evtetecDetail") as EvteTecDetail
            inquiryTargetId = evtetecDetail?.evtetecId ?: 0
        }

        val view: View? = getView()
        // If getView() returns null, casting null to this non-null type throws, so this relies on
        // the view existing when onInflated runs.
        visitSchoolView = view?.findViewById<View>(R.id.content_view) as FragmentVisitSchoolView

        // Children are added in the order process, optional map, form; scrollToBottom relies on
        // the form being last.
        visitSchoolView.llContent.addView(VisitSchoolProcessView.inflateFromParent(visitSchoolView.llContent))
        evtetecDetail?.let { detail ->
            visitSchoolMapView = VisitSchoolMapView.inflateFromParent(visitSchoolView.llContent)
            visitSchoolView.llContent.addView(visitSchoolMapView)
            visitSchoolMapView?.let {
                VisitSchoolMapPresenter(it).bind(detail)
            }
        }

        visitSchoolInquiryView = VisitSchoolInquiryView.inflateFromParent(visitSchoolView.llContent)
        visitSchoolView.llContent.addView(visitSchoolInquiryView)

        // Must run after the form view is added, since bindActions reads and fills its widgets
        // through the lateinit visitSchoolInquiryView.
        bindActions()
        StatLogger.logDefaultEvent("页面-预约看驾校页")
        // Sets the source that getInquiryPost later reads from the same manager and sends as ref.
        InquiryStatusManager.getInstance().setCurrentSource("YUYUE_KANJIAXIAO")
        inquiryManager.setButtonState(false, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks leave the form unchanged.
        if (resultCode != RESULT_OK) return

        if (requestCode == locationRequestCode) {
            handleLocationResult(data)
        } else if (requestCode == licenseTypeRequestCode) {
            handleLicenseTypeResult(data)
        }
    }

    private fun handleLicenseTypeResult(data: Intent?) {
        data?.let {
            type = data.getStringExtra("license_type")
            visitSchoolInquiryView.tvType.text = type
        }
    }

    private fun bindActions() {
        // Prefill runs before the listeners are set, so the form shows account and location data
        // from the start.
        fillUserInfo()

        visitSchoolView.tvSubmit.text = "免费预约"
        visitSchoolView.tvSubmit.setOnClickListener {
            inquiryManager.submit()
        }

        visitSchoolInquiryView.rlAddress.setOnClickListener {
            // The pick returns to onActivityResult under locationRequestCode and is handled by
            // handleLocationResult.
            LocationSearchActivity.launchFromFragment(this, locationRequestCode)
        }

        visitSchoolInquiryView.rlType.setOnClickListener {
            // Passes the current type so the picker starts from it; the choice returns under
            // licenseTypeRequestCode in the "license_type" extra.
            LicenseTypeActivity.launchFromFragment(this, context, licenseTypeRequestCode, type, CityLocationManager.getInstance().cityCode)
        }
    }

    private fun handleLocationResult(data: Intent?) {
        data?.let {
            val info: PoiInfo = data.getParcelableExtra("location_search_result") as PoiInfo
            val srtCurLocation = StringUtils.getString(R.string.mars__current_location_string)
            // When the picked POI's name contains the current-location string, that name is only a
            // label, so the street address is shown instead; any other POI shows its name.
            if (info.name.contains(srtCurLocation)) {
                visitSchoolInquiryView.tvAddress.text = info.address
            } else {
                visitSchoolInquiryView.tvAddress.text = info.name
            }
        }
    }

    private fun fillUserInfo() {
        val authUser = AccountManager.getInstance().currentUser

        authUser?.let {
            // Uses the same name check as isValid, so a nickname that check would reject is not
            // prefilled.
            if (CommonUtils.isValidName(authUser.nickname)) {
                visitSchoolInquiryView.edtName.setText(authUser.nickname)
            }
            visitSchoolInquiryView.edtPhone.setText(authUser.phone)
        }

        // This only fills the text; the selection itself stays in CityLocationManager, which
        // isValid and getInquiryPost read separately.
        val location = CityLocationManager.getInstance().selectedLocation
        location?.let {
            visitSchoolInquiryView.tvAddress.text = it.address
        }
        visitSchoolInquiryView.tvType.text = type
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Releases the inner map only when a map view was created, and logs any exception as a
            // warning instead of letting it escape teardown.
            visitSchoolMapView?.mapView?.onDestroy()
        } catch (e: Exception) {
            LogUtils.warn("默认替换", e.message)
        }
    }
}
