/*
 * Turns a list of school models into pages for a ViewPager. instantiateItem inflates a fresh
 * PraiseSchoolViewPagerItemView for each page and fills it through bindItem, and a tap on a page
 * opens that school's detail screen. The line under the score shows one of three things, chosen in
 * priority order: the cooperator comment tags, then the rank description, then the label tags.
 */
package app.school.adapter

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import app.booking.StatLogger
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity
import cn.callalin.android.mars.student.refactor.business.school.model.PraiseSchoolModel
import cn.callalin.android.mars.student.refactor.business.school.view.PraiseSchoolViewPagerItemView
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import jiakaokeyi.app.good.R

class EvtetecPagerAdapter(private val data: List<PraiseSchoolModel.EvtetecListModel>) : PagerAdapter() {

    /**
     * instantiateItem returns the page view itself as its key, so comparing by equality is enough
     * to match a key to its view.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun getCount(): Int = data.size

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Only this adapter's item views are removed; any other object passed in is ignored.
        if (`object` is PraiseSchoolViewPagerItemView) {
            container.removeView(`object` as View)
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = PraiseSchoolViewPagerItemView.inflateFromParent(container)
        bindItem(position, view)
        container.addView(view)
        return view
    }

    private fun bindItem(i: Int, view: PraiseSchoolViewPagerItemView) {
        // A position past the end of the list leaves the inflated view blank, but instantiateItem
        // still adds it to the container.
        if (i < data.size) {
            val model = data[i]
            view.tvSchoolName.text = model.name
            view.fiveStarView.rating = model.score
            // For example, a score of 4.5 is shown as "4.5分".
            view.tvScore.text =
                    CommonUtils.format("%.1f分", model.score)
            view.logo.loadImage(model.logo, R.drawable.evtetec__bg_morentu)
            view.tvAddress.text = model.countyName
            // The praise line stays hidden unless the model has stat data with a non-empty
            // zanTagList.
            view.tvContent.visibility = View.GONE
            model.dianpingStatData?.let {
                val zanTagList = it.zanTagList
                if (zanTagList != null && zanTagList.isNotEmpty()) {
                    view.tvContent.visibility = View.VISIBLE
                    // Pick the tag with the highest ratio
                    var most = zanTagList[0]
                    for (j in 1 until zanTagList.size) {
                        val tagStat = zanTagList[j]
                        // The strict comparison keeps the earliest of tied maxima, so ratios 80,
                        // 92, 92 select the second entry.
                        if (tagStat.ratio > most.ratio) most = tagStat
                    }
                    // The doubled percent sign prints a literal percent, so a ratio of 92 gives
                    // "92%" followed by the tag name.
                    view.tvContent.text =
                            CommonUtils.format("%d%%的学员觉得%s赞", most.ratio, most.cname)
                }
            }
            // Both are hidden first, and at most one branch below makes tags or the rank line
            // visible again.
            view.tags.visibility = View.GONE
            view.tvRank.visibility = View.GONE
            val cooperatorComment = model.cooperatorComment
            if (cooperatorComment != null && cooperatorComment.isNotEmpty()) {
                view.tags.visibility = View.VISIBLE
                val list: MutableList<String> = ArrayList()
                // Empty pieces survive the split, so "a,,b" yields three tags, the middle one
                // empty.
                list.addAll(cooperatorComment.split(","))
                view.tags.setTagList(list)
            } else {
                val evtetecIndexRankNum = model.evtetecIndexRankNum
                if (evtetecIndexRankNum != null && StringUtils.isNotEmpty(evtetecIndexRankNum.desc)) {
                    val desc = evtetecIndexRankNum.desc
                    view.tvRank.visibility = View.VISIBLE
                    view.tvRank.text = desc
                } else {
                    val labels = model.labels
                    if (labels != null && labels.isNotEmpty()) {
                        view.tags.visibility = View.VISIBLE
                        view.tags.setTagList(labels.map { it.labelDetail })
                    }
                }
            }
            // The listener captures this page's model, so each page opens its own school.
            view.setOnClickListener(SchoolDetailClickListener(model))
        }
    }

    private class SchoolDetailClickListener(private val model: PraiseSchoolModel.EvtetecListModel) : View.OnClickListener {
        override fun onClick(v: View?) {
            StatLogger.logDefaultEvent("驾校详情-驾考指南页")
            // Logs the statistics event first, then launches the detail screen with the id
            // converted to a string.
            SchoolDetailActivity.launch(CallalinConfig.getContext(), model.evtetecId.toString())
        }
    }
}
