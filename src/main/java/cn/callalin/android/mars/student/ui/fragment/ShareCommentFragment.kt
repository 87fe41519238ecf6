/*
 * Shows a shared review (pictures, star score, text, tags) from a ShareCommentModel in the
 * fragment arguments, then shows a QR code and a school or coach card below it. loadData and
 * onDataLoaded are the overrides that fetch and then display the QR model. fetchQrCodeModel reads
 * the model that onInflated stores, so inflation must come first or no request is made. The
 * isSchool flag, copied from that model, picks the request kind, the card layout and the stat
 * label. The share button captures the scroll view as a bitmap and opens a share dialog.
 */
package cn.callalin.android.mars.student.ui.fragment

import android.os.Bundle
import android.view.View
import school.api.EvtetecApi
import app.ui.loading.AsyncLoadFragment
import app.constant.ShareListenerAdapter
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.student.refactor.business.school.model.TwoDimenCodeModel
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils
import cn.callalin.android.mars.student.ui.activity.ShareCommentActivity
import cn.callalin.android.mars.student.ui.model.ShareCommentModel
import cn.callalin.android.mars.student.ui.mvp.view.FragmentShareCommentView
import cn.callalin.android.share.callalin_share_sdk.resource.ShareImageResource
import cn.callalin.android.share.refactor.ShareChannel
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType
import cn.callalin.android.share.refactor.view.ShareDialogFragment
import jiakaokeyi.app.good.R
import app.booking.StatLogger

class ShareCommentFragment : AsyncLoadFragment<Any>() {
    /**
     * Filled only from the arguments in onInflated; stays null when the argument is missing or of
     * another type, and then fetchQrCodeModel returns null without a request.
     */
    var shareCommentModel: ShareCommentModel? = null
    /**
     * Stays false unless a model is found; it picks the branch in bindShareDetails and the event
     * label logged on share.
     */
    var isSchool: Boolean = false
    /**
     * Assigned in onInflated; showQrCode and showPictures read it, so they depend on inflation
     * having run.
     */
    private lateinit var shareCommentView: FragmentShareCommentView

    override fun onDataLoaded(result: Any?) {
        // The cast matches fetchQrCodeModel's return type; a null result reaches showQrCode, which
        // then leaves the QR area and share button untouched.
        showQrCode(result as TwoDimenCodeModel?)
    }

    @Throws(ApiException::class, HttpException::class, InternalException::class)
    override fun loadData(): Any? {
        return fetchQrCodeModel()
    }

    protected override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        // A null fragment view makes this cast throw, since the target type is non-null.
        shareCommentView = view?.findViewById(R.id.content_view) as FragmentShareCommentView
        shareCommentView.fiveStarView.setStarDrawables(R.drawable.elrozo_ic_star_full,
                R.drawable.elrozo_ic_star_empty)
        shareCommentView.fiveStarView.setStarDimensions(DimensionUtils.dip2px(28f),
                DimensionUtils.dip2px(16f))

        val user = AccountManager.getInstance().currentUser
        if (user != null) {
            shareCommentView.tvName.text = user.nickname
        }

