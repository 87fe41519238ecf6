/*
 * Shows the punch-card calendar detail page. onCreate starts loadData, which shows a loading view
 * and fetches the detail from PunchCardApi inside CallalinConfig.execute. The result is posted
 * back through UiThreadUtils.post, where the loading view is hidden and either the empty view is
 * shown or a PunchCardDetailPresenter renders the data into the detail view. An analytics event
 * tagged with the current kemu name is also logged on creation.
 */
package com.zenranix.elrozo.android.main.punch_card

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ActivityUtils
import cn.callalin.android.core.utils.UiThreadUtils

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.main.punch_card.model.PunchCardDetailData
import com.zenranix.elrozo.android.main.punch_card.presenter.PunchCardDetailPresenter
import com.zenranix.elrozo.android.main.punch_card.view.ActivityPunchCardDetailView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import prefs.KemuStyleManager

import punchcard.api.PunchCardApi

class PunchCardDetailActivity : ElrozoCoreBaseActivity() {

    override fun getStatName(): String {
        return "打卡详情页"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setShortTitle("打卡日历")
        hideTopRightPanel()
        loadData()
        val kemuStyle = KemuStyleManager.getInstance().getKemuStyle()
        ElrozoUtils.onEvent("打卡详情页-${kemuStyle.getKemuName()}")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_punch_card_detail
    }

    private fun loadData() {
        val loadingView = findViewById<View>(R.id.loading_view)
        loadingView.visibility = View.VISIBLE
        // The API call runs inside this block, and views are touched only in the posted block
        // below.
        CallalinConfig.execute {
            val data = PunchCardApi().getPunchCardDetail()
            UiThreadUtils.post {
                // The loading view is hidden on both the null and the success path.
                findViewById<View>(R.id.loading_view).visibility = View.GONE
                if (data == null) {
                    findViewById<View>(R.id.empty_view).visibility = View.VISIBLE
                } else {
                    bindCardDetail(data)
                }
            }
        }
    }

    private fun bindCardDetail(data: PunchCardDetailData) {
        val cardDetailView = findViewById<ActivityPunchCardDetailView>(R.id.card_detail_view)
        // A fresh presenter is made for each render and not kept by the activity.
        PunchCardDetailPresenter(cardDetailView).renderDetail(data)
    }

    companion object {

        @JvmStatic
        fun launch(context: Context?) {
            val intent = Intent(context, PunchCardDetailActivity::class.java)
            if (!ActivityUtils.isActivity(context)) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context?.startActivity(intent)
        }
    }
}
