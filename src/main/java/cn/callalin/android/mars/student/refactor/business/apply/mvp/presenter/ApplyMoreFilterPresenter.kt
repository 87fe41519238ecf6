/*
 * Builds a row of toggleable filter tags inside the view's scroll container from a FilterModel,
 * and wires the button that opens the full filter screen. Each call to updateFilters rebuilds
 * everything, keeping itemList and tagViews index-aligned so entry i in one matches entry i in the
 * other. Tapping a tag flips both the view's selected state and the item's isSelect, then asks the
 * fragment to reload. Because the presenter registers with ApplyDataManager when constructed,
 * selection changes made elsewhere arrive through onSelectChanged and are copied onto the existing
 * tags.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import app.booking.StatLogger
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.mars.student.refactor.business.apply.ApplyDataManager
import cn.callalin.android.mars.student.refactor.business.apply.ApplyFavorListener
import cn.callalin.android.mars.student.refactor.business.apply.activity.ApplyFilterActivity
import cn.callalin.android.mars.student.refactor.business.apply.fragment.ApplyFragment
import cn.callalin.android.mars.student.refactor.business.apply.model.BaseFilterModel
import cn.callalin.android.mars.student.refactor.business.apply.model.FilterModel
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyMoreFilterView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import jiakaokeyi.app.good.R
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class ApplyMoreFilterPresenter(view: ApplyMoreFilterView, private val fragment: ApplyFragment) : BasePresenter<ApplyMoreFilterView, FilterModel>(view), ApplyFavorListener {

    private val itemList = ArrayList<BaseFilterModel>()
    private val tagViews = ArrayList<TextView>()
    /**
     * Upper bound on the number of tags shown, recomputed by every updateFilters call.
     */
    private var maxSize = 6

    init {
        // Registers this presenter so onSelectChanged can resync the tags after selection changes.
        ApplyDataManager.addListener(this)
    }

    override fun bind(model: FilterModel) {
        updateFilters(model)
    }

    override fun onSelectChanged(selectModel: SelectModel) {
        // Relies on itemList and tagViews sharing indices; the selectModel argument is not read,
        // and each tag is reset from its own item's isSelect.
        for ((index, item) in itemList.withIndex()) {
            if (index < tagViews.size) {
                tagViews[index].isSelected = item.isSelect
            }
        }
    }

    fun updateFilters(model: FilterModel?) {
        if (model == null) return

        view!!.llScroll.removeAllViews()
        itemList.clear()
        tagViews.clear()
        maxSize = 6

        val courseClassList = model.courseClassList
        if (courseClassList != null) {
            // The cap grows to cover every course class. For example, 8 course classes give max(8,
            // 6) = 8, while 2 course classes leave it at 6.
            maxSize = Math.max(courseClassList.size, maxSize)
        }

        // Only labels with isDisPlay set count toward the total and toward the offsets used below.
        val labelList = model.labelList?.filter { it.isDisPlay }
        val countyList = model.countyList
        val teachTypeModelList = model.getTeachTypeModelList()
        val totalSize = (courseClassList?.size ?: 0) + (labelList?.size ?: 0) + (countyList?.size ?: 0) + (teachTypeModelList?.size ?: 0)

        // Clamping to the total means every index i has a source item. For example, 2 course
        // classes with 5 items in all give min(5, 6) = 5 tags.
        maxSize = Math.min(totalSize, maxSize)

        // Tags are taken in order from course classes, displayed labels, counties and teach types.
        for (i in 0 until maxSize) {
            // Each branch subtracts the sizes of the earlier groups to index into its own list,
            // and null lists count as 0. Because maxSize is at most totalSize, one branch always
            // adds an item, so itemList[i] below exists.
            if (i < (courseClassList?.size ?: 0) && courseClassList != null) {
                itemList.add(courseClassList[i])
            } else if (i < (courseClassList?.size ?: 0) + (labelList?.size ?: 0) && labelList != null) {
                itemList.add(labelList[i - (courseClassList?.size ?: 0)])
            } else if (i < (courseClassList?.size ?: 0) + (labelList?.size ?: 0) + (countyList?.size ?: 0) && countyList != null) {
                itemList.add(countyList[i - (courseClassList?.size ?: 0) - (labelList?.size ?: 0)])
            } else if (i < (courseClassList?.size ?: 0) + (labelList?.size ?: 0) + (countyList?.size ?: 0) + (teachTypeModelList?.size ?: 0) && teachTypeModelList != null) {
                itemList.add(teachTypeModelList[i - (courseClassList?.size ?: 0) - (labelList?.size ?: 0) - (countyList?.size ?: 0)])
            }

            val tagView = LayoutInflateUtils.inflate(view!!.llScroll, R.layout.apply_filter_header_item) as TextView

            // Every tag except the last gets a 10dp right margin as spacing.
            if (i < maxSize - 1) {
                val layoutParams = tagView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.rightMargin = DimensionUtils.dip2px(10f)
                tagView.layoutParams = layoutParams
            }

            tagViews.add(tagView)
            view!!.llScroll.addView(tagView)

            val item = itemList[i]
            tagView.text = item.value
            tagView.isSelected = item.isSelect

            tagView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    tagView.isSelected = !tagView.isSelected
                    // The item is updated before reload so the fragment sees the new selection.
                    item.isSelect = tagView.isSelected

                    fragment.reload()
                    StatLogger.logDefaultEvent("标签-" + item.value + "-报名首页")
                }
            })
        }

        view!!.llFilter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                StatLogger.logEvent("evtetec201605", "筛选-报名首页")
                ApplyFilterActivity.launch(fragment, 1)
            }
        })
    }

    /**
     * Clears selection on both items and tags without calling fragment.reload.
     */
    fun reset() {
        for (item in itemList) {
            item.isSelect = false
        }
        for (tagView in tagViews) {
            tagView.isSelected = false
        }
    }
}
