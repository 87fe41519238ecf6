/*
 * Presenter for the title row of the practice exit list: bind casts the model to
 * PracticeExitTitleModel, and bindTitle copies its title and subtitle into the row's text views. A
 * tap on the subtitle runs the model's onClicked callback through SubTitleClickListener, if one is
 * set.
 */
package app.practice.exit

import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import com.zenranix.elrozo.android.practice_refactor.practice_exit.data.PracticeExitTitleModel
import com.zenranix.elrozo.android.practice_refactor.practice_exit.view.PracticeExitDialogItemTitleView

/**
 * 退出页面-标题 Presenter
 * */
class PracticeExitTitlePresenter(view: PracticeExitDialogItemTitleView?) :
    BasePresenter<MvpView, BaseModel>(view) {
    override fun bind(model: BaseModel) {
        this.bindTitle(model as PracticeExitTitleModel)
    }

    /**
     * 绑定数据
     * */
    fun bindTitle(model: PracticeExitTitleModel) {
        (view as PracticeExitDialogItemTitleView).title.text = model.title
        (view as PracticeExitDialogItemTitleView).subTitle.text = model.subtitle
        (view as PracticeExitDialogItemTitleView).subTitle.setOnClickListener(
            SubTitleClickListener(
                model
            )
        )
    }
}
