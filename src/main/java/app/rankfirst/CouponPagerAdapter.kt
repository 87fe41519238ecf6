/*
 * Pager adapter that shows one coupon page per CouponModel, inflating and binding a fresh view
 * every time a page is instantiated.
 */
package app.rankfirst

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.CouponModel
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.ApplyNewUserFavourablePresenter
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyNewUserFavourableView

class CouponPagerAdapter(private val data: List<CouponModel>) : PagerAdapter() {

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the page view itself as its key, so a view matches its key only
        // when they are the same object.
        return view == obj
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The key is the view returned by instantiateItem, so this cast holds.
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val pagerView = ApplyNewUserFavourableView.inflateFromParent(container)
        container.addView(pagerView)
        ApplyNewUserFavourablePresenter(pagerView).bind(data[position])
        return pagerView
    }

}
