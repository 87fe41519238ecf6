/*
 * Pages through icon detail models, creating a fresh detail item view for each page and removing
 * it when the pager drops that page. instantiateItem returns the view itself as the page key, so
 * isViewFromObject compares the two by equality.
 */
package app.brisavan.ui

import android.view.View
import android.view.ViewGroup
import com.zenranix.elrozo.android.skill.model.BrisaVanDetailModel
import com.zenranix.elrozo.android.skill.view.BrisaVanDetailItemView
import android.support.v4.view.PagerAdapter

class BrisaVanDetailPagerAdapter(
        var detailList: MutableList<BrisaVanDetailModel>
) : PagerAdapter() {
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return detailList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = BrisaVanDetailItemView.inflate(container)
        view.setData(detailList[position])
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
