/*
 * Shows a popup menu over the current activity's window and sets up its entries based on whether
 * the model describes a school ranking or a coach ranking. show adds the view to the decor
 * FrameLayout, picks the branch, and makes a tap on the background dismiss the menu. Every menu
 * action finishes by calling dismiss, which removes the view from its root again. Both share paths
 * build ShareManager.Params with a JSON object that holds the location manager's city code, set
 * the webpage share type, and hand off to doShare.
 */
package app.ranking.presenter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.booking.StatLogger
import app.location.CityLocationManager as LocationManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.student.refactor.business.ranking.activity.CountrySchoolRankingActivity
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.RankMenuModel
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.RankMenuPopView
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType
import cn.callalin.android.ui.framework.mvp.BasePresenter
import app.constant.ShareListenerAdapter
import com.alibaba.fastjson.JSONObject

/**
 * 菜单点击逻辑
 */
public class RankMenuPresenter(view: RankMenuPopView) : BasePresenter<RankMenuPopView, RankMenuModel>(view) {
    override fun bind(model: RankMenuModel?) {
        show(model)
    }

    public fun show(model: RankMenuModel?) {
        // With a null model or no current activity, the method returns before anything is added,
        // so no popup appears.
        model ?: return
        val activity = CallalinConfig.getCurrentActivity() ?: return
        // The cast requires the window's decor view to be a FrameLayout, or it throws
        // ClassCastException.
        val decor = activity.window.decorView as FrameLayout
        // MATCH_PARENT for both sizes, so the popup covers the whole window and a tap on its
        // background dismisses it.
        decor.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // When isSchool is true, the country-rank entry is shown and school sharing is used. When
        // false, that entry is hidden and sharing targets the model's coach.
        if (model.isSchool) {
            showCountryRank()
        } else {
            zalroNexShare(model)
        }
        view.setOnClickListener {
            dismiss()
        }
    }

    public fun dismiss() {
        // Once show has attached the view, rootView is the window's decor view, so this removes
        // the view from the same FrameLayout that show added it to.
        val root = view.rootView as FrameLayout
        root.removeView(view)
    }

    private fun showCountryRank() {
        view.countryRank.visibility = View.VISIBLE
        // The activity is launched and the event logged before the popup is removed.
        view.countryRank.setOnClickListener {
            CountrySchoolRankingActivity.launch(view.context)
            StatLogger.logEvent("evtetec201605", "全国排行榜-驾校列表页")
            dismiss()
        }
        view.share.setOnClickListener {
            shareSchoolRanking()
            dismiss()
        }
    }

    private fun zalroNexShare(model: RankMenuModel) {
        // GONE rather than INVISIBLE, so the hidden entry takes up no space in the menu.
        view.countryRank.visibility = View.GONE
        view.share.setOnClickListener {
            shareCoachRanking(model.coachId)
            dismiss()
        }
    }

    private fun shareSchoolRanking() {
        val params = ShareManager.Params("jiaxiaozhijia-paihang")
        val jsonObject = JSONObject()
        // The city code is read when the share is tapped, not when the menu opened.
        jsonObject["cityCode"] = LocationManager.getInstance().cityCode
        StatLogger.logEvent("evtetec201605", "分享-驾校排行榜-驾校列表页")
        params.setExtraParameterObject(jsonObject)
        params.shareType = ShareType.SHARE_WEBPAGE
        doShare(params)
    }

    private fun shareCoachRanking(coachId: String?) {
        StatLogger.logEvent("evtetec201605", "分享-教练排行榜-教练列表页")
        val params = ShareManager.Params("jiakaobaodian-coach-ranking")
        val jsonObject = JSONObject()
        jsonObject["cityCode"] = LocationManager.getInstance().cityCode
        // The city code is always sent, but coachId only when non-null. A null coachId gives an
        // object with cityCode alone.
        if(coachId != null) {
            jsonObject.put("coachId", coachId)
        }
        params.setExtraParameterObject(jsonObject)
        params.shareType = ShareType.SHARE_WEBPAGE
        doShare(params)
    }

    private fun doShare(shareParams: ShareManager.Params) {
        ShareManager.getInstance().shareWithCallback(shareParams, ShareListenerAdapter())
    }
}
