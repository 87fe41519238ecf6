/*
 * Binds the header above the question section. When the recommendation model is empty, it hides
 * both the old-driver link and the ask button. Otherwise it makes the old-driver link open the
 * question list for the model's tag.
 */
package com.zenranix.elrozo.android.base_drive.presenter

import android.view.View
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import com.zenranix.elrozo.android.base_drive.view.BaseDriverDetailAskTitleView
import com.zenranix.elrozo.android.exam_project.model.RecommendTitleModel
import saturn.SaturnManager

class DriverDetailAskTitlePresenter(view: BaseDriverDetailAskTitleView?) : MvpPresenter<BaseDriverDetailAskTitleView, BaseModel>(view) {

    override fun bind(model: BaseModel) {
        fillRecommendTitle(model as RecommendTitleModel)
    }

    fun fillRecommendTitle(model: RecommendTitleModel) {
        when {
            // Visibility is only ever set to GONE here; the other branch does not change it.
            model.isEmpty -> {
                view.oldDriver.visibility = View.GONE
                view.askButton.visibility = View.GONE
            }
            else -> {
                view.oldDriver.setOnClickListener {
                    // Tag id, name and count come from the model captured at this bind, not from
                    // any later one.
                    SaturnManager.getInstance().openTagQuestionList(view.context, model.tagId, model.tagName, model.count)
                }
            }
        }

    }
}
