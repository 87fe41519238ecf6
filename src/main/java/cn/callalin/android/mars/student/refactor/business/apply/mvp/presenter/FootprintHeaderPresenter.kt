/*
 * Makes the footprint header's compare button log a statistics event and then open the school
 * comparison screen. The click handler is attached only when a non-null BaseListModel is bound,
 * and the model's contents are never read.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.view.View
import app.booking.StatLogger
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FootprintHeaderView
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolPkActivity
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView

class FootprintHeaderPresenter(view: FootprintHeaderView) : BasePresenter<MvpView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        // The cast throws for other model types. A null model attaches no handler, so any listener
        // set by an earlier bind stays in place.
        bindListModel(model as BaseListModel?)
    }

    fun bindListModel(model: BaseListModel?) {
        if (model != null) {
            (view as FootprintHeaderView).tvPk.setOnClickListener(View.OnClickListener {
                StatLogger.logEvent("evtetec201605", "驾校对比-驾校比一比-足迹")
                SchoolPkActivity.launch((view as FootprintHeaderView).context)
            })
        }
    }

}