        val bundle = arguments
        // The type check guards the cast below; any other value leaves shareCommentModel and
        // isSchool at their defaults.
        if (bundle != null && bundle.get(ShareCommentActivity.getModelKey()) is ShareCommentModel) {
            shareCommentModel = bundle.get(ShareCommentActivity.getModelKey()) as ShareCommentModel
            shareCommentModel?.let {
                isSchool = shareCommentModel!!.isSchool
                val pictureList = shareCommentModel!!.picList
                if (pictureList != null) {
                    val pictureSize = pictureList.size
                    // Caps the count at the number of image slots, e.g. 5 pictures with 3 slots
                    // shows the first 3.
                    showPictures(Math.min(pictureSize, shareCommentView.ivList.size),
                            pictureList)
                }
                shareCommentView.fiveStarView.setRating(shareCommentModel!!.score)

                shareCommentView.tvCommentContent.text = shareCommentModel!!.content

                val tags = shareCommentModel!!.tagList
                // A null or empty tag list hides the tag row rather than showing it empty.
                if (tags != null && !tags.isEmpty()) {
                    shareCommentView.tags.visibility = View.VISIBLE
                    shareCommentView.tags.setTagList(tags.map { it.cname })
                } else {
                    shareCommentView.tags.visibility = View.GONE
                }
            }
        }


    }

    @Throws(InternalException::class, ApiException::class, HttpException::class)
    protected fun fetchQrCodeModel(): TwoDimenCodeModel? {
        // The model's isSchool flag picks the "Evtetec" or "Coach" kind for the QR code request; a
        // missing model falls back to "Coach".
        val schoolOrCoach = if (shareCommentModel?.isSchool ?: false) "Evtetec" else "Coach"
        // A null model short-circuits to null, so no QR request is sent.
        return shareCommentModel?.let {
            EvtetecApi().getDianpingShareQrCode(schoolOrCoach, shareCommentModel!!.id)
        }
    }

    protected fun showQrCode(twoDimenCodeModel: TwoDimenCodeModel?) {
        if (twoDimenCodeModel != null) {
            shareCommentView.ivCode.loadImage(twoDimenCodeModel.qrCodeUrl,
                    R.drawable.elrozo__bg_erweima_elrozo)

            bindShareDetails(twoDimenCodeModel)

            // The listener is attached only once a QR model has arrived.
            shareCommentView.tvShare.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val params = ShareManager.Params()
                    params.setShareType(ShareType.SHARE_IMAGE)
                    // The bitmap is taken at click time, so it includes whatever card and QR image
                    // have loaded by then.
                    params.setShareResource(ShareImageResource.fromBitmap(shareCommentView.saveBitmapScrollView.getScrollViewBitmap()))

                    val shareDialogFragment = ShareDialogFragment()
                    // Hides the QQ, QQ Zone and Sina channels in the dialog.
                    shareDialogFragment.setHiddenChannels(ShareChannel.QQ, ShareChannel.QQ_ZONE, ShareChannel.SINA)
                    ShareManager.getInstance().launchShareDialogWithCallback(shareDialogFragment, params, ShareListenerAdapter())

                    // Same event name with a school or coach label, chosen by isSchool.
                    if (isSchool) {
                        StatLogger.logEvent("evtetec201605", "评价-分享-驾校分享评价页")
                    } else {
                        StatLogger.logEvent("evtetec201605", "评价-分享-教练分享评价页")
                    }
                }
            })
        }
    }

    private fun bindShareDetails(twoDimenCodeModel: TwoDimenCodeModel) {
        // The school branch reads the model's evtetec part and the coach branch reads its coach
        // part; a missing part leaves the card unfilled.
        if (isSchool) { // 驾校类型
            val evtetecWithWeixinCodeDTO = twoDimenCodeModel.evtetec
            if (evtetecWithWeixinCodeDTO != null) {
                shareCommentView.let {
                    it.tvCoachName.text = evtetecWithWeixinCodeDTO.name
                    it.coachAvatar.loadImage(evtetecWithWeixinCodeDTO.logo, -1)
                    // A rank is shown only when positive, e.g. city "A" with rank 3 gives "A第3名";
                    // zero or negative hides the rank view.
                    if (evtetecWithWeixinCodeDTO.cityRank > 0) {
                        it.tvRank.text = evtetecWithWeixinCodeDTO.cityName + "第" + evtetecWithWeixinCodeDTO.cityRank + "名"
                    } else {
                        it.tvRank.visibility = View.GONE
                    }
                    val courseList = evtetecWithWeixinCodeDTO.courses
                    if (courseList != null && !courseList.isEmpty()) {
                        // Only the first course is shown, as "type-className" with its price.
                        val course = courseList[0]
                        it.tvCourseType.text = course.type + "-" + course.courseClassName
                        it.tvPrice.text = "￥" + course.price
                    }
                    val activityList = evtetecWithWeixinCodeDTO.marketingActivityList
                    if (activityList != null && !activityList.isEmpty()) {
                        it.tagsFavourable.visibility = View.VISIBLE
                        // The favourable tag row is only ever made visible here; with no
                        // activities it keeps its layout visibility.
                        it.tagsFavourable.setTagList(activityList.map { it.activityPrivilege })
                    }
                    val user = AccountManager.getInstance().currentUser
                    if (user != null) {
                        // Without a signed-in user the reminder text is left unchanged.
                        it.tvCodeRemind.text = user.nickname + "为" + evtetecWithWeixinCodeDTO.name + "打call\n长按识别二维码 和他一起学车吧"
                    }
                }
            }
        } else { // 教练类型
            val coachWithWeixinCodeDTO = twoDimenCodeModel.coach
            if (coachWithWeixinCodeDTO != null) {
                // The school name is put before the course type, or stands alone when there are no
                // courses.
                val evtetecName = coachWithWeixinCodeDTO.evtetec
                shareCommentView.let {
                    it.tvCoachName.text = coachWithWeixinCodeDTO.name
                    // The coach avatar falls back to a default drawable, while the school logo
                    // above passes -1.
                    it.coachAvatar.loadImage(coachWithWeixinCodeDTO.avatar, R.drawable.jl_avatar_morentu)
                    if (coachWithWeixinCodeDTO.cityRankNum > 0) {
                        it.tvRank.text = coachWithWeixinCodeDTO.cityName + "第" + coachWithWeixinCodeDTO.cityRankNum + "名"
                    } else {
                        it.tvRank.visibility = View.GONE
                    }
                    val courseList = coachWithWeixinCodeDTO.courses
                    if (courseList != null && !courseList.isEmpty()) {
                        val course = courseList[0]
                        it.tvCourseType.text = evtetecName + " " + course.type + "-" + course.courseClassName
                        it.tvPrice.text = "￥" + course.price
                    } else {
                        it.tvCourseType.text = evtetecName
                    }
                    val activityList = coachWithWeixinCodeDTO.marketingActivityList
                    if (activityList != null && !activityList.isEmpty()) {
                        it.tagsFavourable.visibility = View.VISIBLE
                        it.tagsFavourable.setTagList(activityList.map { it.activityPrivilege })
                    }
                    val user = AccountManager.getInstance().currentUser
                    if (user != null) {
                        // Unlike the school branch, the coach name goes through appendCoachSuffix
                        // before it is put into the reminder.
                        it.tvCodeRemind.text = user.nickname + "为" + MarsCommonUtils.appendCoachSuffix(coachWithWeixinCodeDTO.name) + "打call\n长按识别二维码 和他一起学车吧"
                    }
                }
            }
        }
    }

    private fun showPictures(pictureSize: Int, pictureList: List<String>) {
        // With pictureSize 0 the range is empty and no slot is touched; unused slots keep their
        // layout visibility.
        for (index in 0..pictureSize - 1) {
            var imageView = shareCommentView.ivList[index] as CallalinImageView
            imageView.visibility = View.VISIBLE
            imageView.loadImage(pictureList[index], -1)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_share_comment
    }

    override fun getStatName(): String {
        // Name this page reports to the base fragment's statistics.
        return "分享评价"
    }
}
