/*
 * Passes the recommended article id to its view, on the first bind and again on each onResume.
 * Every bind stores the latest model. Only the first bind pushes it to the view, so later models
 * reach the view only through onResume.
 */
package app.exam.project

import cn.callalin.android.ui.framework.mvp.BasePresenter

import com.zenranix.elrozo.android.exam_project.model.ToutiaoRecommendModel
import com.zenranix.elrozo.android.exam_project.view.TouTiaoRecommendView

class TouTiaoRecommendPresenter(view: TouTiaoRecommendView) : BasePresenter<TouTiaoRecommendView, ToutiaoRecommendModel>(view) {

    private var toutiaoRecommendModel: ToutiaoRecommendModel? = null
    private var initialized = false

    override fun bind(model: ToutiaoRecommendModel) {
        bindRecommendModel(model)
    }

    fun bindRecommendModel(model: ToutiaoRecommendModel) {
        toutiaoRecommendModel = model
        if (!initialized) {
            view.setData(model.articleId)
            initialized = true
        }
    }

    fun onResume() {
        // Does nothing if no model has been bound yet.
        toutiaoRecommendModel?.also { view.setData(it.articleId) }
    }
}
