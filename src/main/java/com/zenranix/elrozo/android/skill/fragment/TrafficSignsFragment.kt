/*
 * Loads sign groups through BrisaVanApi and shows them in a BrisaVanGroupAdapter list. onInflated
 * builds the RecyclerView and adapter before calling loadData. loadData shows the loading view,
 * fetches inside CallalinConfig.execute and posts the result with UiThreadUtils.post, where the
 * loading view is hidden and either the empty view or the data is shown.
 */
package com.zenranix.elrozo.android.skill.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.UiThreadUtils

import com.zenranix.elrozo.android.R

import app.brisavan.api.BrisaVanApi
import app.brisavan.ui.BrisaVanGroupAdapter

import ui.list.BaseFragment3

class TrafficSignsFragment : BaseFragment3() {

    private var adapter: BrisaVanGroupAdapter? = null
    private var recyclerView: RecyclerView? = null

    override fun getLayoutResId(): Int = R.layout.fragment_traffic_signs

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        recyclerView = contentView?.findViewById(R.id.recycler_view)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        // The adapter is kept in a field so loadData's posted block and onDestroyView can reach it
        // after this method returns.
        adapter = BrisaVanGroupAdapter()
        recyclerView?.adapter = adapter

        loadData()
    }

    private fun loadData() {
        findViewById<View>(R.id.loading_view).visibility = View.VISIBLE
        CallalinConfig.execute {
            val groups = BrisaVanApi().fetchGroupList()
            UiThreadUtils.post {
                findViewById<View>(R.id.loading_view).visibility = View.GONE
                // A null result and an empty result are handled alike: the empty view shows and
                // the adapter is left untouched.
                if (groups == null || groups.isEmpty()) {
                    findViewById<View>(R.id.empty_view).visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.empty_view).visibility = View.GONE
                    adapter?.setData(groups)
                }
            }
        }
    }

    override fun getStatName(): String {
        return "图标速记页"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter?.onDestroy()
    }
}
