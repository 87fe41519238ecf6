package com.zenranix.elrozo.android.paid_vip.video_player.presenter

import android.view.View
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.paid_vip.video_player.VipMediaPlayActivity
import com.zenranix.elrozo.android.paid_vip.video_player.model.VipVideoDetailModel
import com.zenranix.elrozo.android.paid_vip.video_player.view.VipVideoDetailItemView
import com.zenranix.elrozo.android.permission.PermissionManager
import com.zenranix.elrozo.android.permission.PermissionTypes

/**
 * A video of a course's catalog; once the play permission holds it plays, followed by the rest of
 * the course's videos.
 */
class VipVideoDetailItemPresenter(view: VipVideoDetailItemView, private val videoDetails: List<VipVideoDetailModel>?)
    : BasePresenter<VipVideoDetailItemView, VipVideoDetailModel>(view) {

    override fun bind(model: VipVideoDetailModel) {
        view.videoTitle.text = model.subject
        view.videoImg.displayImage(model.imageUrl, R.color.elrozo_vip_video_default_img_color)
        view.videoAlreadyComplete.visibility = if (model.viewedDuration >= model.duration) View.VISIBLE else View.GONE
        view.videoNewMask.setOnClickListener {
            PermissionManager.getInstance().requestPermission(PermissionTypes.getPlayPermission(), true) { permissionModel ->
                if (PermissionManager.getInstance().isPermissionValid(permissionModel)) {
                    VipMediaPlayActivity.launch(view.context, model, videoDetails)
                } else if (permissionModel != null && StringUtils.isNotEmpty(permissionModel.message)) {
                    UiThreadUtils.toastLong(permissionModel.message)
                } else {
                    UiThreadUtils.toastLong("网络连接失败，请重试。。。")
                }
            }
        }
    }
}
