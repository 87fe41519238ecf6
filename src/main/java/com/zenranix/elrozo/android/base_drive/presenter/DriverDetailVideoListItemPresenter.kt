/*
 * Renders one entry of the horizontal related-video list. fillVideoItem colours title and subtitle
 * by selection and fills title, subtitle, a formatted duration and the thumbnail. It then installs
 * a VideoItemClickListener bound to that item. Tapping an unselected item broadcasts its detail
 * model; unlike the dialog item, there is no callback hook.
 */
package com.zenranix.elrozo.android.base_drive.presenter

import android.content.Intent
import android.graphics.Color
import android.text.format.DateUtils
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.base_drive.model.BaseDriveDetailModel
import com.zenranix.elrozo.android.base_drive.model.BaseDriveVideoListItemModel
import com.zenranix.elrozo.android.base_drive.view.BaseDriverDetailVideoListItemView
import org.jetbrains.anko.textColor
import java.io.Serializable

class DriverDetailVideoListItemPresenter(view: BaseDriverDetailVideoListItemView) : MvpPresenter<BaseDriverDetailVideoListItemView, BaseModel>(view) {

    override fun bind(model: BaseModel) {
        fillVideoItem(model as BaseDriveVideoListItemModel)
    }

    fun fillVideoItem(model: BaseDriveVideoListItemModel) {
        // Selected items use one colour for both lines; unselected items use two separate colours.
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
        // Duration is taken as seconds: null shows as 00:00, 125 becomes 02:05, and 3725 becomes
        // 1:02:05.
        view.duration.text = DateUtils.formatElapsedTime(videoDetailModel.duration ?: 0)
        view.image.displayImage(videoDetailModel.image, R.color.elrozo_vip_video_default_img_color)
        // A new listener is set on every bind, so a recycled row always acts on the item it
        // currently shows.
        view.setOnClickListener(VideoItemClickListener(model, videoDetailModel))
    }

    // Broadcasts the newly chosen video unless it is already the current one
    private class VideoItemClickListener(private val videoModel: BaseDriveVideoListItemModel, private val detailModel: BaseDriveDetailModel) : View.OnClickListener {
        override fun onClick(v: View) {
            // Reads the captured item's selected flag at tap time, not at bind time.
            if (!videoModel.selected) {
                Intent("__action_base_drive_video_changed").run {
                    putExtra("__extra_base_drive_video_changed", detailModel as Serializable)
                    // Sent on the local broadcast manager the detail fragment listens on.
                    CallalinConfig.getBroadcastManager().sendBroadcast(this)
                }
            }
        }
    }
}
