/*
 * Binds a MarketCampaign to a promotion item view. It loads the icon, sets the privilege text,
 * makes the item visible, and shows the remaining-day label only when that label has text and the
 * campaign allows it. A tap sends a signed-out user to login for login-only campaigns. Otherwise
 * it opens the campaign's action URL in a web page titled with its name. Either way, it then logs
 * an event whose wording depends on the coach flag set by the two-argument constructor. A null
 * campaign leaves the view untouched.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.view.View
import app.booking.StatLogger
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.utils.StringUtils
import navigation.UrlRouter
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ListFavourableItemView
import cn.callalin.android.mars.student.refactor.business.school.model.MarketCampaign
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import com.zenranix.elrozo.android.utils.LoginHelper

class ListFavourablePresenter : BasePresenter<MvpView, BaseModel> {

    /**
     * Selects which statistics event a click logs. It stays false when the single-argument
     * constructor is used.
     */
    var coach: Boolean = false

    constructor(view: ListFavourableItemView) : super(view)

    constructor(view: ListFavourableItemView, isCoach: Boolean) : this(view) {
        coach = isCoach
        this.view = view
    }

    override fun bind(model: BaseModel?) {
        bindCampaign(model as MarketCampaign?)
    }

    fun bindCampaign(campaign: MarketCampaign?) {
        if (campaign != null) {
            (view as ListFavourableItemView).iv.loadImage(campaign!!.icon, -1)
            (view as ListFavourableItemView).tv.text = campaign!!.activityPrivilege
            (view as ListFavourableItemView).visibility = View.VISIBLE
            (view as ListFavourableItemView).setOnClickListener {
                val manager = AccountManager.getInstance()
                val user = manager.getCurrentUser()
                // Login is forced only when the campaign requires it and there is no current user.
                // In that case the page is not opened, but the event below is still logged.
                if (campaign!!.isMustLogin() && user == null) {
                    LoginHelper.login((view as ListFavourableItemView).context)
                } else {
                    val extra = HtmlExtra.Builder().setTitle(campaign!!.name).setUrl(campaign!!.actionUrl).build()
                    UrlRouter.open((view as ListFavourableItemView).context, extra)
                }
                // The coach event includes the campaign name, for example "活动抢购-<name>-教练排行". The
                // other branch always logs a fixed label.
                if (coach) {
                    StatLogger.logEvent("evtetec201605", "活动抢购-" + campaign!!.name + "-教练排行")
                } else {
                    StatLogger.logEvent("evtetec201605", "活动抢购-活动详情-报名首页")
                }
            }
            // Both conditions are required: a non-empty remainingDay text and the campaign's show
            // flag.
            if (!StringUtils.isEmpty(campaign!!.remainingDay) && campaign!!.isShowRemainingDay) {
                (view as ListFavourableItemView).tvRemainingTime.visibility = View.VISIBLE
                (view as ListFavourableItemView).tvRemainingTime.text = campaign!!.remainingDay
            } else {
                (view as ListFavourableItemView).tvRemainingTime.visibility = View.INVISIBLE
            }
        }
    }
}
