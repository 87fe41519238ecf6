/*
 * Fills one leaderboard row in an ExamRankItemView from a RankInfoModel, covering the score,
 * avatar and name, distance, elapsed time, praise count and state, rank badge and gender icon, and
 * wires the PK button and the praise mask to handlers. bindRankInfo records the model in
 * boundModel so that a praise result arriving later from a background task only updates the row if
 * it still shows that same model. Starting a PK and giving praise both need a logged-in user who
 * is not the entry's own user; otherwise they open login or show a toast.
 */
package com.zenranix.elrozo.android.record_rank.presenter

import android.content.Intent
import android.os.Parcelable
import android.view.View
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.exam.activity.ExamLogin
import com.zenranix.elrozo.android.exam.data.PkerInfo
import com.zenranix.elrozo.android.record_rank.model.RankInfoModel
import com.zenranix.elrozo.android.record_rank.view.ExamRankItemView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import com.zenranix.elrozo.android.utils.LoginHelper
import app.rank.api.RankApi
import app.ranking.ZanRankPrefs
import prefs.SolraTixManager
import prefs.KemuStyleManager
import java.text.DecimalFormat

class RankItemPresenter(view: ExamRankItemView) : BasePresenter<ExamRankItemView, BaseModel>(view) {

    /**
     * Model most recently bound to this row, or null before the first non-null bind; giveZan's
     * callback compares it by identity so a row now showing another entry is left untouched.
     */
    private var boundModel: RankInfoModel? = null

    override fun bind(model: BaseModel?) {
        // Nullable cast: a non-null model of another type throws ClassCastException.
        val rankInfoModel = model as RankInfoModel?
        bindRankInfo(rankInfoModel)
    }
    fun bindRankInfo(rankInfoModel: RankInfoModel?) {
        // A null model changes nothing, so the row keeps showing whatever it showed before.
        if (rankInfoModel == null) {
            return
        }
        boundModel = rankInfoModel
        val accountManager = AccountManager.getInstance()
        val authUser = accountManager.getCurrentUser()
        view.examScore.setText(rankInfoModel.score.toString())
        // On the current user's own row, the account's avatar and nickname are shown instead of
        // the copies carried in the ranking data.
        if (authUser == null || authUser.getCallalinId() != rankInfoModel.callalinId) {
            // 非自己的信息
            // 用户头像
            view.userHead.displayImage(rankInfoModel.avatar, R.drawable.callalin__ic_launcher)
            // 用户姓名
            view.userNickname.setText(rankInfoModel.nickname)
        } else {
            // 用户头像
            view.userHead.displayImage(authUser.getAvatar(), R.drawable.callalin__ic_launcher)
            // 用户姓名
            view.userNickname.setText(authUser.getNickname())
        }

        // 距离
        if (rankInfoModel.distance < 0) {
            // A negative distance means there is none to show.
            view.userDistance.setVisibility(View.GONE)
        } else {
            view.userDistance.setVisibility(View.VISIBLE)
            view.userDistance.setText(formatDistance(rankInfoModel.distance))
        }

        // 驾校排行隐藏点赞
        if (rankInfoModel.evteTecRank) {
            // A gone view gets no clicks, so praise cannot be started from this row.
            view.zanMask.setVisibility(View.GONE)
        } else {
            view.zanMask.setVisibility(View.VISIBLE)
        }

        // 考试时间
        view.examTime.setText(ZanRankPrefs.formatDuration(rankInfoModel.elapsed))
        // 点赞数
        view.zanCount.setText(ZanRankPrefs.formatZanCount(rankInfoModel.zanCount))
        // This selected state is what giveZan later checks to refuse a second praise.
        if (ZanRankPrefs.hasZanUser(rankInfoModel.callalinId)) {
            //已经点过赞
            view.zanImage.setSelected(true)
        } else {
            view.zanImage.setSelected(false)
        }
        // Every branch sets both background and text, so no badge or number from an earlier bind
        // of this view survives. Negative shows "--", 1 to 3 show an image with empty text, and
        // e.g. 7 shows "7".
        if (rankInfoModel.rank < 0) {
            // 未上榜
            view.userRank.setBackgroundResource(0)
            view.userRank.setText("--")
        } else if (rankInfoModel.rank == 1) {
            // 第一名, 用图片显示第一名
            view.userRank.setBackgroundResource(R.drawable.elrozo_ic_phb_no_one)
            view.userRank.setText("")
        } else if (rankInfoModel.rank == 2) {
            // 第二名, 用图片显示第二名
            view.userRank.setBackgroundResource(R.drawable.elrozo_ic_phb_no_two)
            view.userRank.setText("")
        } else if (rankInfoModel.rank == 3) {
            // 第三名, 用图片显示第三名
            view.userRank.setBackgroundResource(R.drawable.elrozo_ic_phb_no_three)
            view.userRank.setText("")
        } else {
            view.userRank.setBackgroundResource(0)
            view.userRank.setText(rankInfoModel.rank.toString())
        }

        // 0 and 1 pick different icons; any other value hides the icon.
        if (0 == rankInfoModel.gender) {
            view.userGender.setVisibility(View.VISIBLE)
            view.userGender.setImageResource(R.drawable.elrozo_ic_phb_nv)
        } else if (1 == rankInfoModel.gender) {
            view.userGender.setVisibility(View.VISIBLE)
            view.userGender.setImageResource(R.drawable.elrozo_ic_phb_nan)
        } else {
            view.userGender.setVisibility(View.GONE)
        }

        // Each bind replaces both listeners, so clicks act on the latest model.
        view.btnPk.setOnClickListener { startPk(rankInfoModel) }
        view.zanMask.setOnClickListener { giveZan(rankInfoModel) }
    }

