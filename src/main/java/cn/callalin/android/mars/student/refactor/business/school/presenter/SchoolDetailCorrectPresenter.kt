/*
 * Once a non-null detail model is bound, makes the whole view clickable; each tap runs the
 * optional callback first and then logs a stats event.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailCorrectView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import app.booking.StatLogger

public class SchoolDetailCorrectPresenter(view: SchoolDetailCorrectView) : BasePresenter<SchoolDetailCorrectView, EvteTecDetail>(view) {
    /**
     * Takes no arguments, because bind reads nothing from the model; the model only has to be
     * non-null for the listener to be attached.
     */
    var correctListener: (() -> Unit)? = null

    override fun bind(model: EvteTecDetail?) {
        if (model == null) return
        view.setOnClickListener {
            correctListener?.invoke()
            StatLogger.logEvent("evtetec201605", "纠错-点击报错-驾校详情页")
        }
    }

}
