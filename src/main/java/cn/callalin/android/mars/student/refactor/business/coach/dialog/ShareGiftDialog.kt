/*
 * Shows a dialog telling the student which gift was sent to a coach and, when a send result is
 * supplied, the coach's score gain and city ranking. It then lets the student share a picture of
 * the gift to one of two channels. Both models arrive through the fragment arguments written by
 * newInstance and are read back in onCreateView. A channel tap clears the sharing flag and calls
 * prepareShareView, which fills an offscreen layout, waits for Glide to load the gift image and
 * hands the view to shareImage. shareImage turns the view into a bitmap, starts the share and
 * dismisses the dialog once the share completes, after which onDismiss notifies the optional
 * dismissListener.
 */
package cn.callalin.android.mars.student.refactor.business.coach.dialog

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.student.refactor.business.coach.model.GiftModel
import cn.callalin.android.mars.student.refactor.business.coach.model.SendGiftResultModel
import cn.callalin.android.mars.student.refactor.business.coach.view.DialogShareGiftView
import cn.callalin.android.mars.student.refactor.business.coach.view.ShareGiftViewView
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils
import cn.callalin.android.mars.student.refactor.common.utils.ViewBitmapUtils
import cn.callalin.android.share.callalin_share_sdk.resource.ShareImageResource
import cn.callalin.android.share.refactor.ShareChannel
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import cn.callalin.android.framework.video.lib.base.BaseDialogFragment2
import app.dialog.DismissListener
import jiakaokeyi.app.good.R
import shareresult.ShareResult
import app.constant.ShareListenerAdapter
import com.bumptech.glide.request.target.Target as GlideRequestTarget
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ShareGiftDialog : BaseDialogFragment2() {

    /**
     * Read from the arguments in onCreateView and used again by prepareShareView; while it is null
     * the texts stay unset and no share is prepared.
     */
    var giftModel: GiftModel? = null
    // Set once a share has been started, so the image is only shared once
    var sharing: Boolean = false
    /**
     * Called from onDismiss after the base class has handled the dismissal, whichever path closed
     * the dialog.
     */
    var dismissListener: DismissListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_share_gift, container, false) as DialogShareGiftView
        val args = arguments
        if (args != null) {
            giftModel = args.getSerializable(MODEL_KEY) as GiftModel?
            val sendGiftResultModel = args.getSerializable(RESULT_MODEL_KEY) as SendGiftResultModel?
            giftModel?.let {
                val coachName = MarsCommonUtils.appendCoachSuffix(it.coachName)
                view.tvCoachName.text = "您已经送给${coachName} ${it.name}"
                // The score and ranking line is filled only when a send result was passed;
                // otherwise tvGiftName keeps its layout text.
                if (sendGiftResultModel != null) {
                    view.tvGiftName.text = "${it.coachName}的欢迎分+${sendGiftResultModel.score} 已超越${sendGiftResultModel.cityName}${sendGiftResultModel.surpassRatio}%的教练"
                }

                view.ivGift.displayImage(it.shareImageUrl, -1)
            }
        }

        view.llWechat.setOnClickListener {
            // Clearing the flag before each preparation lets every tap share again, while
            // shareImage sets it once a share starts.
            sharing = false
            prepareShareView(ShareChannel.WEIXIN)
        }
        view.llWechatFriend.setOnClickListener {
            sharing = false
            prepareShareView(ShareChannel.WEIXIN_MOMENT)
        }
        view.tvCancel.setOnClickListener { dismiss() }

        return view
    }

    @SuppressLint("InflateParams")
    private fun prepareShareView(channel: ShareChannel) {
        // Inflated with no parent, hence the lint suppression; the view is not attached here and
        // is only passed to captureViewBitmap to build the shared image.
        val shareGiftViewView = LayoutInflater.from(context).inflate(R.layout.share_gift_view, null) as ShareGiftViewView
        giftModel?.let {
            shareGiftViewView.tvName.text = "To ${MarsCommonUtils.appendCoachSuffix(it.coachName)}"
            shareGiftViewView.tvContent.text = "送您一个${it.name}"
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
            val userNickName = CommonUtils.getUserNickname()
            // Without a nickname the student line falls back to a generic label followed by the
            // date.
            if (userNickName != null) {
                shareGiftViewView.tvStudentName.text = "学员:$userNickName  $date"
            } else {
                shareGiftViewView.tvStudentName.text = "您的学员 $date"
            }

            // Loads imageUrl, not the shareImageUrl shown in the dialog; with no context nothing
            // is loaded and nothing is shared.
            context?.let { context ->
                Glide.with(context)
                        .asBitmap()
                        .load(it.imageUrl)
                        .listener(object : RequestListener<Bitmap> {
                            // Returning true marks the request as handled, so Glide does not also
                            // pass the bitmap to the into() target; the bitmap is set by hand so
                            // it is in place before the view is captured.
                            override fun onResourceReady(resource: Bitmap?, model: Any?, target: GlideRequestTarget<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                shareGiftViewView.ivGift.setImageBitmap(resource)
                                shareImage(shareGiftViewView, channel)
                                return true
                            }

                            // A failed load still shares, using a bundled drawable in place of the
                            // gift image.
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: GlideRequestTarget<Bitmap>?, isFirstResource: Boolean): Boolean {
                                shareGiftViewView.ivGift.setImageResource(R.drawable.elrozo_coach_gift_zan)
                                shareImage(shareGiftViewView, channel)
                                return true
                            }

                        })
                        .into(shareGiftViewView.ivGift)
            }
        }
    }

    private fun shareImage(view: ShareGiftViewView, channel: ShareChannel) {
        // Guards against a second share from the same preparation; the flag is only cleared again
        // by the next channel tap.
        if (!sharing) {
            sharing = true
            val manager = ShareManager.getInstance()
            val params = ShareManager.Params()
            params.setShareResource(ShareImageResource.fromBitmap(ViewBitmapUtils.captureViewBitmap(view)))
            params.setShareType(ShareType.SHARE_IMAGE)
            params.setShareChannel(channel)
            manager.shareWithLoading(
                    params,
                    object : ShareListenerAdapter() {
                        // Only completion is handled here: it closes the dialog, which in turn
                        // reaches dismissListener through onDismiss.
                        override fun onComplete(result: ShareResult?) {
                            dismiss()
                        }
                    })
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }

    companion object ShareGiftFactory {

        const val MODEL_KEY = "model"
        const val RESULT_MODEL_KEY = "result_model"

        /**
         * Both models may be null; onCreateView reads them back under the same keys, and a null
         * gift model leaves the dialog texts and image unset.
         */
        fun newInstance(giftModel: GiftModel?, sendGiftResultModel: SendGiftResultModel?): ShareGiftDialog {
            val bundle = Bundle()
            bundle.putSerializable(MODEL_KEY, giftModel)
            bundle.putSerializable(RESULT_MODEL_KEY, sendGiftResultModel)
            val dialog = ShareGiftDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun getStatName(): String = "送礼物分享弹窗"
}
