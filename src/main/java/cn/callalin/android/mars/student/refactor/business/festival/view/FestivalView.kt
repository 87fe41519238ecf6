/*
 * Contract for views that show either a festival model or a fallback.
 */
package cn.callalin.android.mars.student.refactor.business.festival.view

import festival.FestivalState

interface FestivalView {

    fun setFestivalModel(model: FestivalState)

    fun showFallback()
}
