/*
 * Binds a school notice card: its text fields, an image area that switches between one large image
 * and a three-slot grid, and an enquiry button. targetInquiryType and schoolName are set by the
 * caller and read when the enquiry button is clicked, not when it is bound, so later changes apply
 * to the next click. Tapping any image opens the gallery on the full list of large URLs, starting
 * at that image's position.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.annotation.SuppressLint
import android.view.View
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType
import cn.callalin.android.mars.student.refactor.business.school.model.NoticeModel
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolNoticeItemView
import cn.callalin.android.mars.student.refactor.common.manager.InquiryManager
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager
import cn.callalin.android.mars.uicore.activity.PhotoGalleryActivity
import cn.callalin.android.ui.framework.mvp.BasePresenter
import stat.StatLogger

class SchoolNoticePresenter(view: SchoolNoticeItemView) : BasePresenter<SchoolNoticeItemView, NoticeModel>(view) {
    /**
     * Defaults of 0 and null are what submitInquiry receives if the caller never sets these.
     */
    var targetInquiryType = 0
    var schoolName: String? = null

    override fun bind(model: NoticeModel) {
        renderNotice(model)
    }

    @SuppressLint("SetTextI18n")
    fun renderNotice(notice: NoticeModel?) {
        if (notice == null) {
            return
        }
        view.tvContent.text = notice.content
        view.tvName.text = notice.publishName
        view.tvDate.text = notice.publishData

        // A null or empty image list hides both image containers, so a reused view shows no stale
        // images.
        if (notice.imageList == null || notice.imageList.isEmpty()) {
            view.clMultiImage.visibility = View.GONE
            view.ivSingleImage.visibility = View.GONE
        } else {
            // The gallery list holds every image's large URL even though the grid shows at most
            // three. With five images the grid shows the first three, and the gallery can still
            // page through all five.
            val urls = ArrayList<String>()
            for (i in 0 until notice.imageList.size) {
                urls.add(notice.imageList[i].large)
            }
            if (notice.imageList.size == 1) {
                view.clMultiImage.visibility = View.GONE
                view.ivSingleImage.visibility = View.VISIBLE
                val img = notice.imageList[0]
                view.ivSingleImage.loadNetworkImage(img.large, -1)
                view.ivSingleImage.setOnClickListener {
                    PhotoGalleryActivity.launch(view.context, 0, "驾校公告", urls)
                }
            } else {
                view.clMultiImage.visibility = View.VISIBLE
                view.ivSingleImage.visibility = View.GONE
                // There are always three slots, so view.imageViews must hold at least three views.
                // With two images, slots 0 and 1 load small thumbnails and slot 2 is set
                // INVISIBLE, which keeps its space in the layout, unlike GONE.
                for (i in 0..2) {
                    val iv = view.imageViews[i]
                    if (i < notice.imageList.size) {
                        iv.visibility = View.VISIBLE
                        val img = notice.imageList[i]
                        iv.loadNetworkImage(img.small, -1)
                        // Each listener keeps its own index, so tapping the second thumbnail opens
                        // the gallery at position 1.
                        val finalI = i
                        iv.setOnClickListener {
                            PhotoGalleryActivity.launch(view.context, finalI, "驾校公告", urls)
                        }
                    } else {
                        iv.visibility = View.INVISIBLE
                    }
                }
            }
        }
        // Only notices whose type is 2 get the enquiry button.
        if (notice.noticeType == 2) {
            view.tvInquiry.visibility = View.VISIBLE
            view.tvInquiry.setOnClickListener {
                StatLogger.logDefaultEvent("驾考公告-报名咨询-驾校详情页")
                // The source is set on the shared InquiryStatusManager before submitInquiry runs,
                // and a new InquiryManager is made on each click.
                InquiryStatusManager.getInstance().setCurrentSource("school_notice_clue")
                val inquiryManager = InquiryManager()
                inquiryManager.setTargetInquiryType(targetInquiryType)
                inquiryManager.schoolName = schoolName
                inquiryManager.submitInquiry(notice.evtetecId, InquiryTargetType.SCHOOL)
            }
        } else {
            // The button is hidden explicitly so a view bound earlier to a type-2 notice does not
            // keep it.
            view.tvInquiry.visibility = View.GONE
        }
    }
}
