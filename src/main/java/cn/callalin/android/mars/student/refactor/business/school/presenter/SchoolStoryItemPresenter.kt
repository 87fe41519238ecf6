/*
 * Fills a story item with a title, a text and a horizontal row of network images. Image views
 * inside llImage are kept across binds. Existing children are shown or hidden to match the list
 * size. New CallalinImageView children are added only when the list is longer than what exists.
 * Each image slot is then given its URL.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.mars.student.refactor.business.school.model.StoryItemModel
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolStoryItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter

class SchoolStoryItemPresenter(view: SchoolStoryItemView) : BasePresenter<SchoolStoryItemView, StoryItemModel>(view) {

    override fun bind(model: StoryItemModel?) {
        if (model == null) {
            return
        }
        view.tvTitle.text = model.title
        view.tvDesc.text = model.content

        val imageList = model.imageList
        // A null or empty list hides the whole scroll area and leaves the children as they were.
        if (imageList.isNullOrEmpty()) {
            view.scrollView.visibility = View.GONE
        } else {
            view.scrollView.visibility = View.VISIBLE
            // This count is taken before any views are added, so the loop below compares against
            // the old count. New children added inside the loop do not change it.
            val childCount = view.llImage.childCount
            // Reuse existing image views: show the ones needed, hide the extra ones
            if (childCount >= imageList.size) {
                for (i in 0 until imageList.size) {
                    if (view.llImage.getChildAt(i).visibility == View.GONE) {
                        view.llImage.getChildAt(i).visibility = View.VISIBLE
                    }
                }
                for (i in imageList.size until childCount) {
                    if (view.llImage.getChildAt(i).visibility == View.VISIBLE) {
                        view.llImage.getChildAt(i).visibility = View.GONE
                    }
                }
            } else {
                for (i in 0 until childCount) {
                    if (view.llImage.getChildAt(i).visibility == View.GONE) {
                        view.llImage.getChildAt(i).visibility = View.VISIBLE
                    }
                }
            }
            // Example: with 1 existing child and 3 URLs, child 0 is reloaded, and indexes 1 and 2
            // get new 144×97 dp views with a 10 dp right margin. With 3 children and 2 URLs, child
            // 2 stays hidden and only 0 and 1 load.
            imageList.forEachIndexed { index, url ->
                if (childCount < index + 1) {
                    val iv = CallalinImageView(view.context)
                    iv.scaleType = ImageView.ScaleType.CENTER_CROP
                    val dip1 = DimensionUtils.dip2px(144F)
                    val dip2 = DimensionUtils.dip2px(97F)
                    val lp = LinearLayout.LayoutParams(dip1, dip2)
                    lp.rightMargin = DimensionUtils.dip2px(10F)
                    view.llImage.addView(iv, lp)
                    iv.loadNetworkImage(url, -1)
                } else {
                    // An existing child that is not a CallalinImageView is left as it was.
                    if (view.llImage.getChildAt(index) is CallalinImageView) {
                        (view.llImage.getChildAt(index) as CallalinImageView).loadNetworkImage(url, -1)
                    }
                }
            }
        }
    }
}
