/*
 * Renders one recommended-article row with image, title, kind and read count, and greys the title
 * once the row is opened. The selected state is kept on the model, so a reused view shows grey for
 * visited items and the original colors otherwise.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.view.View
import app.booking.StatLogger
import cn.callalin.android.mars.student.refactor.business.school.model.PraiseSchoolModel
import cn.callalin.android.mars.student.refactor.business.school.view.PraiseSchoolMoreItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import jiakaokeyi.app.good.R
import navigation.UrlRouter
import org.jetbrains.anko.textColor
import java.util.Locale

class PraiseSchoolMoreItemPresenter(view: PraiseSchoolMoreItemView) : BasePresenter<PraiseSchoolMoreItemView, PraiseSchoolModel.ItemListModel>(view) {

    /**
     * Captured at construction, before any bind has greyed the title, so bind can restore it for
     * rows that are not selected.
     */
    private val defaultTitleColors = view.tvTitle.textColors

    override fun bind(model: PraiseSchoolModel.ItemListModel?) {
        if (model == null) {
            return
        }
        view.iv.loadImage(model.imageUrl, R.drawable.evtetec__bg_morentu)
        view.tvTitle.setText(model.desc)
        if (model.isSelect) {
            view.tvTitle.textColor = 0xFF999999.toInt()
        } else {
            view.tvTitle.setTextColor(defaultTitleColors)
        }
        view.tvKind.setText(model.name)
        var s: String
        // Counts below 10000 are shown as they are. Larger counts are shown in units of ten
        // thousand with one decimal, so 12345 gives 1.2345 and is shown as "1.2万阅读".
        if (model.readCount < 10000) {
            s = model.readCount.toString() + "阅读"
        } else {
            s = String.format(Locale.getDefault(), "%.1f万阅读", model.readCount / 10000.0f)
        }
        view.tvNum.setText(s)
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                StatLogger.logDefaultEvent("口碑驾校-口碑推荐-" + model.name)
                navigation.UrlRouter.navigate(model.url)
                // Storing the flag on the model means a later bind of this item keeps the grey
                // color.
                model.isSelect = true
                // Grey out the title once the item has been opened
                view.tvTitle.textColor = 0xFF999999.toInt()
            }
        })
    }

}
