package app.brisavan.ui

import recycler.BaseRecyclerAdapter
import android.view.ViewGroup
import app.brisavan.presenter.BrisaVanGroupPresenter
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import com.zenranix.elrozo.android.skill.model.BrisaVanGroupModel
import com.zenranix.elrozo.android.skill.view.BrisaVanGroupItemView

class BrisaVanGroupAdapter: BaseRecyclerAdapter<BrisaVanGroupModel>() {

    private var presenter: BrisaVanGroupPresenter? = null

    private val presenters = mutableListOf<BrisaVanGroupPresenter>()

    override fun createPresenter(view: MvpView?, viewType: Int): BasePresenter<*, *>? {
        // Each item view gets its own presenter; the field keeps the one created latest, and
        // the list keeps all of them for onDestroy.
        presenter = BrisaVanGroupPresenter(view as BrisaVanGroupItemView)
        presenters.add(presenter!!)
        return presenter
    }

    override fun createView(group: ViewGroup?, viewType: Int): MvpView {
        return BrisaVanGroupItemView.inflate(group)
    }

    /**
     * Unregisters every presenter's scan receiver; call when the list's screen goes away.
     */
    fun onDestroy() {
        presenters.forEach { it.onDestroy() }
        presenters.clear()
    }
}
