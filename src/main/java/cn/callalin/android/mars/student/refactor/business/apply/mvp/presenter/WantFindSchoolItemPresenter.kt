/*
 * Binds one recommended-school cell: a logo with rounded top corners, the name, an authentication
 * badge, an address line, a tag icon, and a tap that forwards the model to the listener held by
 * the presenter. A null model leaves the cell unchanged. The badge shows the cooperator icon when
 * isCooperator is true, the certified icon when only certificationStatus equals 1, and is hidden
 * otherwise. The address line joins the county name and the formatted distance with one space and
 * is hidden when both are empty.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.view.View
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.student.refactor.business.apply.model.RankFirstModel
import cn.callalin.android.mars.student.refactor.business.apply.view.WantFindSchoolItemView
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.mars.student.ui.base.OnItemClickListener
import cn.callalin.android.ui.framework.mvp.BasePresenter
import jiakaokeyi.app.good.R

class WantFindSchoolItemPresenter(view: WantFindSchoolItemView) : BasePresenter<WantFindSchoolItemView, RankFirstModel>(view) {

    /**
     * Looked up when the cell is tapped, so it may be set after bind; when null, taps do nothing.
     */
    private var itemListener: OnItemClickListener<in RankFirstModel>? = null

    fun setItemListener(itemListener: OnItemClickListener<in RankFirstModel>?) {
        this.itemListener = itemListener
    }

    fun getItemListener(): OnItemClickListener<in RankFirstModel>? = itemListener

    override fun bind(model: RankFirstModel?) {
        showRankItem(model)
    }

    private fun showRankItem(model: RankFirstModel?) {
        if (model != null) {
            view.let { view ->
                view.logo.run {
                    // Rounds only the top corners, using a 4dp radius converted to pixels.
                    setTopCorner(DimensionUtils.dip2px(4f))
                    loadImage(model.logo, R.drawable.evtetec__bg_morentu)
                }
                view.tvSchoolName.run {
                    text = model.name
                }

                // isCooperator wins over certificationStatus: a cooperator whose status is 1 still
                // gets the cooperator badge.
                val isAuthenticate = model.isCooperator || model.certificationStatus == 1
                if (isAuthenticate) {
                    view.ivAuthenticate.visibility = View.VISIBLE
                    view.ivAuthenticate.setImageResource(if (model.isCooperator) R.drawable.jk_xy_ic_bm_rzz else R.drawable.jk_xy_ic_bm_rz)
                } else {
                    view.ivAuthenticate.visibility = View.GONE
                }

                val countyName = model.countyName
                val distance = CommonUtils.formatDistance(model.distance)
                // A separator is added only when both parts exist: county A with distance 2km
                // gives "A 2km", distance alone gives "2km" with no leading space, and neither
                // hides the view.
                val builder = StringBuilder()
                if (StringUtils.isNotEmpty(countyName)) {
                    builder.append(countyName)
                }
                if (StringUtils.isNotEmpty(distance)) {
                    if (builder.isNotEmpty()) {
                        builder.append(" ")
                    }
                    builder.append(distance)
                }
                if (builder.isNotEmpty()) {
                    view.tvAddress.text = builder.toString()
                    view.tvAddress.visibility = View.VISIBLE
                } else {
                    view.tvAddress.visibility = View.GONE
                }
                view.ivTag.loadImage(model.typeIcon, -1)
                // The click reports the model captured at this bind, so a reused cell reports
                // whichever model it was last bound with.
                view.setOnClickListener { view -> if ((null != getItemListener())) getItemListener()!!.onItemClick(model) }
            }
        }
    }
}
