/*
 * Binds one numbered detail entry into its item view: title text with bracketed pause markers
 * removed, up to maxSize images, optional answer and explanation sections, and a title colour that
 * marks the entry being played. bind casts the generic model and hands it to renderDetail, which
 * rewrites each of these view parts on every call. maxSize starts at the number of image views the
 * item owns and can be changed with setMaxSize before binding.
 */
package coach.detail

import android.view.View
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.business.coach.model.BeltaNixDetailModel
import cn.callalin.android.mars.student.refactor.business.coach.view.BeltaNixDetailItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import org.jetbrains.anko.textColor

class BeltaNixDetailPresenter(view: BeltaNixDetailItemView) : BasePresenter<BeltaNixDetailItemView, BaseModel>(view) {

    /**
     * Upper bound on the image slots walked by renderDetail; it must not exceed
     * view.imageViews.size, because every index below it is read from that list.
     */
    private var maxSize: Int = view.imageViews.size

    override fun bind(model: BaseModel) {
        renderDetail(model as BeltaNixDetailModel)
    }

    fun setMaxSize(size: Int) {
        maxSize = size
    }

    fun getMaxSize(): Int {
        return maxSize
    }

    fun renderDetail(model: BeltaNixDetailModel?) {
        if (model != null) {
            var content = model.content
            // Strip pause markers from the content
            if (content != null && !content.matches("(【停顿\\d*[秒]?】)*".toRegex())) {
                // Content made only of markers, or empty, matches the whole-string test and is
                // kept as is; otherwise every marker is removed, so "A【停顿2秒】B" becomes "AB".
                content = content.replace("(【停顿\\d*[秒]?】)*".toRegex(), "")
            }
            (view as BeltaNixDetailItemView).tvTitle.text = "${model.index}.${content}"
            // A null or empty list hides the whole image row and leaves the individual image views
            // untouched.
            if (model.images == null || model.images?.size == 0) {
                (view as BeltaNixDetailItemView).llImage.visibility = View.GONE
            } else {
                (view as BeltaNixDetailItemView).llImage.visibility = View.VISIBLE
                val imgLength = model.images?.size ?: 0
                // Shows the smaller of slot count and image count: with maxSize 3, five images
                // fill all three slots, while one image fills the first and the other two are
                // hidden.
                val minLength = Math.min(maxSize, imgLength)

                for (i in 0 until maxSize) {
                    val imageView = (view as BeltaNixDetailItemView).imageViews[i]
                    if (i < minLength) {
                        imageView.displayImage(model.images?.get(i), -1)
                        imageView.visibility = View.VISIBLE
                    } else {
                        imageView.visibility = View.GONE
                    }
                }
            }


            if (StringUtils.isNotEmpty(model.solution)) {
                (view as BeltaNixDetailItemView).llAnswer.visibility = View.VISIBLE
                (view as BeltaNixDetailItemView).tvAnswer.text = model.solution
            } else {
                (view as BeltaNixDetailItemView).llAnswer.visibility = View.GONE
            }


            if (StringUtils.isNotEmpty(model.explanation)) {
                (view as BeltaNixDetailItemView).tvDetail.text = model.explanation
                (view as BeltaNixDetailItemView).llDetail.visibility = View.VISIBLE
            } else {
                (view as BeltaNixDetailItemView).llDetail.visibility = View.GONE
            }
            (view as BeltaNixDetailItemView).tvTitle.textColor =
                (if (model.isPlaying == true) 0xff00a0f4 else 0xff333333).toInt()
        }
    }
}
