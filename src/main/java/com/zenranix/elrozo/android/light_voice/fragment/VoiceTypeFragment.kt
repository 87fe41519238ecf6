/*
 * Shows the voice type list under a header, loaded through VoiceTypeFetcher from VoiceDataManager
 * and shown by a CityListVoiceAdapter that caps it at six rows. A broadcast receiver is registered
 * in onViewCreated and removed in onDestroyView. While registered, it refreshes the adapter when
 * the voice package changes, and onResume refreshes it as well. Empty and error results both show
 * the same failure view, whose retry calls requestLoad.
 */
package com.zenranix.elrozo.android.light_voice.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.light_voice.VoiceDataManager
import com.zenranix.elrozo.android.light_voice.activity.ChooseVoiceTypeActivity
import com.zenranix.elrozo.android.light_voice.adapter.CityListVoiceAdapter
import com.zenranix.elrozo.android.light_voice.model.CityListVoiceModel
import com.zenranix.elrozo.android.light_voice.view.ItemVoiceTypeHeadView

import recycler.BaseRecyclerAdapter
import ui.list.AsyncRecyclerFragment
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView

class VoiceTypeFragment : AsyncRecyclerFragment<CityListVoiceModel>() {
    /**
     * Set in createAdapter; until then the refresh calls in the receiver and onResume do nothing.
     */
    var cityAdapter: CityListVoiceAdapter? = null

    val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any other action that reaches the receiver is ignored.
            if (intent.action == ChooseVoiceTypeActivity.voicePackageChangedAction)
                cityAdapter?.notifyDataSetChanged()
        }
    }

    override fun createPageMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun getStatName(): String {
        return "灯光语音场景模拟"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerReceiver4()
    }

    override fun onDestroyView() {
        // Unregistered before super, so the receiver is removed with the view that registered it,
        // and each new view registers it again.
        CallalinConfig.getBroadcastManager().unregisterReceiver(receiver)
        super.onDestroyView()
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        recyclerView.addHeaderView(ItemVoiceTypeHeadView.inflate(context))
    }

    override fun onDataLoaded(model: PageModel?, list: List<CityListVoiceModel>?) {
        super.onDataLoaded(model, list)
        // Hides the footer once it reports that no more pages exist.
        if (recyclerView.footView.currentState == XRecyclerView.LoadingMoreFooter.STATE_NO_MORE) {
            recyclerView.footView.visibility = View.GONE
        }
    }

    private fun registerReceiver4() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(ChooseVoiceTypeActivity.voicePackageChangedAction)
        CallalinConfig.getBroadcastManager().registerReceiver(receiver, intentFilter)
    }

    class VoiceTypeFetcher : DataFetcher<CityListVoiceModel>() {
        /**
         * The page model is ignored, so every page request returns the same list from
         * VoiceDataManager.
         */
        override fun fetchData(pageModel: PageModel): List<CityListVoiceModel>? {
            return VoiceDataManager.getVoiceTypeList()
        }
    }

    override fun createDataSource(): DataFetcher<CityListVoiceModel> {

        return VoiceTypeFetcher()
    }

    override fun showEmptyDataView() {
        showLoadError()
    }

    override fun showErrorView() {
        showLoadError()
    }

    private fun showLoadError() {
        showEmptyView(R.drawable.elrozo_kzt_wwl, "加载失败，请检查你的网络"
        ) { requestLoad() }
    }

    override fun onResume() {
        super.onResume()
        cityAdapter?.notifyDataSetChanged()
    }

    override fun createAdapter(): BaseRecyclerAdapter<CityListVoiceModel> {
        cityAdapter = CityListVoiceAdapter()
        // The field was just assigned, so !! returns the new adapter, the same one the receiver
        // and onResume refresh.
        return cityAdapter!!
    }
}
