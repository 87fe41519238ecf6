/*
 * Presenter that fills a zone card from a MiriNexDynamicModel and drives joining that zone.
 * bindZoneModel copies zoneId and kemuStyle into fields for the later join, then shows one of two
 * layouts. If the user has not joined, it shows an empty layout whose click starts the join.
 * Otherwise it shows the dynamic layout with a headline taken from topic or ranking data, plus a
 * menu that opens the user's zone. The join flow runs checkLoginAndJoin, then login if needed,
 * then loginListener, then joinZone, which posts MyZoneTask.
 */
package com.zenranix.elrozo.android.main.presenter

import android.text.TextUtils
import android.view.View
import cn.callalin.android.account.AccountManager
import cn.callalin.android.account.api.data.CheckType
import cn.callalin.android.account.data.AuthUser
import cn.callalin.android.account.data.LoginSmsModel
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.PreferenceUtils2
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.saturn.core.newly.channel.model.TagData
import cn.callalin.android.saturn.core.ui.LoadingDialog
import cn.callalin.android.saturn.core.utils.LogUtils
import cn.callalin.android.saturn.learn.zone.Zone
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import com.zenranix.elrozo.android.main.model.BaseElroZoModel
import com.zenranix.elrozo.android.main.model.MiriNexDynamicModel
import com.zenranix.elrozo.android.main.view.MiriNexDynamicView
import kg.CityManager
import kg.ZoneDataManager
import zone.ZoneNavigator
import ml.ZoneJoiner
import stat.StatLogger
import login.AccountLoginListener

class MiriNexDynamicPresenter(view: MiriNexDynamicView?) : MvpPresenter<MiriNexDynamicView, BaseModel>(view) {

    /**
     * Target zone for joinZone. It stays 0 until bindZoneModel runs.
     */
    var zoneId: Long = 0L
    var kemuStyle: String? = null

    /**
     * Ensures loginListener is added to AccountManager once per presenter. It is never cleared, so
     * later logins reuse the same registration.
     */
    var loginRequested = false
    /**
     * A pending-join token. checkLoginAndJoin sets it, joinZone consumes it, and a cancelled login
     * clears it, so a login success with no pending click does nothing.
     */
    var joinRequested = false

    var loginListener: AccountLoginListener = object : AccountLoginListener {
        override fun onAccountVerified(user: AuthUser) {

        }

        override fun onUpdateUserSucceed(user: AuthUser) {

        }

        // Continues the pending join with silent=true. The click stat was already logged in
        // checkLoginAndJoin before login.
        override fun onLoginSucceed(user: AuthUser) {
            joinZone(true)
        }

        override fun onLoginCancelled() {
            joinRequested = false
        }

        override fun onLogout(user: AuthUser) {

        }
    }

    override fun bind(base: BaseModel?) {
        // The cast throws if base is null or of another model type.
        bindZoneModel(base as MiriNexDynamicModel)
    }

    private fun openMyZone() {
        UiThreadUtils.post(MyZoneTask())
    }

    fun bindZoneModel(modelZone: MiriNexDynamicModel) {
        // zoneId and hasJoinZone are force-unwrapped, so the model must carry both.
        this.zoneId = modelZone.zoneId!!
        this.kemuStyle = modelZone.kemuStyle
        if (!modelZone.hasJoinZone!!) {
            view.emptyLayout.visibility = View.VISIBLE
            view.dynamicLayout.visibility = View.GONE
            view.titleInfo.text = modelZone.name
            view.emptyLayout.setOnClickListener {
                checkLoginAndJoin(false)
                StatLogger.onEvent("我的圈子页面", "4")
            }
        } else {
            view.emptyLayout.visibility = View.GONE
            view.dynamicLayout.visibility = View.VISIBLE
            view.menu.setOnClickListener(MenuClickListener(modelZone))

            val userId = AccountManager.getInstance().currentUser?.callalinId

            // Default headline: a topic by another logged-in user's peer. The author name is cut
            // to 4 characters, and the topic summary is used when the title is empty. Own topics
            // or no logged-in user fall back to topicTip.
            var titleString: String? = if (modelZone.topic != null && !StringUtils.isEmpty(userId)) {
                if (userId != modelZone.topic!!.author.userId) {
                    var tmpName = modelZone.topic!!.author.name
                    if (tmpName.length > 4)
                        tmpName = tmpName.substring(0, 4)
                    "你的考友${tmpName}发表了话题《${modelZone.topic!!.title.takeUnless { TextUtils.isEmpty(it) } ?: modelZone.topic!!.summary}》"
                } else {
                    modelZone.topicTip
                }
            } else {
                modelZone.topicTip
            }

            // Ranking data overrides the topic headline. Example: myInfo rank 3 gives the first
            // branch and "2 have passed you". With no myInfo, or with rank 5 and a top time of
            // 7200 seconds, the top user's name is shown. If my rank is 1 but topInfo belongs to
            // someone else, the topic headline stays.
            if (modelZone.topInfo != null) {
                var userName = modelZone.topInfo?.userName!!
                if (userName.length > 4)
                    userName = userName.substring(0, 4)
                // 自己排第一或榜首用时不足一小时时提示自己的排名，否则提示榜首考友
                when {
                    modelZone.myInfo != null && (modelZone.myInfo!!.rank == 1 || modelZone.topInfo!!.seconds!! < 3600) -> {
                        if (modelZone.topInfo!!.userId.equals(modelZone.myInfo!!.userId)) {
                            titleString = "你的冠军之位须巩固，去围观对手"
                        }
                        if (modelZone.myInfo!!.rank!! > 1) {
                            titleString = "已有${modelZone.myInfo!!.rank!! - 1}位考友超越了你，要加油了喔"
                        }
                    }
                    else -> titleString = "你的考友${userName}荣登榜首，去超越TA"
                }
            }

            view.titleView.text = titleString
        }
    }

