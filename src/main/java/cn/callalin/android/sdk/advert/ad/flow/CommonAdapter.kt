package cn.callalin.android.sdk.advert.ad.flow

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import java.util.TreeMap

/**
 * 列表适配器：数据行之间可以插入固定的 view（广告、分隔线）。
 * 位置为 k 的插入 view 显示在第 k 条数据之前，同一位置按加入的先后排列。
 */
abstract class CommonAdapter<T>(val context: Context) : BaseAdapter() {

    val dataList: MutableList<T> = ArrayList()

    private val intervalViews = TreeMap<Int, MutableList<View>>()

    abstract fun createView(position: Int): View

    abstract fun fillView(i: Int, o: T, view: View?)

    fun addIntervalView(view: View, position: Int) {
        intervalViews.getOrPut(position) { ArrayList() }.add(view)
    }

    fun removeIntervalView(view: View) {
        val iterator = intervalViews.values.iterator()
        while (iterator.hasNext()) {
            val views = iterator.next()
            views.remove(view)
            if (views.isEmpty()) iterator.remove()
        }
    }

    override fun getCount(): Int = dataList.size + intervalViews.values.sumOf { it.size }

    /**
     * 返回该行的插入 view，是数据行时返回 null，并在 dataIndex[0] 中给出数据下标
     */
    private fun locate(position: Int, dataIndex: IntArray): View? {
        var row = 0
        var data = 0
        for ((slot, views) in intervalViews) {
            // 该插入位置之前的数据行
            val before = Math.min(slot, dataList.size) - data
            if (before > 0) {
                if (position < row + before) {
                    dataIndex[0] = data + position - row
                    return null
                }
                row += before
                data += before
            }
            if (position < row + views.size) return views[position - row]
            row += views.size
        }
        dataIndex[0] = data + position - row
        return null
    }

    override fun getItem(position: Int): Any? {
        val index = IntArray(1)
        return locate(position, index) ?: dataList[index[0]]
    }

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getViewTypeCount(): Int = 1

    override fun getItemViewType(position: Int): Int {
        return if (locate(position, IntArray(1)) != null) AdapterView.ITEM_VIEW_TYPE_IGNORE else 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val index = IntArray(1)
        val intervalView = locate(position, index)
        if (intervalView != null) return intervalView
        val view = convertView ?: createView(index[0])
        fillView(index[0], dataList[index[0]], view)
        return view
    }
}
