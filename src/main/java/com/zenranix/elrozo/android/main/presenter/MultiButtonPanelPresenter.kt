/*
 * Abstract base for a panel of equal-weight buttons. Each bind rebuilds the panel's children from
 * the model's item list, applies the shared style to every item, and delegates item content to
 * MultiButtonItemPresenter. Subclasses decide what a click does through onItemClicked, which
 * receives the item's index.
 */
package com.zenranix.elrozo.android.main.presenter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.main.model.MultiButtonItemModel
import com.zenranix.elrozo.android.main.model.MultiButtonModel
import com.zenranix.elrozo.android.main.model.MultiButtonStyle
import com.zenranix.elrozo.android.main.view.MultiButtonPanelItemView
import com.zenranix.elrozo.android.main.view.MultiButtonPanelView

abstract class MultiButtonPanelPresenter<T : MultiButtonModel>(view: MultiButtonPanelView) : BasePresenter<MultiButtonPanelView, T>(view) {

    /**
     * Set only when a bind has items. A bind with an empty list leaves the previous model here.
     */
    protected var currentModel: T? = null

    override fun bind(model: T) {
        bindModels(model)
    }

    open fun bindModels(model: T) {
        val models = model.multiButtonModel
        // An empty or missing item list hides the whole panel and leaves the old children in
        // place.
        if (CollectionUtils.isEmpty(models)) {
            view.visibility = View.GONE
        } else {
            currentModel = model
            view.visibility = View.VISIBLE
            val multiButtonStyle = model.multiButtonStyle
            val models = model.multiButtonModel
            // Old children are removed first, so rebinding never appends duplicate buttons.
            view.removeAllViews()
            for ((i, model) in models.withIndex()) {
                val itemView = MultiButtonPanelItemView.inflate(view)
                bindItemView(itemView, multiButtonStyle, model, i)
                val layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                        .apply {
                            gravity = Gravity.CENTER
                            // Every item has weight 1, so the free space is split evenly. For
                            // example, four items each take a quarter of it.
                            weight = 1f
                        }
                view.addView(itemView, layoutParams)
            }
        }
    }

    private fun bindItemView(view: MultiButtonPanelItemView, style: MultiButtonStyle, model: MultiButtonItemModel,
                             position: Int) {
        val itemButtonImage = view.itemButtonImage
        itemButtonImage.layoutParams.width = style.itemButtonImageWidth
        itemButtonImage.layoutParams.height = style.itemButtonImageHeight

        val itemButtonText = view.itemButtonText
        // Assigning textSize through the Kotlin property sets the size in sp units.
        itemButtonText.textSize = style.itemButtonTextSize.toFloat()

        // The listener captures the index the item had at bind time, which matches its child index
        // after the rebuild.
        view.setOnClickListener {
            onItemClicked(position)
        }

        MultiButtonItemPresenter(view)
                .bindItemModel(model)
    }

    fun getItemViewAt(i: Int): MultiButtonPanelItemView? {
        // Returns null for an index at or past childCount, or for a child of another type.
        // ViewGroup.getChildAt returns null for a negative index, so the type check also yields
        // null there.
        return if (i < view.childCount && view.getChildAt(i) is MultiButtonPanelItemView) {
            view.getChildAt(i) as MultiButtonPanelItemView
        } else {
            null
        }
    }

    abstract fun onItemClicked(position: Int)
}
