/*
 * Recycler adapter that gives every row the same inflated buy-car item view and a presenter built
 * from it. The owner's click listener is handed to each presenter as it is created.
 */
package app.zalvinix

import android.view.ViewGroup

import cn.callalin.android.mars.student.ui.base.OnItemClickListener
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import com.zenranix.elrozo.android.zalvinix.model.BuyCarModel
import com.zenranix.elrozo.android.zalvinix.view.ItemPracticeBuyCarView

import app.zalvinix.adapter.ZalvinixBuyCarViewHolder

import recycler.BaseRecyclerAdapter

class BuyCarAdapter : BaseRecyclerAdapter<BaseModel>() {

    /**
     * Stays null until setOnItemClickListener is called; createPresenter reads it when each row is
     * built, so rows built before that never receive it.
     */
    private var onItemClickListener: OnItemClickListener<in BuyCarModel>? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<in BuyCarModel>) {
        this.onItemClickListener = onItemClickListener
    }

    override fun createPresenter(view: MvpView?, viewType: Int): BasePresenter<*, *> {
        // viewType is ignored, so the view from createView is always assumed to be a buy-car item
        // view.
        return ZalvinixBuyCarViewHolder(view as ItemPracticeBuyCarView, onItemClickListener)
    }

    override fun createView(parent: ViewGroup?, viewType: Int): MvpView {
        return ItemPracticeBuyCarView.inflate(parent)
    }
}
