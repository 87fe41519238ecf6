/*
 * Renders one recommendation entry as a single text row and makes it clickable. The nearby entry
 * gets its own text color and every other entry shares a second one. A click opens
 * SearchRecommendActivity with the whole model, then logs an event chosen first by isNear and
 * otherwise by matching code against the four private constants. A null model leaves the view
 * untouched, including any click listener set by an earlier bind.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter

import cn.callalin.android.mars.student.refactor.business.apply.activity.SearchRecommendActivity
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SearchRecommendModel
import cn.callalin.android.mars.student.refactor.business.school.view.SearchContentItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import app.booking.StatLogger
import org.jetbrains.anko.textColor

class SearchRecommendItemPresenter(view: SearchContentItemView) : BasePresenter<SearchContentItemView, SearchRecommendModel>(view) {
    override fun bind(model: SearchRecommendModel?) {
        bindRecommend(model)
    }

    private fun bindRecommend(model: SearchRecommendModel?) {
        if (model != null) {
            view.tv.text = model.desc
            if (model.isNear) {
                // The ARGB literal exceeds Int's range, so Kotlin types it as Long; toInt keeps
                // the low 32 bits, which yields the intended color Int with full alpha.
                view.tv.textColor = 0xfffe4648L.toInt()
            } else {
                view.tv.textColor = 0xff333333L.toInt()
            }
            view.setOnClickListener {
                SearchRecommendActivity.start(view.context, model)
                if (model.isNear) {
                    StatLogger.logEvent("evtetec201605", "搜索-距离近")
                } else {
                    // When isNear is false, any code other than these four logs nothing, but the
                    // activity has already been started.
                    if (model.code == CODE_GOOD) {
                        StatLogger.logEvent("evtetec201605", "搜索-口碑好")
                    } else if (model.code == CODE_LARGE) {
                        StatLogger.logEvent("evtetec201605", "搜索-规模大")
                    } else if (model.code == CODE_GET_LICENSE_FAST) {
                        StatLogger.logEvent("evtetec201605", "搜索-拿本块")
                    } else if (model.code == CODE_TAKE_HOME) {
                        StatLogger.logEvent("evtetec201605", "搜索-有接送")
                    }
                }

            }
        }
    }

    /**
     * These values match the codes 0 to 3 that RecommendPresenter assigns to its fixed entries.
     */
    companion object {
        private const val CODE_GOOD = 0
        private const val CODE_LARGE = 1
        private const val CODE_GET_LICENSE_FAST = 2
        private const val CODE_TAKE_HOME = 3
    }
}
