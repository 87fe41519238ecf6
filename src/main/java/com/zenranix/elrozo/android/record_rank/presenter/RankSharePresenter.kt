/*
 * Fills the rank share card from a RankShareModel. It sets the title image and text, the subtitle,
 * the user's avatar and nickname, a rank/score/time block and a footer. bind casts the model and
 * calls render. When rank info is missing, render hides the score block and does not clear the
 * score and time texts.
 */
package com.zenranix.elrozo.android.record_rank.presenter

import android.view.View
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.practice_refactor.manager.QuestionShareManager
import com.zenranix.elrozo.android.record_rank.model.RankShareModel
import com.zenranix.elrozo.android.record_rank.view.RankShareView
import app.ranking.ZanRankPrefs

class RankSharePresenter(view: RankShareView) : BasePresenter<RankShareView, BaseModel>(view) {

    override fun bind(model: BaseModel) {
        render(model as RankShareModel)
    }

    fun render(model: RankShareModel) {
        val view = view as RankShareView

        val title = model.rankTitle
        val rankInfo = model.rankInfoModel
        val swanUser = model.user

        /**
         * 图片
         */
        view.titleImage.setImageResource(title.image)
        /**
         * 标题
         */
        if (StringUtils.isNotEmpty(model.finalTitle)) {
            // A non-empty finalTitle overrides the default title carried by the rank title object.
            view.titleText.text = model.finalTitle
        } else {
            view.titleText.text = title.title
        }
        /**
         * 副标题
         */
        view.titleDesc.text = title.subTitle
        /**
         * 用户Head
         */
        view.userHeadImg.displayImage(swanUser.getAvatar(), 0)
        /**
         * 用户昵称
         */
        view.userNickname.text = swanUser.getNickname()

        /**
         * 现实用户成绩
         */
        if (rankInfo == null) {
            // 没有排名信息
            view.examRank.text = "暂无排名信息"
            // Only the rank text is written in this branch. The score and time texts keep whatever
            // they held before, and the score mask is hidden.
            view.scoreMask.visibility = View.GONE
        } else {
            view.scoreMask.visibility = View.VISIBLE
            view.examRank.text = "第${rankInfo.rank}名"       //名次
            view.examScore.text = "${rankInfo.score}分"       // 分数
            view.examTime.text = ZanRankPrefs.formatDuration(rankInfo.elapsed)     //用时
        }

        /**
         * 底部数据
         */
        val data = QuestionShareManager.getInterestingRemoteData()
        // Remote footer copy is used only when it exists and its isShow flag is set. Otherwise the
        // fixed fallback copy fills both lines.
        if (data != null && data.isShow) {
            view.bottomTitle.text = data.title
            view.bottomSubTitle.text = data.subTitle
        } else {
             view.bottomTitle.text = "选驾校 考驾照 就用学车助手"
             view.bottomSubTitle.text = "已累计帮助 3.2亿用户成功拿本"
         }
    }
}
