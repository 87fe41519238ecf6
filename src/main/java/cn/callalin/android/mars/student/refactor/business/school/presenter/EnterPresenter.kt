/*
 * Shows a prompt inviting a driving school to join, with a fixed title and an enter button. A tap
 * logs a stats event and opens an in-app web page for the model's city. A null model returns
 * early, so the view keeps whatever title and listener it already had.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import app.booking.StatLogger
import cn.callalin.android.core.webview.HTML5Activity
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import cn.callalin.android.mars.student.refactor.business.school.view.EnterView
import cn.callalin.android.ui.framework.mvp.BasePresenter

class EnterPresenter(view: EnterView) : BasePresenter<EnterView, EvteTecDetail>(view) {
    override fun bind(model: EvteTecDetail?) {
        if (model == null) {
            return
        }
        bindEnterButton(model)
    }

    /**
     * The title is set again on every bind. The click lambda captures this model, so rebinding
     * replaces the listener with one that reads the new model's cityCode and isMyEvteTec.
     */
    private fun bindEnterButton(evteTecDetail: EvteTecDetail) {
        view.titleTv.text = "我是驾校，入驻宝典提升口碑"
        view.enter.setOnClickListener {
            // Only the logged label depends on isMyEvteTec. The same page opens either way.
            if (evteTecDetail.isMyEvteTec) {
                StatLogger.logEvent("evtetec201605", "引导驾校入驻-我的驾校详情页")
            } else {
                StatLogger.logEvent("evtetec201605", "引导驾校入驻-驾校详情页")
            }
            val htmlExtra = HtmlExtra.Builder()
                    .setUrl("https://share.example/jiakaobaodian-ruzhu/?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-ruzhu&placeKey=jiakaobaodian-ruzhu&cityCode=" + evteTecDetail.cityCode)
                    .build()
            HTML5Activity.open(view.context, htmlExtra)
        }
    }

}
