/*
 * Fills a knowledge title view from a KnowledgeStyleModel: bind casts the generic model and passes
 * it to bindKnowledgeStyle. That method shows or hides the title, sizing it by length. It then
 * rebuilds the pinyin strip with one equal-weight TextView per comma-separated entry.
 */
package com.zenranix.elrozo.android.practice.knowledge.presenter

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.practice.knowledge.model.KnowledgeStyleModel
import com.zenranix.elrozo.android.practice.knowledge.view.KnowledgeGeneralTitleView
import android.widget.TextView

class KnowledgeStylePresenter(view: KnowledgeGeneralTitleView?) : BasePresenter<KnowledgeGeneralTitleView, BaseModel>(view) {
    override fun bind(model: BaseModel) {
        // The cast throws ClassCastException for any other model type; past it, model is
        // smart-cast to KnowledgeStyleModel.
        model as KnowledgeStyleModel
        bindKnowledgeStyle(model)
    }

    fun bindKnowledgeStyle(model: KnowledgeStyleModel) {
        val title = model.title ?: ""
        val pinyin = model.pinyin ?: ""
        // split never returns an empty list: an empty pinyin gives one blank entry, and "a,b,c"
        // gives three.
        var titles = pinyin.split(",")

        if (StringUtils.isEmpty(title)) {
            view.titleText.visibility = View.GONE
        } else {
            view.titleText.visibility = View.VISIBLE
            // Longer titles get a smaller font
            if (title.length > 6) {
                view.titleText.textSize = 30f
            } else {
                view.titleText.textSize = 40f
            }
            view.titleText.text = title
        }


        if (CollectionUtils.isEmpty(titles)) {
            view.titlePinYinMask.visibility = View.GONE
        } else {
            view.titlePinYinMask.visibility = View.VISIBLE
            // Clears cells from an earlier bind, so a rebind does not append a second set.
            view.titlePinYinMask.removeAllViews()
            for (index in titles.indices) {
                val widget = TextView(view.context)
                widget.gravity = Gravity.CENTER
                widget.textSize = 11f
                widget.setTextColor(Color.parseColor("#323FA3"))
                widget.text = titles[index]
                widget.maxLines = 1
                widget.ellipsize = TextUtils.TruncateAt.END
                // Weight 1.0 on every cell makes them share the mask's space equally, so three
                // entries each take a third.
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                view.titlePinYinMask.addView(widget, layoutParams)
            }
        }
    }
}
