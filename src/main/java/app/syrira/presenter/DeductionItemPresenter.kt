/*
 * Fills a score row's title and score text from a deduction model when the list framework calls
 * bind.
 */
package app.syrira.presenter

import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.main.exam_map.model.DeductionItemModel
import com.zenranix.elrozo.android.main.exam_map.view.SyriRaLineScoreItemView

/**
 * Binds one DeductionItemModel into an SyriRaLineScoreItemView and shows the score as a
 * deduction.
 */
class DeductionItemPresenter(view: SyriRaLineScoreItemView) : BasePresenter<SyriRaLineScoreItemView, BaseModel>(view) {
    override fun bind(baseModel: BaseModel?) {
        bindDeductionItem(baseModel as DeductionItemModel?)
    }

    /**
     * Adds a minus sign and a unit suffix, so a score of 2 becomes "-2分".
     */
    fun bindDeductionItem(model: DeductionItemModel?) {
        (view as SyriRaLineScoreItemView).examTitle.text = model?.content
        (view as SyriRaLineScoreItemView).examScore.text = "-${model?.score}分"
    }
}
