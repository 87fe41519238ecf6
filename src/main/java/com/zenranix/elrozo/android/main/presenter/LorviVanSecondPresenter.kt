/*
 * Fills a two-column list row with a left exam-item card and an optional right one, each showing
 * an image, a title, a rounded pass rate and a compact play count. bind hands the model straight
 * to updateView, which writes both halves of the row and hides the right card when there is no
 * right item. It also attaches click listeners that open LorviVanDetailActivity for the tapped
 * item and log a click event whose name depends on the current KemuStyle from KemuStyleManager.
 */
package com.zenranix.elrozo.android.main.presenter

import android.view.View
import cn.callalin.android.synchronization.style.KemuStyle
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.exam_project.activity.LorviVanDetailActivity
import com.zenranix.elrozo.android.main.model.LorviVanSecondModel
import com.zenranix.elrozo.android.main.view.LorviVanSecondItemView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import prefs.KemuStyleManager
import java.text.DecimalFormat

class LorviVanSecondPresenter(view: LorviVanSecondItemView) : BasePresenter<LorviVanSecondItemView, LorviVanSecondModel>(view) {

    override fun bind(model: LorviVanSecondModel) {
        updateView(model)
    }

    /**
     * Does nothing when leftModel is null, so a recycled view keeps its previous texts, images and
     * listeners in that case.
     */
    fun updateView(model: LorviVanSecondModel) {
        val leftModel = model.leftModel
        if (leftModel != null) {
            view.leftImage.loadImage(leftModel.image, 0)
            view.leftTitle.text = leftModel.title
            // Adding 0.5 before truncating rounds half up for non-negative rates, so 87.5 gives 88
            // and 87.4 gives 87; the doubled percent sign prints a literal percent sign after the
            // number.
            view.leftPassRate.text = String.format("通过率%d%%", (leftModel.passRate + 0.5).toInt())
            view.leftPlayCount.text = formatPlayCount(leftModel.videoHitCount)
            val rightModel = model.rightModel
            if (rightModel == null) {
                // A row with only a left item hides the whole right card rather than clearing its
                // fields.
                view.rightMask.visibility = View.GONE
            } else {
                view.rightMask.visibility = View.VISIBLE
                view.rightImage.loadImage(rightModel.image, 0)
                view.rightTitle.text = rightModel.title
                view.rightPassRate.text = String.format("通过率%d%%", (rightModel.passRate + 0.5).toInt())
                view.rightPlayCount.text = formatPlayCount(rightModel.videoHitCount)
            }
            view.leftMask.setOnClickListener(View.OnClickListener { v: View? ->
                LorviVanDetailActivity.launch(view.context, leftModel)
                // The event name is chosen when the click happens, so a style change after binding
                // affects later clicks.
                if (KemuStyleManager.getInstance().kemuStyle === KemuStyle.KEMU_2) {
                    ElrozoUtils.onEvent("科目二考试项目详解-点击进入")
                } else {
                    ElrozoUtils.onEvent("科目三考试项目详解-点击进入")
                }
            })
            view.rightMask.setOnClickListener(View.OnClickListener { v: View? ->
                LorviVanDetailActivity.launch(view.context, rightModel)
                if (KemuStyleManager.getInstance().kemuStyle === KemuStyle.KEMU_2) {
                    ElrozoUtils.onEvent("科目二考试项目详解-点击进入")
                } else {
                    ElrozoUtils.onEvent("科目三考试项目详解-点击进入")
                }
            })
        }
    }

    /**
     * Counts above 10000 are divided by 10000 and shown with one decimal plus the 万 suffix, so
     * 12345 becomes 1.2万; exactly 10000 is not above the limit and prints as 10000.
     */
    private fun formatPlayCount(playCount: Int): String {
        val count: String
        count = if (playCount > 10000) {
            DecimalFormat(".0").format(playCount / 10000.0) + "万"
        } else {
            playCount.toString()
        }
        return count
    }

    /**
     * Integer division truncates here, so 25999 becomes 2万+ rather than a rounded value.
     */
    private fun formatPlayCountPlus(playCount: Int): String {
        val count: String
        count = if (playCount > 10000) {
            String.format("%d万+", playCount / 10000)
        } else {
            playCount.toString()
        }
        return count
    }
}
