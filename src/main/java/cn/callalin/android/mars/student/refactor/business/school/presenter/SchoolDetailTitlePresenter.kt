/*
 * Drives a school detail page's title bar: bind wires the back, PK and share buttons, and
 * updateForScroll fades the toolbar and title in while swapping white icons over the shadow for
 * dark ones. The click listener fields are read only when a tap happens, so they can be assigned
 * before or after bind. showTransparentTitle sets the see-through starting state that scrolling
 * later changes.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.graphics.Color
import android.view.View

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailTitleView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter

import com.zenranix.elrozo.android.utils.ElrozoUtils

import jiakaokeyi.app.good.R

import kotlin.math.min

class SchoolDetailTitlePresenter(
    view: SchoolDetailTitleView,
    val shadow: View
) : MvpPresenter<SchoolDetailTitleView, BaseModel>(view) {

    var shareClickListener: View.OnClickListener? = null
    var pkClickListener: View.OnClickListener? = null

    override fun bind(model: BaseModel?) {
        // The title starts invisible and only appears as updateForScroll raises its alpha.
        view.title.alpha = 0f
        view.topBack.setOnClickListener(BackClickListener)
        view.ivPk.setOnClickListener {
            pkClickListener?.onClick(it)
        }
        view.ivPk2.setOnClickListener {
            pkClickListener?.onClick(it)
        }

        view.topShareLayout.setOnClickListener {
            shareClickListener?.onClick(it)
        }
        // Giving the bar its own listener makes it clickable, so taps on its empty areas stop here
        // instead of reaching the views beneath it.
        view.setOnClickListener(EmptyClickListener)
    }

    fun showTransparentTitle() {
        shadow.visibility = View.VISIBLE
        view.topBack.setImageResource(R.drawable.core__title_bar_back_icon_baise)
        view.title.setTextColor(Color.parseColor("#ffffff"))
        view.alpha = 1.0f
        val toolBarView = view.toolBarView
        toolBarView.alpha = 0.0f
    }

    /**
     * Set on the first call to updateForScroll; zero means it has not been computed yet.
     */
    private var fadeDistance = 0f

    fun updateForScroll(i: Int) {
        // 初始化时计算渐变距离
        if (fadeDistance == 0f) {
            // 渐变在滚动到 270dp 时完成
            val minBlackDistance = ElrozoUtils.dipToPx(270f)
            // Progress is the scroll offset divided by 270dp minus the bar's bottom. For example,
            // 810px for 270dp and a 150px bottom give 660px, so a scroll of 330px gives alpha 0.5.
            fadeDistance = minBlackDistance - view.bottom
        }

        // 渐变百分比
        var scrollProgress = if (i > ElrozoUtils.dipToPx(270f)) {
            1f
        } else {
            min(i / fadeDistance, 1f)
        }
        view.toolBarView.alpha = scrollProgress
        view.title.alpha = scrollProgress
        if (i > 0) {
            shadow.visibility = View.GONE
            view.topBack.setImageResource(R.drawable.core__title_bar_back_icon)
            view.title.setTextColor(Color.parseColor("#000000"))
            view.topShare.setImageResource(R.drawable.mars__pop_menu_more)
            view.ivPk.visibility = View.GONE
            view.ivPk2.visibility = View.VISIBLE
        } else {
            shadow.visibility = View.VISIBLE
            view.topBack.setImageResource(R.drawable.core__title_bar_back_icon_baise)
            // At the top the title is hidden again, overriding the progress alpha set above.
            view.title.alpha = 0f
            view.topShare.setImageResource(R.drawable.mars__pop_menu_more_white)
            view.ivPk.visibility = View.VISIBLE
            view.ivPk2.visibility = View.GONE
        }
    }

    private object BackClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Back goes to whichever activity CallalinConfig reports as current, and does nothing
            // when it returns null.
            val activity = CallalinConfig.getCurrentActivity()
            if (activity != null) {
                activity.onBackPressed()
            }
        }
    }

    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // do nothing
        }
    }

}
