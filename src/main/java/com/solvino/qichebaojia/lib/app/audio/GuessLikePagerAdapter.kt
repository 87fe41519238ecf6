/*
 * Supplies ViewPager pages for up to three car-series entries. Each page shows the series logo,
 * name and audio count, plus up to two audio rows bound through AudioHolder. getItemPosition
 * always returns POSITION_NONE, so every page is recreated after a data change. When there is more
 * than one page, pages take 0.84 of the width so the next one shows at the edge.
 */
package com.solvino.qichebaojia.lib.app.audio

import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.audio.item.AudioHolder
import com.solvino.qichebaojia.lib.model.entity.SerialAudioList
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils
import com.solvino.qichebaojia.lib.utils.ImageUtils

/**
 * A null data list yields zero pages.
 */
class GuessLikePagerAdapter(private var data: List<SerialAudioList>?, val statProvider: UserBehaviorStatProviderA) : PagerAdapter() {
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        val view = inflater.inflate(R.layout.mcbd__audio_guess_like_pager_item, container, false)
        val ivImage = view.findViewById<ImageView>(R.id.iv_audio_guess_like_pager_item_image)
        val tvName = view.findViewById<TextView>(R.id.tv_audio_guess_like_pager_item_name)
        val tvCount = view.findViewById<TextView>(R.id.tv_audio_guess_like_pager_item_count)
        val vItem1 = view.findViewById<View>(R.id.layout_audio_guess_like_pager_item_1)
        val vItem2 = view.findViewById<View>(R.id.layout_audio_guess_like_pager_item_2)

        // The position is always below getCount, which never exceeds the list size, so this lookup
        // stays in range.
        val item = data?.get(position)
        if (item != null) {
            val serial = item.serialAudioSummary?.serial
            ImageUtils.displayImage(ivImage, serial?.getLogoUrl())
            tvName.text = serial?.getName()
            tvCount.text = "${item.serialAudioSummary?.audioCount}条语音点评"
            val audioList = item.audioList
            // Takes the first two audio entries. An entry that is missing becomes null.
            val audio1 = if ((audioList?.size ?: 0) >= 1) audioList?.get(0) else null
            val audio2 = if ((audioList?.size ?: 0) >= 2) audioList?.get(1) else null

            // The first row shows a divider only when a second row follows it.
            AudioHolder(
                view = vItem1,
                statProvider = statProvider
            ).update(
                audio = audio1,
                showUpdateTime = false,
                showDivider = audio2 != null,
                eventName = "点击猜你喜欢车系音频"
            )
            AudioHolder(
                view = vItem2,
                statProvider = statProvider
            ).update(
                audio = audio2,
                showUpdateTime = false,
                showDivider = false,
                eventName = "点击猜你喜欢车系音频"
            )

            // INVISIBLE, rather than GONE, keeps an empty row's layout space, so the page layout
            // does not shrink.
            vItem1.visibility = if (audio1 != null) View.VISIBLE else View.INVISIBLE
            vItem2.visibility = if (audio2 != null) View.VISIBLE else View.INVISIBLE

            view.setOnClickListener {
                UserBehaviorStatisticsUtils.onEvent(statProvider, "点击车系")
                // When the series is missing, the launch gets id 0.
                SerialAudioActivity.launch(it.context, serial?.id ?: 0L, serial?.name)
            }
        }

        // The returned view is also the key object, which is why isViewFromObject compares the two
        // directly.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        return view
    }

    override fun getItemPosition(`object`: Any): Int {
        // Reports every page as changed, so notifyDataSetChanged destroys and re-instantiates all
        // pages.
        return POSITION_NONE
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View?)
    }

    override fun getPageWidth(position: Int): Float {
        // A single page fills the pager. With two or three pages, each takes 84% of the width.
        return if (count == 1) {
            1f
        } else {
            0.84f
        }
    }

    override fun getCount(): Int {
        // The page count is capped at three. Five entries give 3 pages, and null data gives 0.
        return Math.min(data?.size ?: 0, 3)
    }
}
