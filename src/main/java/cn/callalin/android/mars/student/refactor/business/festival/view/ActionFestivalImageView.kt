/*
 * Extends FestivalImageView so that, once a festival model is set, tapping the image opens the
 * model's actionUrl through UrlRouter.
 */
package cn.callalin.android.mars.student.refactor.business.festival.view

import android.content.Context
import android.util.AttributeSet

import navigation.UrlRouter

import festival.FestivalState

open class ActionFestivalImageView : FestivalImageView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun setFestivalModel(model: FestivalState) {
        super.setFestivalModel(model)
        // Each new model replaces the previous listener.
        setOnClickListener {
            UrlRouter.navigate(it.context, model.actionUrl)
        }
    }
}
