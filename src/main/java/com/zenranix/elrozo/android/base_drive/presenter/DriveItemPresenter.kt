/*
 * Fills one list item from a BaseDriveDetailModel: image with a color placeholder, the subtitle as
 * its title, a play-count and duration line, and a click that opens the detail activity for that
 * model.
 */
package com.zenranix.elrozo.android.base_drive.presenter

import android.text.format.DateUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.base_drive.BaseDriveDetailActivity
import com.zenranix.elrozo.android.base_drive.model.BaseDriveDetailModel
import com.zenranix.elrozo.android.base_drive.view.MainBaseDriveItemView
import java.text.DecimalFormat

class DriveItemPresenter(view: MainBaseDriveItemView) : BasePresenter<MainBaseDriveItemView, BaseDriveDetailModel>(view) {

    override fun bind(model: BaseDriveDetailModel) {
        view.image.displayImage(model.image, R.color.elrozo_vip_video_default_img_color)
        view.title.text = model.subTitle

        // Null counts and durations show as 0; formatElapsedTime reads the duration as seconds, so
        // 125 shows as 02:05.
        view.playCountAndDuration.text = "${formatPlayCount(model.viewCount ?: 0)} / ${DateUtils.formatElapsedTime(model.duration ?: 0)}"

        view.setOnClickListener {
            BaseDriveDetailActivity.startWithModel(view.context, model)
        }
    }

    // Counts above 10000 are shown in units of 万 with one decimal place
    private fun formatPlayCount(l: Long): String {
        // Only counts strictly above 10000 are scaled: 10000 stays "10000", while 15000 becomes
        // "1.5万".
        return if (l > 10000) DecimalFormat(".0").format(l / 10000.0) + "万"
        else l.toString()
    }

}
