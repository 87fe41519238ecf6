/*
 * Shows a share sheet for a coach or a driving school, with a preview and a choice between sharing
 * a link and sharing an image, sent to WeChat chat or Moments. onCreateView reads the id and the
 * school flag from the arguments, starts the QR-code request, and picks a SchoolShare or
 * CoachShare object as the shared state. Loaded data flows through bindModel into that share
 * object, the ShareCardPresenter and the link preview. The presenter's load callback renders the
 * card into a bitmap that feeds both the preview and the share object. Each button sets options on
 * that object and then calls share().
 */
package cn.callalin.android.mars.student.refactor.business.course.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import school.api.EvtetecApi
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.mars.student.refactor.business.course.view.DialogShareCoachView
import cn.callalin.android.mars.student.refactor.business.school.model.TwoDimenCodeModel
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils
import cn.callalin.android.mars.student.refactor.common.utils.ViewBitmapUtils
import cn.callalin.android.mars.student.ui.mvp.presenter.ShareCardPresenter
import cn.callalin.android.mars.student.ui.mvp.view.ShareCardView
import cn.callalin.android.share.refactor.ShareChannel
import cn.callalin.android.framework.video.lib.base.BaseDialogFragment2
import jiakaokeyi.app.good.R
import request.ApiRequestRunner
import request.RequestCallback
import share.CoachShare
import share.SchoolShare
import share.ShareBase
import app.booking.StatLogger

class ShareCoachDialog : BaseDialogFragment2() {

    private lateinit var shareCoachView: DialogShareCoachView
    private lateinit var shareCardView: ShareCardView
    private var twoDimenCodeModel: TwoDimenCodeModel? = null
    var isSchool = false

    private lateinit var shareCardPresenter: ShareCardPresenter
    private var shareBitmap: Bitmap? = null

    private lateinit var shareCardStatus: ShareBase

