/*
 * Renders a model's market campaigns into the view's ll container: one clickable item per
 * campaign, then a fixed trailing "more" layout. showCampaigns clears the container first, so
 * binding again replaces the items instead of appending. It returns early when the model or its
 * campaign list is null or empty. Each item shows a title, a background and a privilege text whose
 * unit depends on activityType. Clicking an item logs an event, then either starts login or opens
 * the campaign's action URL in a web page.
 */
package coach.detail

import android.text.Spanned
import android.view.View

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.core.webview.HTML5Activity
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailFavourableItemView
import cn.callalin.android.mars.student.refactor.business.coach.view.DetailFavourableView
import cn.callalin.android.mars.student.refactor.business.school.model.FavourableModel
import cn.callalin.android.mars.student.refactor.business.school.model.MarketCampaign
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter

import app.booking.StatLogger

import com.zenranix.elrozo.android.utils.LoginHelper

import jiakaokeyi.app.good.R

class DetailFavourablePresenter constructor(view: DetailFavourableView) : MvpPresenter<DetailFavourableView, BaseModel>(view){

    override fun bind(model: BaseModel?) {
        showCampaigns(model as FavourableModel?)
    }
    fun showCampaigns(model: FavourableModel?) {
        if (model == null || CollectionUtils.isEmpty(model!!.getMarketCampaignList())) {
            return
        }

        // Clearing here keeps repeated bind calls from stacking duplicate items and duplicate
        // "more" rows.
        view.ll.removeAllViews()
        for (c in model.marketCampaignList){
            addCampaignItem(c,model.isSchool)
        }
        var more = LayoutInflateUtils.inflate<View>(view.ll, R.layout.detail_favourable_more)
        view.ll.addView(more)
    }

    private fun addCampaignItem(c: MarketCampaign?,isSchool:Boolean) {
        var item = CoachDetailFavourableItemView.inflate(view.ll)
        item.tvTitle.setText(c!!.name)
        item.ivBackground.loadImage(c.backgroundUrl, -1)
        bindCampaignPrivilege(c, item)
        item.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // isSchool selects which page name is appended to the logged label.
                var prefix = if(isSchool) "驾校详情页" else "教练详情页"
                StatLogger.logEvent("evtetec201605",CommonUtils.format("活动抢购-%s-%s",c.name,prefix))
                var user = AccountManager.getInstance().getCurrentUser()
                // Login is demanded only for campaigns marked isMustLogin. A logged-out user
                // opening any other campaign goes straight to the web page.
                if (c.isMustLogin && user == null) {
                    LoginHelper.login(view.context)
                } else {
                    var extra = HtmlExtra.Builder().setTitle(c.name).setUrl(c.actionUrl).build()
                    HTML5Activity.open(view.context,extra)
                }
            }
        })
        view.ll.addView(item)
    }

    private fun bindCampaignPrivilege(c: MarketCampaign?, item: CoachDetailFavourableItemView) {
        var content =c!!.shortPrivilege
        // With an empty shortPrivilege, neither price nor content is set, so the item keeps its
        // layout defaults.
        if (!StringUtils.isEmpty(content)) {
            // Type 3 also shows the original price next to the privilege. For example, originPrice
            // 300 renders as "300元".
            if (c.activityType == 3) {
                item.tvOriginPrice.setVisibility(View.VISIBLE)
                item.tvOriginPrice.setText(CommonUtils.format("%d元", c.originPrice))
                item.tvContent.text = buildPrivilegeText(c.activityType, content!!)
            } else {
                item.tvOriginPrice.setVisibility(View.GONE)
                item.tvContent.setText(buildPrivilegeText(c.activityType, content!!))
            }
        }
    }
    private fun buildPrivilegeText(activityType: Int, content: String?): Spanned {
        var text: Spanned
        // Types 1 and 3 add a yuan unit after the value and type 2 adds an hours unit. Any other
        // type adds no unit. In every case the value is wrapped in the same font tag before the
        // HTML is parsed.
        when (activityType) {
            2 -> text = CommonUtils.fromHtml("<font size=\"14\">" + content + "</font>小时")

            1, 3 -> text = CommonUtils.fromHtml("<font size=\"14\">" + content + "</font>元")

            else -> text = CommonUtils.fromHtml("<font size=\"14\">" + content + "</font>")
        }
        return text
    }

}
