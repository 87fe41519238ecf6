/*
 * Adapter for the practice exit list that maps each item's type code to a matching view and
 * presenter. getItemViewType reads the type from the model, createView builds the view for that
 * type, and createPresenter picks the presenter that binds the model to the view. Title, related
 * practice, ad and base-drive rows get both a view and a presenter; no-net and divider rows get a
 * view but no presenter.
 */
package app.practice.exit

import android.view.ViewGroup
import cn.callalin.android.sdk.advert.ad.AdView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import com.zenranix.elrozo.android.practice_refactor.practice_exit.data.PracticeExitItemBaseModel
import com.zenranix.elrozo.android.practice_refactor.practice_exit.view.PracticeExitBaseDriverView
import com.zenranix.elrozo.android.practice_refactor.practice_exit.view.PracticeExitDialogItemDividerView
import com.zenranix.elrozo.android.practice_refactor.practice_exit.view.PracticeExitDialogItemNoNetView
import com.zenranix.elrozo.android.practice_refactor.practice_exit.view.PracticeExitDialogItemTitleView
import com.zenranix.elrozo.android.practice_refactor.practice_exit.view.PracticeExitDialogRelativePracticeView
import recycler.BaseRecyclerAdapter

class PracticeExitAdapter : BaseRecyclerAdapter<PracticeExitItemBaseModel>() {

    protected override fun createPresenter(mvpView: MvpView?, viewType: Int): BasePresenter<*, *>? {
        return if (viewType == PracticeExitItemBaseModel.titleType) {
            PracticeExitTitlePresenter(mvpView as PracticeExitDialogItemTitleView?)
        } else if (viewType == PracticeExitItemBaseModel.relativePracticeType) {
            PracticeExitPresenter(mvpView as PracticeExitDialogRelativePracticeView?)
        } else if (viewType == PracticeExitItemBaseModel.relativePracticeAdType) {
            PracticeExitAdPresenter(mvpView as AdView?)
        } else if (viewType == PracticeExitItemBaseModel.baseDriveType) {
            PracticeExitDriverPresenter(mvpView as PracticeExitBaseDriverView)
        } else {
            // Types without a presenter, including noNetType and dividerType, get null here, so
            // their rows get no presenter from this adapter.
            null
        }
    }

    protected override fun createView(parent: ViewGroup?, viewType: Int): MvpView? {
        var mvpView: MvpView? = null
        if (viewType == PracticeExitItemBaseModel.titleType) {
            mvpView = PracticeExitDialogItemTitleView.inflate(parent)
        } else if (viewType == PracticeExitItemBaseModel.relativePracticeType) {
            mvpView = PracticeExitDialogRelativePracticeView.inflate(parent)
        } else if (viewType == PracticeExitItemBaseModel.relativePracticeAdType) {
            // The ad row is a plain AdView created in code; PracticeExitAdPresenter later fills it
            // and may collapse it to zero height.
            mvpView = AdView(parent?.context)
        } else if (viewType == PracticeExitItemBaseModel.noNetType) {
            mvpView = PracticeExitDialogItemNoNetView.inflate(parent)
        } else if (viewType == PracticeExitItemBaseModel.dividerType) {
            mvpView = PracticeExitDialogItemDividerView.inflate(parent)
        } else if (viewType == PracticeExitItemBaseModel.baseDriveType) {
            mvpView = PracticeExitBaseDriverView.inflate(parent)
        }
        // Any type not matched above returns null.
        return mvpView
    }

    /**
     * Casts the item to PracticeExitItemBaseModel; the type it reports must match one of the
     * constants above to get a view.
     */
    override fun getItemViewType(position: Int): Int {
        return (getItem(position) as PracticeExitItemBaseModel).getItemType()
    }

}
