/*
 * Renders one car-type chip and handles taps on it. bindCarType styles the view from isSelected
 * and installs a click listener. A tap on an unselected chip first notifies onCarTypeChange. It
 * then saves the URL-encoded name, broadcasts the raw name locally and logs an analytics event
 * prefixed with the current kemu name.
 */
package com.zenranix.elrozo.android.base_drive.presenter

import android.content.Intent
import android.graphics.Color

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.base_drive.BaseDriveCarTypeStore
import com.zenranix.elrozo.android.base_drive.model.BaseDriveCarType
import com.zenranix.elrozo.android.base_drive.view.BaseDriverSelectCarItemView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import prefs.KemuStyleManager

import java.net.URLEncoder

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.textColor

/**
 * 基础驾驶 车型选择 Presenter
 */
class BaseDriveCarTypeItemPresenter(baseDriverSelectCarItemView: BaseDriverSelectCarItemView)
    : MvpPresenter<BaseDriverSelectCarItemView, BaseModel>(baseDriverSelectCarItemView) {

    /**
     * Called with the tapped car type only when it was not already selected, before the type is
     * stored and broadcast.
     */
    var onCarTypeChange: ((BaseDriveCarType) -> Unit)? = null
    /**
     * Called on every tap, including taps on the chip that is already selected.
     */
    var onSelectAction: (() -> Unit)? = null

    override fun bind(baseModel: BaseModel?) {
        // Requires a BaseDriveCarType; a null or any other model fails this cast.
        bindCarType(baseModel as BaseDriveCarType)
    }

    fun bindCarType(baseDriveCarType: BaseDriveCarType) {
        baseDriveCarType.run {
            view.setText(this.carType)

            if (this.isSelected) {
                view.backgroundResource = R.drawable.practice_confirm_btn_bg
                view.textColor = Color.WHITE
            } else {
                view.backgroundResource = R.drawable.bg_white_frame_grey_corner_100dp
                view.textColor = Color.parseColor("#333333")
            }

            view.setOnClickListener {
                onSelectAction?.invoke()

                if (!this.isSelected) {
                    onCarTypeChange?.invoke(this)
                    // The stored value is URL-encoded as UTF-8 (a space becomes '+'), while the
                    // broadcast extra below carries the unencoded name.
                    val encode = URLEncoder.encode(this.carType, "utf-8")
                    BaseDriveCarTypeStore.setCarType(encode)
                    val intent = Intent("__action_base_drive_car_type_changed___")
                    intent.putExtra("__extra_base_drive_car_type_changed___", this.carType)
                    CallalinConfig.getLocalBroadcastManager().sendBroadcast(intent)

                    val kemuStyle = KemuStyleManager.getInstance().kemuStyle
                    ElrozoUtils.onEvent(kemuStyle.kemuName + "基础驾驶视频页-切换车型")
                }
            }
        }
    }
}