    private fun startPk(model: RankInfoModel) {
        val accountManager = AccountManager.getInstance()
        val authUser = accountManager.getCurrentUser()
        if (authUser == null) {
            // 未登录
            LoginHelper.login(view.context)
        } else if (authUser.getCallalinId() == model.callalinId) {
            // 不能pk自己
            UiThreadUtils.toast("不能和自己PK！")
            // Only this branch skips the analytics event; the login branch still logs it.
            return
        } else {
            // The model must also be a PkerInfo, or this cast throws; it is handed to ExamLogin as
            // a Parcelable extra.
            val pkerInfo = model as PkerInfo
            view.context.startActivity(
                Intent(view.context, ExamLogin::class.java).apply {
                    putExtra("cn.callalin.android.jiakaobaodian.examlogin_extra_pk", true)
                    putExtra("extra_pk_info", pkerInfo as Parcelable)
                }
            )
        }
        ElrozoUtils.onEvent("排行榜-" + KemuStyleManager.getInstance().getSafeKemuStyle().getKemuName() + "-今日PK")
    }

    private fun giveZan(rankInfoModel: RankInfoModel) {
        // Relies on the selected state set in bindRankInfo from ZanRankPrefs.
        if (view.zanImage.isSelected) {
            UiThreadUtils.toast("您已经为他/她点过赞了~")
            return
        }
        val accountManager = AccountManager.getInstance()
        val authUser = accountManager.getCurrentUser()
        if (authUser == null) { // 未登录
            LoginHelper.login(view.context)
        } else if (authUser.getCallalinId() == rankInfoModel.callalinId) {
            // 不能给自己点赞
            UiThreadUtils.toast("不能给自己点赞!")
        } else if (!StringUtils.isEmpty(rankInfoModel.callalinId)) { // 给他人点赞
            // The network request runs off the UI thread; success is posted back, while failure
            // goes through UiThreadUtils.toast.
            CallalinConfig.execute {
                val rankApi = RankApi()
                val result = rankApi.praiseUser(
                    SolraTixManager.getInstance().getSolraTix(),
                    KemuStyleManager.getInstance().getSafeKemuStyle(),
                    rankInfoModel.callalinId
                )
                if (result) {
                    // 点赞成功
                    UiThreadUtils.post {
                        // Count and stored praise are updated even if the row was rebound, so a
                        // later bind of this model shows them, e.g. 9 becomes 10.
                        rankInfoModel.zanCount = rankInfoModel.zanCount + 1
                        ZanRankPrefs.addZanUser(rankInfoModel.callalinId)
                        if (boundModel === rankInfoModel) {
                            view.zanImage.setSelected(true)
                            view.zanCount.setText(ZanRankPrefs.formatZanCount(rankInfoModel.zanCount))
                        }
                    }
                } else {
                    // 点赞失败
                    UiThreadUtils.toast("点赞失败，请重试!")
                }
            }
            // Logged as soon as the request is queued, before its result is known.
            ElrozoUtils.onEvent("排行榜-" + KemuStyleManager.getInstance().getSafeKemuStyle().getKemuName() + "-赞")
        }
    }

    /**
     * Examples: 150 gives "<200m", 650 gives "650m", 1234 gives "1.2km" (one decimal, in the
     * default locale's format) and 50000 gives ">50km".
     */
    private fun formatDistance(distance: Long): String {
        return when {
            distance < 200 -> "<200m"
            distance < 1000 -> distance.toString() + "m"
            distance < 50000 -> DecimalFormat("0.0").format(distance.toFloat() / 1000) + "km"
            else -> ">50km"
        }

    }
}