    private class MenuClickListener(val model: MiriNexDynamicModel) : View.OnClickListener {
        override fun onClick(v: View?) {
            // 保存当前的 cursor
            if (this.model.cursor != null && this.model.cursor != 0L) {
                PreferenceUtils2.putLong(
                    BaseElroZoModel.ElroZoItemType.SATURN_ZONE_DYNAMIC.toString(),
                    "cursor",
                    this.model.cursor!!
                )
            }
            StatLogger.onEvent("我的圈子页面", "4")
            ZoneNavigator.openMyZone()
        }

    }

    /**
     * Posted to the UI thread by openMyZone. It reloads the my-zone data and then refreshes the
     * zone.
     */
    private class MyZoneTask() : Runnable {
        override fun run() {
            ZoneDataManager.getInstance().loadZone(TagData.getMyZoneModel(), null)
            Zone.refreshMyZone()
        }
    }

    /**
     * silent only suppresses the logged-out stat event. A logged-in user goes straight to
     * joinZone(false).
     */
    private fun checkLoginAndJoin(silent: Boolean) {
        val user = AccountManager.getInstance().currentUser
        joinRequested = true
        if (user == null) {
            if (!silent) {
                StatLogger.onEvent("驾考首页圈子版块-点击我的圈子", kemuStyle, "false", "false")
            }
            if (!loginRequested) {
                loginRequested = true
                AccountManager.getInstance().addLoginListener(loginListener)
            }
            AccountManager.getInstance().login(
                CallalinConfig.getContext(),
                LoginSmsModel("加入圈子").setCheckType(CheckType.FALSE)
            )
        } else {
            joinZone(false)
        }

    }

    private fun joinZone(silent: Boolean) {
        // Clearing the flag first means repeated calls after one request run the join only once.
        if (joinRequested) {
            joinRequested = false
            // 已加入则进入圈子，否则需要做必要的加入验证
            val loadingDialog = LoadingDialog(CallalinConfig.getCurrentActivity())
            loadingDialog.showLoading("加入中...")
            // 发起请求
            CallalinConfig.execute {
                // The finally block dismisses the dialog and refreshes Zone.helper on every path.
                // This includes the early return when canJoin is false and a join that returns
                // false.
                try {
                    val joined = Zone.isZoneJoined()
                    if (!silent) {
                        StatLogger.onEvent("驾考首页圈子版块-点击我的圈子", kemuStyle, joined.toString(), joined.toString())
                    }
                    if (joined) {
                        openMyZone()
                    } else {
                        if (!ZoneJoiner().canJoin()) {
                            UiThreadUtils.toast("您暂时无法加入圈子")
                            return@execute
                        }

                        // cityCode keeps its initial value when CityManager has no current city.
                        var cityCode = ""
                        CityManager.getCurrentCity()?.run {
                            cityCode = this.cityCode
                        }
                        // 加入对应的圈子
                        val joiner = ZoneJoiner()
                        val joinSuccess = joiner.joinZone(zoneId, cityCode)

                        // 加入成功
                        if (joinSuccess) {
                            // The flag is set only after a successful join, before the zone is
                            // opened. A false result just ends with the dialog dismissed.
                            Zone.helper.flag = true
                            openMyZone()
                        }
                    }
                } catch (e: Exception) {
                    LogUtils.e(e)
                    loadingDialog.showFailure("加入失败")
                } finally {
                    loadingDialog.dismiss()

                    Zone.helper.refresh()
                }
            }
        }
    }
}
