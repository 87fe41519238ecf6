/*
 * Fills one school row of the map school list from a SchoolListItemModel: logo, name,
 * authentication badge, score, first course price and county/distance text. A visit button appears
 * only for items that allow visits, while tapping the whole row opens the school detail page; both
 * paths also log a stat event. Every optional part is set on both branches, VISIBLE or GONE and
 * selected or plain background, so nothing from an earlier bind of the same view is left behind.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.view.View

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.business.apply.activity.VisitSchoolActivity
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel
import cn.callalin.android.mars.student.refactor.business.apply.view.MapSchoolItemView
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter

import app.booking.StatLogger

import jiakaokeyi.app.good.R

import org.jetbrains.anko.backgroundColor

class MapSchoolItemPresenter(view: MapSchoolItemView) : BasePresenter<MapSchoolItemView, SchoolListItemModel>(view) {

    override fun bind(item: SchoolListItemModel?) {
        // A null item leaves the view exactly as it was.
        if (item != null) {
            (view as MapSchoolItemView).logo.displayImage(item.logo, R.drawable.evtetec__bg_morentu)
            (view as MapSchoolItemView).tvSchoolName.text = item.name
            (view as MapSchoolItemView).tvSchoolName.isFocusable = true
            (view as MapSchoolItemView).tvSchoolName.isSelected = true

            updateAuthentication(item)
            (view as MapSchoolItemView).tvScore.text = CommonUtils.format("%.1f分", item.score)
            updatePriceAndCourse(item)
            updateDistance(item)

            // When visits are disabled the button is hidden, so its old click listener is left in
            // place but cannot be reached.
            if (item.isEnableEvtetecVisit) {
                (view as MapSchoolItemView).rlVisit.visibility = View.VISIBLE
                (view as MapSchoolItemView).rlVisit.setOnClickListener {
                    // The visit page gets a EvteTecDetail with only id, nearest training field and
                    // name filled in.
                    VisitSchoolActivity.start(
                        (view as MapSchoolItemView).context, EvteTecDetail().apply {
                            evtetecId = item.evtetecId
                            nearestTrainField = item.nearestTrainField
                            name = item.name
                        }
                    )
                    // Logged after the visit page has been started.
                    StatLogger.logDefaultEvent("地图找驾校-去预约-找驾校列表页") }
            } else {
                (view as MapSchoolItemView).rlVisit.visibility = View.GONE
            }

            (view as MapSchoolItemView).setOnClickListener {SchoolDetailActivity.launch((view as MapSchoolItemView).context, item.evtetecId.toString(), "3");StatLogger.logDefaultEvent("驾校详情-地图找驾校列表页")}

            // Selected schools get a light grey background
            if (item.isSelected) {
                // The ARGB literal is above Int.MAX_VALUE and so is a Long; toInt keeps its low 32
                // bits, which are the color value.
                view.backgroundColor = 0xfff7f7f7.toInt()
            } else {
                // Unselected rows must be reset to white explicitly, or a reused view would keep
                // the grey.
                view.backgroundColor = 0xffffffff.toInt()
            }
        }
    }

    private fun updateAuthentication(item: SchoolListItemModel) {
        // The badge shows for cooperators or for certificationStatus 1. A cooperator gets the
        // first icon even when also certified, and a certified non-cooperator gets the second.
        if (item.isCooperator || item.certificationStatus == 1) {
            (view as MapSchoolItemView).ivAuthenticate.visibility = View.VISIBLE
            (view as MapSchoolItemView).ivAuthenticate.setImageResource(if (item.isCooperator) R.drawable.jk_xy_ic_bm_rzz else R.drawable.jk_xy_ic_bm_rz)
        } else {
            (view as MapSchoolItemView).ivAuthenticate.visibility = View.GONE
        }
    }

    private fun updateDistance(item: SchoolListItemModel) {
        val distance = CommonUtils.formatDistance(item.evtetecDistance)
        val countyName = item.countyName
        // The text is shown when either part is non-empty and hidden only when both are empty.
        if (StringUtils.isNotEmpty(distance) || StringUtils.isNotEmpty(countyName)) {
            (view as MapSchoolItemView).tvDistance.visibility = View.VISIBLE
            val builder = StringBuilder()
            if (countyName != null) {
                builder.append(countyName)
            }
            if (distance != null) {
                // With both parts present the result is county, one space, then distance; with
                // only one present, that part appears alone.
                if (countyName != null) {
                    builder.append(" ")
                }
                builder.append(distance)
            }
            (view as MapSchoolItemView).tvDistance.text = builder.toString()
        } else {
            (view as MapSchoolItemView).tvDistance.visibility = View.GONE
        }
    }

    private fun updatePriceAndCourse(item: SchoolListItemModel) {
        if (CollectionUtils.isNotEmpty(item.courses)) {
            // Only the first course is shown, as price, type and class name separated by single
            // spaces.
            val course = item.courses[0]
            val desc = course.courseClassName
            (view as MapSchoolItemView).tvPriceAndCourse.text = CommonUtils.format("%s %s %s", CommonUtils.formatPrice(course.price), course.type, desc)
        } else {
            (view as MapSchoolItemView).tvPriceAndCourse.text = CommonUtils.formatPrice(0)
        }
    }
}
