/*
 * Fills one related-practice entry of the exit dialog from its model: the title and subtitle
 * texts, plus a click listener on the whole view that runs the model's optional callback.
 */
package app.practice.exit

import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.practice_refactor.practice_exit.data.PracticeExitRelativePracticeModel
import com.zenranix.elrozo.android.practice_refactor.practice_exit.view.PracticeExitDialogRelativePracticeView

class PracticeExitPresenter(view: PracticeExitDialogRelativePracticeView?) : BasePresenter<PracticeExitDialogRelativePracticeView, BaseModel>(view) {

    override fun bind(model: BaseModel?) {
        // The cast is unchecked, so a null model or any other model type makes it throw.
        this.render(model as PracticeExitRelativePracticeModel)
    }

    fun render(model: PracticeExitRelativePracticeModel) {
        (this.view as PracticeExitDialogRelativePracticeView).title.text = model.title
        (this.view as PracticeExitDialogRelativePracticeView).subTitle.text = model.subTitle
        (this.view as PracticeExitDialogRelativePracticeView).setOnClickListener {
            // The safe call turns a null onClicked into a click that does nothing; the listener
            // uses the model that was passed to this render call.
            model.onClicked?.invoke()
        }
    }
}
