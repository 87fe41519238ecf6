/*
 * Shows a titled, three-column grid of recommended schools. init sets the fixed title, installs a
 * GridLayoutManager with three spans and attaches the adapter the presenter owns, so this setup
 * runs once per presenter. Binding a non-null model sets the list's left margin to 10dp and its
 * right margin to 0, and, only when the list is non-empty, hands it to the adapter and installs a
 * click handler. That handler forwards the tapped item to whatever itemListener is set at click
 * time and logs a stats event carrying the item's typeCode. A null model or an empty list leaves
 * the grid's previous data in place.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import android.view.ViewGroup
import android.support.v7.widget.GridLayoutManager
import app.rankfirst.RankFirstAdapter
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.mars.student.refactor.business.apply.model.RankFirstModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.WantFindSchoolModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SearchContentView
import cn.callalin.android.mars.student.ui.base.OnItemClickListener
import cn.callalin.android.ui.framework.mvp.BasePresenter
import app.booking.StatLogger

class SearchContentPresenter(view: SearchContentView) : BasePresenter<SearchContentView, WantFindSchoolModel>(view) {

    /**
     * Read on every click rather than copied into the adapter, so it may be set before or after
     * bind; when null, clicks only log.
     */
    private var itemListener: OnItemClickListener<in RankFirstModel>? = null

    /**
     * Created with the presenter and never replaced; init and showSchoolList both use this same
     * instance.
     */
    val adapter = RankFirstAdapter()

    fun setItemListener(itemListener: OnItemClickListener<in RankFirstModel>?) {
        this.itemListener = itemListener
    }

    fun getItemListener(): OnItemClickListener<in RankFirstModel>? = itemListener

    init {
        view.let { view ->
            view.tvTitle.text = "您是不是要找"
            view.recyclerView.run {
                layoutManager = GridLayoutManager(view.context, 3)

                // Qualified with the presenter label because, inside run, the bare name adapter
                // resolves to the RecyclerView's own property.
                this.adapter = this@SearchContentPresenter.adapter
            }
        }
    }

    override fun bind(model: WantFindSchoolModel?) {
        showSchoolList(model)
    }

    fun showSchoolList(model: WantFindSchoolModel?) {
        if (model != null) {
            view.recyclerView.apply {
                // The cast requires the RecyclerView's parent to supply MarginLayoutParams and
                // throws ClassCastException otherwise; reassigning layoutParams makes the view
                // apply the changed margins.
                val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
                marginLayoutParams.leftMargin = DimensionUtils.dip2px(10f)
                marginLayoutParams.rightMargin = 0
                layoutParams = marginLayoutParams
            }
            val rankFirstModelList = model.rankFirstModelList
            if (CollectionUtils.isNotEmpty(rankFirstModelList)) {
                adapter.setData(rankFirstModelList)
                // Each non-empty bind installs a fresh listener object on the adapter.
                adapter.setOnItemClickListener(object : OnItemClickListener<RankFirstModel> {
                    override fun onItemClick(model: RankFirstModel) = onRankItemClick(model)

                    private fun onRankItemClick(model: RankFirstModel) {
                        itemListener?.onItemClick(model)

                        // The stats payload holds the single key str1, set to the clicked item's
                        // typeCode.
                        val param = HashMap<String, Any>()
                        param["str1"] = model.typeCode
                        StatLogger.logEventWithCommon(
                                "evtetec201605",
                                "搜索-推荐驾校",
                                param
                        )
                    }
                })
            }
        }
    }
}
