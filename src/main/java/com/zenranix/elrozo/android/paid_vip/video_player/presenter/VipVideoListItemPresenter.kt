/*
 * Binds one VIP video detail to a list-item view by filling the title and cover image, showing a
 * finished marker, and wiring a tap on the mask to a permission check. Playback starts only from
 * PermissionManager's asynchronous callback, and only when that callback reports a valid play
 * permission. Otherwise a toast explains the failure.
 */
package com.zenranix.elrozo.android.paid_vip.video_player.presenter

import android.app.ProgressDialog
import android.view.View
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.paid_vip.video_player.VipMediaPlayActivity
import com.zenranix.elrozo.android.paid_vip.video_player.model.VipVideoDetailModel
import com.zenranix.elrozo.android.paid_vip.video_player.view.VipVideoNewListItemView
import com.zenranix.elrozo.android.permission.PermissionManager
import com.zenranix.elrozo.android.permission.PermissionTypes

class VipVideoListItemPresenter(view: VipVideoNewListItemView) : BasePresenter<VipVideoNewListItemView, VipVideoDetailModel>(view) {

    override fun bind(model: VipVideoDetailModel) {
        fillView(model)
    }

    fun fillView(detailModel: VipVideoDetailModel) {
        view.videoTitle.text = detailModel.subject
        view.videoImg.displayImage(detailModel.imageUrl, R.color.elrozo_vip_video_default_img_color)

        view.videoNewMask.setOnClickListener { v ->
            checkPermissionAndPlay(detailModel)
        }

        // Uses >= so that 300 viewed of 300 counts as complete, while 299 of 300 hides the marker.
        // Both branches set visibility, so binding again never leaves the marker from an earlier
        // model.
        if (detailModel.viewedDuration >= detailModel.duration) {
            view.videoAlreadyComplete.visibility = View.VISIBLE
        } else {
            view.videoAlreadyComplete.visibility = View.GONE
        }
    }

    private fun checkPermissionAndPlay(model: VipVideoDetailModel) {
        // The loading dialog stays up for the whole permission request and is dismissed at the end
        // of the callback, whichever branch runs.
        val dialog = ProgressDialog(view.context)
        dialog.setMessage("加载中...")
        dialog.show()
        PermissionManager.getInstance().requestPermission(PermissionTypes.getPlayPermission(), true) { permissionModel ->
            if (PermissionManager.getInstance().isPermissionValid(permissionModel)) {
                VipMediaPlayActivity.launch(view.context, model, null)
            } else {
                // Prefers the message carried by the permission model and falls back to a fixed
                // network-failure text when the model is null or its message is empty.
                if (permissionModel != null && StringUtils.isNotEmpty(permissionModel.message)) {
                    UiThreadUtils.toastLong(permissionModel.message)
                } else {
                    UiThreadUtils.toastLong("网络连接失败，请重试。。。")
                }
            }
            dialog.dismiss()
        }
    }
}
