/*
 * Binds one training field or registration point into a TrainFieldItemView: logo, name, subjects,
 * formatted distance, a nearest marker and address. The constructor's type, one of the companion
 * constants, only selects the statistics labels logged on clicks. A tap on the item opens
 * BaiduMapActivity at the field's coordinates. When the field has pictures, a logo tap opens
 * PicRecyclerViewActivity for them.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.view.View
import app.booking.StatLogger
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.student.refactor.business.school.activity.PicRecyclerViewActivity
import cn.callalin.android.mars.student.refactor.business.school.model.TrainField
import cn.callalin.android.mars.student.refactor.business.school.view.TrainFieldItemView
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.mars.uicore.activity.BaiduMapActivity
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import jiakaokeyi.app.good.R

/**
 * type defaults to TYPE_DETAIL, which is 0.
 */
class TrainFieldPresenter(view: TrainFieldItemView, private val type: Int = 0) : BasePresenter<TrainFieldItemView, BaseModel>(view) {
    override fun bind(model: BaseModel) {
        bindTrainField(model as TrainField)
    }

    fun bindTrainField(trainField: TrainField?) {
        trainField ?: return
        with(view) {
            logo.loadImage(trainField.logo, R.drawable.evtetec__bg_morentu)
            tvName.text = trainField.name
            tvKeMu.text = trainField.subjects

            val showDistance = CommonUtils.formatDistance(trainField.distance)
            if (showDistance == null) {
                tvDistance.visibility = View.GONE
            } else {
                tvDistance.visibility = View.VISIBLE
                tvDistance.text = "距离 $showDistance"
            }
            ivNearest.visibility = if (trainField.isNearest) View.VISIBLE else View.GONE
            tvAddress.text = trainField.address
            setOnClickListener {
                // Any type other than 0 or 1, such as TYPE_ALL_REGISTRATION_POINTS (2), falls to
                // the registration point label.
                val statItem = when (type) {
                    TYPE_DETAIL             -> "地址-训练场-驾校详情页"
                    TYPE_ALL_TRAIN_FIELDS   -> "地址-训练场-同驾校全部训练场"
                    else                    -> "地址-报名点-同驾校全部报名点"
                }
                StatLogger.logDefaultEvent(statItem)
                // The map is launched from CallalinConfig's current activity, not from the item
                // view's context.
                BaiduMapActivity.startWithTipAndConvert(CallalinConfig.getCurrentActivity(), trainField.address, trainField.longitude, trainField.latitude, true)
            }

            if (trainField.imageCount > 0) {
                llPicNum.visibility = View.VISIBLE
                tvPicNum.text = trainField.imageCount.toString()
                // Here the picture viewer is launched before the event is logged. Every type
                // except TYPE_DETAIL, registration points included, logs the all-training-fields
                // label.
                logo.setOnClickListener {
                    PicRecyclerViewActivity.launch(context, trainField.trainFieldId, 2, false, "训练场图片")
                    if (type == TYPE_DETAIL) {
                        StatLogger.logEvent("evtetec201605", "图片点击-训练场-驾校详情页")
                    } else {
                        StatLogger.logEvent("evtetec201605", "图片点击-训练场-同驾校全部训练场")
                    }
                }
            } else {
                llPicNum.visibility = View.GONE
                // Clearing the listener and clickability stops a view rebound to a field without
                // pictures from opening the previous field's pictures.
                logo.setOnClickListener(null)
                logo.isClickable = false
            }
        }
    }

    companion object {
        /**
         * These values are matched against type in both click handlers.
         */
        const val TYPE_DETAIL = 0
        const val TYPE_ALL_TRAIN_FIELDS = 1
        const val TYPE_ALL_REGISTRATION_POINTS = 2
    }
}
