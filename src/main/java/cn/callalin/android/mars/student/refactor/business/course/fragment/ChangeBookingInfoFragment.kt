/*
 * Lets the user view and change booking preferences: a city, the minutes per class hour, and two
 * numeric requirements entered in the Ke2 and Ke3 fields. On inflate it shows the location
 * manager's cached city and a 60-minute default, and registers as a location listener. It then
 * asks BookingCourseApi for the saved values and lets a non-null response overwrite them. The city
 * then changes only through location callbacks, and the class length changes through a popup.
 * Submit validates the fields, sends them to updateClassHour and, on success, returns RESULT_OK
 * and backs out of the activity.
 */
package cn.callalin.android.mars.student.refactor.business.course.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.core.utils.ParseUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.core.refactor.common.model.LocationModel
import cn.callalin.android.mars.student.refactor.business.course.view.FragmentChangeBookingInfoView
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils
import cn.callalin.android.mars.student.ui.view.CommonPopWindow
import app.booking.StatLogger
import app.location.CityLocationManager as LocationManager
import com.zenranix.elrozo.android.main.activity.ApplySelectCity
import course.booking.api.BookingCourseApi
import jiakaokeyi.app.good.R
import ui.list.BaseFragment3

class ChangeBookingInfoFragment : BaseFragment3(), LocationManager.LocationListener {

    lateinit var bookingView: FragmentChangeBookingInfoView
    /**
     * City code and name start from the location manager's current values and may be null; submit
     * refuses to send until both are non-null.
     */
    private var cityCode: String? = LocationManager.getInstance().cityCode
    private var cityName: String? = LocationManager.getInstance().cityName
    /**
     * Minutes per class hour; the popup only ever sets 30, 45 or 60, but the server response may
     * set any value.
     */
    private var classTime = 60

    override fun getLayoutResId(): Int {
        return R.layout.fragment_change_booking_info
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        // bookingView must be assigned before updateClassTimeText runs, because that method writes
        // to it.
        bookingView = contentView.findViewById<View>(R.id.content_view) as FragmentChangeBookingInfoView
        updateClassTimeText()
        bookingView.tvCity.text = cityName

        // Pairs with the removal in onDestroyView, so location callbacks stop once the view is
        // gone.
        LocationManager.getInstance().addLocationListener(this)

        bookingView.rlCity.setOnClickListener {
            // No result is read back from this activity here; the city fields change only through
            // onLocationChanged or the server response.
            context?.startActivity(Intent(context, ApplySelectCity::class.java))
        }
        bookingView.rlCourseTime.setOnClickListener {
            showClassTimePopup()
        }
        bookingView.tvSubmit.setOnClickListener {
            submit()
        }

        // A null response leaves the location-based city and the 60-minute default in place;
        // otherwise all five fields are replaced, with subject2 and subject3 shown as text.
        MarsCommonUtils.requestForFragment(this, {
            BookingCourseApi().getClassHourView()
        }, {
            if (it != null) {
                cityCode = it.cityCode
                cityName = it.cityName
                bookingView.tvCity.text = cityName
                classTime = it.classTime
                updateClassTimeText()
                bookingView.edtKe2Time.setText(it.subject2.toString())
                bookingView.edtKe3Time.setText(it.subject3.toString())
            }
        })
    }

    private fun submit() {
        if (cityCode == null || cityName == null) {
            UiThreadUtils.toast("请选择城市")
            return
        }

        val edtKe2s = bookingView.edtKe2Time.text.toString()
        val edtKe3s = bookingView.edtKe3Time.text.toString()

        // Only emptiness is checked here; the text is parsed to Int only when the request is
        // built.
        if (StringUtils.isEmpty(edtKe2s)) {
            UiThreadUtils.toast("请填写科二约考要求")
            return
        }
        if (StringUtils.isEmpty(edtKe3s)) {
            UiThreadUtils.toast("请填写科三约考要求")
            return
        }

        StatLogger.logDefaultEvent("约课-提交-练车统计页")
        MarsCommonUtils.requestForFragment(this, {
            // Only cityCode is sent; cityName is used just for display and for the null check
            // above.
            BookingCourseApi().updateClassHour(cityCode, classTime, ParseUtils.parseInt(edtKe2s), ParseUtils.parseInt(edtKe3s))
        }, {
            // A false or null result leaves the user on the screen with no message.
            if (it != null && it) {
                UiThreadUtils.toast("提交成功")
                activity?.setResult(Activity.RESULT_OK)
                activity?.onBackPressed()
            }
        })
    }

    private fun showClassTimePopup() {
        // The popup view is inflated anew on each open; each of the three options sets classTime,
        // refreshes the label and dismisses the popup.
        val view = LayoutInflateUtils.inflate<View>(context, R.layout.change_booking_class_time)
        val popup = CommonPopWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.init(context)
        popup.dimWindow(context)
        popup.showAsDropDown(bookingView.rlCourseTime, 0, 0, 5)

        view.findViewById<TextView>(R.id.tv_30).setOnClickListener {
            classTime = 30
            updateClassTimeText()
            popup.dismiss()
        }
        view.findViewById<TextView>(R.id.tv_45).setOnClickListener {
            classTime = 45
            updateClassTimeText()
            popup.dismiss()
        }
        view.findViewById<TextView>(R.id.tv_60).setOnClickListener {
            classTime = 60
            updateClassTimeText()
            popup.dismiss()
        }
    }

    private fun updateClassTimeText() {
        // For example, a classTime of 45 shows "45分钟一课时".
        bookingView.tvCourseTime.text = "${classTime}分钟一课时"
    }

    override fun onDestroyView() {
        LocationManager.getInstance().removeLocationListener(this)
        super.onDestroyView()
    }

    override fun onLocationChanged(model: LocationModel) {
        // Updates that arrive while the fragment is not added are dropped, so the fields keep
        // their previous values.
        if (isAdded) {
            cityCode = model.cityCode
            cityName = model.cityName
            bookingView.tvCity.text = model.cityName
        }
    }
}
