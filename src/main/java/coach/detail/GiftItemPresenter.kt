/*
 * Shows one gift's selected state, image, name and price in its view; a tap flips the gift's
 * isSelected flag and passes the gift to clickListener.
 */
package coach.detail

import android.view.View
import cn.callalin.android.mars.student.refactor.business.coach.model.GiftModel
import cn.callalin.android.mars.student.refactor.business.coach.view.ViewPagerRewardCoachGiftItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter

class GiftItemPresenter : BasePresenter<ViewPagerRewardCoachGiftItemView, GiftModel> {
    /**
     * 点击监听器
     */
    var clickListener: ((GiftModel)->Unit)? = null

    constructor(view: ViewPagerRewardCoachGiftItemView) : super(view) {

    }

    override fun bind(model: GiftModel?) {
        if (model == null) {
            return
        }
        view.isSelected = model.isSelected
        view.ivGift.displayImage(model.imageUrl, -1)
        view.tvGift.text = model.name
        // Only a positive amount shows a price: 25 shows as "25元", while 0 or less shows "免费".
        view.tvPrice.text = if (model.money > 0) model.money.toString() + "元" else "免费"
        view.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View) {
                // The flag is flipped before the listener runs, so the listener sees the new
                // state; the view's isSelected is set only in bind.
                model.isSelected = !model.isSelected
                clickListener?.invoke(model)
            }
        })
    }
}
