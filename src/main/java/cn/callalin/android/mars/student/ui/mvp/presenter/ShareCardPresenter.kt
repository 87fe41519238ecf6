/*
 * Fills a share card with a driving school's or a coach's details, then loads an avatar and a QR
 * code image into it with Glide and calls onLoadsFinished once both images have either loaded or
 * failed. bindCodeModel is the entry point: it picks the school or coach branch, and that branch
 * fills the text fields, the offer or course block and the tags, then starts the avatar load
 * before the QR load starts. pendingLoads counts the loads still open, and each Glide listener
 * raises it when built and lowers it through onImageLoaded when it finishes. Each listener shows
 * the fetched bitmap itself, or a bundled drawable on failure.
 */
package cn.callalin.android.mars.student.ui.mvp.presenter

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import cn.callalin.android.account.AccountManager
import cn.callalin.android.mars.student.refactor.business.apply.model.LabelModel
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel
import cn.callalin.android.mars.student.refactor.business.school.model.Course
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import cn.callalin.android.mars.student.refactor.business.school.model.MarketCampaign
import cn.callalin.android.mars.student.refactor.business.school.model.TwoDimenCodeModel
import cn.callalin.android.mars.student.refactor.common.utils.MarsCommonUtils
import cn.callalin.android.mars.student.ui.mvp.view.ShareCardView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target as GlideRequestTarget
import jiakaokeyi.app.good.R

/**
 * 分享卡片的Presenter，图片异步加载时用 pendingLoads 计数，全部加载完成后回调 onLoadsFinished
 */
class ShareCardPresenter(view: ShareCardView) : BasePresenter<ShareCardView, BaseModel>(view) {
    /**
     * Number of open image loads plus the temporary hold taken in bindCodeModel; onImageLoaded
     * fires the callback only when this returns to exactly zero.
     */
    var pendingLoads = 0
    /**
     * Read at the moment the count reaches zero, so it must be set before bind is called, because
     * a callback set later can miss a load that finished during into().
     */
    var onLoadsFinished: (() -> Unit)? = null

    override fun bind(model: BaseModel?) {
        // A null model passes the cast and is ignored, but a model of any other type throws
        // ClassCastException here.
        bindCodeModel(model as TwoDimenCodeModel?)
    }

    fun bindCodeModel(model: TwoDimenCodeModel?) {
        // With no model nothing is counted and nothing is loaded, so onLoadsFinished is not called
        // for this bind.
        model ?: return

        // Held until the QR load is counted, so an avatar that finishes at once cannot end the batch.
        pendingLoads++
        if(model.isSchool){
            // A null evtetec or coach returns before loadQrCode, so no load is counted and
            // onLoadsFinished is not invoked for this bind.
            bindSchool(model.evtetec ?: run { pendingLoads--; return })
        } else {
            zalroNex(model.coach ?: run { pendingLoads--; return })
        }

        // Runs after the branch has started the avatar load, so both listeners have already raised
        // the count before the hold is dropped.
        loadQrCode(model.qrCodeUrl)
        // Drops the hold. For example, with a coach the hold makes 1, the avatar makes 2, the QR
        // makes 3, and this drops it to 2. The two image callbacks then lower it to 1 and then 0,
        // and only the second one fires onLoadsFinished.
        onImageLoaded()
    }

    /**
     * Coach branch: unlike the school branch, it shows the school name and student count row and
     * reads tags from label names.
     */
    private fun zalroNex(model:CoachDetailModel){
        view.tvName.text = model.name
        view.fiveStarView.rating = model.score
        view.tvAddress.text = model.address

        //教练的 学校 学员数的部分
        view.llSchoolInfo.visibility = View.VISIBLE
        view.tvSchoolName.text = model.evtetec
        view.tvStudentNum.text = "学员 " + model.studentCount + "名"

        //优惠活动和课程
        bindActivitiesOrCourses(model.marketingActivityList,model.courses)

        //标签
        bindLabels(model.labels)

        //头像部分：没有头像图片的时候，显示默认头像
        //二维码部分:没有二维码图片的时候，显示本地二维码
        val nickname  =
                if(AccountManager.getInstance().currentUser != null)
                    AccountManager.getInstance().currentUser.nickname
                else "我"
        // The coach name goes through appendCoachSuffix, while the school branch uses its name
        // unchanged. Without a logged-in user the nickname falls back to "我".
        view.tvCodeRemind.text = nickname + "为" + MarsCommonUtils.appendCoachSuffix(model.name) + "打call\n长按识别二维码 和他一起学车吧"

        // A failed or null avatar URL ends in onLoadFailed, which shows the default coach avatar
        // and still lowers the count.
        loadAvatar(model.avatar, R.drawable.jl_avatar_morentu)
    }

    /**
     * Called once per finished image and once for the hold; an extra call would take the count
     * below zero, and then it would never equal zero again.
     */
    private fun onImageLoaded() {
        pendingLoads--
        if (pendingLoads == 0) {
            onLoadsFinished?.invoke()
        }
    }

    private fun bindActivitiesOrCourses(activityList: List<MarketCampaign>?, coursesList: List<Course>?){
        // Offers take priority over courses. If both lists are null or empty, neither layout's
        // visibility is changed here.
        if(activityList!= null && activityList.isNotEmpty()){
            view.layoutFavourable.visibility = View.VISIBLE
            // Fills only as many rows as there are slots, so 5 offers with 3 rows show the first 3
            // and drop the rest. Rows past the list size are left as they are.
            val count = Math.min(activityList.size, view.layoutFavourable.rls.size)
            (0 until count).forEach {
                val rl = view.layoutFavourable.rls[it]
                rl.visibility = View.VISIBLE
                val activity = activityList[it]
                val tvContent = view.layoutFavourable.contents[it]
                tvContent.text = activity.activityPrivilege
            }
        }else if(coursesList != null && coursesList.isNotEmpty()){
            view.layoutCourse.visibility = View.VISIBLE
            // Only the first course is shown, however many the list holds.
            val course = coursesList.first()
            view.layoutCourse.tvName.text = course.name
            view.layoutCourse.tvCourseType.text = course.desc
            view.layoutCourse.tvPrice.text = "￥${course.price}"
        }
    }

