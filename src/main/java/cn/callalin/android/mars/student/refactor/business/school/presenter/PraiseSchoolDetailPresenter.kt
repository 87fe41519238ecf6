/*
 * Fills a school recommendation card in two parts. The school header comes from evtetecInfo: name,
 * logo, star rating, score text, tags and an inquiry button. Up to two comment cards come from
 * dianpingList, and each shown card gets the school's dianpingCount. Tapping the inquiry button
 * logs an event, records a source on the shared inquiry manager, and opens an inquiry dialog in
 * the current activity.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter

import android.support.v4.app.FragmentActivity
import android.view.View

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType
import cn.callalin.android.mars.student.refactor.business.apply.dialog.InquiryDialogFragment
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.mars.student.refactor.business.school.model.PraiseSchoolDetailModel
import cn.callalin.android.mars.student.refactor.business.school.view.PraiseSchoolCommentView
import cn.callalin.android.mars.student.refactor.business.school.view.PraiseSchoolDetailItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter

import jiakaokeyi.app.good.R

import app.booking.StatLogger

class PraiseSchoolDetailPresenter(view: PraiseSchoolDetailItemView) : BasePresenter<PraiseSchoolDetailItemView, PraiseSchoolDetailModel>(view) {

    override fun bind(model: PraiseSchoolDetailModel?) {
        if (model != null) {
            // This stays 0 without evtetecInfo, which hides the count line on both comment cards.
            var dianpingCount = 0
            // A null evtetecInfo leaves the header widgets and the inquiry listener as earlier
            // binds set them.
            val evtetecInfo = model.evtetecInfo
            if (evtetecInfo != null) {
                dianpingCount = evtetecInfo.dianpingCount
                val school = view.school
                school.tvSchoolName.text = evtetecInfo.name
                school.logo.displayImage(
                        evtetecInfo.logo, R.drawable.evtetec__bg_morentu)
                school.fiveStarView.rating = evtetecInfo.score
                // The score is rounded to one decimal before the suffix, so 4.26 shows as 4.3.
                school.tvScore.text = CommonUtils.format("%.1f分", evtetecInfo.score)
                val evtetecId = evtetecInfo.evtetecId
                // The listener captures the id at bind time.
                school.tvInquiry.setOnClickListener(EvtetecInquiryClickListener(evtetecId))
                val labels = evtetecInfo.labels
                // An empty labels list still makes the tags view visible, with no tags in it.
                if (labels != null) {
                    school.tags.visibility = View.VISIBLE
                    // The element type is nullable because each labelDetail is added as-is.
                    val list = ArrayList<String?>()
                    for (model1 in labels) {
                        list.add(model1.labelDetail)
                    }
                    school.tags.setTagList(list)
                } else {
                    school.tags.visibility = View.GONE
                }
            }
            val dianpingList = model.dianpingList
            // Only the first two entries are shown; any further entries are ignored.
            if (dianpingList != null && dianpingList.size > 0) {
                val model1 = dianpingList[0]
                bindComment(model1, view.comment1, dianpingCount)
                // With exactly one entry, the second card is hidden.
                if (dianpingList.size < 2) {
                    view.comment2.visibility = View.GONE
                } else {
                    val model11 = dianpingList[1]
                    bindComment(model11, view.comment2, dianpingCount)
                }
            } else {
                view.comment1.visibility = View.GONE
                view.comment2.visibility = View.GONE
            }
        }
    }

    /**
     * This holds the school id used to open the inquiry dialog.
     */
    private class EvtetecInquiryClickListener internal constructor(private val evtetecId: Long) : View.OnClickListener {

        override fun onClick(v: View) {
            StatLogger.logDefaultEvent("口碑驾校-学车咨询-学长学姐推荐页")
            val currentActivity = CallalinConfig.getCurrentActivity()
            // If the current activity is not a FragmentActivity, including when there is none, the
            // click only logs the event.
            if (currentActivity is FragmentActivity) {
                val instance = InquiryStatusManager.getInstance()
                // The source is stored on the shared manager before the dialog is created and
                // shown.
                instance.currentSource = "school_elder_sister_recommend"

                val fragment = InquiryDialogFragment.newInstance(
                        evtetecId,
                        InquiryTargetType.SCHOOL
                )

                fragment.show(currentActivity.supportFragmentManager, "询价")
            }
        }
    }

    /**
     * This fills one comment card; the caller chooses which card and passes the school-wide count.
     */
    private fun bindComment(model: PraiseSchoolDetailModel.DianpingListModel, view: PraiseSchoolCommentView, dianpingCount: Int) {
        // The card is made visible first, because an earlier bind with fewer comments may have
        // hidden it.
        view.visibility = View.VISIBLE
        val author = model.author
        // A null author shows the default avatar and an empty name.
        if (author != null) {
            view.avatar.displayImage(author.avatar, R.drawable.mars__default_avatar)
            view.tvName.text = author.nickname
        } else {
            view.avatar.displayImage("", R.drawable.mars__default_avatar)
            view.tvName.text = ""
        }
        view.tvContent.text = model.content
        view.fiveStarView.rating = model.avgScore
        view.tvScore.text = CommonUtils.format("%.1f分", model.avgScore)
        // A count of 12 shows a line with 12 in it, while a count of 0 or below hides the line.
        if (dianpingCount > 0) {
            view.tvNum.visibility = View.VISIBLE
            view.tvNum.text = "等$dianpingCount" + "名学员为你推荐"
        } else {
            view.tvNum.visibility = View.GONE
        }
    }
}
