/*
 * Shows a festival image loaded from the network, or a fallback. loadFestival sends a blank title
 * to showFallback and otherwise wraps it in a FestivalState for setFestivalModel, which subclasses
 * may override.
 */
package cn.callalin.android.mars.student.refactor.business.festival.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.student.refactor.business.festival.Festival

import festival.FestivalState

open class FestivalImageView : CallalinImageView, FestivalView {

    /**
     * Zero means there is no fallback image, so showFallback hides the view.
     */
    var defaultImageRes = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun setFestivalModel(model: FestivalState) {
        // This undoes a GONE left by an earlier fallback; the model's title serves as the image
        // address.
        visibility = View.VISIBLE
        loadNetworkImage(model.title, -1)
    }

    override fun showFallback() {
        if (defaultImageRes == 0) {
            visibility = View.GONE
        } else {
            setImageResource(defaultImageRes)
        }
    }

    fun loadFestival(title: String?, festival: Festival) {
        if (title.isNullOrBlank()) {
            showFallback()
        } else {
            setFestivalModel(FestivalState(festival).apply {
                this.title = title
            })
        }
    }
}
