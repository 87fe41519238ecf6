/*
 * Binds one exam-route video card: cover, name, current and original price, and a play button. The
 * button's label and click tracking depend on the model's permission flag. The click handler
 * captures the model and the watchable value computed during this bind.
 */
package com.zenranix.elrozo.android.paid_video.presenter

import android.view.View
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.paid_video.ExamRouteLineVideoDetailActivity
import com.zenranix.elrozo.android.paid_video.formatPrice
import com.zenranix.elrozo.android.paid_video.model.ExamRouteDetailModel
import com.zenranix.elrozo.android.paid_video.view.ExamRouteLineVideoItemView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import prefs.KemuStyleManager

class ExamRouteLineVideoPresenter(view: ExamRouteLineVideoItemView?) : BasePresenter<ExamRouteLineVideoItemView, ExamRouteDetailModel>(view) {

    override fun bind(model: ExamRouteDetailModel) {
        view.run {
            coverImage.displayImage(model.videoImage, R.color.elrozo_vip_video_default_img_color)
            title.text = model.name
            tvPrice.text = "¥" + formatPrice(model.price)
            // A null originalPrice becomes -1, so the original price shows only when it is
            // positive; for example, 0 or null hides it.
            if ((model.originalPrice ?: -1) > 0) {
                tvOriginalPrice.visibility = View.VISIBLE
            } else {
                tvOriginalPrice.visibility = View.GONE
            }
            // The text is set even while hidden, so formatPrice also receives null or zero here.
            tvOriginalPrice.text = "¥" + formatPrice(model.originalPrice)

            // A null permission counts as not watchable, which gives the trial label 试看 instead of
            // the play label 播放.
            val watchable = model.hasPermission ?: false
            if (watchable) {
                btnPlay.text = "播放"
            } else {
                btnPlay.text = "试看"
            }
            btnPlay.setOnClickListener({
                ExamRouteLineVideoDetailActivity.launch(context, model)
                // Only trial plays are tracked
                if (!watchable) {
                    ElrozoUtils.onEvent("驾考首页-${KemuStyleManager.getInstance().kemuStyle.kemuName}-考场路线-视频试看")
                }
            })
        }
    }
}
