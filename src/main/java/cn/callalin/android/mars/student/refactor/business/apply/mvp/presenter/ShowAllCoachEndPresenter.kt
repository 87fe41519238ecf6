/*
 * Turns the end-of-list footer white and makes its notify-coach text open an HTML5 page. The URL
 * is rebuilt inside the click handler, so the student nickname and city code it carries are read
 * when the click happens, not when the footer is bound.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.net.Uri
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.webview.HTML5Activity
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel
import cn.callalin.android.mars.student.refactor.business.school.view.ShowAllCoachEndView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import app.location.CityLocationManager
import jiakaokeyi.app.good.R
import org.jetbrains.anko.backgroundResource

class ShowAllCoachEndPresenter(view: ShowAllCoachEndView) : BasePresenter<ShowAllCoachEndView, BaseListModel>(view) {
    override fun bind(model: BaseListModel) {
        renderModel(model)
    }

    private fun renderModel(model: BaseListModel) {
        view.backgroundResource = R.color.mars__white

        view.tvNotifyCoach.setOnClickListener {
            val url = Uri.parse("https://share-m.example/activity.example/jiakaobaodian-list-yqjl/?shareProduct=jiaolianbaodian&shareKey=jiakaobaodian-list-yqjl&placeKey=jiakaobaodian-list-yqjl").buildUpon()

            // studentName is appended in both branches; when there is no current user, the value
            // passed is null.
            if (AccountManager.getInstance().currentUser != null) {
                url.appendQueryParameter("studentName", AccountManager.getInstance().currentUser.nickname)
            } else {
                url.appendQueryParameter("studentName", null)
            }

            // The city code comes from CityLocationManager at click time.
            url.appendQueryParameter("cityCode", CityLocationManager.getInstance().cityCode)

            // The finished URL string is wrapped in an HtmlExtra and opened with HTML5Activity
            // using the view's context.
            val extra = HtmlExtra.Builder().setUrl(url.toString()).build()
            HTML5Activity.open(view.context, extra)
        }
    }
}
