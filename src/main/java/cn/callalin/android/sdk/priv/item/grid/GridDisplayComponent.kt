package cn.callalin.android.sdk.priv.item.grid

import android.graphics.Color
import android.support.annotation.RestrictTo
import android.text.Html
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.ad.item.AdRankOptions
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.sdk.advert.view.AdImageView
import cn.callalin.android.sdk.priv.item.common.DisplayParam
import cn.callalin.android.sdk.priv.item.dialog.AdItemDialogImageTextInner

/**
 * 宫格广告：GridAdItem 放进 AdRankOptions.dataList 的各格（图片、标题、角标文字、点击），每行 5 格
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class GridDisplayComponent(param: DisplayParam) : AdItemDialogImageTextInner(param) {

    override fun init() {
        super.init()
        val models = (param.adOptions.uiConfig as? AdRankOptions)?.dataList ?: return
        val group = param.view as? ViewGroup ?: return
        val context = group.context
        val grid = LinearLayout(context)
        grid.orientation = LinearLayout.VERTICAL
        var row: LinearLayout? = null
        for ((i, model) in models.withIndex()) {
            if (i % COLUMNS == 0) {
                row = LinearLayout(context)
                grid.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            val cell = LinearLayout(context)
            cell.orientation = LinearLayout.VERTICAL
            cell.gravity = Gravity.CENTER_HORIZONTAL
            val image = AdImageView(context)
            model.itemHandler?.bindImage(image)
            val size = DimensionUtils.dip2px(40f)
            cell.addView(image, LinearLayout.LayoutParams(size, size))
            val title = TextView(context)
            title.text = Html.fromHtml(model.title ?: "")
            title.gravity = Gravity.CENTER
            cell.addView(title)
            if (model.extraData != null) {
                val dot = TextView(context)
                dot.text = model.extraData
                dot.setTextColor(Color.RED)
                cell.addView(dot)
            }
            cell.setOnClickListener(model.onClickListener)
            cell.setOnLongClickListener(model.onLongClickListener)
            row!!.addView(cell, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        group.addView(grid, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    companion object {
        private const val COLUMNS = 5
    }
}
