/*
 * Binds one exam field into an ExamFieldItemView: name, address, formatted distance, an own-field
 * marker, logo, subjects and a picture count. A logo tap opens PicRecyclerViewActivity for the
 * field's pictures, and a tap on the whole item opens BaiduMapActivity at the field's coordinates.
 * Each click first logs a statistics event, and its label depends on whether evteTecDetail was
 * given.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.view.View
import app.booking.StatLogger
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.student.refactor.business.school.activity.PicRecyclerViewActivity
import cn.callalin.android.mars.student.refactor.business.school.model.ExamFieldModel
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import cn.callalin.android.mars.student.refactor.business.school.view.ExamFieldItemView
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.mars.uicore.activity.BaiduMapActivity
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import jiakaokeyi.app.good.R

/**
 * evteTecDetail is only null-checked. Non-null selects the detail-page statistics labels, and null
 * selects the all-exam-fields labels.
 */
class ExamFieldPresenter(view: ExamFieldItemView, val evteTecDetail: EvteTecDetail?) : BasePresenter<ExamFieldItemView, BaseModel>(view) {
    override fun bind(model: BaseModel) {
        // Any model that is not an ExamFieldModel fails this cast with ClassCastException.
        bindExamField(model as ExamFieldModel)
    }

    fun bindExamField(examField: ExamFieldModel?) {
        // A null field leaves the view and its listeners as an earlier bind set them.
        examField ?: return

        with(view) {
            tvName.text = examField.name
            tvAddress.text = examField.address

            // When formatDistance returns null, the distance row is removed from the layout.
            // Otherwise it is shown with the distance prefix.
            val showDistance = CommonUtils.formatDistance(examField.distance)
            if (showDistance == null) {
                tvDistance.visibility = View.GONE
            } else {
                tvDistance.visibility = View.VISIBLE
                tvDistance.text = "距离 $showDistance"
            }

            ivZiyoukaochang.visibility = if (examField.own) View.VISIBLE else View.GONE
            logo.loadImage(examField.logo, R.drawable.evtetec__bg_morentu)
            tvKemu.text = examField.subjects
            // With no pictures, the logo's listener is cleared and its clickability turned off.
            // This way a view bound earlier to a field with pictures does not keep opening that
            // field's pictures.
            if (examField.imageCount > 0) {
                llPicNum.visibility = View.VISIBLE
                tvPicNum.text = examField.imageCount.toString()
                logo.setOnClickListener {
                    if (evteTecDetail != null) {
                        StatLogger.logEvent("evtetec201605", "图片点击-考场-驾校详情页")
                    } else {
                        StatLogger.logEvent("evtetec201605", "图片点击-考场-同驾校全部考场")
                    }
                    PicRecyclerViewActivity.launch(context, examField.id, 3, false, "考场图片")
                }
            } else {
                llPicNum.visibility = View.GONE
                logo.setOnClickListener(null)
                logo.isClickable = false
            }
            // The item handler is set on every bind, whatever the picture count. The map is
            // launched from CallalinConfig's current activity rather than from this view's
            // context.
            setOnClickListener {
                if (evteTecDetail != null) {
                    StatLogger.logEvent("evtetec201605", "地址-考场-驾校详情页")
                } else {
                    StatLogger.logEvent("evtetec201605", "地址-考场-同驾校全部训练场")
                }
                BaiduMapActivity.startWithTipAndConvert(CallalinConfig.getCurrentActivity(), examField.address, examField.longitude, examField.latitude, true)
            }
        }
    }

}
