/*
 * Fills one coach row of a ranking list from a CoachItemModel: name, price, school, star rating
 * and score, avatar, certification and gold badges, distance, rank, tags and marketing campaigns.
 * bind simply forwards to bindItem, which sets each widget and hands off to private helpers for
 * rank, distance, tags and campaign rows. Whether the campaign list is expanded is stored on the
 * model in isShowBottomActivity, so binding the same model again restores the state the user left.
 * Most branches set visibility in both directions, so a view bound again for a different model
 * does not keep stale widgets.
 */
package app.ranking.presenter

import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.ListFavourablePresenter
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ListFavourableItemView
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachDetailActivity
import cn.callalin.android.mars.student.refactor.business.festival.Festival
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.IndexType
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.CoachRankingItemView
import cn.callalin.android.mars.student.refactor.business.school.model.MarketCampaign
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import app.booking.StatLogger
import jiakaokeyi.app.good.R
import java.util.Locale

/**
 * logString is only used as the suffix of the coach-detail click event label.
 */
class CoachRankingItemPresenter(view: CoachRankingItemView, private val logString: String?) :
        BasePresenter<CoachRankingItemView, CoachItemModel>(view) {

    /**
     * Upper bound on labels passed to the tag view; with 6 labels only the first 4 are considered.
     */
    private val maxTagCount = 4

    override fun bind(model: CoachItemModel?) {
        bindItem(model)
    }

    fun bindItem(coachItemModel: CoachItemModel?) {
        // A null model returns early and leaves whatever the view showed before untouched.
        if (coachItemModel == null) return
        view.name.text = coachItemModel.name
        setDistance(coachItemModel)
        view.tvAll.text = CommonUtils.formatPrice(coachItemModel.price)
        view.tvSchool.text = coachItemModel.evtetecName
        setRankInfo(coachItemModel)
        view.fiveStarView.rating = coachItemModel.score
        view.logo.loadImage(coachItemModel.avatar, R.drawable.jl_avatar_morentu)
        // One decimal place, e.g. score 4.56 becomes "4.6分"; the fixed locale keeps the decimal
        // separator a dot.
        view.score.text = String.format(Locale.CHINA, "%.1f分", coachItemModel.score)
        if (coachItemModel.certificationStatus == 1) {
            view.authenticate.visibility = VISIBLE
        } else {
            view.authenticate.visibility = GONE
        }
        view.ivJcjl.visibility = if (coachItemModel.goldCoach == 1) VISIBLE else GONE
        // The listener captures this model, so a later bind replaces it; ranking-sourced items
        // launch the detail screen with a source tag, the others without one.
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (coachItemModel.isFromRank) {
                    CoachDetailActivity.launchWithSource(view.context, coachItemModel.coachId, "JKBD_COACH_RANK")
                } else {
                    CoachDetailActivity.launch(view.context, coachItemModel.coachId)
                }
                StatLogger.logEvent("evtetec201605", String.format(Locale.CHINA, "教练详情-%s", logString))
            }
        })
        // xuechejie is a nullable Boolean, so both null and false hide the activity icon.
        if (coachItemModel.xuechejie != null && coachItemModel.xuechejie!!) {
            view.ivActivity.visibility = VISIBLE
            view.ivActivity.loadImage(coachItemModel.xuechejieIconUrl, -1)
        } else {
            view.ivActivity.visibility = GONE
        }
        setTags(coachItemModel)
        setBottomActivities(coachItemModel)
        view.ivFestival.loadFestival(coachItemModel.coachListActivityImage, Festival.COACH_LIST)
        // The divider sits 15dp below the content when there are no campaigns and 5dp below when
        // campaign rows are shown; reassigning layoutParams applies the new margin.
        val layoutParams = view.divider.layoutParams as ViewGroup.MarginLayoutParams
        if (coachItemModel.marketingActivityCount <= 0) {
            layoutParams.topMargin = DimensionUtils.dip2px(15f)
        } else {
            layoutParams.topMargin = DimensionUtils.dip2px(5f)
        }
        view.divider.layoutParams = layoutParams
    }

    /**
     * 设置排名信息
     *
     * @param model 教练数据对象
     */
    private fun setRankInfo(model: CoachItemModel) {
        // Zero or a negative index type hides the whole rank block and skips setRankNumber.
        val currentIndexType = model.currentIndexType
        if (currentIndexType <= 0) {
            view.rlRank.visibility = GONE
            return
        }
        var cityRankNum = model.cityRankNum
        view.rlRank.visibility = VISIBLE
        // Cleared first so an index type with no matching branch, or missing data, shows empty
        // text instead of the previous row's text.
        view.tvAllScore.text = ""
        if (currentIndexType == IndexType.Coach.SCORE.sortType) {
            view.tvAllScore.text = CommonUtils.format("综合分%d", model.taskScore.toInt())
        } else if (currentIndexType == IndexType.Coach.GIFT.sortType) {
            // For the gift ranking the rank comes from the reward object, not cityRankNum; a null
            // reward gives 0, which later shows as "--". The text shows score but is only set when
            // normalScore is positive.
            val rewardModel = model.giftRewardRank
            cityRankNum = rewardModel?.rankNum ?: 0
            rewardModel?.let {
                if (rewardModel.normalScore > 0) {
                    view.tvAllScore.text = CommonUtils.format("欢迎分%d", rewardModel.score)
                }
            }
        } else if (model.index != null) {
            // These three types read model.index; when index is null the score text stays empty
            // while the rank number is still shown.
            if (currentIndexType == IndexType.Coach.HOT.sortType) {
                view.tvAllScore.text = CommonUtils.format("热门指数%d", model.index?.hotCityIndex)

            } else if (currentIndexType == IndexType.Coach.FASHION.sortType) {
                view.tvAllScore.text = CommonUtils.format("时尚指数%d", model.index?.fashionCityIndex)

            } else if (currentIndexType == IndexType.Coach.GOLD_COACH.sortType) {
                view.tvAllScore.text = CommonUtils.format("杰出指数%d", model.index?.goldCoachCityIndex)
            }
        }

        setRankNumber(cityRankNum)
    }

    /**
     * 设置排名
     *
     * @param cityRankNum 城市排名
     */
    private fun setRankNumber(cityRankNum: Int) {
        // Ranks 1 to 3 show the icon with its image level set to the rank, e.g. rank 2 sets level
        // 2; the number is INVISIBLE rather than GONE so its space is kept.
        if (1 <= cityRankNum && 3 >= cityRankNum) {
            view.rank.visibility = INVISIBLE
            view.rankIcon.visibility = VISIBLE
            view.rankIcon.setImageLevel(cityRankNum)
        } else {
            // Ranks above 3 show the plain number, e.g. 12 shows "12"; zero or negative shows
            // "--".
            if (cityRankNum > 0) {
                view.rank.visibility = VISIBLE
                view.rankIcon.visibility = INVISIBLE
                view.rank.text = cityRankNum.toString() + ""
            } else {
                view.rank.visibility = VISIBLE
                view.rankIcon.visibility = INVISIBLE
                view.rank.text = "--"
            }
        }
    }

    /**
     * 设置距离
     *
     * @param coach 教练
     */
    private fun setDistance(coach: CoachItemModel) {
        // A null result from formatDistance hides the distance text entirely.
        val distanceString = CommonUtils.formatDistance(coach.distance)
        if (distanceString != null) {
            view.tvDistance.visibility = VISIBLE
            view.tvDistance.text = distanceString
        } else {
            view.tvDistance.visibility = GONE
        }
    }

    private fun setBottomActivities(coachItemModel: CoachItemModel) {
        // Cleared before re-adding so binding again does not stack campaign rows from an earlier
        // model.
        view.llBottomActivity.removeAllViews()
        // 活动列表
        view.llBottomActivity.visibility = if (coachItemModel.isShowBottomActivity) VISIBLE else GONE
        // The arrow icon mirrors the stored expand state: the collapse arrow when expanded.
        view.ivArrow.setImageResource(if (coachItemModel.isShowBottomActivity) R.drawable.elrozo_ic_jiantou_shouqi else R.drawable.elrozo_ic_jiantou)
        // 展示活动数量
        if (coachItemModel.marketingActivityCount > 0) {
            view.topActivity.visibility = VISIBLE
            view.llActivityNum.visibility = VISIBLE
            // The count label only appears for more than one campaign; with exactly one it is
            // shown in topActivity and there is nothing to expand, so the visibility set just
            // above is undone.
            if (coachItemModel.marketingActivityCount > 1) {
                view.activityNumTv.text = CommonUtils.format("%d个活动", coachItemModel.marketingActivityCount)
                view.llActivityNum.visibility = VISIBLE
            } else {
                view.llActivityNum.visibility = GONE
            }
        } else {
            view.topActivity.visibility = GONE
            view.llActivityNum.visibility = GONE
        }

        if (CollectionUtils.isNotEmpty(coachItemModel.marketingActivityList)) {
            val activityListSize = coachItemModel.marketingActivityList.size
            for (i in 0..activityListSize - 1) {
                val marketCampaign = coachItemModel.marketingActivityList[i]
                // The flag is written onto each campaign model before binding, so every campaign
                // row shows its remaining days.
                marketCampaign.isShowRemainingDay = true
                // The first campaign fills the fixed topActivity view; each later one gets a
                // freshly inflated row, e.g. 3 campaigns give 1 top plus 2 bottom rows.
                // topActivity visibility follows marketingActivityCount, not this list's size.
                if (i == 0) {
                    bindCampaign(view.topActivity, marketCampaign)
                } else {
                    val itemView = ListFavourableItemView.inflateFromParent(view.llBottomActivity)
                    view.llBottomActivity.addView(itemView)
                    bindCampaign(itemView, marketCampaign)
                }
            }
        }
        view.llActivityNum.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Each tap flips the flag stored on the model and logs a collapse or expand event
                // to match.
                if (coachItemModel.isShowBottomActivity) {
                    collapseBottomActivity(coachItemModel)
                    StatLogger.logEvent("evtetec201605", "活动抢购-活动收起-教练排行")
                } else {
                    expandBottomActivity(coachItemModel)
                    StatLogger.logEvent("evtetec201605", "活动抢购-活动展开-教练排行")
                }
            }
        })
    }

    /**
     * 绑定活动
     *
     * @param view           活动视图
     * @param marketCampaign 活动Model
     */
    private fun bindCampaign(view: ListFavourableItemView, marketCampaign: MarketCampaign) {
        // A new presenter is created for each campaign view on every bind; it is not kept.
        val presenter = ListFavourablePresenter(view, true)
        presenter.bindCampaign(marketCampaign)
    }

    private fun collapseBottomActivity(coachItemModel: CoachItemModel) {
        coachItemModel.isShowBottomActivity = false
        view.ivArrow.setImageResource(R.drawable.elrozo_ic_jiantou)
        view.llBottomActivity.visibility = GONE
    }

    private fun expandBottomActivity(coachItemModel: CoachItemModel) {
        coachItemModel.isShowBottomActivity = true
        // The slide-in animation is started on the container before it becomes visible, so it
        // plays as the list appears; collapsing has no animation.
        view.llBottomActivity.startAnimation(AnimationUtils.loadAnimation(view.context, R.anim.spurt_in))
        view.llBottomActivity.visibility = VISIBLE
        view.ivArrow.setImageResource(R.drawable.elrozo_ic_jiantou_shouqi)
    }

    private fun setTags(coachItemModel: CoachItemModel) {
        // Null or empty labels hide the tag view.
        if (!CollectionUtils.isNotEmpty(coachItemModel.labels)) {
            view.tagsView.visibility = GONE
        } else {
            val size = coachItemModel.labels.size
            val count = Math.min(size, maxTagCount)
            view.tagsView.visibility = VISIBLE

            val tags = ArrayList<String>()
            for (i in 0..count - 1) {
                val labelModel = coachItemModel.labels[i]
                val name = labelModel.name

                // Labels with empty names are skipped, so fewer than count tags can appear, e.g. 4
                // labels with one blank name show 3 tags.
                if (StringUtils.isNotEmpty(name)) {
                    tags.add(name!!)
                }
            }

            view.tagsView.setTagList(tags)
        }
    }
}
