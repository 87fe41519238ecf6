/*
 * Shows car type rows using a single item layout. createView inflates the same view whatever the
 * viewType, and createPresenter wraps each view in a presenter that receives the adapter's
 * clickListener.
 */
package app.comment

import android.view.View
import android.view.ViewGroup
import callback.Callback
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import com.zenranix.elrozo.android.base_drive.model.BaseDriveCarType
import com.zenranix.elrozo.android.base_drive.presenter.BaseDriveCarTypeItemPresenter
import com.zenranix.elrozo.android.base_drive.view.BaseDriverSelectCarItemView
import adapter.BaseAdapter2

/**
 *
 * 选择车型
 */
class DriveSelectCarAdapter : BaseAdapter2<BaseDriveCarType>() {

    var clickListener: Callback<Unit>? = null
    /**
     * Overwritten by each createPresenter call, so it holds only the most recently created
     * presenter.
     */
    private var presenter: BaseDriveCarTypeItemPresenter? = null

    override fun createPresenter(view: View?, viewType: Int): MvpPresenter<*, *>? {
        presenter = BaseDriveCarTypeItemPresenter(view as BaseDriverSelectCarItemView)
        // The listener is copied when the presenter is created. Presenters made before
        // clickListener is assigned keep the earlier value.
        presenter?.onSelectAction = clickListener
        return presenter
    }

    override fun createView(parent: ViewGroup?, viewType: Int): MvpView {
        return BaseDriverSelectCarItemView.inflate(parent)
    }
}
