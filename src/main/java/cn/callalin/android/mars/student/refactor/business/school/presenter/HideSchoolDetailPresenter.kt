/*
 * Fills the enter banner of a HideSchoolDetailView with a fixed title and opens a fixed join page
 * in HTML5Activity when the banner is tapped. Taps on the top back area are forwarded to
 * backCallback.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.core.webview.HTML5Activity
import cn.callalin.android.mars.student.refactor.business.school.view.HideSchoolDetailView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class HideSchoolDetailPresenter(view: HideSchoolDetailView) : BasePresenter<HideSchoolDetailView, BaseModel>(view) {

    /**
     * The owner sets this; while it is null, a tap on the back area does nothing.
     */
    var backCallback: (()-> Unit)? = null

    /**
     * The model is never read, so bind works the same for any model, null included.
     */
    override fun bind(model: BaseModel?) {

        view.enterView.titleTv.text = "我是驾校，入驻宝典提升口碑"

        view.enterView.setOnClickListener {
            HTML5Activity.open(view.context, HtmlExtra.Builder()
                    .setUrl("https://share-m.example/activity/join/?shareProduct=app&shareKey=join&placeKey=join")
                    .build())
        }

        view.topBackLl.setOnClickListener {
            backCallback?.invoke()
        }
    }
}
