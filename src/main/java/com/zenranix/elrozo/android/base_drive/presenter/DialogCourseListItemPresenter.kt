/*
 * Renders one course entry in the course-list dialog and reports a tap on it both to an optional
 * callback and as a local broadcast. bind casts the generic model and hands it to fillCourseItem.
 * fillCourseItem colours the text by selection, fills title, subtitle and image, and installs the
 * click handler.
 */
package com.zenranix.elrozo.android.base_drive.presenter

import android.content.Intent
import android.graphics.Color
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.base_drive.model.BaseDriveVideoListItemModel
import com.zenranix.elrozo.android.base_drive.view.DialogBaseDriveCourseListItemView
import org.jetbrains.anko.textColor
import java.io.Serializable

class DialogCourseListItemPresenter(view: DialogBaseDriveCourseListItemView) : MvpPresenter<DialogBaseDriveCourseListItemView, BaseModel>(view) {
    /**
     * Invoked before the broadcast is sent; while null, only the broadcast goes out.
     */
    var itemClickListener:((model: BaseDriveVideoListItemModel) -> Unit)? = null

    /**
     * Any model other than BaseDriveVideoListItemModel makes this cast throw ClassCastException.
     */
    override fun bind(model: BaseModel) {
        fillCourseItem(model as BaseDriveVideoListItemModel)
    }

    fun fillCourseItem(model: BaseDriveVideoListItemModel) {
        if (model.selected) {
            view.title.textColor = Color.parseColor("#1DACF9")
            view.subTitle.textColor = Color.parseColor("#1DACF9")
        } else {
            view.title.textColor = Color.parseColor("#333333")
            view.subTitle.textColor = Color.parseColor("#666666")
        }
        val videoDetailModel = model.videoDetailModel
        view.title.text = videoDetailModel.title
        view.subTitle.text = videoDetailModel.subTitle
        view.image.displayImage(videoDetailModel.image, R.color.elrozo_vip_video_default_img_color)
        view.setOnClickListener {
            // Tapping the course that is already selected does nothing: neither the callback nor
            // the broadcast fires.
            if (!model.selected) {
                itemClickListener?.invoke(model)
                Intent("__action_base_drive_video_changed").run {
                    // The detail model must be Serializable at runtime or this cast throws.
                    putExtra("__extra_base_drive_video_changed", videoDetailModel as Serializable)
                    CallalinConfig.getBroadcastManager().sendBroadcast(this)
                }
            }
        }
    }
}
