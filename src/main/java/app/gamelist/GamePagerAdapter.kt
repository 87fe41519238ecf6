/*
 * Pager adapter whose fragments and titles are swapped wholesale by setData. Item ids and
 * POSITION_NONE make the pager drop old pages instead of reusing them.
 */
package app.gamelist

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.PagerAdapter

class GamePagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm) {
    private val fragments = mutableListOf<Fragment>()
    /**
     * Indexed by the same position as fragments, so setData needs a titles list at least as long.
     */
    private val titles = mutableListOf<String>()
    /**
     * Offset added to every item id. FragmentPagerAdapter tags fragments by id, so fresh ids keep
     * cached fragments from being reused.
     */
    private var idBase = 0L

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence? = titles[position]

    override fun getCount(): Int = fragments.size

    override fun getItemId(position: Int): Long = idBase + position

    /**
     * Every page is reported as gone, so notifyDataSetChanged rebuilds all pages.
     */
    override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE

    fun setData(fragments: List<Fragment>, titles: List<String>) {
        // Example: 3 old pages leave idBase at 3, so the new pages get ids 3, 4, … and none
        // collides with an old tag.
        idBase += this.fragments.size
        this.fragments.clear()
        this.fragments.addAll(fragments)
        this.titles.clear()
        this.titles.addAll(titles)
        notifyDataSetChanged()
    }
}