    companion object FACTORY {

        val EXTRA_ID = "id"
        val isSchoolKey = "isSchool"

        /**
         * The id is read back under EXTRA_ID and the flag under isSchoolKey in onCreateView, so
         * these keys must match there.
         */
        fun newInstance(id: Long, isSchool: Boolean): ShareCoachDialog {
            val args = Bundle()
            args.putLong(EXTRA_ID, id)
            args.putBoolean(isSchoolKey, isSchool)
            val fragment = ShareCoachDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout's root must be a DialogShareCoachView, or this cast throws.
        shareCoachView = inflater.inflate(R.layout.dialog_share_card, container, false) as DialogShareCoachView

        // With no arguments no QR code is requested and isSchool stays false, so a CoachShare is
        // used.
        arguments?.let {
            val coachId = it.getLong(FACTORY.EXTRA_ID)
            isSchool = it.getBoolean(FACTORY.isSchoolKey)
            // The success callback uses shareCardStatus and shareCardPresenter, which are assigned
            // below, so it must not run before onCreateView returns.
            loadQrCode(coachId, shareCoachView)
        }

        shareCardStatus = if (isSchool) SchoolShare() else CoachShare()

        shareCardView = ShareCardView.inflate(context)
        shareCardPresenter = ShareCardPresenter(shareCardView)
        // Until this callback fires, shareBitmap and the share object's bitmap stay null. Once it
        // fires, the captured card is both shown in the preview and handed to the share object for
        // image sharing.
        shareCardPresenter.onLoadsFinished = {
            shareBitmap = ViewBitmapUtils.captureViewBitmap(shareCardView)
            shareCoachView.ivShareImage.setImageBitmap(shareBitmap)
            shareCardStatus.bitmap = shareBitmap
        }

        bindShareOptions(shareCoachView)

        shareCoachView.tvCancel.setOnClickListener { dismiss() }

        shareCoachView.llWechat.setOnClickListener {
            // The channel is set before share() so the share goes to WeChat chat; the dialog
            // closes right after.
            shareCardStatus.shareChannel = ShareChannel.WEIXIN
            shareCardStatus.share()
            dismiss()
        }

        shareCoachView.llWechatFriend.setOnClickListener {
            // Same sequence as the WeChat button, but the channel is WeChat Moments.
            shareCardStatus.shareChannel = ShareChannel.WEIXIN_MOMENT
            shareCardStatus.share()
            dismiss()
        }

        return shareCoachView
    }

    private fun loadQrCode(coachId: Long, view: DialogShareCoachView) {
        ApiRequestRunner.execute(object : RequestCallback<TwoDimenCodeModel>() {

            @Throws(ApiException::class, HttpException::class, InternalException::class)
            override fun request(): TwoDimenCodeModel = loadModel(coachId)

            override fun onSuccess(model: TwoDimenCodeModel?) = bindModel(model, view)
        })
    }


    /**
     * 加载分享图model
     */
    @Throws(ApiException::class, HttpException::class, InternalException::class)
    private fun loadModel(coachId: Long) = (if (isSchool) "Evtetec" else "Coach").let {
        // The type argument is "Evtetec" for a school and "Coach" for a coach. The safe call
        // copies the dialog's isSchool flag onto the model only when the API returns one.
        EvtetecApi().getDianpingShareQrCode(it, coachId).apply { this?.isSchool = this@ShareCoachDialog.isSchool }
    }

    private fun bindModel(model: TwoDimenCodeModel?, view: DialogShareCoachView) {
        // A null context means the fragment is detached, so nothing is stored or bound.
        context ?: return
        this@ShareCoachDialog.twoDimenCodeModel = model
        shareCardStatus.twoDimenCodeModel = model
        shareCardPresenter.bindCodeModel(model)
        // A null model is still passed to the share object and the presenter, but the link preview
        // is left unfilled.
        model?.let { bindShareContent(view, it) }
    }

    /**
     * 绑定分享链接的图片及文字
     */
    private fun bindShareContent(view: DialogShareCoachView, model: TwoDimenCodeModel) {
        if (isSchool) {
            model.evtetec?.also {
                view.ivShareUrl.displayImage(it.logo, R.drawable.evtetec__bg_morentu)

                var evtetecName = it.name
                // Names longer than six characters are cut to their first six; for example, an
                // eight-character name keeps characters 0 to 5.
                if (evtetecName != null && evtetecName.length > 6) {
                    evtetecName = evtetecName.substring(0, 6)
                }

                view.tvShareUrl.text = "$evtetecName\n#快来学车吧#"
            }
        } else {
            model.coach?.also {
                view.ivShareUrl.displayImage(it.avatar, R.drawable.jl_avatar_morentu)
                view.tvShareUrl.text = MarsCommonUtils.appendCoachSuffix(it.name) + "\n#快来学车吧#"
            }
        }
    }

    /**
     * Holds whichever option is active, either viewShareUrl or viewShareImage. Both click handlers
     * compare against it.
     */
    private lateinit var selectedView: View

    /**
     * 分享选项逻辑绑定
     */
    private fun bindShareOptions(view: DialogShareCoachView) {
        // Link sharing is the default, so the URL option starts selected and imageShare is left
        // untouched.
        selectedView = view.viewShareUrl
        view.viewShareUrl.isSelected = true
        view.llUrl.isSelected = true

        view.viewShareImage.setOnClickListener {
            // Selection and imageShare change only when switching from the link option. The stat
            // event below is logged on every click, even when this option is already selected.
            if (selectedView == view.viewShareUrl) {
                view.viewShareImage.isSelected = true
                view.llImage.isSelected = true
                view.viewShareUrl.isSelected = false
                view.llUrl.isSelected = false
                selectedView = view.viewShareImage

                shareCardStatus.imageShare = true
            }

            StatLogger.logEvent("evtetec201605", "分享-分享图片-分享弹窗")
        }

        view.viewShareUrl.setOnClickListener {
            // This mirrors the image handler: it switches back to link sharing by setting
            // imageShare to false.
            if (selectedView == view.viewShareImage) {
                view.viewShareUrl.isSelected = true
                view.llUrl.isSelected = true
                view.viewShareImage.isSelected = false
                view.llImage.isSelected = false
                selectedView = view.viewShareUrl

                shareCardStatus.imageShare = false
            }

            StatLogger.logEvent("evtetec201605", "分享-分享链接-分享弹窗")
        }
    }

    override fun getStatName(): String = "分享弹窗"
}
