/*
 * Sets up the join banner in a school ranking footer. It sets a fixed title, makes a click open
 * the join page in HTML5Activity with the model's city code, and sets the banner's bottom margin
 * to zero.
 */
package app.ranking.presenter

import android.view.ViewGroup
import cn.callalin.android.core.webview.HTML5Activity
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.SchoolDetailRankingFooterView
import cn.callalin.android.ui.framework.mvp.BasePresenter

public class SchoolFooterPresenter(view: SchoolDetailRankingFooterView) : BasePresenter<SchoolDetailRankingFooterView, SchoolListItemModel>(view) {
    override fun bind(model: SchoolListItemModel?) {
        bindEnter(model)
    }

    public fun bindEnter(model: SchoolListItemModel?) {
        // With a null model, the banner keeps whatever text, listener and margin it had before.
        model ?: return
        view.enter.titleTv.text = "我是驾校，入驻宝典提升口碑"
        view.enter.enter.setOnClickListener {
            // The city code is read from the model captured when bindEnter ran.
            val url = "https://share.example/activity.example/jiakaobaodian-ruzhu/?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-ruzhu&placeKey=jiakaobaodian-ruzhu&cityCode=${model.cityCode}"
            val extra = HtmlExtra.Builder().setUrl(url).build()
            HTML5Activity.open(view.context, extra)
        }
        // The cast requires the banner's parent to use margin layout params. Assigning the params
        // back applies the new margin on the next layout pass.
        val layoutParams = view.enter.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = 0
        view.enter.layoutParams = layoutParams
    }
}
