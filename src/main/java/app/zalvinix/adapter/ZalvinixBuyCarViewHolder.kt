/*
 * Binds one recommended car to a list item view. A click hands the model to the optional listener,
 * and the description, series name and image are copied into the view. The price is shown in units
 * of ten thousand.
 */
package app.zalvinix.adapter

import cn.callalin.android.mars.student.ui.base.OnItemClickListener
import com.zenranix.elrozo.android.zalvinix.model.BuyCarModel
import com.zenranix.elrozo.android.zalvinix.view.ItemPracticeBuyCarView
import java.math.BigDecimal
import cn.callalin.android.ui.framework.mvp.BasePresenter

class ZalvinixBuyCarViewHolder(
        view: ItemPracticeBuyCarView,
        private val itemClickListener: OnItemClickListener<BuyCarModel>?
) : BasePresenter<ItemPracticeBuyCarView, BuyCarModel>(view) {

    override fun bind(model: BuyCarModel) {
        bindBuyCarModel(model)
    }

    fun bindBuyCarModel(model: BuyCarModel) {
        // If no listener is given, clicks do nothing.
        view.setOnClickListener { itemClickListener?.onItemClick(model) }
        view.desc.text = model.desc
        view.title.text = model.seriesName
        view.icon.displayImage(model.carImage, -1)
        // The price is rounded half-up to two decimals after dividing by 10000, so 123456 gives
        // "12.35万起". A null price falls back to 1 and shows "0.00万起".
        val price = model.price ?: 1
        val decimal = BigDecimal(price).divide(BigDecimal(10000), 2, BigDecimal.ROUND_HALF_UP)
        view.money.text = "${decimal}万起"
    }
}
