/*
 * Holds the nullable WeMedia list for one list row and decides whether that row appears at all.
 */
package com.solvino.qichebaojia.lib.app.audio.item

import cn.callalin.android.core.utils.CollectionUtils

import com.solvino.qichebaojia.lib.model.entity.WeMedia

class WeMediaListItem(val weMediaList: List<WeMedia>?) {

    /**
     * 大于等于4个时才展示
     */
    fun shouldShow(): Boolean {
        // The threshold of 4 matches the check in AudioHomePresenter.getWeMediaList, so lists
        // passed on from there always show.
        return CollectionUtils.size(weMediaList) >= 4
    }
}
