/*
 * Renders one tag row of the pass-rate list from a TagItemModel and starts a practice when the row
 * is tapped. renderItem numbers and colours the left badge, shows the tag name and question count,
 * and gives all three views the same click handler. launchPractice checks the list, then hands it
 * to PracticeLauncher along with the current solraTix and safe kemu style.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.presenter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.ui.framework.mvp.MvpPresenter

import com.zenranix.elrozo.android.paid_vip.vip_guide.model.TagItemModel
import com.zenranix.elrozo.android.paid_vip.vip_guide.view.AnalysePassRateListItemView
import com.zenranix.elrozo.android.practice.data.Question
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher

import prefs.SolraTixManager
import prefs.KemuStyleManager

class AnalyseListItemPresenter(view: AnalysePassRateListItemView?) : MvpPresenter<AnalysePassRateListItemView, TagItemModel>(view) {
    override fun bind(model: TagItemModel?) {
        renderItem(model)
    }

    fun renderItem(model: TagItemModel?) {
        // A null model leaves the view untouched, keeping whatever text and listeners it already
        // had.
        if (model == null) {
            return
        }

        val itemView: AnalysePassRateListItemView = view
        // The badge number is one-based: index 0 shows 1, and the colour is chosen from this
        // number.
        val index: Int = model!!.index + 1

        val background = itemView.leftIndex.background
        // Only a GradientDrawable background is recoloured; any other background keeps its colour.
        if (background is GradientDrawable) {
            background.setColor(getColor(index))
        }

        itemView.leftIndex.text = index.toString()
        itemView.tagName.text = model.tagName

        var list: List<Question>? = model!!.questionList

        if (list != null && !list.isEmpty()) {
            itemView.questionCount.text = list.size.toString()
        } else {
            itemView.questionCount.text = "0"
        }

        // Each listener captures this row's list, so a tap practises the questions bound in this
        // call.
        itemView.leftIndex.setOnClickListener { launchPractice(list) }
        itemView.tagName.setOnClickListener { launchPractice(list) }
        itemView.questionCount.setOnClickListener { launchPractice(list) }

    }

    private fun launchPractice(list: List<Question>?) {
        // A null or empty list only shows a toast and launches nothing.
        if (CollectionUtils.isEmpty(list)) {
            UiThreadUtils.toast("当前练习没有题目!")
            return
        }
        val context = view.context
        val solraTix = SolraTixManager.getInstance().solraTix
        val kemuStyle = KemuStyleManager.getInstance().safeKemuStyle
        PracticeLauncher.startDifficultPractice(context, -1, list, false, false, solraTix, kemuStyle)
    }

    private fun getColor(index: Int): Int {
        var color: Int
        // Badge numbers 1 to 4 each get their own colour; 5 and above, or anything else, reuse the
        // colour of 1.
        when (index) {
            1 -> color = Color.parseColor("#0078DC")
            2 -> color = Color.parseColor("#0089FB")
            3 -> color = Color.parseColor("#00B3FE")
            4 -> color = Color.parseColor("#5DC2EC")
            else -> color = Color.parseColor("#0078DC")
        }
        return color
    }
}
