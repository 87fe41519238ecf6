/*
 * Adapts a list of VIP video detail models into rows. createView builds each row view, and
 * createPresenter wraps it in a list-item presenter.
 */
package app.videoplayer.adapter

import android.view.View
import android.view.ViewGroup
import adapter.BaseAdapter2
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import com.zenranix.elrozo.android.paid_vip.video_player.model.VipVideoDetailModel
import com.zenranix.elrozo.android.paid_vip.video_player.presenter.VipVideoListItemPresenter
import com.zenranix.elrozo.android.paid_vip.video_player.view.VipVideoNewListItemView

class VipVideoListAdapter : BaseAdapter2<VipVideoDetailModel>() {

    /**
     * Every view type gets the same presenter. The cast expects the row view that createView
     * builds.
     */
    override fun createPresenter(convertView: View?, type: Int): MvpPresenter<*, *> {
        return VipVideoListItemPresenter(convertView as VipVideoNewListItemView)
    }

    override fun createView(parent: ViewGroup?, viewType: Int): MvpView {
        return VipVideoNewListItemView.newInstance(parent)
    }
}