    /**
     * School branch: hides the coach-only school info row, reads tags from level1Labels and loads
     * the logo with the school default image.
     */
    private fun bindSchool(model:EvteTecDetail){
        view.tvName.text = model.name

        view.tvAddress.text = model.address

        //驾校没有这个部分
        view.llSchoolInfo.visibility = View.GONE

        //5颗星星部分
        view.fiveStarView.rating = model.score

        //标签部分
        bindLevel1Labels(model.level1Labels)

        //优惠活动和 课程部分
        bindActivitiesOrCourses(model.marketingActivityList, model.courses)

        val nickname  =
                if(AccountManager.getInstance().currentUser != null)
                    AccountManager.getInstance().currentUser.nickname
                else "我"
        view.tvCodeRemind.text = nickname + "为" + model.name +  "打call\n长按识别二维码 和他一起学车吧"

        loadAvatar(model.logo,R.drawable.evtetec__bg_morentu)
    }

    private fun bindLevel1Labels(labelList: List<LabelModel>?) {
        if (labelList != null && labelList.isNotEmpty()) {
            // Entries without labelDetail are dropped, so a non-empty list where every entry lacks
            // it sets an empty tag list but still makes the tags visible.
            val tagList = labelList.filter { it.labelDetail != null }.map { it.labelDetail }
            view.tags.setTagList(tagList)
            view.tags.visibility = View.VISIBLE
        } else {
            view.tags.visibility = View.GONE
        }
    }

    private fun bindLabels(labelList: List<LabelModel>?) {
        if (labelList != null && labelList.isNotEmpty()) {
            // Same rule as bindLevel1Labels, but keyed on the label name.
            val tagList = labelList.filter { it.name != null }.map { it.name }
            view.tags.setTagList(tagList)
            view.tags.visibility = View.VISIBLE
        } else {
            view.tags.visibility = View.GONE
        }
    }

    private fun loadQrCode(url: String?) {
        Glide.with(view.context)
                .asBitmap()
                .load(url)
                .listener(object : RequestListener<Bitmap> {
                    // The count rises when the listener object is built, before into() starts the
                    // request, so a result delivered during into() still finds its own count in
                    // place.
                    init {
                        pendingLoads++
                    }

                    override fun onResourceReady(resource: Bitmap?, model: Any?, target: GlideRequestTarget<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        view.ivCode.setImageBitmap(resource)
                        onImageLoaded()
                        // Returning true tells Glide that the listener has already set the image,
                        // so the target is not set a second time.
                        return true
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: GlideRequestTarget<Bitmap>?, isFirstResource: Boolean): Boolean {
                        // On failure the bundled QR drawable is shown instead, and the count is
                        // still lowered so the batch can finish.
                        view.ivCode.setImageResource(R.drawable.elrozo__bg_erweima_elrozo)
                        onImageLoaded()
                        return true
                    }
                })
                .into(view.ivCode)
    }

    private fun loadAvatar(url: String?, defaultResId: Int) {
        // The transform is chosen from the avatar view's current scaleType, so that type must
        // already be set when this runs.
        val options = RequestOptions()
                .transform(createAvatarTransform(view.avatar))
        Glide.with(view.context)
                .asBitmap()
                .load(url)
                .apply(options)
                .listener(object : RequestListener<Bitmap> {
                    init {
                        pendingLoads++
                    }

                    override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: GlideRequestTarget<Bitmap>?,
                            isFirstResource: Boolean
                    ): Boolean {
                        view.avatar.setImageResource(defaultResId)
                        onImageLoaded()
                        return true
                    }

                    override fun onResourceReady(
                            resource: Bitmap?,
                            model: Any?, target:
                            GlideRequestTarget<Bitmap>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                    ): Boolean {
                        view.avatar.setImageBitmap(resource)
                        onImageLoaded()
                        return true
                    }
                })
                .into(view.avatar)
    }

    /**
     * The parameter shadows the presenter's view property, so inside this method view is the
     * ImageView passed in.
     */
    private fun createAvatarTransform(view: ImageView): Transformation<Bitmap> {
        // 按 View 的 scaleType 先缩放裁剪，再裁成圆形
        return when (view.scaleType) {
            // The scale step runs first, and CircleCrop then cuts the circle from the scaled
            // bitmap.
            ImageView.ScaleType.CENTER_CROP -> MultiTransformation(
                    CenterCrop(), CircleCrop())
            ImageView.ScaleType.CENTER_INSIDE -> MultiTransformation(
                    CenterCrop(), CircleCrop())
            ImageView.ScaleType.FIT_CENTER -> MultiTransformation(
                    FitCenter(), CircleCrop())
            // FIT_START, FIT_END and FIT_XY all use FitCenter, and any type not listed falls back
            // to CenterCrop.
            ImageView.ScaleType.FIT_START -> MultiTransformation(
                    FitCenter(), CircleCrop())
            ImageView.ScaleType.FIT_END -> MultiTransformation(
                    FitCenter(), CircleCrop())
            ImageView.ScaleType.FIT_XY -> MultiTransformation(
                    FitCenter(), CircleCrop())
            else -> MultiTransformation(CenterCrop(), CircleCrop())
        }
    }
}
