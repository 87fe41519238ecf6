/*
 * Fills the ranking screen's title bar for either schools or coaches, based on the RankMenuModel
 * flag, and wires its buttons. bindTitle writes the current year and month into the subtitle and
 * sets the texts, PK button and join listener for the chosen branch. It then sets the back, title
 * and menu listeners that both branches share. Each tap on the menu button builds a fresh
 * RankMenuPopView and RankMenuPresenter and calls show with the model captured at bind time.
 */
package app.ranking.presenter

import android.view.View
import app.booking.StatLogger
import cn.callalin.android.core.config.CallalinConfig
import navigation.UrlRouter
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.RankMenuModel
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.RankMenuPopView
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.RankingTitleView
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolPkActivity
import cn.callalin.android.ui.framework.mvp.BasePresenter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

public class RankingTitlePresenter(view: RankingTitleView) : BasePresenter<RankingTitleView, RankMenuModel>(view) {

    /**
     * Read only when the title is tapped, so it can be assigned after bindTitle. If it is still
     * null, a title tap does nothing.
     */
    var titleClickListener: View.OnClickListener? = null

    override fun bind(model: RankMenuModel?) {
        bindTitle(model)
    }

    public fun bindTitle(model: RankMenuModel?) {
        model ?: return
        // A new formatter is made on each bind. The month is always two digits, so March renders
        // as 03.
        val format = SimpleDateFormat("yyyy年MM月", Locale.CHINA)
        val date = format.format(Date())
        if (model.isSchool) {
            view.tvTitle.text = "驾校排行"
            view.ivPk.visibility = View.VISIBLE
            // This listener is set only in the school branch. The coach branch hides the button
            // instead of clearing it.
            view.ivPk.setOnClickListener {
                StatLogger.logEvent("evtetec201605", "驾校对比-PK-驾校列表页")
                SchoolPkActivity.launch(view.context)
            }
            view.tvEnter.text = "驾校入驻"
            view.tvTime.text = "$date" + "最新驾校榜单"
            view.rlEnter.setOnClickListener(SchoolEnterClickListener)
        } else {
            view.tvTitle.text = "教练排行"
            view.ivPk.visibility = View.GONE
            view.tvEnter.text = "教练入驻"
            view.tvTime.text = "$date" + "最新教练榜单"
            view.rlEnter.setOnClickListener(CoachEnterClickListener)
        }
        view.ivReturn.setOnClickListener(BackClickListener)
        view.tvTitle.setOnClickListener {
            titleClickListener?.onClick(it)
        }
        // No reference to the popup is kept here. Closing it is left to RankMenuPresenter's
        // dismiss.
        view.rlMenu.setOnClickListener {
            val popMenuView = RankMenuPopView.inflate(view.context)
            val rankMenuPresenter = RankMenuPresenter(popMenuView)
            rankMenuPresenter.show(model)
        }
    }

    /**
     * These listeners are stateless singletons shared by every bind. They navigate with the
     * application context from CallalinConfig, not the clicked view's context.
     */
    private object SchoolEnterClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            val TRACK_TAG_SCHOOL_LIST_WEBVIEW: String = "引导驾校入驻-驾校排行"
            UrlRouter.navigate(
                CallalinConfig.getContext(),
                "https://share.example/activity.example/jiakaobaodian-ruzhu/?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-ruzhu&placeKey=jiakaobaodian-ruzhu&cityCode="
            )
            StatLogger.logDefaultEvent(TRACK_TAG_SCHOOL_LIST_WEBVIEW)
        }
    }

    private object CoachEnterClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            val TRACK_TAG_COACH_LIST_WEBVIEW: String = "引导教练入驻-教练排行"
            UrlRouter.navigate(CallalinConfig.getContext(),
                "https://share.example/activity.example/jiakaobaodian-list-yqjl/invite.html?shareProduct=jiaolianbaodian&shareKey=jiakaobaodian-list-yqjl&placeKey=jiakaobaodian-list-yqjl")
            StatLogger.logDefaultEvent(TRACK_TAG_COACH_LIST_WEBVIEW)
        }

    }

    private object BackClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            // With no current activity, a back tap does nothing.
            if (CallalinConfig.getCurrentActivity() != null) {
                CallalinConfig.getCurrentActivity().onBackPressed()
            }
        }
    }

}
