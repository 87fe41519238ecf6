/*
 * Hosts the special-practice page. On inflation it sets up the recycler view, adds a header bound
 * by SpecificHeaderPresenter, then builds the list models in a task passed to
 * CallalinConfig.execute. When that task finishes, it sets the data and attaches the adapter in a
 * block posted through UiThreadUtils. onResume forwards to the header presenter so its counts
 * refresh.
 */
package practice.specific.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import app.practice.specific.SpecificHeaderPresenter
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView
import com.zenranix.elrozo.android.practice.specific_practice.service.SpecificPracticeService
import com.zenranix.elrozo.android.practice.specific_practice.view.SpecificHeaderView
import jiakaokeyi.app.good.R
import practice.specific.adapter.SpecificMultiTypeAdapter
import ui.list.BaseFragment3

/**
 * 专项练习页Fragment
 */
class SpecificPracticeFragment : BaseFragment3() {

    private var recyclerView: XRecyclerView? = null
    private var adapter: SpecificMultiTypeAdapter? = null
    private var headerPresenter: SpecificHeaderPresenter? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_specific_practice
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        // With no content view or recycler, setup stops silently and every later step skips
        // through the null fields.
        contentView ?: return

        val recyclerView = contentView.findViewById<XRecyclerView>(R.id.recycler_view) ?: return
        this.recyclerView = recyclerView

        // Both pull-to-refresh and load-more are off, so the list is filled once per inflation.
        recyclerView.setPullRefreshEnabled(false)
        recyclerView.setLoadingMoreEnabled(false)
        recyclerView.layoutManager = LinearLayoutManager(activity)

        // 创建头部View并绑定数据
        val headerView = SpecificHeaderView.inflate(recyclerView)
        // bind(null) works because the header presenter never reads its model.
        headerPresenter = SpecificHeaderPresenter(headerView).apply {
            bind(null)
        }
        recyclerView.addHeaderView(headerView)

        // 创建适配器
        adapter = SpecificMultiTypeAdapter()

        // 加载数据
        loadData()
    }

    override fun onResume() {
        super.onResume()
        // This is null if onInflated returned early, in which case nothing refreshes.
        headerPresenter?.onResume()
    }

    private fun loadData() {
        // The adapter is attached only inside the posted block, after setData, so the list shows
        // just the header until the models are built.
        CallalinConfig.execute {
            val data = SpecificPracticeService().buildSpecificModels()
            UiThreadUtils.post {
                adapter?.setData(data)
                recyclerView?.adapter = adapter
            }
        }
    }

    override fun getStatName(): String {
        return "专项练习页"
    }
}
